/*
 * Keeps one floating play ball (PlayballView) on a FrameLayout of the current activity, in step
 * with playback. The singleton subscribes to PlayChangedDispatcher when built. The three
 * no-argument events run refreshVisibility, which creates the ball once a container is known, the
 * playlist is non-empty and the ball was not closed by hand, and hides it when the playlist is
 * empty. attachTo must be called per activity to move the view into its additional_layout frame
 * and record the container. onPlayInfo registers a download listener and shows toasts; other
 * public methods let screens drive the ball.
 */
package app.playball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.AppState;
import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.page.DialogWebActivity;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.playball.IPuluPlayChangedListener;
import com.zaltatro.pulu.playball.view.PlayballView;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.zalnelor.common.player.PuluPlayerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.filetask.FileHolderType;
import filemanager.FileManagerClient;

import java.util.List;

public class PlayballManager implements IPuluPlayChangedListener {
    /**
     * The frame the ball lives in; set only by setContainer, and a null frame never replaces a
     * known one.
     */
    private FrameLayout container;
    private PlayballView playballView;
    /**
     * Static fields initialize in textual order, so this constructor runs while ballWidth and
     * ballHeight are still 0; it must not read them.
     */
    private static final PlayballManager INSTANCE = new PlayballManager();
    /**
     * Pixel sizes are computed from dp at class load; ballHeight is subtracted when placing a new
     * ball, and the same 50dp sets its layout height.
     */
    public static final int ballWidth = SystemUtils.dpToPx(70);
    public static final int ballHeight = SystemUtils.dpToPx(50);
    
    /**
     * Becomes true only after FileManagerClient.registerCallback succeeds; until then each
     * onPlayInfo tries to register again.
     */
    private boolean checked = false;
    
    /**
     * An IDownloadListener.Stub so it can be handed to FileManagerClient.registerCallback; only
     * denial events act.
     */
    private final IDownloadListener downloadListener = new IDownloadListener.Stub() {
        
        @Override
        public void onDownloadStateChanged(long callbackid, KGDownloadingInfo record) throws RemoteException {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(callbackid, record, this, 31550830226441L).isSupported) {
                return;
            }
        }
        
