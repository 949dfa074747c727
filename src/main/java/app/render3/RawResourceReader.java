/*
 * Reads a raw Android resource as text, line by line, and returns its contents with every line
 * ending in '\n'. When SwordProxy reports support, its result is returned instead.
 */
package app.render3;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RawResourceReader {
    public static String readRawResource(Context context, int resId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, resId, null, 241424407200794L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null context gives an empty string instead of an exception.
        if (context == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resId)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // readLine strips line terminators and '\n' is added back, so "a\r\nb" comes
                    // out as "a\nb\n".
                    sb.append(readLine);
                    sb.append('\n');
                } else {
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // On any failure, such as a bad resource id, the text read so far is returned. That
            // text may be "".
            e.printStackTrace();
            return sb.toString();
        }
    }
}
