/*
 * Plain holder of two offsets and a padding, all public ints.
 */
package app.picker;

public class CropInfo {
    public int offsetX;
    public int offsetY;
    public int padding;
}
