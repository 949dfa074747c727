/*
 * Orientation checks: landscape from a Configuration, portrait from a Context's current resources
 * configuration; undefined orientation makes either false.
 */
package app.util5

import android.content.Context
import android.content.res.Configuration

val Configuration.isLandscape: Boolean
    get() = orientation == Configuration.ORIENTATION_LANDSCAPE

val Context.isPortrait: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
