package com.zaltatro.common.base;

/**
 * Marks a class whose names must stay as written (beans read and written by Gson, classes reached by
 * reflection): the shrinker keeps every class that implements it.
 */
public interface INoProguard {
}
