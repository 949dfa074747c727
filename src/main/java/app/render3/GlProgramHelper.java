package app.render3;

import android.opengl.GLES20;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GlProgramHelper {
    public static int compileVertexShader(String str) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, null, 241398637396508L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return compileShader(35633, str);
    }

    public static int compileFragmentShader(String str) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, null, 241402932363805L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return compileShader(35632, str);
    }

    public static int linkProgram(int i, int i2) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(i, i2, null, 241411522298399L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int glCreateProgram = GLES20.glCreateProgram();
        if (glCreateProgram == 0) {
            return 0;
        }
        GLES20.glAttachShader(glCreateProgram, i);
        GLES20.glAttachShader(glCreateProgram, i2);
        GLES20.glLinkProgram(glCreateProgram);
        int[] status = new int[1];
        GLES20.glGetProgramiv(glCreateProgram, 35714, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteProgram(glCreateProgram);
            return 0;
        }
        return glCreateProgram;
    }

    private static int compileShader(int i, String str) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(i, str, null, 241407227331102L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int glCreateShader = GLES20.glCreateShader(i);
        if (glCreateShader == 0) {
            return 0;
        }
        GLES20.glShaderSource(glCreateShader, str);
        GLES20.glCompileShader(glCreateShader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(glCreateShader, 35713, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(glCreateShader);
            return 0;
        }
        return glCreateShader;
    }

    public static int createProgram(String str, String str2) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(str, str2, null, 241420112233497L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return linkProgram(compileVertexShader(str), compileFragmentShader(str2));
    }
}
