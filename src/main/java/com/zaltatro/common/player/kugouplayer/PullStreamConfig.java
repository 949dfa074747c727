package com.zaltatro.common.player.kugouplayer;

/**
 * The server's pull-stream settings that MediaConfigRequest keeps once a config request has
 * stored them.
 */
public class PullStreamConfig {
}
