package com.zaltatro.skinlib;

/**
 * Marks the skin library's classes whose names must survive obfuscation.
 */
public interface INoProguard {
}
