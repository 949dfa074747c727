/*
 * Declares an empty marker class with no fields or behaviour.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

public final class EmptyMixTransition {
}
