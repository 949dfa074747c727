/*
 * Display mode a cell is measured in; zoom groups assign it per child before measureZoomed.
 */
package app.lyric.view;

public enum ZoomMode {
    ZOOM_IN,
    ZOOM_OUT,
    STANDARD
}
