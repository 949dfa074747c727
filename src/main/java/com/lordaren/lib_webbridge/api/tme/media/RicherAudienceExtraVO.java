package com.lordaren.lib_webbridge.api.tme.media;

/**
 * Bridge data: the audience extras of a richer-info request, carried between the page and the container as JSON (Gson).
 */
public class RicherAudienceExtraVO {
}
