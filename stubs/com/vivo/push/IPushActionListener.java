/*
 * Stand-in for the vivo push SDK, which no registry serves: the listener of its switch calls.
 */
package com.vivo.push;

/** Stand-in (vivo push): the state a turn-on, turn-off or delete call ends in. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
