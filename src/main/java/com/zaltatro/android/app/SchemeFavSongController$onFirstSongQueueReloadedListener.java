/*
 * Empty listener interface named under SchemeFavSongController; it declares no methods.
 */
package com.zaltatro.android.app;

public abstract interface SchemeFavSongController$onFirstSongQueueReloadedListener {
}
