/*
 * Compiles GLSL vertex and fragment shaders and links them into an OpenGL ES 2.0 program,
 * returning 0 on any failure. createProgram compiles both shaders and passes the handles to
 * linkProgram. Each method first defers to SwordProxy and returns the proxy's result when it
 * reports support. The GLES20 calls need a GL context that is current on the calling thread.
 */
package app.render3;

import android.opengl.GLES20;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GlProgramHelper {
    public static int compileVertexShader(String shaderSource) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(shaderSource, null, 241398637396508L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Returns the compiled shader handle, or 0 if creation or compilation failed.
        return compileShader(GLES20.GL_VERTEX_SHADER, shaderSource);
    }

    public static int compileFragmentShader(String shaderSource) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(shaderSource, null, 241402932363805L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return compileShader(GLES20.GL_FRAGMENT_SHADER, shaderSource);
    }

    public static int linkProgram(int vertexShader, int fragmentShader) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(vertexShader, fragmentShader, null, 241411522298399L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int program = GLES20.glCreateProgram();
        // glCreateProgram returns 0 when it cannot create a program, and that 0 is passed straight
        // back.
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // glGetProgramiv writes its answer into an array at an offset, so a one-element array
        // holds the status.
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A zero link status means linking failed. The program is deleted so its handle is not
        // kept, and 0 is returned to the caller.
        if (status[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compileShader(int shaderType, String shaderSource) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(shaderType, shaderSource, null, 241407227331102L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int shader = GLES20.glCreateShader(shaderType);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // Same pattern as linking: a zero compile status deletes the shader and returns 0, so
        // callers only check for a nonzero handle.
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static int createProgram(String vertexShaderSource, String fragmentShaderSource) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(vertexShaderSource, fragmentShaderSource, null, 241420112233497L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Java evaluates arguments left to right, so the vertex shader is compiled before the
        // fragment shader and both handles go to linkProgram.
        return linkProgram(compileVertexShader(vertexShaderSource), compileFragmentShader(fragmentShaderSource));
    }
}
