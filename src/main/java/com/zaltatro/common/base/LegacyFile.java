package com.zaltatro.common.base;

/**
 * The event that the page framework posts on the default EventBus when a page sets the status
 * bar's theme mode (FrameworkConfig.setThemeMode); its subscribers apply it.
 */
public class LegacyFile {
    public final int themeMode;

    public LegacyFile(int themeMode) {
        this.themeMode = themeMode;
    }
}
