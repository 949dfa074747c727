package com.lordaren.fireeye.fluency;

public final class R {

    private R() {}
}
