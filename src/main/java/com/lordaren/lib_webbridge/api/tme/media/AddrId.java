package com.lordaren.lib_webbridge.api.tme.media;

/**
 * Bridge data: the room address the page names in a richer-info request, carried between the page and the container as JSON (Gson).
 */
public class AddrId {
}
