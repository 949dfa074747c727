package com.lordaren.lib_webbridge.api.tme.media;

/**
 * Bridge data: a singer of a role switch, carried between the page and the container as JSON (Gson).
 */
public class SingerInfo {
}
