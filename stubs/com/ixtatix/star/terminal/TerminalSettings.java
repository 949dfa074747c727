package com.ixtatix.star.terminal;

/**
 * Stand-in for the Ostar SDK's terminal settings (no registry serves the SDK): what the app tells
 * the SDK about the device before init.
 */
public abstract class TerminalSettings {
}
