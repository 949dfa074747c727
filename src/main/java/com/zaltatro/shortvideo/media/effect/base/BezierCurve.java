/*
 * Samples a cubic Bezier easing curve from (0,0) to (1,1) with control points (x1,y1) and (x2,y2).
 * yoffsetAt then turns an x into a y by linear interpolation between neighbouring samples.
 */
package com.zaltatro.shortvideo.media.effect.base;

import java.util.Vector;

import util.animation.CurvePoint;

public class BezierCurve {
	private Vector<CurvePoint> mPointVector = new Vector<CurvePoint>();

	public BezierCurve(double x1, double y1, double x2, double y2) {
		mPointVector.clear();
		// Stepping by 0.01 stores about 100 samples and never stores the t = 1 end point.
		for (double i = 0; i < 1; i += 0.01) {
			double tmpx = cubicBezier(x1, x2, i);
			double tmpy = cubicBezier(y1, y2, i);
			mPointVector.add(new CurvePoint(tmpx, tmpy));
		}
	}

	// y(x) = 3*(1-x)*(1-x)*x*p0 + 3*(1-x)*x*x*p1 + x*x*x
	private double cubicBezier(double p0, double p1, double x) {
		// The end values are fixed at 0 and 1, so each axis needs only its two control values.
		return 3 * Math.pow(1 - x, 2) * x * p0 + 3 * (1 - x) * Math.pow(x, 2) * p1 + Math.pow(x, 3);
	}

	public double yoffsetAt(double x) {
		if (x > 1) {
			return 1;
		}
		if (x < 0) {
			return 0;
		}
		int nIndex = -1;
		if (mPointVector.size() > 0) {
			// 在vector中找到相交的点
			for (int i = 0; i < mPointVector.size() - 1; ++i) {
				if (mPointVector.get(i).x >= x) {
					nIndex = i;
					break;
				}
			}
			// When x lies beyond every sample checked, the line through the last two samples is
			// extended to it.
			if (nIndex < 0) {
				nIndex = mPointVector.size() - 2;
			}
			// 求出相交两个点之间的线性方程
			CurvePoint p1 = mPointVector.get(nIndex);
			CurvePoint p2 = mPointVector.get(nIndex + 1);

			double k = (p2.y - p1.y) / (p2.x - p1.x);
			double b = p2.y - k * p2.x;
			return k * x + b;
		}
		return 0;
	}
}
