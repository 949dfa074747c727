/*
 * Samples a cubic Bezier curve from (0,0) to (1,1), shaped by two control points, into a list of
 * CurvePoint values.
 */
package util.animation;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Vector;

public class BezierCurve {
    public Vector<CurvePoint> points;

    /**
     * Steps i from 0 by 0.01 while it is below 1, giving about 100 samples; x and y are evaluated
     * separately from their own control coordinates.
     */
    public BezierCurve(double x1, double y1, double x2, double y2) {
        points = new Vector<CurvePoint>();
        points.clear();

        double x, y;

        for (double i = 0; i < 1; i += 0.01) {
            x = bezier(x1, x2, i);
            y = bezier(y1, y2, i);

            points.add(new CurvePoint(x, y));
        }
    }

    // Cubic Bezier with fixed end points 0 and 1
    public final double bezier(double p1, double p2, double i) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(p1, p2, i, this, 275762671243805L);
            if (result.isSupported) {
                return (Double) result.result;
            }
        }
        // For example, p1 = 0.25, p2 = 0.75 and i = 0.5 give 0.09375 + 0.28125 + 0.125 = 0.5.
        return 3 * i * Math.pow((1 - i), 2) * p1 + 3 * Math.pow(i, 2) * (1 - i) * p2 + Math.pow(i, 3);
    }
}
