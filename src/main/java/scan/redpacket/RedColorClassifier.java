/*
 * Decides whether a pixel area is mostly red. It converts each ARGB pixel to an HSV triple with
 * hue on a 0..180 scale, then counts the pixels that fall in a red band. hasRedRegion returns true
 * once that count passes ratio times the area.
 */
package scan.redpacket;

import android.graphics.Color;

import com.zaltatro.common.utils.DebugLog;

public class RedColorClassifier {
    public static boolean hasRedRegion(int[] input, int sx, int sy, int width, int height, float ratio) {
        if (input == null) {
            return false;
        }

        boolean hasRedRegion = false;
        float redPixelsCount = 0;
        // This is the threshold. For a 100 x 100 area with ratio 0.1 it is 1000, so the 1001st red
        // pixel sets the result.
        float pixelsCount = (height - sy) * (width - sx) * ratio;
        int[] hsv = new int[3];
        for (int w = sx; w < width; w++) {
            for (int h = sy; h < height; h++) {
                int[] rgb = new int[3];
                // Each step of w moves height - sy entries along input, and h adds to that. With
                // sx and sy at 0 the indexes cover 0 to width*height - 1, each once.
                rgb[0] = Color.red(input[w * (height - sy) + h]);
                rgb[1] = Color.green(input[w * (height - sy) + h]);
                rgb[2] = Color.blue(input[w * (height - sy) + h]);
                rgbToHsv(rgb, hsv);
                // 判断是否取出红色
                if ((hsv[0] >= 0 && hsv[0] <= 10) || (hsv[0] >= 156 && hsv[0] <= 180)) {
                    // Saturation here is the max-min spread from rgbToHsv, so grey pixels, whose
                    // spread is 0, fail this check.
                    if (hsv[1] >= 43 && hsv[1] <= 255
                            && hsv[2] >= 46 && hsv[2] <= 255) {
                        redPixelsCount++;
                        if (redPixelsCount > pixelsCount) {
                            hasRedRegion = true;
                            // break leaves only the inner loop. The outer loop goes on, but
                            // hasRedRegion stays true.
                            break;
                        }
                    }
                }
            }
        }
        if (DebugLog.isDebug) {
            DebugLog.logInfoWithTag("ClassifyRedColor", "redPixelsCount=" + redPixelsCount + " pixelsCount=" + pixelsCount +
                    " redPixelsCount/pixelsCount=" + redPixelsCount / pixelsCount);
        }
        return hasRedRegion;
    }

    private static void rgbToHsv(int[] rgb, int[] hsv) {
        int V = maxOf(rgb[0], rgb[1], rgb[2]);
        int S = V - minOf(rgb[0], rgb[1], rgb[2]);
        int H;
        int m;

        hsv[2] = V;
        if (V == 0) {
            m = 0;
        } else {
            m = S;
        }
        hsv[1] = m;
        if (S != 0) {
            if (rgb[0] == V) {
                // For example, rgb (200, 50, 50) gives V 200, S 150 and hue 0, which passes all
                // three red checks.
                hsv[0] = (60 * (rgb[1] - rgb[2])) / S;
            } else if (rgb[1] == V) {
                hsv[0] = (60 * (rgb[2] - rgb[0])) / S + 120;
            } else {
                hsv[0] = (60 * (rgb[0] - rgb[1])) / S + 240;
            }
            if (hsv[0] < 0) {
                H = hsv[0] + 360;
                hsv[0] = H;
            }
        } else {
            // A grey pixel gets -1 here, and the integer halving below turns it into 0.
            H = -1;
            hsv[0] = H;
        }
        // Hue is halved into a 0..180 range
        hsv[0] /= 2;
    }

    private static int maxOf(int r, int g, int b) {
        int max = r;
        if (g > max) {
            max = g;
        }
        if (b > max) {
            max = b;
        }

        return max;
    }

    private static int minOf(int r, int g, int b) {
        int min = r;
        if (g < min) {
            min = g;
        }
        if (b < min) {
            min = b;
        }

        return min;
    }
}