        @Override
        public void onDownloadDenied(long callbackid, KGDownloadingInfo info, int varDenyCode) throws RemoteException {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy3Arg(callbackid, info, varDenyCode, this, 31555125193738L).isSupported) {
                return;
            }
            // Deny code 10000 opens the VIP page with fixed source values; any other code is
            // ignored.
            if (varDenyCode == 10000) {
                openVipPage("selnozo_detail", "play_original", 105001);
            }
        }
    };
    
    private PlayballManager() {
        // Registering here makes events reach this instance as soon as the singleton exists, even
        // before any activity has attached a container.
        PlayChangedDispatcher.getInstance().addListener(this);
    }
    
    public static PlayballManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 31486405715978L);
            if (result.isSupported) {
                return (PlayballManager) result.result;
            }
        }
        return INSTANCE;
    }
    
    private void setContainer(FrameLayout container) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(container, this, 31537945324046L).isSupported) {
            return;
        }
        // A null frame, as from an activity without additional_layout, keeps the previous
        // container.
        if (container == null) {
            return;
        }
        this.container = container;
        // Visibility is refreshed only while an audio is current; otherwise the ball waits for the
        // next playback event.
        if (PuluPlayerManager.getCurrentAudio() != null) {
            refreshVisibility();
        }
    }
    
    private void refreshVisibility() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31529355389452L).isSupported) {
            return;
        }
        List<PuluAudioWrapper> data = PuluPlayerManager.getPlaylist();
        // A null or empty playlist hides the ball; otherwise the ball is created if missing,
        // unless the close-by-hand preference is non-zero.
        boolean shouldShow = data != null && !data.isEmpty();
        if (shouldShow) {
            if (SettingPrefs.getInstance().readInt("KEY_IS_PLAYBALL_CLOSE_BY_HAND", 0) == 0) {
                // UI 不是用户自己关闭，则认为可以展示
                if (playballView == null) {
                    playballView = createPlayballView();
                }
            }
        } else {
            if (playballView != null) {
                playballView.setVisibility(View.GONE);
            }
            
        }
        // An existing ball that was hidden is not made visible again here, only by
        // updateVisibility(true, ...), though its UI is still refreshed.
        if (playballView != null) {
            playballView.refreshUi();
        }
    }
    
    
    private PlayballView createPlayballView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 31533650356749L);
            if (result.isSupported) {
                return (PlayballView) result.result;
            }
        }
        // Repeat calls return the same view, so while playballView is set no second ball is added.
        if (playballView != null) {
            return playballView;
        }
        final FrameLayout frame = container;
        // With no container yet, null is returned and playballView stays null until a later call.
        if (frame == null) {
            return null;
        }
        
        Context context = frame.getContext();
        int frameWidth = frame.getWidth();
        int frameHeight = frame.getHeight();
        // Before the first layout the frame reports 0, so that dimension falls back to the screen
        // size.
        if (frameWidth == 0) {
            frameWidth = SystemUtils.getScreenWidth(context);
        }
        if (frameHeight == 0) {
            frameHeight = SystemUtils.getScreenHeight(context);
        }
        
        final int top = frameHeight;
        final PlayballView ball = new PlayballView(frame.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                SystemUtils.dpToPx(50));
        // Places the ball 50dp plus 200dp above the bottom: with frameHeight 2000px at density 3,
        // topMargin = 2000 - 150 - 600 = 1250px.
        lp.topMargin = top - ballHeight - SystemUtils.dpToPx(200);
        ball.updateSlideVisibility(false);
        frame.addView(ball, lp);
        // Kept INVISIBLE until the posted block runs after layout, so the ball is not seen at the
        // wrong x before its width is known.
        ball.setVisibility(View.INVISIBLE);
        ball.post(new Runnable() {
            @Override
            public void run() {
                // Right-aligns within the frame padding and clamps to paddingLeft: a 1080px frame
                // with no padding and a 210px ball gives x = 870; a ball wider than the space
                // gives x = paddingLeft.
                float x = frame.getWidth() - frame.getPaddingRight() - ball.getWidth();
                ball.setX(Math.max(frame.getPaddingLeft(), x));
                ball.refreshUi();
                ball.setTranslationZ(SystemUtils.dpToPx(12));
                ball.setElevation(SystemUtils.dpToPx(12));
                ball.setOutlineProvider(new ViewOutlineProvider() {
                    
                    private final int margin = SystemUtils.dpToPx(10);
                    
                    @Override
                    public void getOutline(View view, Outline outline) {
                        if (SwordSwitches.switches1 != null
                                && SwordProxy.proxy2Arg(view, outline, this, 31546535259144L).isSupported) {
                            return;
                        }
                        // The outline is inset 10dp on each side, so the 12dp elevation shadow is
                        // narrower than the view; clipping is off, so content is not cut.
                        outline.setRect(margin, 0, view.getWidth() - margin, view.getHeight());
                    }
                });
                ball.setClipToOutline(false);
                ball.setBackgroundColor(Color.TRANSPARENT);
                ball.setVisibility(View.VISIBLE);
            }
        });
        
        // Assigned before the posted block runs, so the field is set as soon as this method
        // returns.
        playballView = ball;
        return ball;
    }
    
    
    /**
     * All three no-argument events just recompute visibility; the dispatcher maps current-audio,
     * queue and progress broadcasts onto them.
     */
    @Override
    public void onPlayStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31490700683275L).isSupported) {
            return;
        }
        refreshVisibility();
    }
    
    @Override
    public void onPlayPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31525060422155L).isSupported) {
            return;
        }
        refreshVisibility();
    }
    
    @Override
    public void onPlayStop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31520765454858L).isSupported) {
            return;
        }
        refreshVisibility();
    }
    
    @Override
    public void onPlayInfo(int state, int errCode, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(state, errCode, msg, this, 31494995650572L).isSupported) {
            return;
        }
        if (!checked) {
            boolean isOk = FileManagerClient.registerCallback(FileHolderType.FILE_HOLDER_TYPE_PULU_PLAY.getId(), downloadListener, false);
            if (isOk) {
                checked = true;
            }
        }
        // State 7 always shows a toast; a msg of the form paid@consume picks which text.
        if (state == 7) {
            int consume = 0;
            int paid = 0;
            if (!TextUtils.isEmpty(msg) && msg.contains("@")) {
                // split drops trailing empty parts, so "4@" yields one element and "1@2@3" yields
                // three; both keep paid and consume at 0.
                String[] strings = msg.split("@");
                if (strings.length == 2) {
                    consume = ImageUrlUtils.parseInt(strings[strings.length - 1], 0);
                    paid = ImageUrlUtils.parseInt(strings[0], 0);
                }
            }
            // Only 4@18 gives the need-buy message; for example "4@17" or a missing msg gives
            // retry-later, with both numbers parsed using 0 as default.
            if (paid == 4 && consume == 18) {
                ToastUtil.showToast(AppState.getContext(), R.string.pulu_play_err_need_buy);
            } else {
                ToastUtil.showToast(AppState.getContext(), R.string.pulu_play_err_retry_later);
            }
        }
        // The UI refresh is skipped until a ball exists; the toast above is shown regardless.
        if (playballView == null) {
            return;
        }
        playballView.refreshUi();
    }
    
    /**
     * Detaches the ball from the previous activity so it can be re-added to the new one. The view
     * object is kept and reused, and it is re-added to the new container here. createPlayballView
     * only adds a view when playballView is null.
     */
    public void attachTo(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 31542240291343L).isSupported) {
            return;
        }
        // 移除view
        if (playballView != null) {
            ViewParent parent = playballView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(playballView);
            }
        }
        FrameLayout frame = activity.findViewById(com.zaltatro.common.R.id.additional_layout);
        // The view is added only if it has no parent after removal; a missing frame leaves it
        // detached.
        if (frame != null && playballView != null && playballView.getParent() == null) {
            // A detached view keeps its LayoutParams, so this addView reuses the original
            // FrameLayout params with their topMargin.
            frame.addView(playballView);
        }
        // Called after the add so that, when no ball exists yet, refreshVisibility can create one
        // in this frame.
        setContainer(frame);
    }
    
    public void openVipPage(String fromPage, String source, int sourceId) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(fromPage, source, sourceId, this, 31516470487561L).isSupported) {
            return;
        }
        // Does nothing while a dialog web page is already showing or no current activity is known,
        // so a second request while one is open is dropped.
        if (DialogWebActivity.isDialogVisible()) {
            return;
        }
        Context context = MediaActivity.current();
        if (context == null) {
            return;
        }
        String url = "https://activity.vendor.example/vip/v-0ac3032c/indexhalf_android.html";
        String fromQuery = "?ffrom=" + fromPage;
        String sourceQuery = "&source=" + source;
        String sourceIdQuery = "&sourceid=" + sourceId;
        
        Bundle bundle = new Bundle();
        bundle.putString("web_title", "会员");
        // The fixed URL gets ffrom, source and sourceid in that order; for example
        // ("selnozo_detail", "play_original", 105001) ends with
        // ?ffrom=selnozo_detail&source=play_original&sourceid=105001.
        bundle.putString("web_url", url + fromQuery + sourceQuery + sourceIdQuery);
        bundle.putBoolean("felxo_fragment_has_playing_bar", false);
        bundle.putBoolean("extra_full_page_transparent", true);
        bundle.putBoolean("extra_full_page_transparent_all", true);
        bundle.putBoolean("extra_dialog_web_transparent_loading", true);
        bundle.putBoolean("extra_first_charge_discount", true);
        Intent intent = new Intent(context, DialogWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    public void updateVisibility(final boolean visible, final boolean animate) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(visible, animate, this, 31507880552463L).isSupported) {
            return;
        }
        // 切换到主线程
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 塞进线程更新可见性
                boolean shouldDelayShowBar = false;
                if (visible) {
                    // 用户打开了，则清零标记
                    SettingPrefs.getInstance().saveInt("KEY_IS_PLAYBALL_CLOSE_BY_HAND", 0);
                    // A newly created ball, or one brought back from hidden, gets showBar when
                    // animate is set; an already visible ball does not.
                    if (playballView == null) {
                        playballView = createPlayballView();
                        shouldDelayShowBar = animate;
                    } else {
                        if (playballView.getVisibility() != View.VISIBLE) {
                            playballView.setVisibility(View.VISIBLE);
                            shouldDelayShowBar = animate;
                        }
                    }
                } else {
                    // Hiding here leaves the close-by-hand preference as it is.
                    if (playballView != null) {
                        playballView.setVisibility(View.GONE);
                    }
                }
                if (shouldDelayShowBar && playballView != null) {
                    // showBar runs 20ms later through the view's own message queue.
                    playballView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playballView.showBar();
                        }
                    }, 20);
                }
            }
        });
    }
    
    public void collapse() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31499290617869L).isSupported) {
            return;
        }
        if (playballView != null) {
            // isShown requires the ball to be visible all the way up its parent chain, so a hidden
            // or detached ball is left alone.
            if (playballView.isShown()) {
                // collapse toggles the bar, while expand always calls showBar.
                playballView.toggleBar();
            }
        }
    }
    
    public void expand() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31503585585166L).isSupported) {
            return;
        }
        if (playballView != null) {
            if (playballView.isShown()) {
                playballView.showBar();
            }
        }
    }
    
    public void onDispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(ev, this, 31512175520264L).isSupported) {
            return;
        }
        if (playballView != null && ev != null) {
            // Only ACTION_DOWN is checked, with raw screen coordinates, so a gesture is judged
            // once at its start; null events are ignored.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                playballView.dismissIfTouchOutside(ev.getRawX(), ev.getRawY());
            }
        }
    }
}
