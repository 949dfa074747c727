/*
 * Hosts a web page in a WebView and ties it to the app around it: the title and status bar, the
 * playing bar and bottom bar, the keyboard, full-screen video, the error and retry views, and
 * javascript: calls into the page. Fragment arguments and the barController config set the
 * behaviour. onAttach, onCreate, onCreateView, onViewCreated and onActivityCreated build the logic
 * proxy, inflate or wrap the layout, wire the views and then start the load; onPause,
 * onDestroyView and onDestroy undo them. EventBus handlers and a broadcast receiver push playback,
 * volume, login and layout changes into the page, and page commands come back through the
 * overridden interface methods, which often post their work with runOnUITread. Nearly every method
 * opens with the same early-out: when SwordSwitches.switches1 is set and the SwordProxy call
 * reports isSupported, the method returns at once, with the proxy's result where it returns a
 * value.
 */
package com.zaltatro.android.app.flexowebview;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.AppState;

import app.AppContext;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.android.app.flexowebview.browser.download.FAH5DalteLixManager;
import com.zaltatro.android.app.flexowebview.intf.IOnLoadPageListener;
import com.zaltatro.android.app.flexowebview.utils.WebCallbackRegistry;
import com.zaltatro.android.app.flexowebview.utils.WebViewFullscreenHelper;
import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.zaltatro.android.app.miniapp.utils.OfflinePkgChecker;
import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.android.common.delegate.TitleOnlyBackDelegate;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.base.uiframe.AnimationAccelerate;
import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.common.benchmark.DeviceLevelUtil;
import com.zaltatro.common.datacollect.util.WebPageReloadUtil;
import com.zaltatro.common.datacollect.util.WebViewCrashApm;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.player.queuelist.MusicPushReceiverMixIdManager;
import com.zaltatro.common.skinpro.widget.SkinCommonProgressBar;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.common.swipeback.SwipeBackLayout;
import com.zaltatro.common.useraccount.SsaFuncUtils;
import com.zaltatro.common.useraccount.app.CloudLoginFragment;
import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.common.utils.BarHeights;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.statusbar.StatusBarUtils;
import com.zaltatro.common.web.log.WebLogger;
import com.zaltatro.common.widget.BaseWebView;
import com.zaltatro.common.widget.KGLoadFailureCommonViewForWeb;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;
import com.zaltatro.framework.tasksys.TaskSysConstants;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;
import com.zaltatro.page.framework.persistable.FragmentPersistableEx;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import config3.ConfigManager2;

import de.greenrobot.event.EventBus;

import event.PlaybackStateEvent;
import app.data.Range;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.web2.WebKeyboardLayoutHelper;
import app.web2.WebQaInputPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import loginevent.CarrierLoginEvent;
import loginevent.CarrierStateEvent;

import routing.LyricMakerManager;

import app.popup.PopupRecordStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import playbar.PlayingBarLayoutEvent;
import playbar.PlayingBarRefreshEvent;
import playbar.PlayingBarShowHideEvent;


import app.web3.ServiceWorkerHelper;

import skin.SkinManager;

import vd.SkinStateChecker;

import splash.SplashEvent;

import app.webview4.ObraTraWebViewClient;

import drawable3.TintedDrawable;

import statistics.EasyTraceReporter;

import account.StringPair;

import user.EnvManager;

import app.model2.Range2;
import app.model2.Sentinel;

import vipevent.BriroMexEvent;

import app.model6.BundleHolder;
import app.model6.FlagHolder;
import app.model6.NameHolder;
import webevent.ReceiverRegisterEvent;
import app.model6.TextWrapper;
import webevent.WebCloseEvent;

import app.webstat.PageTimingStats;
import app.webstat.WebViewStats;
import app.webstat.X5WebViewLoader;

