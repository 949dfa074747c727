/*
 * Builds the publish form for a locally recorded video clip. open() packs the video path, clip
 * range and cover path into arguments, which onViewCreated reads after binding views, wiring
 * listeners, starting the instrument-tag fetch and registering with EventBus. The user writes an
 * intro, taps one instrument chip, may pick an opera through SelectSelnozoFragment (the result
 * arrives as a SelnozoSelectEvent), may toggle the only-me switch and may replace the cover
 * through an editor activity. Publishing needs a non-blank intro and a selected instrument. It
 * copies the cover on an IO thread, then builds a VideoPublishInfo, hands it to
 * VideoPublishManager, closes the screen and posts events. All shared fields are written from
 * main-thread callbacks, and onDestroy cancels the fetch and unregisters from EventBus.
 */
package com.zaltatro.pulu.videougc.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.KGSlideMenuSkinLayout;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.publish.cover.UploadCoverEditUploadActivity;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.video.fragment.VideoPageFragment;
import com.zaltatro.pulu.videougc.bean.VideoPublishInfo;
import com.zaltatro.pulu.videougc.protocol.VideoPublishProtocol;
import com.zaltatro.uilib.widget.textview.KGUITextView;

import taldafen.VideoTracker;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import events.PublishEvent;
import selnozo.SelnozoSelectEvent;
import options.Options;
import fitmode.DefaultFitModeProvider;
import app.video.publish.VideoPublishManager;
import app.video.publish.VideoPublishTask;
import app.subscriber.EmptySubscriber;
import app.throttle2.Throttle;
import user.EnvManager;
import app.video.list.VideoItem2;
import app.video.list.VideoListProvider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoUgcFragment extends DelegateFragment {
    private EditText introEdit;
    private LinearLayout operaLayout;
    private LinearLayout instrumentsLayout;
    private LinearLayout onlyMeLayout;
    private KGSlideMenuSkinLayout onlyMeSwitch;
    private TextView operaNameView;
    private KGUITextView publishButton;
    private LinearLayout titleLayout;
    private ImageView backButton;
    private View statusBarView;
    private TextView previewButton;
    private ImageView coverView;
    private KGUITextView pickCoverButton;

    /**
     * Set only by readArguments; they stay null or 0 when the fragment has no arguments.
     */
    private String videoPath;
    /**
     * Starts as the argument path, may be replaced by the cover editor's path, and is finally
     * replaced by the cache copy made in copyCoverFile.
     */
    private String coverPath;
    private long startClipTime;
    private long endClipTime;
    /**
     * The opera fields stay null or 0 until a matching SelnozoSelectEvent arrives, and
     * publishVideo sends them as they are.
     */
    private String operaName;
    private String operaId;
    private long operaDuration;

    /**
     * Null until a chip is tapped, and reset to null once the chips are built; publishing is
     * refused while it is null.
     */
    private VideoPublishProtocol.InstrumentTag selectedInstrument = null;

    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    private Subscription instrumentsSubscription;

    /**
     * Builds a one-item list from the local video path, the current user's profile and the intro,
     * then opens the video page at index 0 to show it.
     */
    private void setupPreviewClick() {
        previewButton.setOnClickListener(v -> {
            VideoTracker.trackMvUgcUploadClick("预览");
            // A null Editable becomes "" so VideoItem2 never gets a null description.
            String desc = introEdit.getText() != null ? String.valueOf(introEdit.getText()) : "";
            VideoItem2 v1 = new VideoItem2(videoPath, EnvManager.getUserNickname(), EnvManager.getAvatarUrl(), EnvManager.getUserId(), desc, operaName);
            VideoListProvider v2 = new VideoListProvider(v1);
            VideoPageFragment.startFragment(VideoUgcFragment.this, true, v2, 0, false, SystemUtils.dip2px(30), "videoUgc", new DefaultFitModeProvider(1), null);
        });
    }

    /**
     * The toast fires on every change while the text is 60 characters or longer, not just once at
     * the limit; afterTextChanged refreshes the publish button's look.
     */
    private void setupTextWatcher() {
        introEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, for example after clearing the field, skips the length check.
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                if (s.length() >= 60) {
                    ToastUtil.showToast(getContext(), "已超过最大字数限制");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePublishButton();
            }
        });
    }

    /**
     * The switch does not toggle itself: the click handler flips the checked state and calls
     * updateSkin to redraw. publishVideo later reads isChecked and sends 1 or 0.
     */
    private void setupOnlyMeSwitch() {
        onlyMeSwitch.setNormalDb(getContext().getResources().getDrawable(R.drawable.video_ugc_switch_uncheck_bg));
        onlyMeSwitch.updateSkin();
        onlyMeSwitch.setOnClickListener(v -> {
            onlyMeSwitch.setChecked(!onlyMeSwitch.isChecked());
            onlyMeSwitch.updateSkin();
            VideoTracker.trackMvUgcUploadClick(onlyMeSwitch.isChecked() ? "视频隐私设置-开" : "视频隐私设置-关");
        });
    }

    private void setupOperaClick() {
        operaLayout.setOnClickListener(v -> {
            // Taps that come too soon after the last one, by the 500 threshold, are dropped, so
            // the selection screen is not opened twice.
            if (Throttle.isRapidTap(500)) {
                return;
            }

            VideoTracker.trackMvUgcUploadClick("绑定曲谱");
            // The tag "puluVideoUgc" must stay equal to the one checked in onEventMainThread, or
            // the selection will be ignored.
            SelectSelnozoFragment.start(VideoUgcFragment.this, "puluVideoUgc");
        });
    }

    /**
     * Checks run in this order: intro, then instrument, then throttle. The validation toasts still
     * show on rapid taps, and an intro of only spaces, such as "   ", trims to "" and is refused.
     */
    private void setupPublishClick() {
        publishButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(introEdit.getText()) || TextUtils.isEmpty(String.valueOf(introEdit.getText()).trim())) {
                ToastUtil.showToast(getContext(), "简介内容不能为空");
                return;
            }

            if (selectedInstrument == null) {
                ToastUtil.showToast(getContext(), "请选择乐器");
                return;
            }

            if (Throttle.isRapidTap(500)) {
                return;
            }

            copyCoverFile();
        });

        // Sets the initial look; at this point selectedInstrument is still null, so the button
        // starts in its dimmed state.
        updatePublishButton();
    }

    private void loadCover() {
        // Shows the cover passed in the arguments, with the default square image for loading and
        // failure.
        Glide.with(getContext()).load(new File(coverPath))
                .placeholder(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .error(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .into(coverView);

        View.OnClickListener editCover = v -> {
            VideoTracker.trackMvUgcUploadClick("视频封面");
            Intent intent = new Intent();
            intent.setClass(VideoUgcFragment.this.getActivity(), UploadCoverEditUploadActivity.class);
            intent.putExtra("HANDLE_TYPE", "FINISH");
            // The literal 1212 must stay equal to PICK_COVER, which onActivityResult compares
            // against.
            startActivityForResult(intent, 1212);
        };
        coverView.setOnClickListener(editCover);
        pickCoverButton.setOnClickListener(editCover);
    }

    private static final int PICK_COVER = 1212;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from the cover editor, the chosen path is read from SyveNorSessionManager, not
        // from the result intent. resultCode is ignored. An empty path, or one equal to the
        // current cover, leaves the cover unchanged.
        if (requestCode == PICK_COVER) {
            String videoCoverPath = SyveNorSessionManager.getInstance().getVideoCoverPath();

            if (!TextUtils.isEmpty(videoCoverPath)) {
                if (!TextUtils.equals(coverPath, videoCoverPath)) {
                    coverPath = videoCoverPath;

                    // Unlike the first load, the new cover skips Glide's memory cache and is
                    // centre-cropped.
                    Glide.with(VideoUgcFragment.this.getContext())
                            .load(videoCoverPath)
                            .skipMemoryCache(true)
                            .centerCrop()
                            .into(coverView);
                }
            }
        }
    }

    /**
     * Fetches instrument tags on an IO thread and rebuilds the chip row on the main thread. If all
     * three attempts fail, only onCompleted arrives, no chips are shown and publishing stays
     * blocked because no instrument can be chosen.
     */
    private void loadInstruments() {
        instrumentsSubscription = Observable.create(new Observable.OnSubscribe<List<VideoPublishProtocol.InstrumentTag>>() {
                    @Override
                    public void call(Subscriber<? super List<VideoPublishProtocol.InstrumentTag>> emitter) {
                        // Up to three attempts until a non-empty instrument list arrives
                        for (int n = 0; n < 3; n++) {
                            try {
                                BaseResult<VideoPublishProtocol.InstrumentTags> result = VideoPublishProtocol.fetchInstrumentTags().toBlocking().first();
                                // A result counts only if its status is 1 and its list is
                                // non-empty; anything else, including a thrown exception, moves on
                                // to the next attempt.
                                if (result.getStatus() == 1 && result.getData() != null && result.getData().instruments != null && !result.getData().instruments.isEmpty()) {
                                    emitter.onNext(result.getData().instruments);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        emitter.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<VideoPublishProtocol.InstrumentTag>>() {
                    @Override
                    public void onNext(List<VideoPublishProtocol.InstrumentTag> instruments) {
                        super.onNext(instruments);
                        // Clears any existing chips so a redelivered list does not duplicate them.
                        instrumentsLayout.removeAllViews();
                        for (VideoPublishProtocol.InstrumentTag tag : instruments) {
                            KGUITextView v1 = new KGUITextView(VideoUgcFragment.this.getContext());
                            v1.setText(tag.name);
                            v1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            v1.setTextColor(ColorUtils.applyAlpha(Color.BLACK, 0.5f));
                            v1.setBorderColor(ColorUtils.applyAlpha(Color.BLACK, 0.2f));
                            v1.setGravity(Gravity.CENTER);
                            v1.setIncludeFontPadding(false);
                            v1.setPadding(SystemUtils.dip2px(11), 0, SystemUtils.dip2px(11), 0);
                            v1.setCornerRadius(SystemUtils.dip2px(13.5f), 6);
                            v1.setBorderWidth(SystemUtils.dip2px(1));
                            // Tapping a chip selects its tag, restyles the publish button and
                            // hides the keyboard.
                            v1.setOnClickListener(v -> {
                                highlightInstrument(tag);
                                updatePublishButton();
                                VideoTracker.trackMvUgcUploadClick("视频乐器-" + tag.name);
                                SystemUtils.hideSoftInput(getActivity());
                            });

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(27));
                            lp.leftMargin = SystemUtils.dip2px(7);
                            instrumentsLayout.addView(v1, lp);
                        }
                        // Posted so that it runs after the chips are added: every chip is drawn
                        // unselected and selectedInstrument is reset to null.
                        instrumentsLayout.post(() -> highlightInstrument(null));
                    }
                });
    }

    /**
     * Reads the keys written by open(); a missing bundle leaves the paths null and the clip times
     * 0.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        videoPath = bundle.getString("videoPath");
        coverPath = bundle.getString("coverPath");
        startClipTime = bundle.getLong("startClipTime");
        endClipTime = bundle.getLong("endClipTime");
    }

    /**
     * Must run before any setup method, because they all use these view fields.
     */
    private void bindViews(View view) {
        titleLayout = view.findViewById(R.id.title_layout);
        statusBarView = view.findViewById(R.id.adjustStatusBar);
        backButton = view.findViewById(R.id.btn_back);
        previewButton = view.findViewById(R.id.tv_preview);
        coverView = view.findViewById(R.id.iv_cover);
        pickCoverButton = view.findViewById(R.id.tv_pick_cover);
        introEdit = view.findViewById(R.id.et_intro);
        instrumentsLayout = view.findViewById(R.id.ll_instruments);
        operaLayout = view.findViewById(R.id.ll_selnozo);
        operaNameView = view.findViewById(R.id.tv_selnozo);
        onlyMeLayout = view.findViewById(R.id.ll_only_me);
        onlyMeSwitch = view.findViewById(R.id.switch_only_me);
        publishButton = view.findViewById(R.id.tv_pubish);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelnozoSelectEvent event) {
        // Only selections tagged "puluVideoUgc" are taken, the same tag passed to
        // SelectSelnozoFragment.start. Selections made for other screens are ignored.
        if (event == null || !TextUtils.equals("puluVideoUgc", event.getFrom())) {
            return;
        }
        operaNameView.setText(event.getName());

        operaName = event.getName();
        operaId = event.getId();
        operaDuration = event.getDuration();
    }

    @Override
    public boolean canSlide() {
        return false;
    }

    /**
     * Unsubscribing stops a late instrument list from touching views after destroy; unregistering
     * matches the register call in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instrumentsSubscription != null) {
            instrumentsSubscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_ugc, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        SystemUtils.adjustStatusBar(statusBarView, getActivity(), true);

        backButton.setOnClickListener(v -> finish());

        // readArguments must come before setupPreviewClick and loadCover, which use videoPath and
        // coverPath.
        readArguments();
        setupPreviewClick();
        loadCover();
        setupTextWatcher();
        loadInstruments();
        setupOperaClick();
        setupOnlyMeSwitch();
        setupPublishClick();

        // Registered only after the views are bound, because the event handler writes to
        // operaNameView.
        EventBus.getDefault().register(this);

        VideoTracker.trackMvUgcUploadView();
        VideoTracker.trackExposure();
    }

    /**
     * Arguments go in under the keys that readArguments reads; startCutTime and endCutTime are
     * stored as startClipTime and endClipTime.
     */
    public static void open(AbsFrameworkFragment fragment, String videoPath, long startCutTime, long endCutTime, String coverPath) {
        Bundle bundle = new Bundle();
        bundle.putString("coverPath", coverPath);
        bundle.putLong("startClipTime", startCutTime);
        bundle.putLong("endClipTime", endCutTime);
        bundle.putString("videoPath", videoPath);
        fragment.startFragment(VideoUgcFragment.class, bundle);
    }

    // Copies the cover into the upload cache directory, then publishes
    private void copyCoverFile() {
        // With no network the publish attempt ends here, and the form stays as it is.
        if (!NetworkUtils.checkNetworkAvailable(getContext())) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> emitter) {
                // Runs on an IO thread, so the file copy does not block the UI.
                File sourceFile = new File(coverPath);
                File targetDir = VideoPublishTask.getUgcCacheDir(getContext());
                // A millisecond prefix keeps names distinct across publishes, for example
                // "<millis>_cover.jpg" for a cover named cover.jpg.
                File targetFile = new File(targetDir, System.currentTimeMillis() + "_" + sourceFile.getName());

                FileUtil.copyFile(sourceFile.getAbsolutePath(), targetFile.getAbsolutePath());
                // The copy's success is judged only by whether the target file exists; a missing
                // file throws, which sends control to onError instead of onNext.
                if (!FileUtil.fileExists(targetFile.getAbsolutePath())) {
                    throw new RuntimeException("copy cover file failed");
                }

                emitter.onNext(targetFile.getPath());
                emitter.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<String>() {
                    @Override
                    public void onNext(String targetFilePath) {
                        super.onNext(targetFilePath);
                        // The cache copy replaces the original path so the publish task uses the
                        // copy, then publishing starts on the main thread.
                        coverPath = targetFilePath;
                        publishVideo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged, and its message is shown only when debug logging is
                        // on; nothing is published and the screen stays open.
                        super.onError(e);
                        KGLog.logThrowableError(e);
                        if (KGLog.isDebugEnabled()) {
                            ToastUtil.showText(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Reached only through copyCoverFile after the click checks, so selectedInstrument is non-null
     * when its id is read.
     */
    private void publishVideo() {
        VideoTracker.trackMvUgcPublish(
                selectedInstrument == null ? "" : selectedInstrument.name,
                onlyMeSwitch.isChecked(),
                operaId);

        VideoPublishInfo v1 = new VideoPublishInfo(
                videoPath, startClipTime, endClipTime, coverPath, selectedInstrument.id,
                String.valueOf(introEdit.getText()), operaId, operaDuration, onlyMeSwitch.isChecked() ? 1 : 0);

        // Hands the info to VideoPublishManager, then closes this screen right away.
        VideoPublishManager.getInstance().submitPublish(getApplicationContext(), v1);

        finish();

        // An Options event goes out at once, and the PublishEvent is posted 500 later through
        // ThreadUtils2, after finish() has been called.
        EventBus.getDefault().post(new Options().setPriority(2).setSize(1));

        PublishEvent event = new PublishEvent(1, 1);
        ThreadUtils2.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        }, 500);
    }

    /**
     * Changes only colours, enabled or dimmed; the click handler still checks the same conditions
     * itself.
     */
    private void updatePublishButton() {
        if (isPublishable()) {
            publishButton.setTextColor(Color.WHITE);
            publishButton.setBackgroundColor(Color.BLACK);
        } else {
            publishButton.setTextColor(ColorUtils.applyAlpha(Color.BLACK, 0.3f));
            publishButton.setBackgroundColor(ColorUtils.applyAlpha(Color.BLACK, 0.1f));
        }
    }

    /**
     * Same rule as the click handler: a non-blank intro and a selected instrument.
     */
    private boolean isPublishable() {
        return (!TextUtils.isEmpty(introEdit.getText()) && !TextUtils.isEmpty(String.valueOf(introEdit.getText()).trim()))
                && (selectedInstrument != null);
    }

    /**
     * Chips are matched to the tag by their displayed text, so two tags with the same name would
     * both be highlighted; a null tag clears every highlight.
     */
    private void highlightInstrument(VideoPublishProtocol.InstrumentTag tag) {
        selectedInstrument = tag;

        for (int n = 0; n < instrumentsLayout.getChildCount(); n++) {
            // The cast holds because loadInstruments adds only KGUITextView children to this
            // layout.
            KGUITextView v1 = (KGUITextView) instrumentsLayout.getChildAt(n);
            if (tag != null && TextUtils.equals(v1.getText(), tag.name)) {
                v1.setTextColor(Color.BLACK);
                v1.setBorderColor(Color.BLACK);
            } else {
                v1.setTextColor(ColorUtils.applyAlpha(Color.BLACK, 0.5f));
                v1.setBorderColor(ColorUtils.applyAlpha(Color.BLACK, 0.2f));
            }
        }
    }
}
