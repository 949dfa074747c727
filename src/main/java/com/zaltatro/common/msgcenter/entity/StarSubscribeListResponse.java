package com.zaltatro.common.msgcenter.entity;

/**
 * The gateway's answer to the artist-subscription list query (Gson-filled); no caller reads a
 * field of it yet.
 */
public class StarSubscribeListResponse {
}
