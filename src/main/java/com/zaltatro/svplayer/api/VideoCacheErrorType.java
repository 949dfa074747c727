package com.zaltatro.svplayer.api;

/**
 * The error codes of the player's video cache, which PlayerErrorType extends with the player's own;
 * the cache in the tree reports its failures as exceptions and defines no codes of its own here.
 */
public class VideoCacheErrorType {
}
