/*
 * A TextureView that owns an AVPlayer and gives the player its drawing surface. The constructors
 * run init, which creates the player and registers the view as its own SurfaceTextureListener.
 * From then on the texture callbacks drive the player's display. A new or resized texture is
 * wrapped in a fresh Surface and passed with its size to setDisplay, and a destroyed texture
 * clears the display. Frame updates are forwarded to an optional listener. release frees the
 * player and drops the reference.
 */
package com.zaltatro.shortvideo.media.avcomposition;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.listener.OnCompletionListener;
import com.zaltatro.shortvideo.media.player.listener.OnErrorListener;
import com.zaltatro.shortvideo.media.player.listener.OnInfoListener;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnRenderStartListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekCompleteListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekListener;
import com.zaltatro.shortvideo.media.player.listener.OnSurfaceTextureUpdatedListener;
import com.zaltatro.shortvideo.media.player.listener.OnVideoSizeChangedListener;

public class AVPlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final String TAG = "AVPlayerView";
    /**
     * Created in init and set to null by release, so getPlayer returns null after a successful
     * release.
     */
    private AVPlayer         mEditPlayer            = null;
    /**
     * Wraps the view's current SurfaceTexture and is replaced on every available or size-changed
     * callback.
     */
    private Surface          mViewSurface           = null;
    
    /**
     * Listener slots with package access, each null until some caller assigns it.
     */
    OnPreparedListener       mOnPreparedListener    = null;
    OnCompletionListener     mOnCompletionListener  = null;
    OnSeekCompleteListener   mOnSeekCompleteListener= null;
    OnErrorListener          mOnErrorListener       = null;
    OnRenderStartListener    mOnRenderStartListener = null;
    OnInfoListener           mOnInfoListener        = null;
    OnSeekListener           mOnSeekStartListener   = null;
    OnVideoSizeChangedListener mOnVideoSizeChangedListener  = null;
    OnSurfaceTextureUpdatedListener mOnSurfaceTextureUpdatedListener = null;
    
    public AVPlayerView(Context context) {
        super(context);
        init();
        SVLog.i(TAG, "EditPlayerView(Context context)");
    }

    public AVPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
        SVLog.i(TAG, "EditPlayerView(Context context, AttributeSet attrs)");
    }

    public AVPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        SVLog.i(TAG, "EditPlayerView(Context context, AttributeSet attrs, int defStyle)");
    }

    /**
     * Registering this view as the texture listener is what makes the callbacks below reach the
     * player.
     */
    private void init() {
        mEditPlayer = new AVPlayer(getContext());
        setSurfaceTextureListener(this);
    }
    
    public AVPlayer getPlayer() {
        return mEditPlayer;
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        SVLog.i(TAG, "onSurfaceTextureAvailable: [" + width + ","+ height +"]" + " id: " + " mEditPlayer: " + mEditPlayer + " mSourceChanged: " );

        // The Surface is built even when there is no player, but it is handed over only if one
        // exists.
        mViewSurface = new Surface(surface);        
        if (mEditPlayer != null) {
            mEditPlayer.setDisplay(mViewSurface, width, height);
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        SVLog.i(TAG, "surfaceDestroyed called!" + " id:");
        try {
            if (mEditPlayer != null) {
                // A null surface with zero size detaches the player from the texture that is going
                // away; any exception is logged and swallowed so the callback still returns.
                mEditPlayer.setDisplay(null, 0, 0);
                SVLog.i(TAG, "set svPlayer display to null for surfaceDestroyed");
            }
        } catch (Exception e) {
            SVLog.e(TAG, "surfaceDestroyed :" + e.getMessage());
        }
        // Returning true lets TextureView release the SurfaceTexture itself once this callback
        // ends.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        
        SVLog.d(TAG, "onSurfaceTextureSizeChanged: [" + width + ","+ height +"]" + " id: " + 
                " surface=" + surface
                );        
        
        if (mEditPlayer != null) {
            // Unlike the available callback, a new Surface is built here only when a player is
            // present.
            mViewSurface = new Surface(surface);
            mEditPlayer.setDisplay(mViewSurface, width, height);
        }
    }
    
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        
        // Frame updates are passed on only when a listener has been assigned.
        if (mOnSurfaceTextureUpdatedListener != null) {
            mOnSurfaceTextureUpdatedListener.onSurfaceTextureUpdated(surface);
        }
    }
    

    /**
     * An InterruptedException from AVPlayer.release is caught and ignored, and on that path
     * mEditPlayer keeps its reference.
     */
    public void release() {
        try {
            mEditPlayer.release();
            mEditPlayer = null;
        } catch (InterruptedException e) {

        }

    }
    
}
