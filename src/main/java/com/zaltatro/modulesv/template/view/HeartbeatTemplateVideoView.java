/*
 * Shows a template preview card: a rounded frame holding a looping TextureVideoView, a cover
 * image, a loading label, a use button and a material-count tip. The owner gives the cover with
 * setCoverPath and the video URL with setVideoPath, then calls playProxiedVideo, which routes the
 * URL through the activity's proxy cache server and starts playback. Once the video reports
 * playing, the loading label and cover are hidden 200 ms later, and resetPlayback brings the cover
 * back. Taps on the frame post a TemplateVideoClickEvent on the default EventBus unless
 * Throttle.isThrottled(800) returns true.
 */
package com.zaltatro.modulesv.template.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zaltatro.modulesv.template.HeartbeatTemplateActivity;
import com.zaltatro.sveditimpl.R;
import com.zaltatro.svplayer.videocache.HttpProxyCacheListener;
import com.zaltatro.svplayer.videocache.HttpProxyCacheServer;

import de.greenrobot.event.EventBus;

import event.TemplateVideoClickEvent;
import com.zaltatro.common.utils.SystemUtils;
import util.Throttle;
import videoscale.VideoScaleHelper;

public class HeartbeatTemplateVideoView extends FrameLayout {
    private RoundRectLayout roundRect;
    private ImageView coverImage;
    private TextView loadText;
    private TextureVideoView videoView;
    private String videoPath;
    private View useButton;
    private String coverPath;
    private TextView tipText;
    private boolean stopped = false;

    public HeartbeatTemplateVideoView(@NonNull Context context) {
        this(context, null);
    }

    public HeartbeatTemplateVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartbeatTemplateVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // this view's child; the findViewById calls below search that subtree.
        View root = LayoutInflater.from(context).inflate(R.layout.sv_heartbeat_template_video_view, this, false);
        addView(root);
        roundRect = (RoundRectLayout) findViewById(R.id.sv_sdk_heartbeat_round_rect);
        coverImage = (ImageView) findViewById(R.id.sv_sdk_heartbeat_video_cover);
        loadText = (TextView) findViewById(R.id.sv_sdk_heartbeat_video_load_text);
        videoView = (TextureVideoView) findViewById(R.id.sv_sdk_heartbeat_video_texture);
        useButton = findViewById(R.id.sv_sdk_heartbeat_template_use);
        tipText = (TextView) findViewById(R.id.sv_sdk_heartbeat_template_tip);

        // Restarts from position 0 on every completion, so the preview loops; TextureVideoView
        // still accepts seekTo and start in its completed state 5.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.seekTo(0);
                videoView.start();
            }
        });
        adjustViewSize(videoView, 720, 1280);
        roundRect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap and posts nothing when Throttle.isThrottled(800) returns true.
                if (Throttle.isThrottled(800)) {
                    return;
                }

                EventBus.getDefault().post(new TemplateVideoClickEvent());
            }
        });
        // SystemUtils.dpToPx(15.0F) replaces the radius of 30 that RoundRectLayout.initLayout
        // sets.
        roundRect.setCornerRadius(SystemUtils.dpToPx(15.0F));
        videoView.setOnPlayStateListener(new TextureVideoView.OnPlayStateListener() {
            @Override
            public void onPlayStateChanged(boolean playing) {
                // Only the playing transition acts here; pause reports false and is ignored.
                if (playing) {
                    // Each check skips views that are already gone, so the repeated start calls
                    // from the completion loop change nothing after the first time.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadText.getVisibility() == View.VISIBLE) {
                                loadText.setVisibility(View.GONE);
                                // Clears the grey #888888 background that RoundRectLayout sets by
                                // default, so only the video shows inside the rounded clip.
                                roundRect.setBackgroundColor(Color.TRANSPARENT);
                            }
                            if (coverImage.getVisibility() == View.VISIBLE) {
                                coverImage.setVisibility(View.GONE);
                            }
                        }
                    }, 200);
                }
            }
        });

    }

    public void markStopped() {
        stopped = true;
    }

    /**
     * The cover is hidden again 200 ms after the next start; the loading label stays hidden.
     */
    public void resetPlayback() {
        videoView.pause();
        videoView.seekTo(0);
        coverImage.setVisibility(View.VISIBLE);
    }

    public TextureVideoView getVideoView() {
        return videoView;
    }

    /**
     * Frees the MediaPlayer; a later setVideoPath on the video view creates a new one.
     */
    public void releasePlayer() {
        videoView.release();
    }


    /**
     * Worked example: if getScreenWidth returns 1080 and dpToPx(80.0F) returns 240, maxWidth is
     * 840 and calculateHeight is 840 * 3 / 2 = 1260, both passed to VideoScaleHelper.scale.
     */
    public void adjustViewSize(View targetView, int videoWidth, int videoHeight) {
        int screenWidth = SystemUtils.getScreenWidth();
        int maxWidth = screenWidth - SystemUtils.dpToPx(80.0F);
        int calculateHeight = maxWidth * 3 / 2;
        // scales to a fixed 9:16 ratio regardless of the given video size
        new VideoScaleHelper().scale(targetView, 2, maxWidth, calculateHeight, 9, 16);
    }

    /**
     * With min 3 and max 3 the tip reads "需3段素材"; with min 2 and max 5 it reads "需2-5段素材".
     */
    public void updateMaterialTip(int min, int max) {
        if (min == max) {
            tipText.setText(String.format("需%d段素材", min));
        } else {
            tipText.setText(String.format("需%d-%d段素材", min, max));
        }
    }


    /**
     * Requires setVideoPath first, since the proxy URL is built from videoPath; the registered
     * cache listener ignores its callbacks. The view's setVideoPath only starts async preparation,
     * so start() normally finds the player still in state 1 and does not play yet; it records
     * target state 3, and the prepared callback then calls start.
     */
    public void playProxiedVideo() {
        HttpProxyCacheServer server = HeartbeatTemplateActivity.getProxyCacheServer(getContext());
        server.registerHttpProxyCacheListener(new HttpProxyCacheListener() {
            @Override
            public void onHttpProxyState(String url, int percent) {
            }
        }, videoPath);
        String proxyUrl = server.getProxyUrl(videoPath);
        videoView.setVideoPath(proxyUrl);
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Glide loads the image asynchronously into coverImage; the path is also kept in the field.
     */
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
        Glide.with(getContext()).load(coverPath).into(coverImage);
    }

    /**
     * Only stores the URL; nothing is opened until playProxiedVideo.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
