package com.lordaren.fireeye.fd;

public final class R {
    private R() {}
}
