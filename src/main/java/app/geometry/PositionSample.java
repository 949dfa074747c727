/*
 * Mutable data holder pairing a timestamp with a position, size and scale.
 */
package app.geometry;

  public class PositionSample {
  public long timestamp;
  public float x;
  public float y;
  public float width;
  public float height;
  public float scale;
}
