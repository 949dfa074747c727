/*
 * Factory that maps a type code to a concrete IAudioVisualView: GL_TEXTURE_VIEW gives a
 * GLTextureView, GL_SURFACE_VIEW gives a GLSurfaceView, and any other value returns null, so
 * callers must check the result. If SwordProxy handles the call, its result is returned instead.
 */
package com.zaltatro.audiovisualizerlib.view;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AudioVisualViewWrapper {

    public static final int GL_TEXTURE_VIEW = 0;
    public static final int GL_SURFACE_VIEW = 1;


    public static IAudioVisualView createGLView(int type, Context context){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(type, context, null, 277515017926685L);
            if (result.isSupported) {
                return (IAudioVisualView) result.result;
            }
        }
        switch (type) {
            case GL_TEXTURE_VIEW:return new GLTextureView(context);
            case GL_SURFACE_VIEW:return new GLSurfaceView(context);
            default:return null;
        }
    }

    public static IAudioVisualView createGLView(int type, Context context, IAudioVisualViewInfoUpload infoUpload, boolean needStartThread){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(type, context, infoUpload, needStartThread, null, 277519312893982L);
            if (result.isSupported) {
                return (IAudioVisualView) result.result;
            }
        }
        switch (type) {
            case GL_TEXTURE_VIEW:return new GLTextureView(context,infoUpload,needStartThread);
            // The surface view receives only the context; infoUpload and needStartThread take
            // effect only for the texture view.
            case GL_SURFACE_VIEW:return new GLSurfaceView(context);
            default:return null;
        }
    }

}
