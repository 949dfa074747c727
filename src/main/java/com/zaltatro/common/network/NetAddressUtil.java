package com.zaltatro.common.network;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Tells IPv4 and IPv6 addresses apart.
 */
public class NetAddressUtil {

    /**
     * Null is neither: instanceof is false for null, so both checks return false.
     */
    public static boolean isIpv4(InetAddress address) {
        return address instanceof Inet4Address;
    }

    public static boolean isIpv6(InetAddress address) {
        return address instanceof Inet6Address;
    }
}
