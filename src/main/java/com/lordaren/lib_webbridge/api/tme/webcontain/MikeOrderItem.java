package com.lordaren.lib_webbridge.api.tme.webcontain;

/**
 * Bridge data: one entry of the room's mic order, carried between the page and the container as JSON (Gson).
 */
public class MikeOrderItem {
}
