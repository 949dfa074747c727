package com.lordaren.fireeye.lib.base.lifecycle.listeners

/** Told when the process's UI comes to the front or goes to the back. */
interface IAppForeground {
    /**
     * True when the first activity starts, false when the last one stops.
     */
    fun onForeground(isForeground: Boolean)
}
