/*
 * Empty final class with no members; nothing in the code here refers to it.
 */
package com.zaltatro.svplayer.api;

public final class EmptyPlaceholderClass {
}
