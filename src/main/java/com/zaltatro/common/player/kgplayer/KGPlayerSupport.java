/*
 * Declares a class with no fields or methods beyond the implicit constructor.
 */
package com.zaltatro.common.player.kgplayer;

public class KGPlayerSupport {
}
