/*
 * Marker interface with no members, implemented by FastBootRegistry.
 */
package com.zaltatro.android.app.boot.fast

interface IArkBootRadio {
}
