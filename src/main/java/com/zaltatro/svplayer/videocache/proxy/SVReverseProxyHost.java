package com.zaltatro.svplayer.videocache.proxy;

/**
 * The reverse-proxy host of a free-flow connection, kept by SVProxyWrapper for the host's
 * ISVProxyCallback.
 */
public class SVReverseProxyHost {
}
