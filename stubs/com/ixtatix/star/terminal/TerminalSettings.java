/*
 * Stand-in for the Ostar SDK's terminal settings (no registry serves the SDK): what the app tells
 * the SDK about the device before init.
 */
package com.ixtatix.star.terminal;

public abstract class TerminalSettings {
}