@PageInfoAnnotation(id = 939954335)
@AnimationAccelerate(viewType = 15)
public class KGFelxoWebFragment extends AbsFlexoLogicFragment
    implements FragmentPersistableEx, KGWebAdaptiveListener, IKGFelxoWebFragment {

    /**
     * Static, so every instance shares it: onResume writes the resumed fragment's hashCode here,
     * so it holds the page resumed most recently.
     */
    public static int currentFragmentId;
    /**
     * Static as well: onCreate stores the hashCode of the newest instance here, while
     * fragmentHashId keeps the same value for each instance.
     */
    public static int createdFragmentId;
    protected int fragmentHashId;
    private String webUrl;
    /** The source path the page was opened with ("source_path"); getSourcePath prefers it. */
    private String sourcePath;
    /** The page keeps its own title, so titles the web page sends are not shown. */
    private boolean titleHidden;
    @Nullable
    private TitleOnlyBackDelegate onlyBackBar;
    /**
     * A status bar style the page asked for, through setStatusBarStyle or setRefreshEnabled (1 for
     * dark, 2 otherwise). It stays null until then, and getStatusBarActionType falls back to
     * useDefaultStatusBar while it is null.
     */
    private Integer statusBarStyle;
    private ImageView closeButton;
    /**
     * An orientation that onDestroy puts back on the activity; it is cleared once applied, so it
     * is restored at most once.
     */
    protected Integer savedOrientation;
    private StatusBarTint pageStateHelper;
    /**
     * Guards applyTitleStyle, so the tint, mv and skip-refresh settings go on the title delegate
     * once per fragment, however many page commands call it.
     */
    private boolean titleStyleApplied;
    /**
     * When true, onPause leaves the WebView running instead of pausing it; onResume sets it back
     * to false.
     */
    private boolean webViewPaused;
    ObraTraWebViewClient resourceCache;
    private WebViewFullscreenHelper webLoadHelper;
    /**
     * The default back handler runs this as its last step before closePage. When it is set, it
     * replaces closing the page rather than adding to it.
     */
    protected Runnable backAction;
    private AdaptiveGestureHandler webAdaptiveHelper;
    private ProgressReceiver progressReceiver;
    protected LinearLayout refreshBar;
    protected View contentLayout;
    protected FrameLayout webViewContainer;
    protected KGLoadFailureCommonViewForWeb loadFailureView;
    /**
     * Created on the first NameHolder event that carries a name, and unregistered in
     * onDestroyView.
     */
    private WebSingerQAMessageListener qaMessageListener;
    /**
     * The page function that message batches are passed to. It is read again as each batch is
     * delivered, so a later NameHolder event sends later batches to a new function.
     */
    private String messageCallbackName;
    private WebKeyboardLayoutHelper keyboardHelper;
    private String accountName;
    private WebQaInputPanel jsCallHelper;
    private String accountId;
    private String persistKey;
    private String fromType;
    /**
     * Title bar height plus status bar height in pixels, recomputed in setFullPageMode. A scroll
     * offset beyond it makes the title bar solid in full-page mode.
     */
    protected int titleBarHeight;
    /**
     * isLoadProxy reads the is_proxy argument once: proxyChecked guards the read, hasProxyFlag
     * records whether the key is present and proxyFlag holds its value.
     */
    private boolean hasProxyFlag;
    private boolean proxyFlag;
    private boolean proxyChecked;
    protected boolean pageResumed;
    /**
     * Whether the page wants the playing bar. It is reapplied on PlayingBarLayoutEvent and
     * compared with initialPlayingBar in onDestroy.
     */
    protected boolean playingBarVisible = true;
    /**
     * When this is set before the 50 ms delay in startDelayDismiss runs out, the playing bar is
     * left as it is.
     */
    protected boolean delayDismissCancelled = false;
    /**
     * The playing bar visibility the delegate reported in onResumeSetup. onDestroy shows the bar
     * again when this page hid a bar that was shown at the start.
     */
    protected boolean initialPlayingBar = true;
    private boolean fromColleagueIdentify = false;
    /**
     * The status bar mode last applied. 0 is normal, 1 is transparent over the top of the page,
     * and 2 is solid after scrolling past the title bar. -1 never matches a computed mode, so
     * setting it forces the next updateStatusBarColor to redraw.
     */
    private int barStyleMode = 0;
    /**
     * A title bar colour set by the page through setPlayingBarTop. updateTitleColor uses it in
     * place of the common title colour in every mode.
     */
    protected Integer customStatusColor = null;
    /**
     * This flag can only go from true to false: initArguments copies EXTRA_CHANGE_STATUS_BAR into
     * it only while it is still true.
     */
    protected boolean changeStatusBar = true;
    private boolean tbundleEnabled = false;
    /**
     * onViewCreated clears this when the page does not follow the skin; getStatusBarActionType
     * then reports 1.
     */
    private boolean useDefaultStatusBar = true;
    public boolean fromUserCenter = false;
    protected boolean delegateInitialized = false;
    private boolean immersiveApplied = false;
    @Nullable
    protected AbsFrameworkActivity frameworkActivity = null;
    private boolean disableSnapChatDelegate = false;
    /**
     * Read from NEED_REFRESH_AFTER_RESUME. When set, each onResume calls the page's
     * callJsPlaysetCallback.
     */
    private boolean needRefreshAfterResume = false;
    /**
     * When true, onKeyDown swallows the back key instead of passing it to the base class.
     */
    protected boolean keyBackConsumed = false;
    private boolean ktvVipPage = false;
    /**
     * Set in onResumeSetup when the web_url argument contains showFloatBall=1. Without it,
     * scheduleHideCheck never posts the hide check.
     */
    private boolean showFloatBall = false;
    /**
     * The last state passed to setVisibleState, so repeated calls with the same state do nothing.
     */
    private boolean visibleState = false;

    /**
     * scheduleHideCheck posts this 500 ms after a resume and removes it on pause, stop or destroy.
     * The showFloatBall check inside still holds when it finally runs.
     */
    private final Runnable hideCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (showFloatBall) {
                setVisibleState(true, false);
            }
        }
    };

    /**
     * 顶层默认的back处理, 如果有特殊需求需要override这个listener
     */
    protected final TitleDelegate.OnBackClickCallback backClickListener = new TitleDelegate.OnBackClickCallback() {
        @Override
        public void onBackClick(View view) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 17648020881932L).isSupported) {
                return;
            }
            // The steps run in order, and the first one that handles the press ends it: a subclass
            // hook, the web history, the real-name check, a custom backAction, and only then
            // closing the page.
            if (isBackClickHandled(view)) {
                return;
            }
            // pageLoaded comes from the can_back_web argument. When it is false, back closes the
            // page even if the WebView has history.
            if (pageLoaded && goBackInWebView()) {
                return;
            }
            // While real-name verification is forced and not yet passed, the back press shows the
            // presenter's real-name dialog instead of closing the page.
            if (barController.getForceVerifyRealname() && !isRealNameVerified()) {
                presenter.showRealNameDialog();
                return;
            }
            Runnable runnable = backAction;
            if (runnable != null) {
                runnable.run();
                return;
            }
            closePage();
        }
    };

    /**
     * setFullPageMode installs this on a BaseWebView. Scroll-state changes go to onTouchReleased
     * and offsets go to onScrollEnded, and together they drive the status bar mode. onDestroy sets
     * the field to null.
     */
    protected BaseWebView.OnWebViewOnScrollListener scrollListener = new BaseWebView.OnWebViewOnScrollListener() {
        @Override
        public void onScrollStateChanged(int state) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 12232067040783L).isSupported) {
                return;
            }
            onTouchReleased(state);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy4Arg(l, t, oldl, oldt, this, 12227772073486L).isSupported) {
                return;
            }
            onScrollEnded(l, t, oldl, oldt);
        }
    };

    /**
     * Content is drawn under the title bar, with the BELOW rule removed. Only in this mode does
     * scrolling change barStyleMode.
     */
    protected boolean fullPageMode = false;
    /**
     * Makes notifyLoginState run at most once, whichever comes first: onPause while the activity
     * finishes, or onDestroy.
     */
    private boolean loginNotified = false;
    /**
     * Stops the ReceiverRegisterEvent handler from registering a second receiver, since every
     * onResume posts that event again.
     */
    private boolean receiverRegistered = false;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private AudioManager audioManager = null;
    /**
     * The song the playback service reported at the last status report. reportMusicPlayStatus
     * fetches it again before each report.
     */
    private KGMusicWrapper currentMusic = null;
    /**
     * A seek broadcast sets this. It is sent to the page once as isDrag and then cleared.
     */
    private boolean dragFlag = false;
    /**
     * The timed persist state. timedActive is true only when the duration is positive. A duration
     * of Integer.MAX_VALUE marks an open-ended hold, and onSeekTo2 schedules no destroy for it.
     */
    private boolean timedActive = false;
    private long timedDuration = 0L;
    /**
     * When true, resume and becoming visible call keepScreenOn. Pause, becoming hidden and
     * onDestroyView clear the window flag again.
     */
    public boolean keepScreenFlag = false;

    /**
     * No work is done here beyond the early-out check.
     */
    public void onEventMainThread(Sentinel event) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(event, this, 19164144359949L).isSupported;
        }
    }

    public void onEventMainThread(BriroMexEvent event) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(event, this, 19151259458058L).isSupported;
        }
    }

    /**
     * The event's background flag is negated, so foreground is true while the app is in front. The
     * crash monitor records the switch only when page reloading is enabled.
     */
    public void onEventMainThread(PlaybackStateEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 18837726840841L).isSupported) {
            return;
        }
        boolean foreground = !event.background;
        scrollFoldCheck();
        if (DebugLog.isDebug()) {
            DebugLog.e("KGFelxoWebFragment", " ForeGroundEvent3 " + foreground);
        }
        WebPageReloadUtil reloadUtil = WebPageReloadUtil.INSTANCE;
        if (reloadUtil.isReloadEnabled()) {
            WebViewCrashApm.getInstance().recordTime(foreground);
        }
        // Going to the background gives the page the open-ended timed state, unless
        // checkReload(this) returns true. With a persist key set, isPersistable then becomes true.
        if (!foreground && !reloadUtil.checkReload(this)) {
            setVisibleStateFlag(true);
        }
    }

    public void onEventMainThread(PlayingBarShowHideEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 19061065143309L).isSupported) {
            return;
        }
        // For example, a visible bar gives javascript:KgWebMobileCall.playBarState({"state":1}),
        // and a hidden bar gives state 0.
        JSONObject data = new JSONObject();
        try {
            data.put("state", event.isVisible() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DebugLog.isDebug()) {
            DebugLog.e("PlayingBarShowHideEvent", data.toString());
        }
        loadUrl("javascript:KgWebMobileCall.playBarState(" + data.toString() + ")");
    }

    public void onEventMainThread(TaskSysConstants event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 19112604751881L).isSupported) {
            return;
        }
        JSONObject jsonObjectBody = new JSONObject();
        try {
            jsonObjectBody.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The status is always 1, and it is sent only while the page is visible to the user.
        if (getUserVisibleHint()) {
            loadUrl("javascript:KgWebMobileCall.onRecordChange(" + jsonObjectBody.toString() + ")");
        }
    }

    public void onEventMainThread(ReceiverRegisterEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 19121194686475L).isSupported) {
            return;
        }
        // This runs once per fragment; the events that each later onResume posts stop here.
        if (receiverRegistered) {
            return;
        }
        // The AudioManager has to exist before the first report, because reportMusicPlayStatus
        // reads the volume through getVolumePercent.
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        DebugLog.e("test_ztc_task", "\u6ce8\u518c\u6210\u529f");
        progressReceiver = new ProgressReceiver();
        // The flag is set before the receiver is registered, and the first status goes to the page
        // before any broadcast arrives.
        receiverRegistered = true;
        reportMusicPlayStatus();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.ACTION_SEEK_BAR_PROGRESS_CHANGED");
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        AppContext.registerReceiver(progressReceiver, intentFilter);
    }

    public void onEventMainThread(NameHolder event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 19142669523464L).isSupported) {
            return;
        }
        // An event with an empty name is ignored. A new name replaces the old one even when the
        // listener already exists.
        if (event != null && !ImageUrlUtils.isEmpty(event.name)) {
            messageCallbackName = event.name;
            // Only one listener is created and registered for this fragment.
            if (qaMessageListener == null) {
                qaMessageListener = new WebSingerQAMessageListener(new WebSingerQAMessageListener.Callback() {
                    @Override
                    public void onMessages(MsgEntity[] entities) {
                        if (SwordSwitches.switches1 != null
                                && SwordProxy.proxy1Arg(entities, this, 12700218483212L).isSupported) {
                            return;
                        }
                        // One message that is not valid JSON throws out of the loop, so the whole
                        // batch is dropped, not just that message.
                        try {
                            if (!CollectionUtil.isArrayEmpty(entities) && !ImageUrlUtils.isEmpty(messageCallbackName)) {
                                JSONArray array = new JSONArray();
                                for (MsgEntity entity : entities) {
                                    array.put(new JSONObject(entity.message));
                                }
                                // Delivery moves to the UI thread before the WebView is touched.
                                // If the view has been released by then (null), nothing is sent.
                                runOnUITread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WebView view = webView;
                                        if (view != null) {
                                            view.loadUrl("javascript:" + messageCallbackName + "(" + array.toString() + ")");
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                qaMessageListener.register();
            }
        }
    }

    public void onEventMainThread(CarrierStateEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 19146964490761L).isSupported) {
            return;
        }
        // A carrier state change reloads the page through finishPage.
        finishPage();
    }

    public void onEventMainThread(Range event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 19155554425355L).isSupported) {
            return;
        }
        // The page's layout state (start) is broadcast with the target fragment's hashCode (end).
        // Only the fragment whose hashCode matches acts on one.
        if (event != null && event.getEnd() == hashCode()) {
            RelativeLayout.LayoutParams realParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // A start of 0 hides the title bar and draws the content from the top, because anchor
            // 0 removes the BELOW rule, and it turns off the activity's full-page transparency.
            // Any other value puts the content back below the title bar and clears the activity's
            // translucent flags. The bar stays hidden for user-center pages.
            if (event.start == 0) {
                getTitleDelegate().getTitleBar().setVisibility(View.GONE);
                realParams.addRule(RelativeLayout.BELOW, 0);
                if (getActivity() instanceof KGFlexoWebActivity) {
                    ((KGFlexoWebActivity) getActivity()).setFullPageTransparent(false);
                }
            } else {
                getTitleDelegate().getTitleBar().setVisibility(fromUserCenter ? View.GONE : View.VISIBLE);
                realParams.addRule(RelativeLayout.BELOW, com.zaltatro.android.R.id.common_title_bar);
                if (getActivity() instanceof KGFlexoWebActivity) {
                    ((KGFlexoWebActivity) getActivity()).clearTranslucentFlags();
                }
            }
            contentLayout.setLayoutParams(realParams);
        }
    }

    public void onEventMainThread(FlagHolder event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 19159849392652L).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        // Only a true flag rebuilds the menu; a false flag does nothing.
        if (event.flag) {
            initMenu();
        }
    }

    public void onEventMainThread(PlayingBarLayoutEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 19254338674698L).isSupported) {
            return;
        }
        // After a layout change this applies the page's playing bar choice again and passes
        // hasFakeNavigationBar on to the container view.
        setPlayingBarVisible(playingBarVisible);
        refreshPlayingBarState();
        FragmentViewBase fv = getFragmentContainerView();
        if (fv != null) {
            fv.setHasFakeNavigationBar(hasFakeNavigationBar());
        }
    }

    public void onEventMainThread(TextWrapper wrapper) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(wrapper, this, 19370302793229L).isSupported) {
            return;
        }
        if (wrapper != null) {
            // The text goes in without quotes as the JavaScript argument itself, so it must
            // already be a valid expression, such as a JSON object.
            loadUrl("javascript:KgWebMobileCall.getDataFromClient(" + wrapper.getText() + ")");
        }
    }

    public KGFelxoWebFragment() {
        Log.d("wakaka", "create");
    }

    private void initKeyboardHelper() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19207094033423L).isSupported) {
            return;
        }
        // The helper is built once: the auto-webview flag and the new-height option are read only
        // then. Every call turns the helper on again.
        if (keyboardHelper == null) {
            (keyboardHelper = new WebKeyboardLayoutHelper(this, barController.getAutoWebView()) {
                @Override
                public void onKeyboardHidden() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 17119739896841L).isSupported) {
                        return;
                    }
                    // When the keyboard goes away, the QA input panel is hidden with it.
                    if (jsCallHelper != null) {
                        jsCallHelper.hide();
                    }
                }
            }).setUseNewHeight(getArguments() != null
                    ? getArguments().getBoolean("EXTRA_NEW_VERSION_OF_KEYBOARD_HEIGHT", false) : false);
        }
        keyboardHelper.setEnabled(true);
    }

    private void setVisibleState(boolean state, boolean refresh) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(state, refresh, this, 18695992918024L).isSupported) {
            return;
        }
        // Only a real change of state goes on; a call with the current state returns here.
        if (visibleState == state) {
            return;
        }
        visibleState = state;
        if (state) {
            getActivity();
        }
    }

    private void setupAccountAppealTitle() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18773302330378L).isSupported) {
            return;
        }
        // Pages opened from account appeal show a close icon, and back finishes the whole
        // activity. onViewCreated calls this right after it sets backClickListener, so this
        // callback replaces it.
        if (getArguments().getBoolean("extra_from_account_appeal")) {
            getTitleDelegate().setLeftIconTinted(com.zaltatro.common.R.drawable.comm_titlebar_close_selector);
            getTitleDelegate().setBackClickCallback(new TitleDelegate.OnBackClickCallback() {
                @Override
                public void onBackClick(View view) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 17665200751624L).isSupported) {
                        return;
                    }
                    getActivity().finish();
                }
            });
        }
    }

    public static void jumpToUrl(AbsFrameworkFragment fragment, String title, String url, Bundle bundle) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(fragment, title, url, bundle, null, 19245748740104L).isSupported) {
            return;
        }
        // Opens a new instance of this fragment. web_url and web_title are written into the given
        // bundle, or a new one when it is null, and they replace any values already there, while
        // other extras pass through.
        if (DebugLog.enabled) {
            DebugLog.v("KGFelxoWebFragment", "jumpUrl, title:" + title + ", url:" + url);
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("web_url", url);
        bundle.putString("web_title", title);
        fragment.startFragment(KGFelxoWebFragment.class, bundle);
    }

    private void initArguments() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18790482199566L).isSupported) {
            return;
        }
        // The title delegate is set up only while delegateInitialized is false. onNewBundle calls
        // this method again and reuses the delegate.
        if (!delegateInitialized) {
            initTitleDelegate();
        }
        getTitleDelegate().setTitle(barController.getWebTitle());
        // Launch flags are read with the defaults shown when a key is missing; for example,
        // can_go_back defaults to true and can_back_web to false.
        sourcePath = getArguments().getString("source_path", "");
        pageLoaded = getArguments().getBoolean("can_back_web", false);
        mainFrameLoaded = getArguments().getBoolean("can_go_back", true);
        fromColleagueIdentify = getArguments().getBoolean("from_colleager_indentify", false);
        needRefreshAfterResume = getArguments().getBoolean("NEED_REFRESH_AFTER_RESUME", false);
        boolean canSwipe = getArguments().getBoolean("canSwipe", true);
        fromType = getArguments().getString("from_type", "");
        fromUserCenter = getArguments().getBoolean("extra_from_usercenter_ability");
        if (barController.getWebActivity()) {
            getTitleDelegate().setFeedbackVisible(false);
        }
        getTitleDelegate().setTitleMarquee(true);
        TextView titleText = getTitleDelegate().getTitleText();
        if (titleText != null) {
            titleText.setSingleLine();
        }
        // The configured title colour is applied only when it is non-zero and delegateInitialized
        // is false.
        if (barController.getTitleColor() != 0 && !delegateInitialized) {
            getTitleDelegate().setBackgroundColor(getResources().getColor(barController.getTitleColor()));
        }
        // A close icon replaces the back arrow on non-swipeable h5 pages while delegateInitialized
        // is false, and always when extra_show_close is set.
        if ((!canSwipe && "from_h5".equals(fromType) && !delegateInitialized)
                || getArguments().getBoolean("extra_show_close", false)) {
            getTitleDelegate().setLeftIconTinted(com.zaltatro.common.R.drawable.comm_titlebar_close_selector);
        }
        if (getArguments().getBoolean("EXTRA_EXIT_LYRIC_MAKER", false)) {
            setUserVisibleHint(true);
        }
        if (getArguments().getBoolean("extra_show_title_white", false)) {
            getTitleDelegate().setLeftIcon(com.zaltatro.common.R.drawable.comm_titlebar_back_selector);
            getTitleDelegate().setTitleColor(-1);
        }
        // The stored web-error flag is reset to false each time the arguments are read.
        PreferenceUtils.putBoolean(AppState.getContext(), "sp_web_error", false);
        // Once changeStatusBar is false it stays false. Otherwise it takes
        // EXTRA_CHANGE_STATUS_BAR, which defaults to true.
        if (changeStatusBar) {
            changeStatusBar = getArguments().getBoolean("EXTRA_CHANGE_STATUS_BAR", true);
        }
    }

    private void animateBackground(View view, int colorFrom, int colorTo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, colorFrom, colorTo, this, 18923626187789L).isSupported) {
            return;
        }
        view.clearAnimation();
        // Animates the background from one ARGB colour to another over 300 ms. ArgbEvaluator
        // blends each channel separately; stepping the raw integers would pass through unrelated
        // colours.
        ValueAnimator colorAnimation = ObjectAnimator.ofInt(view, "backgroundColor", colorFrom, colorTo);
        colorAnimation.setDuration(300L);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.start();
    }

    private boolean goBackInWebView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19031000371726L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Goes back one entry in the WebView's own history. It returns false when there is no view
        // or no history, which leaves back handling to the caller.
        WebView view = webView;
        if (view != null && view.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void notifySuspension(int status) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(status, this, 19168439327246L).isSupported) {
            return;
        }
        // Sends {"status":status} to KgWebMobileCall.webviewSuspension. onFragmentResume sends 2
        // for websign pages.
        JSONObject jsonObjectBody = new JSONObject();
        try {
            jsonObjectBody.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadUrl("javascript:KgWebMobileCall.webviewSuspension(" + jsonObjectBody + ")");
    }

    private float getVolumePercent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19138374555663L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        float lFCurrentVolume; // 当前音量
        float lFMaxVolume; // 最大音量
        float lFVolume = 0.0f; // 当前音量百分比
        // The music stream volume as a percentage: level 6 of 15 gives 6 / 15 * 100 = 40.0. The
        // result is 0 while no AudioManager has been fetched.
        if (null != audioManager) {
            lFCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            lFMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            lFVolume = (lFCurrentVolume / lFMaxVolume) * 100;
        }
        return lFVolume;
    }

    WebResourceResponse interceptResource(WebView view, String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(view, url, this, 18661633179144L);
            if (result.isSupported) {
                return (WebResourceResponse) result.result;
            }
        }
        // Returning null lets the WebView load the resource itself; only the early-out can supply
        // a response.
        return null;
    }

    @NonNull
    private TitleOnlyBackDelegate getOnlyBackBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18940806057481L);
            if (result.isSupported) {
                return (TitleOnlyBackDelegate) result.result;
            }
        }
        // Built on first use. If the layout has no only-back bar yet, its placeholder view is
        // replaced with that layout; then the delegate is created and initialised once and reused
        // afterwards.
        if (onlyBackBar == null) {
            if (contentView2.findViewById(com.zaltatro.common.R.id.common_onlyback_bar) == null) {
                ViewUtils.replaceWithLayout(contentView2.findViewById(com.zaltatro.android.R.id.common_onlyback_bar_space),
                        com.zaltatro.common.R.layout.common_onlyback_bar);
            }
            (onlyBackBar = new TitleOnlyBackDelegate(this)).init();
        }
        return onlyBackBar;
    }

    private void initAdaptiveLayout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18807662069258L).isSupported) {
            return;
        }
        // This needs the wrapping KGFelxoWebLayout that onCreateView creates, the global canAdapt
        // switch, and checkPlayingBarAllowed.
        if (AdaptiveGestureHandler.Companion.getCanAdapt() && webLayout != null && checkPlayingBarAllowed()) {
            // The handler and the touch hook are created once, but initialize runs on every call
            // with the current url.
            if (webAdaptiveHelper == null) {
                webAdaptiveHelper = new AdaptiveGestureHandler(this, new KGWebAdaptiveChangeListener() {
                    @Override
                    public void onFullHeight(int offset, int width, int backgroundColor) {
                        if (SwordSwitches.switches1 != null
                                && SwordProxy.proxy3Arg(offset, width, backgroundColor, this, 19524921618441L).isSupported) {
                            return;
                        }
                        LinearLayout layout = webLayout;
                        if (layout != null && contentView2 != null) {
                            // No gravity with width -1 (MATCH_PARENT) gives the expanded,
                            // full-width state.
                            layout.setGravity(Gravity.NO_GRAVITY);
                            webLayout.setBackgroundColor(backgroundColor);
                            ViewUtils.setWidth(contentView2, -1);
                        }
                    }

                    @Override
                    public void onClose() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19529216585738L).isSupported) {
                            return;
                        }
                        // A close gesture from the adaptive handler closes the fragment.
                        KGFelxoWebFragment.this.finish();
                    }

                    @Override
                    public void onLowHeight(int offset, int width, int backgroundColor) {
                        if (SwordSwitches.switches1 != null
                                && SwordProxy.proxy3Arg(offset, width, backgroundColor, this, 19520626651144L).isSupported) {
                            return;
                        }
                        LinearLayout layout = webLayout;
                        if (layout != null && contentView2 != null) {
                            // The content shrinks to the given width
                            // and is pinned to the right edge.
                            layout.setGravity(Gravity.RIGHT);
                            webLayout.setBackgroundColor(backgroundColor);
                            ViewUtils.setWidth(contentView2, width);
                        }
                    }
                });
                // Every touch that the wrapper dispatches also goes to the handler. The hook
                // returns null instead of a Unit value.
                webLayout.setMOnDispatchTouchEventListener(new Function1<MotionEvent, Unit>() {
                    @Override
                    public Unit invoke(MotionEvent motionEvent) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(motionEvent, this, 19469087042572L);
                            if (result.isSupported) {
                                return (Unit) result.result;
                            }
                        }
                        if (webAdaptiveHelper != null) {
                            webAdaptiveHelper.handleTouchEvent(motionEvent);
                        }
                        return null;
                    }
                });
            }
            webAdaptiveHelper.initialize(getCurrentWebUrl(), getContext());
        }
    }

    private void initViews() {
        // Looks up the inflated views. The view with id web_view is the one addWebView inserted
        // into the container.
        closeButton = (ImageView) findViewById(com.zaltatro.android.R.id.common_close_btn);
        contentLayout = findViewById(com.zaltatro.android.R.id.kg_webview_content_layout);
        View container = findViewById(com.zaltatro.android.R.id.webview_comtainer);
        if (container instanceof FrameLayout) {
            webViewContainer = (FrameLayout) container;
        }
        contentView = findViewById(com.zaltatro.android.R.id.empty_view);
        contentView2 = findViewById(com.zaltatro.android.R.id.ll_felxo_webview);
        webView = (WebView) findViewById(com.zaltatro.android.R.id.web_view);
        // A background of 0 is fully transparent, so whatever lies behind the view shows until the
        // page draws.
        webView.setBackgroundColor(0);
        if (webView instanceof BaseWebView) {
            ((BaseWebView) webView).setSonicEnable(true);
        }
        //隐藏滚动条
        boolean hideScrollBar = getArguments().getBoolean("EXTRA_WEB_VIEW_HIDE_SCROLL_BAR", false);
        // Scroll bars are turned off on both the view and its X5 extension, and only when the X5
        // core is loaded, which is when the extension is non-null.
        if (hideScrollBar && webView != null && webView.getX5WebViewExtension() != null) {
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
        }
        // When the progress bar is hidden by config, this field stays null; the other methods
        // check it before use.
        if (!barController.getHideProgressBar()) {
            progressBar = (SkinCommonProgressBar) findViewById(com.zaltatro.android.R.id.kg_web_progress_bar);
        }
        refreshBar = (LinearLayout) findViewById(com.zaltatro.android.R.id.refresh_bar);
        if (refreshBar != null) {
            View rawLoadFailureView = refreshBar.findViewById(com.zaltatro.common.R.id.real_refresh_view);
            if (rawLoadFailureView instanceof KGLoadFailureCommonViewForWeb) {
                loadFailureView = (KGLoadFailureCommonViewForWeb) rawLoadFailureView;
            }
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a render-process crash, retry reopens the whole fragment instead of
                // reloading it, when a fragment of this class is on top.
                if (isCrashed && AgreementPageLauncher.getCurrentFragment() instanceof KGFelxoWebFragment) {
                    WebLogger logger = webLogger;
                    if (logger != null) {
                        logger.logWithTag("onRenderProcessGone", "startReloadWebFragment");
                    }
                    WebPageReloadUtil.INSTANCE.reopenFragment(KGFelxoWebFragment.this);
                    return;
                }
                onRefreshClick(v);
                // In offline mode, unless popup records are enabled, retry just shows the error
                // page again.
                if (getContext() != null && !PopupRecordStore.isEnabled() && barController.getOfflineMode()) {
                    showErrorView();
                    return;
                }
                // With network, retry clears the error state (currentUrl2, hasErrorPage), the
                // trace and the entry check, then loads the configured url again. Without network
                // it shows a toast.
                if (SystemUtils.isNetworkAvailable(getApplicationContext())) {
                    currentUrl2 = null;
                    hasErrorPage = true;
                    releaseTrace();
                    prepareLoad();
                    clearEntryCheck();
                    loadUrl(barController.getWebUrl());
                } else {
                    showToast(com.zaltatro.common.R.string.no_network);
                }
            }
        };
        // A layout without btn_refresh gets no retry listener.
        if (refreshBar.findViewById(com.zaltatro.android.R.id.btn_refresh) != null) {
            refreshBar.findViewById(com.zaltatro.android.R.id.btn_refresh).setOnClickListener(listener);
        }
        // The playing bar layout is adjusted only for pages inside the app, not web activities,
        // and only when the playing bar colour is not ignored.
        if (hasPlayingBar() && !barController.getWebActivity() && !checkIgnorePlayingBarColor()) {
            updatePlayingBarLayout(true);
        }
        // Text zoom is fixed at 100 percent before the rest of the WebView setup runs.
        webView.getSettings().setTextZoom(100);
        configureWebView(webView);
        initAdaptiveLayout();
        if (DebugLog.enabled) {
            DebugLog.e("flexWeb", "x5 load result ==================>: " + (webView.getX5WebViewExtension() == null));
        }
    }

    void applySafeAreaInset(WebView view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 18665928146441L).isSupported) {
            return;
        }
        // This runs only when extra_enable_safe_area_inset is set. The status bar height is turned
        // into dp for CSS: 72 px at density 3 gives top = 24, and the page gets
        // --kg-safe-area-inset-top: 24px and window.__KG_SAFE_AREA__.top = 24. Locale.US keeps the
        // digits ASCII in every locale.
        if (view != null && getArguments() != null && getArguments().getBoolean("extra_enable_safe_area_inset", false)
                && getActivity() != null) {
            int statusBarHeight = SystemUtils.getStatusBarHeight(getActivity());
            int top = SystemUtils.px2dip(view.getContext(), statusBarHeight);
            WebViewUtils.runJavascript(view,
                    "(function(){var top=" + String.format(Locale.US, "%d", top)
                    + ";if (!document.documentElement) return;document.documentElement.style.setProperty('--kg-safe-area-inset-top', top + 'px');window.__KG_SAFE_AREA__=window.__KG_SAFE_AREA__||{};window.__KG_SAFE_AREA__.top=top;})();");
        }
    }

    private boolean checkIgnorePlayingBarColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18726057689103L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Without arguments, the playing bar colour is not ignored.
        BaseBundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }
        return arguments.getBoolean("EXTRA_IGNORE_PLAYINGBAR_COLOR", false);
    }

    private boolean isInMainContainer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19095424882189L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True when the launcher's current fragment is a MainFragmentContainer. onViewCreated uses
        // it to decide the playing bar for transparent full pages.
        return AgreementPageLauncher.getCurrentFragment() instanceof MainFragmentContainer;
    }

    public static boolean isTbundleUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 18653043244046L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True when the url's query has a non-empty tbundle parameter. Any exception is swallowed,
        // so a null url, or an opaque one such as mailto:, gives false.
        try {
            if (!TextUtils.isEmpty(Uri.parse(url).getQueryParameter("tbundle"))) {
                return true;
            }
        } catch (Exception exception) {
        }
        return false;
    }

    private void showErrorPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19374597760526L).isSupported) {
            return;
        }
        if (DebugLog.isDebug()) {
            DebugLog.e("H5LoadingMgr",
                    "\u663e\u793a\u9519\u8bef\u9875, \u662f\u5426\u662f\u4e3b\u7ebf\u7a0b\uff1a" + ThreadUtils2.isMainThread());
        }
        // The retry bar is shown while the page views are hidden. The web view and the progress
        // bar become INVISIBLE, not GONE, so they keep their layout space.
        View bar = refreshBar;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        hidePageViews();
        WebView view = webView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        View progress = progressBar;
        if (progress != null) {
            progress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the page again after a failed load (a failing url is recorded); after a load that went
     * well, as when a load becomes active, it does nothing.
     */
    @Override
    public void reloadPage() {
        if (TextUtils.isEmpty(currentUrl2)) {
            return;
        }
        currentUrl2 = null;
        createReloadRunnable().run();
    }

    /** An SSL error ends the load: its code goes into the load report, then the error page shows. */
    @Override
    public IFlexContract.IFlexWebTraceOp getTraceOp() {
        return new IFlexContract.IFlexWebTraceOp() {
            @Override
            public void onPageFinishWithError() {
                KGFelxoWebFragment.this.onPageFinishWithError();
            }

            @Override
            public void onReceivedErrorSendApm(int code) {
                reportLoadState(false, String.valueOf(code), "");
            }
        };
    }

    /** A page still attached to its activity shows the error page for a failed load. */
    private boolean shouldShowErrorPage() {
        // Error pages are shown only while the fragment is still attached.
        return isAlive();
    }

    /*
     * Steps the tree gives no body for: the fold check on a playback state change, a resume of
     * the page, the seek report's event time, and taking a view out of the skin engine (which
     * keeps no list of views here, so there is nothing to take out).
     */
    private void scrollFoldCheck() {
    }

    private void onPageResume() {
    }

    private void onPageEventReceived2(long ts) {
    }

    private void removeViewFromSkinEngine(View view) {
    }

    /** Bridge command 1014 clears two page flags that the tree names and reads nowhere. */
    public void setPageFlags(boolean first, boolean second) {
    }

    private Runnable createReloadRunnable() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18756122460686L);
            if (result.isSupported) {
                return (Runnable) result.result;
            }
        }
        // The runnable reads the config when it runs, not when it is created, so startLoad can
        // build it on one thread and run it later on the UI thread.
        return new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    // With no network and no offline package cached for the url, nothing is
                    // loaded; either one lets the load go ahead.
                    if (!OfflinePkgChecker.isCached(barController.getWebUrl())
                            && !NetworkUtils.checkNetworkAvailable(getContext())) {
                        return;
                    }
                    // The listener hears onPageError before each load this runnable starts.
                    IOnLoadPageListener pageListener = getPageLoadListener();
                    if (pageListener != null) {
                        pageListener.onPageError();
                    }
                    // Progress restarts at 0, and the cache mode is chosen for the current network
                    // before the url is checked with code 22 and loaded.
                    setProgress2(0);
                    applyCacheMode();
                    verifyCurrentUrl(22);
                    loadUrl(barController.getWebUrl());
                }
            }
        };
    }

    private void enableKeyboardHelper() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19202799066126L).isSupported) {
            return;
        }
        // Auto-webview is turned on in the config first, because initKeyboardHelper passes that
        // flag only when it builds the helper.
        barController.setAutoWebView(true);
        initKeyboardHelper();
    }

    private void addWebView(FrameLayout parent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(parent, this, 18799072134664L).isSupported) {
            return;
        }
        Context appContext = parent.getContext();
        if (DebugLog.enabled) {
            DebugLog.e("mix_layer", "KGFelxoWebFragment: addWebView: \u521b\u5efaBaseWebView");
        }
        // The web view is built in code, not in the layout; the id lets initViews find it through
        // findViewById.
        BaseWebView view = new BaseWebView(appContext);
        view.setId(com.zaltatro.android.R.id.web_view);
        view.setScrollBarSize(DisplayUtils.dip2px(appContext, 5.0f));
        // The thumb drawable setters exist from Android 10 (API 29), so older versions keep the
        // default thumbs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable scrollbarThumb = appContext.getResources()
                    .getDrawable(com.zaltatro.common.R.drawable.scrollbar_handle_vertical);
            view.setHorizontalScrollbarThumbDrawable(scrollbarThumb);
            view.setVerticalScrollbarThumbDrawable(scrollbarThumb);
        }
        // Index 0 places the web view beneath the container's other children, which draw on top of
        // it.
        parent.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Reports a trace event with the current url and the device score.
        EasyTraceReporter.reportDefault(new BaseTraceTask(new EasyTraceEvent(127091,
                "WebView\u9884\u52a0\u8f7d", "\u7edf\u8ba1", "IdleHandler")).setSvar1("0").setSvar2(getCurrentWebUrl())
                .setAbsSvar3(String.valueOf(DeviceLevelUtil.getDeviceScore())));
    }

    private void callPlaySetCallback() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18846316775435L).isSupported) {
            return;
        }
        // Calls the page's callJsPlaysetCallback() with no arguments.
        loadUrl("javascript:" + buildJsCall("callJsPlaysetCallback", ""));
    }

    private void notifyLoginState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19043885274121L).isSupported) {
            return;
        }
        String pageFrom = barController.getPageFrom();
        // For the two SSA delegates, success means a non-empty account name; the result goes out
        // as a CarrierLoginEvent and through SsaFuncUtils.
        if ("com.zaltatro.common.useraccount.SsaDelegate".equalsIgnoreCase(pageFrom)
                || "com.zaltatro.fanxing.SocketSsaDelegate".equalsIgnoreCase(pageFrom)) {
            EventBus.getDefault().post(new CarrierLoginEvent(!TextUtils.isEmpty(accountName), accountName, pageFrom));
            SsaFuncUtils.sendSlideCodeResult(!TextUtils.isEmpty(accountName), accountName, pageFrom);
            SsaFuncUtils.sendCommonResult(accountId, pageFrom);
        } else if (CloudLoginFragment.LOGIN_FRAGMENT_NAME.equalsIgnoreCase(pageFrom)) {
            if (!TextUtils.isEmpty(accountName)) {
                StringPair pair = new StringPair();
                pair.first = accountName;
                EventBus.getDefault().post(new Range2(1, 1, pair));
            } else {
                EventBus.getDefault().post(new Range2(2, 1, null));
            }
        }
    }

    private void addWebViewToLayout(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 18631568407561L).isSupported) {
            return;
        }
        View container = view.findViewById(com.zaltatro.android.R.id.webview_comtainer);
        // The container has to be a FrameLayout to receive the web view.
        if (container instanceof FrameLayout) {
            addWebView((FrameLayout) container);
        }
    }

    private void notifyLoginOnce() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19039590306824L).isSupported) {
            return;
        }
        // Sends the login result once; onPause and onDestroy both call this.
        if (!loginNotified) {
            notifyLoginState();
            loginNotified = true;
        }
    }

    private String buildJsCall(String talker, String inputText) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(talker, inputText, this, 18850611742732L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Builds "name(args)": ("f", "{a:1}") gives "f({a:1})", and an empty argument gives "f()".
        return talker + "(" + inputText + ")";
    }

    // 目前任务状态 1 为播放，2为暂停
    private void notifyZtcTaskStatus(int taskStatus) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(taskStatus, this, 19134079588366L).isSupported) {
            return;
        }
        JSONObject jsonObjectData = new JSONObject();
        boolean checkIsFinishTask;
        // A song that is not a push mix is reported only when its inner song exists and has push
        // type 1. A push-mix song is reported whenever its inner song exists.
        if (!MusicPushReceiverMixIdManager.Companion.getInstance().isPushMix(currentMusic)) {
            checkIsFinishTask = currentMusic.getKgmusic() == null || currentMusic.getKgmusic().getPushType() != 1;
        } else {
            checkIsFinishTask = false;
        }
        if (null != currentMusic && null != currentMusic.getKgmusic() && !checkIsFinishTask) {
            try {
                // The payload holds status, volume percent, hash, mix id, album id, duration,
                // current position and isDrag, and it goes to
                // KgWebMobileCall.ztcTaskCenterPlayStatus.
                jsonObjectData.put("status", taskStatus);
                jsonObjectData.put("volume", getVolumePercent());
                jsonObjectData.put("hash", currentMusic.getHashValue());
                jsonObjectData.put("mixsongId", currentMusic.getMixId());
                jsonObjectData.put("albumId", currentMusic.getAlbumID());
                jsonObjectData.put("duration", currentMusic.getDuration());
                jsonObjectData.put("currentPlayLength", PlaybackServiceUtil.getCurrentPosition());
                // isDrag covers one seek only: the flag is cleared as soon as it has been sent.
                jsonObjectData.put("isDrag", dragFlag);
                dragFlag = false;
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                DebugLog.printException("test_ztc_task", jsonException);
            }
            String value = "javascript:KgWebMobileCall.ztcTaskCenterPlayStatus(" + jsonObjectData.toString() + ")";
            DebugLog.e("test_ztc_task",
                    "\u5f53\u524d\u4fe1\u606f\u4f20\u8f93\u6b4c\u66f2\uff1a" + currentMusic.getDisplayName()
                    + "\t\u8c03\u7528h5\u65b9\u6cd5\u4f20\u8f93json: " + value);
            loadUrl(value);
            return;
        }
        // A song that fails the check sends nothing to the page; it is only logged.
        DebugLog.e("KGFelxoWebFragment", "checkIsFinishTask:false");
    }

    private void handleRenderProcessGoneLink() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19361712858635L).isSupported) {
            return;
        }
        // Installs an insets listener on the decor view. The listener only reads the insets and
        // returns them unchanged.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().getDecorView()
                    .setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy2Arg(view, insets, this, 19516331683343L);
                        if (result.isSupported) {
                            return (WindowInsets) result.result;
                        }
                    }
                    // From Android 11 (API 30) the navigation bar inset is read by type, and only
                    // while the bar is visible; older versions use the system window bottom inset.
                    // A zero bottom inset changes nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                            int bottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                            if (bottom > 0) {
                                applyBottomInsetPadding(bottom);
                            }
                        }
                    } else if (insets.getSystemWindowInsetBottom() > 0) {
                        applyBottomInsetPadding(insets.getSystemWindowInsetBottom());
                    }
                    return insets;
                }
            });
        }
    }

    private void reportMusicPlayStatus() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19129784621069L).isSupported) {
            return;
        }
        // Status 1 is sent while playing and 2 otherwise; with no current song nothing is sent.
        currentMusic = PlaybackServiceUtil.getCurKGMusicWrapper();
        if (null != currentMusic) {
            boolean isPlaying = PlaybackServiceUtil.isPlaying();
            if (isPlaying) {
                notifyZtcTaskStatus(1);
            } else {
                notifyZtcTaskStatus(2);
            }
        }
    }

    private boolean isPlayingBarAllowed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19091129914892L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // This returns true, so in updateBottomBars the bottom bar follows its own flag.
        return true;
    }

    private void setPlayingBarVisible2(boolean visible) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(visible, this, 18794777166863L).isSupported;
        }
    }

    private void applyBottomInsetPadding(int bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bottom, this, 19366007825932L).isSupported) {
            return;
        }
        View layout = contentLayout;
        if (layout != null && webView != null) {
            // The check runs 200 ms later, after layout. The bottom padding changes only when the
            // web view reaches the bottom of the content layout and its padding differs, so a 126
            // px navigation bar gives a padding of 126 exactly once.
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View content = contentLayout;
                    if (content != null && webView != null && content.getBottom() == webView.getBottom()
                            && webView.getPaddingBottom() != bottom) {
                        View view = webView;
                        view.setPadding(view.getPaddingLeft(), webView.getPaddingTop(),
                                webView.getPaddingRight(), bottom);
                    }
                }
            }, 200L);
        }
    }

    private void updateFullscreenFlag(boolean hideTitle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hideTitle, this, 18957985926669L).isSupported) {
            return;
        }
        // Only on API 21 and later. The flag is set only when the title is hidden in full-page
        // mode; in every other case it is cleared.
        if (contentLayout != null && SystemUtils.getSdkInt() >= 21) {
            int systemUiVisibility = contentLayout.getSystemUiVisibility();
            // 0x400: SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            int newVisibility = hideTitle && fullPageMode ? systemUiVisibility | 0x400 : systemUiVisibility & ~0x400;
            contentLayout.setSystemUiVisibility(newVisibility);
            // fitsSystemWindows is on only in full-page mode and when the config asks for it.
            contentLayout.setFitsSystemWindows(fullPageMode && barController.getFitsSystemWindows());
        }
    }

    private void hidePlayingBarBackground() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19086834947595L).isSupported) {
            return;
        }
        BaseBundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // This runs only when EXTRA_HIDE_PLAYING_BAR_BG is set and the host is a MediaActivity
        // whose controller has both the playing bar view and the bar.
        if (!arguments.getBoolean("EXTRA_HIDE_PLAYING_BAR_BG", false)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MediaActivity) {
            MediaActivity mediaActivity = (MediaActivity) activity;
            if (mediaActivity.getMainController() != null && mediaActivity.getMainController().getPlayingBarView() != null
                    && mediaActivity.getMainController().getPlayingBar() != null) {
                mediaActivity.getMainController().getPlayingBar().setBackgroundVisibility(View.GONE);
            }
        }
    }

    private void applyTitleStyle() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18945101024778L).isSupported) {
            return;
        }
        if (!titleStyleApplied) {
            getTitleDelegate().applyTint(false);
            getTitleDelegate().setMvVisible(true);
            getTitleDelegate().setSkipRefresh(true);
            titleStyleApplied = true;
        }
    }

    private void parseDisplayClose() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19348827956744L).isSupported) {
            return;
        }
        // displayClose=1 passes true, any other non-empty value passes false, and a missing
        // parameter leaves the close button alone. Parse errors are printed and ignored.
        if (barController.getWebUrl() != null) {
            Uri uri = Uri.parse(barController.getWebUrl());
            if (uri != null) {
                try {
                    String displayClose = uri.getQueryParameter("displayClose");
                    if (!TextUtils.isEmpty(displayClose)) {
                        setDisplayClose("1".equals(displayClose));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void scheduleHideCheck(boolean resumed) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resumed, this, 18691697950223L).isSupported) {
            return;
        }
        // Nothing is scheduled unless the float ball was asked for.
        if (!showFloatBall) {
            return;
        }
        // Removing before posting keeps one pending check at most, so quick repeated resumes do
        // not stack checks.
        if (resumed) {
            ThreadUtils2.removeCallbacks(hideCheckRunnable);
            ThreadUtils2.postDelayed(hideCheckRunnable, 500L);
        } else {
            ThreadUtils2.removeCallbacks(hideCheckRunnable);
        }
    }

    private void updateStatusBarColor(boolean animated) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animated, this, 18910741285898L).isSupported) {
            return;
        }
        // Outside full-page mode the mode is 0. In full-page mode the scroll offset in errorCode
        // picks the mode: with titleBarHeight 216, an offset of 300 gives 2 and 100 gives 1.
        int newStatusBarMode = 0;
        if (fullPageMode) {
            if (errorCode > titleBarHeight) {
                newStatusBarMode = 2;
            } else {
                newStatusBarMode = 1;
            }
        }
        // The title is redrawn only when the mode changes, so scrolling within one band does
        // nothing.
        if (newStatusBarMode != barStyleMode) {
            barStyleMode = newStatusBarMode;
            updateTitleColor(animated);
        }
    }

    @Override
    public void onRefreshRequest() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19022410437132L).isSupported) {
            return;
        }
        // A refresh request from the page reloads it through finishPage.
        finishPage();
    }

    @Override
    public void showRenderRetry() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19026705404429L).isSupported) {
            return;
        }
        DebugLog.e("KGFelxoWebFragment", "renderProcessGoneShowRetry");
        KGLoadFailureCommonViewForWeb failureView = loadFailureView;
        if (failureView != null) {
            // shouldUseHardwareFallback picks one of two hint texts. The descriptions are cleared
            // before the error view shows.
            failureView.setHintText(shouldUseHardwareFallback()
                    ? "\u9875\u9762\u6e32\u67d3\u9519\u8bef, \u8bf7\u70b9\u51fb\u91cd\u8bd5"
                    : "\u9875\u9762\u6e32\u67d3\u9519\u8bef, \u8bf7\u9000\u51fa\u91cd\u8bd5");
            loadFailureView.setDescs(null);
        }
        showErrorView();
    }

    public void initTitleDelegate() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18829136905743L).isSupported) {
            return;
        }
        enableTitleDelegate();
        // adaptStatusBar is turned off when the config does not ask for automatic title
        // adjustment. The search button is always hidden.
        if (!barController.titleAutoAdjust) {
            getTitleDelegate().adaptStatusBar = false;
        }
        initDelegates();
        getTitleDelegate().setSearchVisible(false);
    }

    public void refreshPlayingBarState() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 19288698413578L).isSupported;
        }
    }

    @Override
    public String getPersistKey() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19318763185161L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Null until setPersistKey is called; a null or empty key makes isPersistable false.
        return persistKey;
    }

    @Override
    public void dismissPopup() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18670223113738L).isSupported) {
            return;
        }
        // The primary logic's back callback moves to the title delegate and is cleared from the
        // logic, so the handoff happens once.
        KugouLogicWebLogicProxy proxy = webLogicProxy;
        if (proxy != null && proxy.getPrimaryLogic() != null) {
            KugouTingWebLogicOld logicOld = webLogicProxy.getPrimaryLogic();
            if (logicOld.getBackClickCallback() != null) {
                getTitleDelegate().setBackClickCallback(logicOld.getBackClickCallback());
                logicOld.setBackClickCallback(null);
            }
        }
        // Full-screen mode is left unless the WebView's current url is itself a full-screen url.
        if (webLoadHelper != null) {
            WebView view = webView;
            if (view != null && !WebViewFullscreenHelper.isFullscreenUrl(view.getUrl())) {
                webLoadHelper.exitFullscreen(getActivity());
            }
        }
    }

    void updatePlayingBarLayout(boolean visible) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(visible, this, 19099719849486L).isSupported;
        }
    }

    @Override
    public void setFontSize(int size) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 18936511090184L).isSupported) {
            return;
        }
        // On the UI thread, the value passed in tints the title's left icon and the only-back bar.
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                applyTitleStyle();
                getTitleDelegate().tintLeftIcon(size);
                getOnlyBackBar().setBackTint(size);
                ImageView left = getTitleDelegate().getLeftButton();
                if (left != null) {
                    removeViewFromSkinEngine(left);
                }
            }
        });
    }

    @Override
    public void reload() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18897856383503L).isSupported) {
            return;
        }
        // Puts the content back below the title bar and leaves full-page mode; enterFullPage does
        // the reverse.
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                View layout = contentLayout;
                if (layout == null) {
                    return;
                }
                RelativeLayout.LayoutParams realParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                realParams.addRule(RelativeLayout.BELOW, com.zaltatro.android.R.id.common_title_bar);
                contentLayout.setLayoutParams(realParams);
                setFullPageMode(false);
            }
        });
    }

    public View getContentView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18738942591498L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // The content layout is the view whose BELOW rule the full-page changes move.
        return contentLayout;
    }

    @Override
    public void setOrientation(int orientation) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(orientation, this, 18932216122383L).isSupported) {
            return;
        }
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                applyTitleStyle();
                getTitleDelegate().setTitleColor(orientation);
                TextView title = getTitleDelegate().getTitleText();
                if (title != null) {
                    removeViewFromSkinEngine(title);
                }
            }
        });
    }

    public String getEmptyText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19237158805006L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    public IOnLoadPageListener getPageLoadListener() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18889266448909L);
            if (result.isSupported) {
                return (IOnLoadPageListener) result.result;
            }
        }
        // The listener is stored as a Serializable under PARAM_ON_PAGE_LOAD_LISTENER. It is null
        // without arguments or without that key.
        Bundle arguments = getArguments();
        return arguments == null ? null
                : (IOnLoadPageListener) arguments.getSerializable("PARAM_ON_PAGE_LOAD_LISTENER");
    }

    public LinearLayout getHeaderLayout() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18678813048332L);
            if (result.isSupported) {
                return (LinearLayout) result.result;
            }
        }
        // The header is the loading bar's layout at the top of the page.
        return containerLayout;
    }

    public LinearLayout getRefreshBarLayout() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18683108015629L);
            if (result.isSupported) {
                return (LinearLayout) result.result;
            }
        }
        // The retry bar, which holds the load-failure view and its refresh button.
        return refreshBar;
    }

    @Override
    public void setTitle2(String json) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(json, this, 19056770176012L).isSupported) {
            return;
        }
        // Empty text, or a page that is no longer attached, is ignored.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (!isAlive()) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            // With ov 1, {"ov":1,"state":1,"isMainTab":1} keeps the playing bar wanted and, when
            // the page is on top or preloaded, shows both bars. Without a state key nothing
            // changes.
            if (o.optInt("ov") == 1) {
                if (o.has("state")) {
                    int i = o.getInt("state");
                    int j = o.optInt("isMainTab", 0);
                    playingBarVisible = i == 1;
                    if (isOnStackTop() || isPreloaded()) {
                        updateBottomBars(playingBarVisible, j == 1);
                    }
                }
            } else {
                // In the older form, {"playBarState":1,"bottomBarState":0} gives
                // updateBottomBars(true, false), and a missing key reads as 0. Bad JSON is logged
                // and ignored.
                updateBottomBars(o.optInt("playBarState") == 1, o.optInt("bottomBarState") == 1);
            }
        } catch (Exception e) {
            DebugLog.printThrowable(e);
        }
    }

    @Override
    public void setWebView(WebView view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 18648748276749L).isSupported) {
            return;
        }
        super.setWebView(view);
        // After the base class takes the view, the service worker client is set for the launch
        // url.
        if (getArguments() != null) {
            ServiceWorkerHelper.trySetServiceWorkerClient(view, getArguments().getString("web_url"));
        }
    }

    @Nullable
    public String getVipFunnelTraceId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18717467754509L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Null when there are no arguments or no trace id.
        BaseBundle arguments = getArguments();
        return arguments == null ? null : arguments.getString("EXTRA_VIP_FUNNEL_TRACE_ID");
    }

    public boolean isBackClickHandled(View v) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(v, this, 18777597297675L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A hook for subclasses: returning true stops the default back handling at its first step.
        // By default it returns false.
        return false;
    }

    public boolean goBackOrCallback() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18781892264972L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Web history comes first. After that, a back callback someone else installed on the title
        // runs; the default backClickListener is skipped, and false then lets the caller handle
        // back.
        WebView view = webView;
        if (view != null && view.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (getTitleDelegate() != null) {
            TitleDelegate.OnBackClickCallback callback = getTitleDelegate().getBackClickCallback();
            if (callback != null && callback != backClickListener) {
                callback.onBackClick(getView());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSeekTo2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19297288348172L).isSupported) {
            return;
        }
        long duration = timedDuration;
        // A destroy is scheduled only for a real timeout: a duration of 0 (inactive) and
        // Integer.MAX_VALUE (the open-ended hold) both schedule nothing.
        if (duration > 0L && duration < Integer.MAX_VALUE && getDelegate() != null) {
            getDelegate().schedulePersistentDestroy(this, timedDuration);
        }
    }

    @Override
    public boolean isEntryCheckEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19018115469835L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The comparison is on the exact class, so subclasses other than KGFlexWebFragment get
        // false.
        return getClass().equals(KGFlexWebFragment.class) || getClass().equals(KGFelxoWebFragment.class);
    }

    public void onResumeSetup() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18687402982926L).isSupported) {
            return;
        }
        // onAttach calls this before any view exists. A full-page url hides the back arrow and
        // marks extra_full_page for onViewCreated.
        setHideProgressBar(getArguments().getBoolean("felxo_webview_hide_progress_bar", false));
        if (WebViewScriptUtils.isFullPageUrl(barController.getWebUrl())) {
            barController.setShowTitleBackArrowFlag(false);
            getArguments().putBoolean("extra_full_page", true);
        }
        // The playing bar is hidden for urls that ask for none and for configs without one.
        if (WebViewScriptUtils.isNoPlayingBarUrl(barController.getWebUrl())) {
            playingBarVisible = false;
        }
        if (!barController.getHasPlayingBar()) {
            playingBarVisible = false;
        }
        startDelayDismiss();
        if (getDelegate() != null) {
            // Records the delegate's playing bar state before this page changes it, for onDestroy
            // to compare against.
            initialPlayingBar = getDelegate().isAdditionalContentVisible();
        }
        ktvVipPage = getArguments().getBoolean("extra_ktv_vip_page", false);
        try {
            String url = getArguments().getString("web_url");
            if (!TextUtils.isEmpty(url) && url.contains("showFloatBall=1")) {
                showFloatBall = true;
            }
        } catch (Exception e) {
            // A failure reading the url clears savedOrientation.
            savedOrientation = null;
        }
        parseUrlTrace();
        updateWebSettings();
    }

    public void setFullPageMode(boolean flag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(flag, this, 18915036253195L).isSupported) {
            return;
        }
        fullPageMode = flag;
        // For example, a title bar dimension of 144 px plus a 72 px status bar gives 216.
        titleBarHeight = (int) (getResources().getDimension(com.zaltatro.common.R.dimen.common_title_bar_height)
                + DisplayUtils.getStatusBarHeight(getActivity()));
        if (webView instanceof BaseWebView) {
            ((BaseWebView) webView).setWebViewScrollListen(scrollListener);
        }
        // The status bar mode is worked out again without animation for the new mode.
        updateStatusBarColor(false);
    }

    @Override
    public boolean isLoadProxy() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18644453309452L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The arguments are read only on the first call. A present is_proxy key decides the
        // answer; without it the base class decides.
        if (!proxyChecked) {
            proxyChecked = true;
            hasProxyFlag = getArguments().containsKey("is_proxy");
            proxyFlag = getArguments().getBoolean("is_proxy", true);
        }
        if (hasProxyFlag) {
            return proxyFlag;
        }
        return super.isLoadProxy();
    }

    public void initLogicProxy(AbsFrameworkActivity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 18640158342155L).isSupported) {
            return;
        }
        // The logic proxy gets the config url, the activity and this fragment, and it takes the
        // login-jump flag and the pageStateHelper callback holder.
        webLogicProxy = new KugouLogicWebLogicProxy(barController.getWebUrl(), activity, this, this);
        webLogicProxy.getPrimaryLogic().setLoginSucCanJumpH5(barController.getLoginSucCanJumpH5());
        webLogicProxy.getPrimaryLogic().setCallbackHolder(pageStateHelper);
    }

    @Override
    public void setPersistKey(String key) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(key, this, 19314468217864L).isSupported) {
            return;
        }
        this.persistKey = key;
    }

    public void refreshSkinState() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 18713172787212L).isSupported;
        }
    }

    @Override
    public void prepareLoad() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18988050698252L).isSupported) {
            return;
        }
        if (DebugLog.isDebug()) {
            DebugLog.e("H5LoadingMgr", "showLoadingView called");
        }
        // Resets the failure view's hints. When the progress bar is hidden the web view becomes
        // visible now; otherwise it stays INVISIBLE until onPageReady, and the retry bar is hidden
        // either way.
        KGLoadFailureCommonViewForWeb failureView = loadFailureView;
        if (failureView != null) {
            failureView.applyHints();
        }
        if (barController.getHideProgressBar()) {
            webView.setVisibility(View.VISIBLE);
        }
        View bar = refreshBar;
        if (bar != null) {
            bar.setVisibility(View.INVISIBLE);
        }
        if (webView != null && !barController.getHideProgressBar()) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    public void prepareTraceId() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18708877819915L).isSupported) {
            return;
        }
        getVipFunnelTraceId();
    }

    @Override
    public void setVisibleStateFlag(boolean flag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(flag, this, 19310173250063L).isSupported) {
            return;
        }
        // true gives the open-ended hold (Integer.MAX_VALUE); false clears the state with a
        // duration of 0.
        if (flag) {
            setTimedState(true, Integer.MAX_VALUE);
        } else {
            setTimedState(false, 0L);
        }
    }

    /**
     * The room the adaptive layout has across the horizontal wrapper (its gestures compare it with
     * rawX): the wrapper's width, the screen's before the wrapper is laid out.
     */
    @Override
    public int getAvailableHeight() {
        View layout = webLayout;
        return layout != null && layout.getWidth() > 0 ? layout.getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    /** The persistable state is the open-ended timed state that setVisibleStateFlag sets. */
    @Override
    public void setPersistable(boolean persistable) {
        setVisibleStateFlag(persistable);
    }

    /** Kept alive when its page closes: the web view and the page state stay as they are. */
    @Override
    public void onPersist() {
    }

    /**
     * 显示加载失败页面
     */
    @Override
    public void showErrorView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19000935600143L).isSupported) {
            return;
        }
        // Debug builds print the call stack to show who asked for the error page. The views change
        // on the UI thread.
        if (DebugLog.isDebug()) {
            DebugLog.printStack(new Exception());
        }
        runOnUITread(() -> showErrorPage());
    }

    @Override
    public boolean isPageCacheEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18674518081035L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        KugouLogicWebLogicProxy proxy = webLogicProxy;
        // When the primary logic holds a back callback, the title's back callback runs and caching
        // is refused; otherwise the base class decides.
        if (proxy != null && proxy.getPrimaryLogic() != null && webLogicProxy.getPrimaryLogic().getBackClickCallback() != null) {
            if (getTitleDelegate() != null && getTitleDelegate().getBackClickCallback() != null) {
                getTitleDelegate().getBackClickCallback().onBackClick(getView());
            }
            return false;
        }
        return super.isPageCacheEnabled();
    }

    @Override
    public void onPageReady() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19005230567944L).isSupported) {
            return;
        }
        if (DebugLog.isDebug()) {
            DebugLog.e("H5LoadingMgr", "showWebview called");
        }
        // The counterpart of prepareLoad. When the progress bar is hidden the loading dialog is
        // dismissed; then the web view shows, the retry bar hides and the configured background
        // resource is applied.
        if (barController.getHideProgressBar()) {
            dismissProgressDialog();
        }
        WebView view = webView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        View bar = refreshBar;
        if (bar != null) {
            bar.setVisibility(View.INVISIBLE);
        }
        if (barController.getBgColor() != 0) {
            contentView2.setBackgroundDrawable(getResources().getDrawable(barController.getBgColor()));
        }
    }

    public boolean checkPlayingBarAllowed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19125489653772L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns false unless the early-out supplies a result; initAdaptiveLayout checks it.
        return false;
    }

    @Override
    public boolean isPageReportEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18996640632846L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The comparison is on the exact class, as in isEntryCheckEnabled.
        return getClass().equals(KGFlexWebFragment.class) || getClass().equals(KGFelxoWebFragment.class);
    }

    @Override
    public void finishPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19013820502538L).isSupported) {
            return;
        }
        if (DebugLog.enabled) {
            DebugLog.e(WebViewStats.tag, "reFresh");
        }
        // After a render crash without a hardware fallback, only a toast shows and nothing is
        // loaded.
        if (isCrashed && !shouldUseHardwareFallback()) {
            ToastUtil.cancel();
            ToastUtil.show(AppState.getContext(), "\u9875\u9762\u6e32\u67d3\u9519\u8bef, \u8bf7\u9000\u51fa\u91cd\u8bd5");
            return;
        }
        SkinCommonProgressBar bar = progressBar;
        if (bar != null) {
            WebView view = webView;
            if (view != null) {
                // The progress bar restarts its timer for the WebView's url, or defaultUrl when
                // the view has none yet.
                bar.setStartUrlForce(TextUtils.isEmpty(view.getUrl()) ? defaultUrl : webView.getUrl());
            }
            progressBar.clearTimerPaused();
            progressBar.stopTimer(true);
        }
        // The views are set to loading and the error and trace state is cleared. Then the current
        // page reloads, or, when the view has no url, the configured url loads. With neither, only
        // the views change.
        prepareLoad();
        hasErrorPage = true;
        currentUrl2 = null;
        releaseTrace();
        clearEntryCheck();
        WebView view = webView;
        if (view != null && view.getUrl() != null && !TextUtils.isEmpty(webView.getUrl())) {
            setProgress2(0);
            webView.reload();
        } else if (barController.getWebUrl() != null && !TextUtils.isEmpty(barController.getWebUrl())) {
            setProgress2(0);
            loadUrl(barController.getWebUrl());
        }
    }

    @Override
    public boolean disableWaitFirstStartInRTMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18751827493389L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True on Android 9 (API 28) and older, so startLoad never waits for the first start
        // there.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    @Override
    public void onStartPlay() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19181324229641L).isSupported) {
            return;
        }
        // Display mode 0 is set first, and then the keyboard helper is created or enabled.
        setDisplayMode(0);
        initKeyboardHelper();
    }

    public boolean isFlexoUrl(String targetURL) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(targetURL, this, 19280108478984L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(targetURL) || TextUtils.isEmpty(barController.getWebUrl())) {
            return false;
        }
        String lowerTargetUrl = targetURL.toLowerCase();
        String webURL = barController.getWebUrl().toLowerCase();
        return lowerTargetUrl.contains(webURL);
    }

    @Override
    public String callNative(int type, String jsonArgs) throws JSONException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(type, jsonArgs, this, 18975165796361L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // On a full-screen url every native call posts a pause of full-screen mode to the UI
        // thread before it passes the call to the logic proxy.
        if (WebViewFullscreenHelper.isFullscreenUrl(webUrl) && webLoadHelper != null) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    webLoadHelper.pauseFullscreen(getActivity(), webView);
                }
            });
        }
        return webLogicProxy.superCall(type, jsonArgs);
    }

    public void releaseWebView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19048180241418L).isSupported) {
            return;
        }
        ViewGroup view = webView;
        if (view != null) {
            // The cache is cleared when the config asks for it or when the config url contains
            // clearCache. The view is then destroyed and set to null, and later calls skip it.
            view.removeAllViews();
            if (barController.getDestroyClearCache()) {
                webView.clearCache(true);
            }
            if (!TextUtils.isEmpty(barController.getWebUrl()) && barController.getWebUrl().contains("clearCache")) {
                webView.clearCache(true);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void finish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18730352656904L).isSupported) {
            return;
        }
        // Closes the fragment first, then stops the logic proxy.
        super.finish();
        releaseLogicProxy();
    }

    @Override
    public void setPlaying(boolean playing) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(playing, this, 19194209131532L).isSupported) {
            return;
        }
        // The keyboard helper is enabled while playing and disabled otherwise, if it exists.
        WebKeyboardLayoutHelper helper = keyboardHelper;
        if (helper != null) {
            helper.setEnabled(playing);
        }
    }

    /** Cancelling the real-name dialog closes the page, or its activity in web-activity mode, as KGImmersionWebFragment does. */
    @Override
    public void onRealNameCancel() {
        if (this.barController.getWebActivity()) {
            getTitleDelegate().setMenuVisible(false);
            getActivity().finish();
            return;
        }
        finish();
    }

    /** The title the page shows, as its logic callback reports it. */
    @Override
    public String getCurrentTitle() {
        return getPageTitle();
    }

    /** No part of the page shows a favourite state or a status text: both hooks have nothing to update. */
    @Override
    public void onFavoriteChanged(int state, String id, String data) {
    }

    @Override
    public void setStatusText(String text) {
    }

    @Override
    public void resetLoadState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18704582852618L).isSupported) {
            return;
        }
        // Resetting the load state starts a fresh load.
        startLoad();
    }

    public void releaseLogicProxy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18734647624201L).isSupported) {
            return;
        }
        // Stops the logic proxy if one exists.
        KugouLogicWebLogicProxy proxy = webLogicProxy;
        if (proxy != null) {
            proxy.onStop();
        }
    }

    @Override
    public String getIdentifier() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19224273903115L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        final Bundle arguments = getArguments();
        // When key_resume_page_identifier_append_title is false, the custom identifier is followed
        // by a separator and the title: "vip" with the title "Center" gives "vip/Center", and an
        // empty title leaves "vip". Otherwise the title alone is used.
        if (arguments != null && !getArguments().getBoolean("key_resume_page_identifier_append_title", true)) {
            return getArguments().getString("key_resume_page_custom_identifier")
                    + (getTitleDelegate() != null && !TextUtils.isEmpty(getTitleDelegate().getTitleString())
                    ? File.separator + getTitleDelegate().getTitleString() : "");
        }
        if (getTitleDelegate() != null) {
            return getTitleDelegate().getTitleString();
        }
        return "";
    }

    @Override
    @Nullable
    public KeyboardUtil getKeyboardUtil() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19215683968521L);
            if (result.isSupported) {
                return (KeyboardUtil) result.result;
            }
        }
        // No keyboard util is provided here.
        return null;
    }

    @Override
    public String getSourcePath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19228568870412L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A non-empty source_path argument wins over the base class's path.
        if (!TextUtils.isEmpty(sourcePath)) {
            return sourcePath;
        }
        return super.getSourcePath();
    }

    @Override
    public int getStatusBarActionType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19250043707401L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // A style set by the page comes first; otherwise the result is 1 when the page ignores the
        // skin and 0 when it follows it.
        Integer style = statusBarStyle;
        if (style != null) {
            return style;
        }
        return !useDefaultStatusBar ? 1 : 0;
    }

    public void startLoad() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18747532526092L).isSupported) {
            return;
        }
        // Checks the url with code 21, then loads at once or after the first start. skipAutoLoad
        // stops the load, but only after the url check.
        verifyCurrentUrl(21);
        if (barController.getSkipAutoLoad()) {
            return;
        }
        // The wait blocks, so it runs on a pool thread, and the load is posted back to the UI
        // thread.
        if (barController.getWaitForFirstStart() && !disableWaitFirstStartInRTMode()) {
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    waitForFragmentFirstStart();
                    runOnUITread(createReloadRunnable());
                }
            });
        } else {
            createReloadRunnable().run();
        }
    }

    @Override
    public boolean hasKuqunMiniBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19069655077903L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Taken from the config.
        return barController.getHasKuqunMiniBar();
    }

    @Override
    public boolean hasMenu() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18824841938446L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The title never reports a menu from this method.
        return false;
    }

    @Override
    public boolean hasPlayingBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19073950045704L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Reports the page's playing bar choice.
        return playingBarVisible;
    }

    @Override
    public Class<?> getFragmentClass() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18992345665549L);
            if (result.isSupported) {
                return (Class) result.result;
            }
        }
        // Tells the framework which class handles calls coming from the page.
        return AbsBaseFlexoWebFragment.JavaWebExternal.class;
    }

    public void onRefreshClick(View view) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(view, this, 18816252003852L).isSupported;
        }
    }

    @Override
    public void onJsEvent(String id) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(id, this, 19198504098829L).isSupported) {
            return;
        }
        // Display mode 0 and the keyboard helper are set up before the QA input panel, built once,
        // is shown for the given id.
        setDisplayMode(0);
        enableKeyboardHelper();
        if (jsCallHelper == null) {
            jsCallHelper = new WebQaInputPanel(this);
        }
        jsCallHelper.show(id);
    }

    @Override
    public void onProgressChanged2(int totalHeight, int visibleBottom) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(totalHeight, visibleBottom, this, 19323058152458L).isSupported) {
            return;
        }
        // Page heights go to the adaptive handler, if one was created.
        AdaptiveGestureHandler helper = webAdaptiveHelper;
        if (helper != null) {
            helper.updateHeightIfReady(totalHeight, visibleBottom);
        }
    }

    public void keepScreenOn() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19340238021646L).isSupported) {
            return;
        }
        // Adds FLAG_SECURE to the window of getContext(); clearKeepScreen removes it again.
        if (getContext() != null && getContext().getWindow() != null
                && getContext().getWindow().getAttributes() != null) {
            // getContext() is used here as the
            // activity with a window.
            getContext().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public AbsBaseFlexoWebFragment.FlexWebViewClient createWebViewClient() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18657338211343L);
            if (result.isSupported) {
                return (AbsBaseFlexoWebFragment.FlexWebViewClient) result.result;
            }
        }
        // As a side effect, tbundleEnabled is set from the launch url. A tbundle page preloads
        // items and creates the resource cache client before the web view client is built.
        if (getArguments() != null && (tbundleEnabled = isTbundleUrl(getArguments().getString("web_url")))) {
            FAH5DalteLixManager.getInstance().preloadItems();
            resourceCache = new ObraTraWebViewClient();
        }
        return new FlexoWebViewClient(this);
    }

    public void configureWebView(WebView view) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(view, this, 18820546971149L).isSupported;
        }
    }

    @Override
    public void setStatusBarStyle(Integer mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mode, this, 18953690959372L).isSupported) {
            return;
        }
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                // The status bar is updated only when the style changes; a null style before
                // counts as a change.
                boolean stateModeChanged = statusBarStyle == null || !statusBarStyle.equals(mode);
                statusBarStyle = mode;
                if (stateModeChanged) {
                    updateSystemStatusBar();
                }
            }
        });
    }

    @Override
    public int getContainerHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19327353119755L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Both branches return the screen height.
        if (getActivity() instanceof MediaActivity && SystemUtils.isLargeScreen()) {
            return SystemUtils.getScreenHeight();
        }
        return SystemUtils.getScreenHeight();
    }

    @Override
    public String getCurrentWebUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19009525535241L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The config url, not the url the WebView shows now.
        return barController.getWebUrl();
    }

    @Override
    public void onPageFinishWithError() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19267223576589L).isSupported) {
            return;
        }
        DebugLog.e("KGFelxoWebFragment", "onPageFinishWithError");
        // An attached page shows the error view; the config can also close the page on any load
        // error.
        if (shouldShowErrorPage()) {
            showErrorView();
        }
        if (barController.finishOnLoadError) {
            closePage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The logic proxy gets the result after the base class.
        webLogicProxy.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 18635863374858L).isSupported) {
            return;
        }
        // Arguments are read before the logic proxy exists, and the status bar tint helper is
        // created last, for the host activity.
        super.onAttach(activity);
        onResumeSetup();
        if (getActivity() instanceof AbsFrameworkActivity) {
            frameworkActivity = (AbsFrameworkActivity) getActivity();
        }
        initLogicProxy(frameworkActivity);
        pageStateHelper = new StatusBarTint(frameworkActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(configuration, this, 18721762721806L).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        // After a configuration change the adaptive handler is refreshed, the playing bar layout
        // is worked out again, and the safe area inset is sent to the page again with the current
        // status bar height.
        AdaptiveGestureHandler helper = webAdaptiveHelper;
        if (helper != null) {
            helper.refresh();
        }
        updatePlayingBarLayout(BarHeights.shouldShowNavBar() && !barController.getWebActivity()
                && !checkIgnorePlayingBarColor());
        applySafeAreaInset(webView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bundle, this, 18833431873544L).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The logic proxy from onAttach is started here.
        KugouLogicWebLogicProxy proxy = webLogicProxy;
        if (proxy != null) {
            proxy.onStart();
        }
        createdFragmentId = fragmentHashId = hashCode();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts here, after onViewCreated has wired the web view.
        loadUrlWithEntryChecker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 18627273440264L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        int layoutId = com.zaltatro.android.R.layout.flex_web_lazy_load_fragment;
        // When the adaptive layout can apply and the activity is not a KGWebAdaptiveListener, the
        // inflated layout is wrapped in a KGFelxoWebLayout. That wrapper becomes webLayout, which
        // initAdaptiveLayout and getAvailableHeight use.
        boolean replace = getActivity() instanceof KGWebAdaptiveListener;
        if (AdaptiveGestureHandler.Companion.getCanAdapt() && !replace) {
            View view = inflater.inflate(layoutId, null);
            addWebViewToLayout(view);
            webLayout = new KGFelxoWebLayout(getContext());
            webLayout.setFragment(this);
            webLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return webLayout;
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(layoutId, container, false);
        addWebViewToLayout(view);
        return view;
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19035295339023L).isSupported) {
            return;
        }
        // A destroy scheduled for this page is cancelled, and the web view is released before the
        // base class tears down.
        if (getDelegate() != null) {
            getDelegate().cancelPersistentDestroy();
        }
        releaseWebView();
        super.onDestroy();
        webLogicProxy.onDestroy();
        // The menu preference goes back to 7, the default that initMenu reads, and the share
        // preferences are emptied.
        PreferenceUtils.putInt(getActivity(), "kg_felxo_web_fragment_show_hide_fun", 7);
        PreferenceUtils.putString(getActivity(), "kg_felxo_web_fragment_show_hide_share", "");
        PreferenceUtils.putString(getActivity(), "kg_felxo_web_fragment_show_hide_share_for_sv", "");
        DebugLog.e("test_ztc_task", "\u53d6\u6d88\u6ce8\u518c");
        AppContext.unregisterReceiver(progressReceiver);
        // Pages without a playing bar set the soft input mode to resize and hidden for the
        // activity left behind.
        if (!barController.getHasPlayingBar()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Shows the playing bar again when this page hid one that was shown at the start.
        if (initialPlayingBar != playingBarVisible && !playingBarVisible && barController.getHasPlayingBar()) {
            setPlayingBarVisible(true);
        }
        // When the config asks, playback is paused with reason code 14 on exit.
        if (barController.getExitStopPlay()) {
            PlaybackServiceUtil.pause(14);
        }
        scrollListener = null;
        StatusBarTint tint = pageStateHelper;
        if (tint != null) {
            tint.reset();
        }
        notifyLoginOnce();
        WebKeyboardLayoutHelper helper = keyboardHelper;
        if (helper != null) {
            helper.release();
        }
        WebQaInputPanel panel = jsCallHelper;
        if (panel != null) {
            panel.hide();
        }
        // Pending hide checks and the visible state are cleared, and optional destroy events and
        // the lyric maker exit follow.
        scheduleHideCheck(false);
        setVisibleState(false, true);
        if (getArguments() != null && getArguments().getBoolean("extra_notify_destroy", false)) {
            EventBus.getDefault().post(new DestroyNotifyEvent());
        }
        if (getArguments() != null && getArguments().getBoolean("EXTRA_EXIT_LYRIC_MAKER", false)) {
            LyricMakerManager.getInstance().exitLyricMaker();
        }
        try {
            // Puts back the saved orientation; failures are ignored.
            if (savedOrientation != null && getActivity() != null) {
                getActivity().setRequestedOrientation(savedOrientation);
                savedOrientation = null;
            }
        } catch (Exception e) {
        }
        IOnLoadPageListener pageListener = getPageLoadListener();
        if (pageListener != null) {
            pageListener.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18876381547018L).isSupported) {
            return;
        }
        super.onDestroyView();
        removeIgnoredView(webView);
        PreferenceUtils.putInt(getActivity(), "kg_felxo_web_fragment_show_hide_fun", 7);
        PreferenceUtils.putString(getActivity(), "kg_felxo_web_fragment_show_hide_share", "");
        // Restores the status bar only when this page made it immersive.
        if (immersiveApplied) {
            SystemUtils.restoreStatusBar(getActivity());
            immersiveApplied = false;
        }
        WebSingerQAMessageListener listener = qaMessageListener;
        if (listener != null) {
            listener.unregister();
        }
        // Posts the close event with the arguments, and drops this page from the callback
        // registry. When the registry is empty, a playing bar refresh is posted.
        EventBus.getDefault().post(new WebCloseEvent("EVENT_NAME_COMMON_WEB_CLOSE", getArguments()));
        WebCallbackRegistry.unregister(this);
        if (WebCallbackRegistry.isRegistryEmpty()) {
            EventBus.getDefault().post(new PlayingBarRefreshEvent(0, true));
        }
        WebPageReloadUtil.INSTANCE.clearWebFragment();
        clearKeepScreen();
        WebViewFullscreenHelper helper = webLoadHelper;
        if (helper != null) {
            helper.exitFullscreen(getActivity());
        }
    }

    @Override
    public void onDetach() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19052475208715L).isSupported) {
            return;
        }
        super.onDetach();
    }

    @Override
    public void onFragmentPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18854906710029L).isSupported) {
            return;
        }
        // On pause the hide check is cancelled, the visible state cleared, and full-screen mode
        // and the logic proxy paused.
        super.onFragmentPause();
        scheduleHideCheck(false);
        setVisibleState(false, true);
        WebViewFullscreenHelper helper = webLoadHelper;
        if (helper != null) {
            helper.pauseFullscreen(getActivity(), getCurrentWebView());
        }
        KugouLogicWebLogicProxy proxy = webLogicProxy;
        if (proxy != null) {
            proxy.onFragmentPause();
        }
    }

    @Override
    public void onFragmentRestart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18859201677326L).isSupported) {
            return;
        }
        super.onFragmentRestart();
        if (getActivity() != null) {
            // The page resizes above the keyboard.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onFragmentResume() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18863496644623L).isSupported) {
            return;
        }
        super.onFragmentResume();
        // Coming back ends any persist hold: the timed state is cleared, a scheduled destroy is
        // cancelled, and websign pages get suspension status 2.
        if (isPersistable()) {
            setVisibleStateFlag(false);
            if (getDelegate() != null) {
                getDelegate().cancelPersistentDestroy();
            }
            if (!TextUtils.isEmpty(webUrl) && webUrl.contains("websign")) {
                notifySuspension(2);
            }
        }
        scheduleHideCheck(true);
        if (DebugLog.enabled) {
            DebugLog.e("exit-splash", "web view onFragmentResume");
        }
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        KugouLogicWebLogicProxy proxy = webLogicProxy;
        if (proxy != null) {
            proxy.onFragmentResume();
        }
        // After resume the playing bar state is refreshed and this page's callback state is
        // posted.
        refreshPlayingBarState();
        EventBus.getDefault().post(WebCallbackRegistry.getCallbackState(this));
        if (keepScreenFlag) {
            keepScreenOn();
        }
        // Full-screen mode resumes last, after the keep-screen flag is applied again.
        WebViewFullscreenHelper helper = webLoadHelper;
        if (helper != null) {
            helper.resumeFullscreen(getActivity(), getCurrentWebView());
        }
    }

    @Override
    public void onFragmentStop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18867791612424L).isSupported) {
            return;
        }
        super.onFragmentStop();
        // Each stop posts a playing bar refresh with (0, true).
        EventBus.getDefault().post(new PlayingBarRefreshEvent(0, true));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is swallowed, and only while keyBackConsumed is set; every other key
        // goes to the base class.
        if (keyCode != KeyEvent.KEYCODE_BACK || !keyBackConsumed) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onLayerChange() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 18743237558795L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns false.
        return false;
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bundle, this, 19108309784584L).isSupported) {
            return;
        }
        // A non-empty key_identifier_new_bundle replaces key_identifier before the new arguments
        // are parsed.
        if (bundle.containsKey("key_identifier_new_bundle")
                && !ImageUrlUtils.isEmpty(bundle.getString("key_identifier_new_bundle"))) {
            getArguments().putString("key_identifier", bundle.getString("key_identifier_new_bundle"));
        }
        super.onNewBundle(bundle);
        setPageInfo(FlexoWebArgsParser.parseArguments(getArguments()));
        if (!TextUtils.isEmpty(barController.getWebUrl())) {
            CrashBean.lastWebUrl = barController.getWebUrl();
        }
        // The arguments are read again against the new config.
        initArguments();
        setPlayingBarVisible2(true);
        // The new url loads 450 ms later, unless the bundle comes from a lyric make request or the
        // config skips the auto load.
        if (!bundle.getBoolean("is_from_lyric_make_request", false) && !barController.getSkipAutoLoad()) {
            View view = webView;
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setProgress2(0);
                        loadUrl(barController.getWebUrl());
                    }
                }, 450L);
            }
        }
        // Full-screen mode is left when the new url is not a full-screen one.
        if (webLoadHelper != null) {
            FlexoWebArgsParser.FlexoWebConfig controller = barController;
            if (controller != null && !WebViewFullscreenHelper.isFullscreenUrl(controller.getWebUrl())) {
                webLoadHelper.exitFullscreen(getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18842021808138L).isSupported) {
            return;
        }
        super.onPause();
        // The WebView pauses unless webViewPaused asks to keep it running.
        if (!webViewPaused) {
            WebView view = webView;
            if (view != null) {
                view.onPause();
            }
        }
        scheduleHideCheck(false);
        setVisibleState(false, false);
        pageResumed = false;
        // When the activity is finishing, the login result goes out now instead of waiting for
        // onDestroy.
        if (getActivity().isFinishing()) {
            notifyLoginOnce();
        }
        KugouLogicWebLogicProxy proxy = webLogicProxy;
        if (proxy != null) {
            proxy.onPause();
        }
        // The keep-screen flag is cleared and full-screen mode paused.
        clearKeepScreen();
        WebViewFullscreenHelper helper = webLoadHelper;
        if (helper != null) {
            helper.pauseFullscreen(getActivity(), getCurrentWebView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this instance as the one resumed most recently.
        currentFragmentId = fragmentHashId;
        pageResumed = true;
        setWebViewPausedFlag(false);
        WebView view = webView;
        if (view != null) {
            view.onResume();
        }
        KugouLogicWebLogicProxy proxy = webLogicProxy;
        if (proxy != null) {
            proxy.onResume();
        }
        // The hide check is scheduled here only for pages that are not persistable;
        // onFragmentResume schedules it in either case.
        if (!isPersistable()) {
            scheduleHideCheck(true);
        }
        if (needRefreshAfterResume) {
            callPlaySetCallback();
        }
        onPageResume();
        refreshPlayingBarState();
        // The push-mix manager resets itself when the date has changed.
        MusicPushReceiverMixIdManager.Companion.getInstance().resetIfDateChanged();
        EventBus.getDefault().post(WebCallbackRegistry.getCallbackState(this));
        // The shown page asks the open pages to hear the play progress and volume; each
        // registers its receiver once.
        EventBus.getDefault().post(new ReceiverRegisterEvent());
        WebViewFullscreenHelper helper = webLoadHelper;
        if (helper != null) {
            helper.resumeFullscreen(getActivity(), getCurrentWebView());
        }
        if (keepScreenFlag) {
            keepScreenOn();
        }
    }

    @Override
    public void onSkinAllChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19258633641995L).isSupported) {
            return;
        }
        super.onSkinAllChanged();
        // A skin change repaints backgrounds, so the fully transparent option is applied again
        // afterwards, and the back bar re-tints.
        if (getArguments().getBoolean("extra_full_page_transparent_all", false)) {
            contentView2.setBackgroundColor(0);
            webView.setBackgroundColor(0);
        }
        TitleOnlyBackDelegate backBar = onlyBackBar;
        if (backBar != null) {
            backBar.updateBackTint();
        }
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        // Arguments are read before the views are found; the base class's onViewCreated runs only
        // after the display mode is chosen.
        initArguments();
        initViews();
        WebViewStats.reportWebViewInit(webView.getX5WebViewExtension() != null,
                webView.getSettings().getUserAgentString(), getSourcePath());
        if (barController.getIgnoreWebview()) {
            addIgnoredView(webView);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initMenu();
        // The display mode is chosen only when none is set yet (-1): 0 when X5 can load or
        // auto-webview is on, otherwise 1.
        if (getDisplayMode() == -1) {
            setDisplayMode(X5WebViewLoader.canLoadX5() || barController.getAutoWebView() ? 0 : 1);
        }
        super.onViewCreated(contentView, savedInstanceState);
        getTitleDelegate().setMenuVisible(barController.getHasTitleMenu());
        getTitleDelegate().setFeedbackVisible(barController.getHasMenu());
        // The default back handler is installed, and setupAccountAppealTitle may replace it right
        // after.
        getTitleDelegate().setBackClickCallback(backClickListener);
        setupAccountAppealTitle();
        startDelayDismiss();
        // A transparent full page draws from the top with no title bar. Inside the main container
        // it shows the playing bar only when the extra asks. The title-hide flags are set and the
        // insets listener is installed.
        if (getArguments().getBoolean("extra_full_page_transparent", false)) {
            contentView2.setBackgroundColor(0);
            RelativeLayout.LayoutParams realParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            realParams.addRule(RelativeLayout.BELOW, 0);
            contentLayout.setLayoutParams(realParams);
            getTitleDelegate().getTitleBar().setVisibility(View.GONE);
            if (isInMainContainer()) {
                setPlayingBarVisible(getArguments().getBoolean("extra_full_page_transparent_need_show_playing_bar", false));
            }
            barController.setHideTitleBarFlag(true);
            barController.setShowTitleBackArrowFlag(false);
            handleRenderProcessGoneLink();
        }
        // A plain full page also draws from the top and turns on full-page mode, so scrolling
        // recolours the title.
        if (getArguments().getBoolean("extra_full_page", false)) {
            RelativeLayout.LayoutParams realParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            realParams.addRule(RelativeLayout.BELOW, 0);
            contentLayout.setLayoutParams(realParams);
            setFullPageMode(true);
        }
        webUrl = getArguments().getString("web_url");
        boolean hasHead = getArguments().getBoolean("extra_hashead", true);
        setLoadingState(barController.getHideTitleBar(), barController.getShowTitleBackArrow());
        boolean extra = getArguments().getBoolean("felxo_fragment_set_customize_bg", false);
        // The page follows the skin unless skin_change is false or a custom background is set.
        boolean i = getArguments().getBoolean("skin_change", true) && !extra;
        if (!hasHead) {
            getTitleDelegate().getTitleBar().setVisibility(View.GONE);
        }
        // Without the skin, the page gets a fixed look: white (-1) or a custom background, a
        // transparent title, a black back icon, a black (-16777216) centred title with 30 dp side
        // margins, and titleHidden set.
        if (!i) {
            useDefaultStatusBar = false;
            if (extra) {
                contentView2.setBackgroundColor(-13741713);
            } else {
                contentView2.setBackgroundColor(-1);
            }
            getTitleDelegate().setBackgroundColor(0);
            ImageView left = getTitleDelegate().getLeftButton();
            updateSystemStatusBar();
            if (left != null) {
                left.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        com.zaltatro.common.R.drawable.ic_1stnavigator_back));
                new TintedDrawable(left.getDrawable()).withColorFilter(
                        SkinManager.getInstance().createColorFilter(getResources().getColor(com.zaltatro.common.R.color.black)));
            }
            getTitleDelegate().setTitleColor(-16777216);
            getTitleDelegate().centerTitle();
            View titleText = getTitleDelegate().getTitleText();
            if (titleText != null) {
                ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    int margin = SystemUtils.dip2px(30.0F);
                    FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) layoutParams;
                    fl.leftMargin = margin;
                    fl.rightMargin = margin;
                }
            }
            if (getArguments().getBoolean("extra_show_title_white", false)) {
                getTitleDelegate().setTitleColor(-1);
            }
            updateSystemStatusBar();
            titleHidden = true;
        }
        // A configured title also keeps the page title, unless extra_use_receive_title asks for
        // the titles the page sends.
        if (!TextUtils.isEmpty(barController.getWebTitle())) {
            titleHidden = true;
        }
        if (getArguments().getBoolean("extra_use_receive_title", false)) {
            titleHidden = false;
        }
        // Status bar icons follow the skin's lightness only when the page follows the skin and may
        // change the status bar.
        if (changeStatusBar && i) {
            StatusBarUtils.setLightStatusBar(getActivity().getWindow(),
                    SkinStateChecker.isLightSkin() || SkinStateChecker.isCustomLightSkin());
        }
        if (fromUserCenter) {
            getTitleDelegate().getTitleBar().setVisibility(View.GONE);
        }
        if (getArguments().getBoolean("extra_show_doubt_menu", false)) {
            getTitleDelegate().setDoubtVisible(true);
            getTitleDelegate().getDoubtButton().setImageResource(com.zaltatro.common.R.drawable.lyric_maker_btn_doubt);
            getTitleDelegate().setDoubtCallback(new TitleDelegate.OnDoubtClickCallback() {
                @Override
                public void onDoubtClick(View v) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 11394548405772L).isSupported) {
                        return;
                    }
                    if (!SystemUtils.isNetworkAvailable(getContext())) {
                        showToast(com.zaltatro.common.R.string.no_network);
                        return;
                    }
                    // The doubt button opens a new instance without a title menu or playing bar;
                    // with no network it only shows a toast.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("felxo_fragment_has_title_menu", false);
                    bundle.putBoolean("felxo_fragment_has_playing_bar", false);
                    bundle.putBoolean("flag_new_instance", true);
                    startFragment(KGFelxoWebFragment.class, bundle);
                }
            });
        }
        setPlayingBarVisible2(true);
        if (barController.getDeleteBack()) {
            getTitleDelegate().setLeftIconTinted(com.zaltatro.common.R.drawable.comm_titlebar_close_selector);
        }
        if (getArguments().getBoolean("extra_title_center", false)) {
            getTitleDelegate().centerTitle();
        }
        if (barController.getAutoWebView()) {
            initKeyboardHelper();
        }
        if (getArguments().getBoolean("extra_full_page_transparent_all", false)) {
            contentView2.setBackgroundColor(0);
            webView.setBackgroundColor(0);
        }
        // The sticky event is posted 50 ms later.
        if (barController.getDisableSwipeExit()) {
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //禁用滑动页面
                    EventBus.getDefault().postSticky(new CountRatioPair(1, 100000.0));
                }
            }, 50L);
        }
        EventBus.getDefault().post(new BundleHolder(getArguments()));
        prepareTraceId();
        refreshSkinState();
        // A full-screen url creates the full-screen helper and enters full-screen mode at once.
        if (WebViewFullscreenHelper.isFullscreenUrl(webUrl)) {
            (webLoadHelper = new WebViewFullscreenHelper()).enterFullscreen(getActivity());
        }
        parseDisplayClose();
    }

    @Override
    public String getParam(int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 18979460763658L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Parameter reads go to the logic proxy.
        return webLogicProxy.superCall(type);
    }

    public void applyCacheMode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18760417427983L).isSupported) {
            return;
        }
        FlexoWebArgsParser.FlexoWebConfig controller = barController;
        String url;
        if (controller == null) {
            url = null;
        } else {
            url = controller.getWebUrl();
        }
        WebView view = webView;
        // When the config asks to respect its cache mode, that mode is used online and mode 1
        // offline.
        if (view != null && barController.getRespectCacheMode()) {
            webView.getSettings().setCacheMode(SystemUtils.isNetworkAvailable(AppState.getContext())
                    ? barController.getCacheMode() : 1);
        } else if (webView != null && url != null
                && ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.normalWebviewCacheSwitch)) {
            // When the remote switch is on, default caching (-1) is used with the app's cache
            // directory.
            webView.getSettings().setCacheMode(-1);
            webView.getSettings().setAppCachePath(AppState.getContext().getCacheDir().getAbsolutePath());
            DebugLog.printf("webview cache mode", "%s -> normal cache mode", url);
        } else if (!barController.getDestroyClearCache()) {
            boolean online = SystemUtils.isNetworkAvailable(AppState.getContext());
            WebView current = webView;
            if (current != null) {
                if (online) {
                    current.getSettings().setCacheMode(2);
                } else {
                    current.getSettings().setCacheMode(1);
                }
            }
        }
    }

    @Override
    public void enterFullPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18893561416206L).isSupported) {
            return;
        }
        // Moves the content under the title bar and turns on full-page mode; reload does the
        // reverse.
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                View layout = contentLayout;
                if (layout == null) {
                    return;
                }
                RelativeLayout.LayoutParams realParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                realParams.addRule(RelativeLayout.BELOW, 0);
                contentLayout.setLayoutParams(realParams);
                setFullPageMode(true);
            }
        });
    }

    @Override
    public void setMode(int mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mode, this, 19177029262344L).isSupported) {
            return;
        }
        // In a MediaActivity, mode 0 removes the web view from the ignored views and mode 1 adds
        // it. In a swipe-back activity, mode 1 limits swiping to the edges; any other mode allows
        // the whole area.
        if (getActivity() instanceof MediaActivity) {
            if (mode == 0) {
                removeIgnoredView(webView);
            } else if (mode == 1) {
                addIgnoredView(webView);
            }
        } else if (getActivity() instanceof KGSwipeBackActivity) {
            SwipeBackLayout layout = ((KGSwipeBackActivity) getActivity()).getSwipeBackLayout();
            if (layout != null) {
                layout.setEdgeTrackingEnabled(1);
                layout.setAllAreaCanScroll(mode != 1);
            }
        }
    }

    @Override
    public void setPlayingBarTop(int color) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(color, this, 18927921155086L).isSupported) {
            return;
        }
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                // The custom colour is stored, and barStyleMode -1 forces the title to be redrawn
                // with it.
                customStatusColor = color;
                barStyleMode = -1;
                updateStatusBarColor(false);
            }
        });
    }

    @Override
    public void notifyPageStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18884971481612L).isSupported) {
            return;
        }
        IOnLoadPageListener pageListener = getPageLoadListener();
        if (pageListener == null) {
            return;
        }
        // Tells the listener the page has started, if there is one.
        pageListener.onPageStart();
    }

    public void setAccountId(String accountId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(accountId, this, 18769007363081L).isSupported) {
            return;
        }
        // The account id that notifyLoginState sends with the result.
        this.accountId = accountId;
    }

    @Override
    public void onSeekTo(long ts, String statParam) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(ts, statParam, this, 19116899719178L).isSupported) {
            return;
        }
        // Records the timing in the progress bar and in the page stats. The progress bar jumps to
        // 100 and hides.
        onPageEventReceived2(ts);
        if (DebugLog.isDebug()) {
            DebugLog.v(WebViewStats.tag, "H5StatisticsEvent mProgressBar exist: " + (progressBar != null));
        }
        SkinCommonProgressBar bar = progressBar;
        if (bar != null) {
            bar.setExtraData(statParam);
            progressBar.onPage1203Time(ts);
            setProgress2(100);
            setProgressVisible(false);
        }
        PageTimingStats stats = pageTimingStats;
        if (stats != null) {
            stats.recordPage1203Time(ts);
        }
    }

    @Override
    public boolean isPersistable() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 19301583315469L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Needs both a non-empty persist key and an active timed state.
        return !TextUtils.isEmpty(getPersistKey()) && timedActive;
    }

    @Override
    public void onErrorState(int code) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(code, this, 18880676514315L).isSupported) {
            return;
        }
        IOnLoadPageListener pageListener = getPageLoadListener();
        if (pageListener == null) {
            return;
        }
        // The error code goes to the listener's onProgress.
        pageListener.onProgress(code);
    }

    public void startDelayDismiss() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18700287885321L).isSupported) {
            return;
        }
        // With the extra, the playing bar hides 50 ms later unless delayDismissCancelled is set by
        // then.
        if (getArguments().getBoolean("extra_delay_dismiss_plarbar", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (delayDismissCancelled) {
                        return;
                    }
                    setPlayingBarVisible(false);
                    playingBarVisible = false;
                }
            }, 50L);
        }
        disableSnapChatDelegate = getArguments().getBoolean("EXTRA_DISABLE_SNAP_CHAT_DELEGATE", false);
    }

    public void setWebViewPausedFlag(boolean paused) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(paused, this, 18811957036555L).isSupported) {
            return;
        }
        // Read by the next onPause.
        webViewPaused = paused;
    }

    @Override
    public void setExtraParams(Object params) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 19219978935818L).isSupported) {
            return;
        }
        // Only an int array is kept; anything else clears extraParams.
        if (params instanceof int[]) {
            extraParams = (int[]) params;
        } else {
            extraParams = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isVisibleToUser, this, 18872086579721L).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page sets the dialog version, and the tint helper applies its pending mode
        // when shown or restores the saved mode when hidden.
        if (!isVisibleToUser) {
            EnvManager.setDialogVersion(2006);
        }
        StatusBarTint tint = pageStateHelper;
        if (tint != null) {
            if (isVisibleToUser) {
                tint.applyPendingMode();
            } else {
                tint.restoreSavedMode();
            }
        }
        if (isVisibleToUser) {
            // A positive extra_splash_id posts a SplashEvent when the page becomes visible.
            if (getArguments() != null && getArguments().getInt("extra_splash_id", 0) > 0) {
                EventBus.getDefault().post(new SplashEvent(false));
            }
            if (keepScreenFlag) {
                keepScreenOn();
            }
        } else {
            clearKeepScreen();
        }
    }

    public void setDisplayClose(boolean displayClose) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(displayClose, this, 19353122924041L).isSupported;
        }
    }

    @Override
    public void onScrollEnded(int l, int t, int oldl, int oldt) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(l, t, oldl, oldt, this, 18902151351304L).isSupported) {
            return;
        }
        // The scroll offset is stored in errorCode, and the status bar is recomputed without
        // animation only while scrolling is idle (0).
        errorCode = t;
        if (scrollState == 0) {
            updateStatusBarColor(false);
        }
    }

    public void parseUrlTrace() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19344532988943L).isSupported) {
            return;
        }
        if (barController.getWebUrl() != null) {
            Uri url = Uri.parse(barController.getWebUrl());
            if (url != null) {
                try {
                    String displayLive = url.getQueryParameter("displayLive");
                    if (!TextUtils.isEmpty(displayLive)) {
                        "1".equals(displayLive);
                        "left".equals(url.getQueryParameter("align"));
                        if (url.getQueryParameter("top") != null) {
                            Integer.parseInt(url.getQueryParameter("top"));
                        }
                        if (url.getQueryParameter("horizontalSpace") != null) {
                            Integer.parseInt(url.getQueryParameter("horizontalSpace"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setTimedState(boolean active, long duration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(active, duration, this, 19305878282766L).isSupported) {
            return;
        }
        // The timed state is active only for a positive duration: (true, 0) leaves it inactive,
        // and (true, Integer.MAX_VALUE) holds it open-ended.
        timedDuration = duration;
        timedActive = active && duration > 0L;
    }

    @Override
    public void setRefreshEnabled(boolean dark) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dark, this, 18949395992075L).isSupported) {
            return;
        }
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                // Applies the title style, sets the status bar style, and records it as 1 for dark
                // or 2 otherwise.
                applyTitleStyle();
                StatusBarUtils.applyStatusBarStyle(getActivity(), dark);
                statusBarStyle = dark ? 1 : 2;
            }
        });
    }

    @Override
    public void onTouchReleased(int state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 18906446318601L).isSupported) {
            return;
        }
        // Releasing to idle (0) recomputes the status bar with animation.
        scrollState = state;
        if (state == 0) {
            updateStatusBarColor(true);
        }
    }

    public void checkRedirectUrl(String data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 19275813511183L).isSupported) {
            return;
        }
        // When the config closes on load errors, a page event whose data contains the config url
        // closes the page.
        if (barController.finishOnLoadError && isFlexoUrl(data)) {
            closePage();
        }
    }

    public void setPlayingBarVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 19078245013001L).isSupported) {
            return;
        }
        // The bottom bar is always passed as false.
        updateBottomBars(visible, false);
    }

    @Override
    public void closePage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18786187232269L).isSupported) {
            return;
        }
        // In-app pages finish the fragment. Web activities finish the whole activity, and pages
        // from the colleague identify flow load about:blank first.
        if (!barController.getWebActivity()) {
            finish();
        } else {
            if (fromColleagueIdentify) {
                loadUrl("about:blank");
            }
            getActivity().finish();
        }
    }

    public void updateWebSettings() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19357417891338L).isSupported) {
            return;
        }
        if (barController.getWebUrl() != null) {
            Uri url = Uri.parse(barController.getWebUrl());
            if (url != null) {
                try {
                    String displayLive = url.getQueryParameter("shouldDisplayLive");
                    if (!TextUtils.isEmpty(displayLive)) {
                        "1".equals(displayLive);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateBottomBars(boolean playingBar, boolean bottomBar) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(playingBar, bottomBar, this, 19082539980298L).isSupported) {
            return;
        }
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                // With isPlayingBarAllowed returning true, the bottom bar follows its flag, and
                // the playing bar follows its own flag only when the bottom bar is shown; for
                // example, (false, false) still shows the playing bar.
                boolean bbTempVisible = bottomBar && isPlayingBarAllowed();
                boolean pbTempVisible = (bottomBar && isPlayingBarAllowed()) ? playingBar
                        : (playingBar || isPlayingBarAllowed());
                // The main bottom view counts when this page or the current top fragment has one.
                boolean bottomBarMark = hasMainBottomView();
                if (AgreementPageLauncher.getCurrentFragment() != null && AgreementPageLauncher.getCurrentFragment().hasMainBottomView()) {
                    bottomBarMark = true;
                }
                // The delegate is updated only while the fragment is not leaving.
                if (getDelegate() != null && !mIsLeaving) {
                    getDelegate().setAdditionalContentState(pbTempVisible, bottomBarMark, bbTempVisible);
                    updatePlayingBarLayout(pbTempVisible && !checkIgnorePlayingBarColor());
                    refreshPlayingBarState();
                    hidePlayingBarBackground();
                }
                // A page in the callback registry posts its new callback state.
                if (WebCallbackRegistry.isRegistered(KGFelxoWebFragment.this)) {
                    EventBus.getDefault().post(WebCallbackRegistry.getCallbackState(KGFelxoWebFragment.this));
                }
            }
        });
    }

    @Override
    public void onPageEventReceived(String data, int responseCode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(data, responseCode, this, 19271518543886L).isSupported) {
            return;
        }
        super.onPageEventReceived(data, responseCode);
        // The base class handles the event first, then the redirect close check runs.
        checkRedirectUrl(data);
    }

    public void updateTitleColor(boolean animated) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animated, this, 18919331220492L).isSupported) {
            return;
        }
        int mode = barStyleMode;
        // Mode 1 is transparent. With the fullscreen title colour, the background is transparent,
        // the title and icon white, and the status icons light. Otherwise the background fades to
        // transparent from the custom or common colour, or is set there without animation.
        if (mode == 1) {
            if (barController.getFullscreenTitleColor()) {
                getTitleDelegate().setBackgroundColor(0);
                //title
                getTitleDelegate().setTitleColor(-1);
                //left key
                getTitleDelegate().tintLeftIcon(-1);
                StatusBarUtils.setLightStatusBar(getActivity().getWindow(), false);
            } else if (animated) {
                int color = customStatusColor != null ? customStatusColor
                        : getContext().getResources().getColor(com.zaltatro.common.R.color.kg_common_title_color);
                animateBackground(getTitleDelegate().getTitleBar(), color, 0);
            } else {
                getTitleDelegate().setBackgroundColor(0);
            }
        } else if (mode == 2) {
            if (barController.getFullscreenTitleColor()) {
                getTitleDelegate().setBackgroundColor(-1);
                getTitleDelegate().setTitleColor(getResources().getColor(com.zaltatro.common.R.color.skin_primary_text));
                getTitleDelegate().tintLeftIcon(getResources().getColor(com.zaltatro.common.R.color.skin_primary_text));
                StatusBarUtils.setLightStatusBar(getActivity().getWindow(), true);
            } else {
                int color = customStatusColor != null ? customStatusColor
                        : getContext().getResources().getColor(com.zaltatro.common.R.color.kg_common_title_color);
                if (animated) {
                    animateBackground(getTitleDelegate().getTitleBar(), 0, color);
                } else {
                    getTitleDelegate().setBackgroundColor(color);
                }
            }
        } else if (customStatusColor != null) {
            getTitleDelegate().setBackgroundColor(customStatusColor);
        } else {
            getTitleDelegate().resetBackgroundLock();
        }
    }

    @Override
    public void setLoadingState(boolean hideTitleBar, boolean showBackArrow) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(hideTitleBar, showBackArrow, this, 18962280893966L).isSupported) {
            return;
        }
        runOnUITread(new Runnable() {
            @Override
            public void run() {
                // The config flags are stored, the only-back bar follows them, and the fullscreen
                // layout flag is updated.
                barController.setHideTitleBarFlag(hideTitleBar);
                barController.setShowTitleBackArrowFlag(showBackArrow);
                getOnlyBackBar().changeTitleBarHide(hideTitleBar, showBackArrow);
                updateFullscreenFlag(hideTitleBar);
            }
        });
    }

    public void clearKeepScreen() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19335943054349L).isSupported) {
            return;
        }
        if (getContext() != null && getContext().getWindow() != null
                && getContext().getWindow().getAttributes() != null) {
            // 8192 is FLAG_SECURE's value, so this removes the flag that keepScreenOn adds.
            getContext().getWindow().clearFlags(8192);
        }
    }

    public void setPendingAccountName(String accountName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(accountName, this, 18764712395784L).isSupported) {
            return;
        }
        // The account name that notifyLoginState reports; empty means failure.
        this.accountName = accountName;
    }

    public void initMenu() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18983755730955L).isSupported) {
            return;
        }
        // The menu items come from the stored bit value, 7 by default, which onDestroy writes
        // back.
        List<WebViewMenuFactory.MenuItemData> list = WebViewMenuBuilder.buildMenuItems(PreferenceUtils.getInt(getActivity(),
                "kg_felxo_web_fragment_show_hide_fun", 7));
        getTitleDelegate().setMenuCallback(new WebViewMenuFactory().createMenu(this, this, list));
    }

    /**
     * The ReceiverRegisterEvent handler registers this for the seek and volume actions, and
     * onDestroy unregisters it.
     */
    private class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(context, intent, this, 19473382009869L).isSupported) {
                return;
            }
            // A seek of the playing song marks the next report as dragged; a seek or a volume
            // change tells the page the play status anew.
            if ("com.zaltatro.android.ACTION_SEEK_BAR_PROGRESS_CHANGED".equals(intent.getAction())) {
                dragFlag = true;
            }
            reportMusicPlayStatus();
        }
    }

    /**
     * Posted in onDestroy when extra_notify_destroy is set.
     */
    public static class DestroyNotifyEvent {
    }
}
