/*
 * A contract for a compositor that turns the composition's decoded textures into one output frame.
 * Callers supply the composition and drive the lifecycle through onStart, onStop and onPause.
 * Frames are asked for asynchronously by passing a CompositionRequest. The implementation reports
 * back through the request's callback with a finished texture, an error code or a cancellation.
 */
package com.zaltatro.shortvideo.media.avcomposition;

import com.zaltatro.shortvideo.media.effect.compositor.gl.GLContext;
import com.zaltatro.shortvideo.media.effect.compositor.gl.GLTexture;
import com.zaltatro.shortvideo.media.effect.compositor.util.Size;

import java.util.ArrayList;
import java.util.HashMap;

public interface AVVideoComposition {
    void  setComposition(AVComposition composition);
    
    
    void  onStart();
    void  onStop();
    void  onPause();
    
    
    /**
     *  异步渲染画面时使用这个方法
     * @param request   异步请求参数
     */
    void startVideoCompositionRequest(CompositionRequest request);

    /**
     * A VideoCompositionRequest represents a request for a composed video frame.
     */
    class CompositionRequest {
        public long compositionTime = 0;
        public HashMap<Integer, GLTexture> mSourceTextures = null;          //输入纹理集合
        public ArrayList<Integer>   mSourceTrackIDS = null;           //输入纹理trackid集合
        public GLContext            mGLContext      = null;           //用于渲染这一帧的GL环境
        public RequetCallback       mCallback       = null;           //用于回传渲染结果
        public Size<Integer>        mSurfaceSize    = null;           //渲染大小
        /**
         * Marks the frame to be rendered even in cases where an implementation might otherwise
         * skip it.
         */
        public boolean              mForceRender    = false;          //强制渲染
        
        /**
         * Each callback gets the original request back, so a handler can match every result to the
         * request that asked for it.
         */
        public interface RequetCallback {
            
            void finishedComposeFrame(CompositionRequest request, GLTexture texture);

            void finishedWithError(CompositionRequest request, int error);

            void finishedCacelled(CompositionRequest request);
            
        }
    }

}
