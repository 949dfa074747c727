/*
 * A mutable x, y coordinate pair, as produced by BezierCurve sampling.
 */
package util.animation;

public class CurvePoint {
    public double x;
    public double y;

    public CurvePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

}
