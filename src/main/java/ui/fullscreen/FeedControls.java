/*
 * Binds one feed item's portrait overlay (top bar, author row, tags, merchant contact, operate
 * text, related selnozo entry, like/collect/share actions, progress bar, fullscreen entry and a
 * pinch-gesture guide) to views looked up once in the constructor, and toggles and positions them.
 * Callers push data in through bindVideo, bindLike, bindCollect and bindFollow, and route taps to
 * a VideoPlayerUiActionCallbacks via bindClickListeners. The fullscreen entry and the guide are
 * placed from the content size and the video's aspect ratio. Two separate visibility snapshots
 * exist, so saveAndHideViews pairs with restoreViews and applyProgressDrawable pairs with
 * applyProgressDrawableWithControls. Any looked-up view may be null, and most methods skip a
 * missing view instead of failing.
 */
package ui.fullscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.merchant.contact.MerchantContactHelper;

import com.zaltatro.android.R;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ViewFlagUtils;
import com.zaltatro.pulu.video.bean.IRelSong;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.bean.IVideoMerchantContact;
import com.zaltatro.pulu.video.bean.IVideoSelnozo;
import com.zaltatro.pulu.video.fullscreen.ui.VideoPlayerUiActionCallbacks;
import com.zaltatro.pulu.video.fullscreen.widget.VideoAnimatedActionIconView;
import com.zaltatro.pulu.video.fullscreen.widget.VideoProgressSeekBinder;
import com.zaltatro.pulu.video.fullscreen.widget.ViewHitTester;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * Every method that changes a view must be called on the UI thread, as Android requires for view
 * updates.
 */
public final class FeedControls {

    /**
     * Views found once in the constructor; each one is null when the inflated layout has no view
     * with that id.
     */
    private final View portraitNormalLayout;
    private final View fullscreenEntry;
    private final View topBar;
    private final View backButton;
    private final View moreButton;
    private final View createVideoButton;
    private final TextView titleView;
    private final View bottomContent;
    private final View merchantContactEntry;
    private final TextView merchantContactTitle;
    private final View authorRow;
    private final KGUIImageView avatarView;
    private final TextView authorName;
    private final TextView authorFollowButton;
    private final LinearLayout tagsContainer;
    private final View operateContainer;
    private final View scoreEntry;
    private final TextView operateText;
    private final TextView similarTitle;
    private final TextView gotoSelnozoText;
    private final LinearLayout gotoSelnozoLayout;
    private final View actionBar;
    private final View progressTouchContainer;
    private final SeekBar progressBar;
    private final View likeAction;
    private final View collectAction;
    private final View shareAction;
    private final VideoAnimatedActionIconView likeIcon;
    private final VideoAnimatedActionIconView collectIcon;
    private final TextView likeCount;
    private final TextView collectCount;
    private final View pinchGuide;
    private final View pinchGuideContent;
    private final FrameLayout pinchGuidePagContainer;

    /**
     * Created in setupPinchGuide and attached to the guide container. It can be non-null even when
     * loading the animation failed, so pinchGuideReady, not this reference, tells whether it can
     * play.
     */
    private PAGView pinchGuidePag;

    /**
     * Id and state from the previous bindLike or bindCollect call. A change from not set to set on
     * the same id between two binds triggers the icon animation; -1 means nothing bound yet.
     */
    private long lastLikeId = -1L;
    private long lastCollectId = -1L;
    /**
     * Ids whose next bind should animate without needing a known earlier state; bindLike and
     * bindCollect reset the matching one to -1 once it has been used.
     */
    private long pendingLikeId = -1L;
    private long pendingCollectId = -1L;

    /**
     * False until the first bind with the icon present, so a first bind animates only through a
     * matching pending id, never from lastLikeState's default of false.
     */
    private boolean likeStateKnown;
    private boolean collectStateKnown;
    private boolean lastLikeState;
    private boolean lastCollectState;
    /**
     * Snapshot written by saveAndHideViews and read by restoreViews. The initial values equal each
     * view's fallback in getVisibilityOr, so a restore before any save applies them.
     */
    private int savedTopBarVisibility = View.VISIBLE;
    private int savedActionBarVisibility = View.VISIBLE;
    private int savedFullscreenEntryVisibility = View.GONE;
    private int savedPinchGuideVisibility = View.GONE;
    private int savedAuthorRowVisibility = View.VISIBLE;
    private int savedMerchantContactVisibility = View.GONE;
    private int savedOperateVisibility = View.VISIBLE;
    private int savedScoreEntryVisibility = View.VISIBLE;
    /**
     * A second snapshot kept apart from the one above, written by applyProgressDrawable and read
     * by applyProgressDrawableWithControls, so the two hide/restore pairs don't overwrite each
     * other.
     */
    private int savedAuthorRowVisibilityForProgress = View.VISIBLE;
    private int savedMerchantVisibilityForProgress = View.GONE;
    private int savedOperateVisibilityForProgress = View.VISIBLE;
    private int savedScoreVisibilityForProgress = View.VISIBLE;
    /**
     * Set true only by setupPinchGuide after the animation loads and its listener is attached;
     * while false, showPinchGuide and restartPinchGuide do nothing.
     */
    private boolean pinchGuideReady;
    /**
     * bottomContent's bottom margin as inflated. setBottomContentOffset adds to this base, not to
     * the current margin, so repeated offsets don't pile up. It is 0 when the view or its margin
     * params are missing.
     */
    private final int bottomMarginBase;
    /**
     * True while a fade-out runs and after hidePinchGuide. It keeps the animation-end callback
     * from starting a second fade; showPinchGuide clears it.
     */
    private boolean guideHiding;

    /**
     * The lookups come first. bottomMarginBase is read before any method can change that margin.
     * The guide animation is set up last because it needs portraitNormalLayout's context and the
     * guide container.
     */
    FeedControls(@NonNull final View root, final int progressMax) {
        portraitNormalLayout = root.findViewById(R.id.layout_portrait_normal);
        fullscreenEntry = root.findViewById(R.id.tv_fullscreen_entry);
        topBar = root.findViewById(R.id.ll_top_bar);
        backButton = root.findViewById(R.id.iv_back);
        moreButton = root.findViewById(R.id.iv_more);
        createVideoButton = root.findViewById(R.id.iv_create_video);
        titleView = root.findViewById(R.id.tv_video_title);
        bottomContent = root.findViewById(R.id.ll_bottom_content);
        merchantContactEntry = root.findViewById(R.id.cl_merchant_contact_entry);
        merchantContactTitle = root.findViewById(R.id.tv_merchant_contact_title);
        authorRow = root.findViewById(R.id.ll_author_row);
        avatarView = root.findViewById(R.id.iv_avatar);
        authorName = root.findViewById(R.id.tv_author);
        authorFollowButton = root.findViewById(R.id.tv_author_follow);
        tagsContainer = root.findViewById(R.id.ll_tags);
        operateContainer = root.findViewById(R.id.ll_operate_container);
        scoreEntry = root.findViewById(R.id.ll_score_entry);
        operateText = root.findViewById(R.id.tv_operate_text);
        similarTitle = root.findViewById(R.id.tv_similar_title);
        gotoSelnozoText = root.findViewById(R.id.tv_goto_selnozo);
        gotoSelnozoLayout = root.findViewById(R.id.ll_goto_selnozo);
        actionBar = root.findViewById(R.id.ll_action_bar);
        progressTouchContainer = root.findViewById(R.id.fl_progress_touch_container);
        progressBar = root.findViewById(R.id.pb_progress);
        // Progress passed to setProgress is measured against this max; SeekBar clamps values
        // outside 0..max.
        if (progressBar != null) {
            progressBar.setMax(progressMax);
        }
        likeAction = root.findViewById(R.id.ll_like_action);
        collectAction = root.findViewById(R.id.ll_collect_action);
        shareAction = root.findViewById(R.id.ll_share_action);
        likeIcon = root.findViewById(R.id.iv_like);
        collectIcon = root.findViewById(R.id.iv_collect);
        likeCount = root.findViewById(R.id.tv_like);
        collectCount = root.findViewById(R.id.tv_collect);
        pinchGuide = root.findViewById(R.id.ll_pinch_guide);
        pinchGuideContent = root.findViewById(R.id.ll_pinch_guide_content);
        pinchGuidePagContainer = root.findViewById(R.id.fl_pinch_guide_pag_container);
        bottomMarginBase = getBottomMargin(bottomContent);
        setupPinchGuide();
    }

    /**
     * Pushes the top bar down by adding the status-bar height to its current top margin, so it
     * must run once per view, since a second call adds the height again. Without a context, top
     * bar or margin params, or below KitKat, nothing changes.
     */
    public void applyStatusBarInset(@Nullable final Context context) {
        if (topBar == null || context == null) {
            return;
        }
        if (SystemUtils.getSdkInt() >= Build.VERSION_CODES.KITKAT) {
            if (SystemUtils.getSdkInt() >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the top bar's system UI flags are updated as well; on
                // KitKat only the margin moves.
                ViewFlagUtils.updateSystemUiVisibility(topBar, 1024, 16);
            }
            final ViewGroup.LayoutParams layoutParams = topBar.getLayoutParams();
            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                return;
            }
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin += SystemUtils.getStatusBarHeight(context);
            topBar.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Attaches one listener per present view, each forwarding to its matching callback.
     * disableForDeletedVideo removes several of these, and that removal holds only until this
     * method runs again.
     */
    public void bindClickListeners(@NonNull final VideoPlayerUiActionCallbacks callbacks) {
        if (callbacks == null) {
            return;
        }
        if (bottomContent != null) {
            bottomContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // consumes clicks on the bottom area
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onBackClick();
                }
            });
        }
        if (moreButton != null) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onMoreClick();
                }
            });
        }
        if (createVideoButton != null) {
            createVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onCreateVideoClick();
                }
            });
        }
        if (authorRow != null) {
            authorRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onAuthorClick();
                }
            });
        }
        if (merchantContactEntry != null) {
            merchantContactEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onMerchantContactClick();
                }
            });
        }
        if (authorFollowButton != null) {
            authorFollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onFollowClick();
                }
            });
        }
        if (likeAction != null) {
            likeAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onLikeClick();
                }
            });
        }
        if (collectAction != null) {
            collectAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onCollectClick();
                }
            });
        }
        if (shareAction != null) {
            shareAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onShareClick();
                }
            });
        }
        // One listener instance serves both the goto row and the similar title, so a tap on either
        // gives the same onGotoSelnozoClick call.
        final View.OnClickListener gotoListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onGotoSelnozoClick();
            }
        };
        if (gotoSelnozoLayout != null) {
            gotoSelnozoLayout.setOnClickListener(gotoListener);
        }
        if (similarTitle != null) {
            similarTitle.setOnClickListener(gotoListener);
        }
        if (fullscreenEntry != null) {
            fullscreenEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onFullscreenToggle();
                }
            });
        }
    }

    @Nullable
    public View getFullscreenEntry() {
        return fullscreenEntry;
    }

    @Nullable
    public View getPinchGuide() {
        return pinchGuide;
    }

    /**
     * Returns 0 when the layout has no progress bar.
     */
    public int getProgress() {
        return progressBar == null ? 0 : progressBar.getProgress();
    }

    @Nullable
    /** The feed's portrait layout is on screen. */
    public boolean isFeedVisible() {
        View layout = getPortraitNormalLayout();
        return layout != null && layout.getVisibility() == View.VISIBLE;
    }

    public View getPortraitNormalLayout() {
        return portraitNormalLayout;
    }

    /**
     * Records eight views' visibilities, then hides them all. Calls must alternate with
     * restoreViews: a second call before restoring records the already hidden state, and
     * restoreViews would then keep those views hidden.
     */
    public void saveAndHideViews() {
        savedTopBarVisibility = getVisibilityOr(topBar, View.VISIBLE);
        savedActionBarVisibility = getVisibilityOr(actionBar, View.VISIBLE);
        savedFullscreenEntryVisibility = getVisibilityOr(fullscreenEntry, View.GONE);
        savedPinchGuideVisibility = getVisibilityOr(pinchGuide, View.GONE);
        savedAuthorRowVisibility = getVisibilityOr(authorRow, View.VISIBLE);
        savedMerchantContactVisibility = getVisibilityOr(merchantContactEntry, View.GONE);
        savedOperateVisibility = getVisibilityOr(operateContainer, View.VISIBLE);
        savedScoreEntryVisibility = getVisibilityOr(scoreEntry, View.VISIBLE);
        setViewVisibility(topBar, View.GONE);
        setViewVisibility(actionBar, View.GONE);
        setViewVisibility(fullscreenEntry, View.GONE);
        setViewVisibility(pinchGuide, View.GONE);
        setViewVisibility(authorRow, View.GONE);
        setViewVisibility(merchantContactEntry, View.GONE);
        setViewVisibility(operateContainer, View.GONE);
        setViewVisibility(scoreEntry, View.GONE);
    }

    /**
     * Hides at once with no fade. It cancels any running fade and resets alpha and scale so the
     * next show starts clean, then rewinds the animation. guideHiding stays true, so a late
     * animation-end callback starts no fade until showPinchGuide runs.
     */
    public void hidePinchGuide() {
        if (pinchGuide == null) {
            return;
        }
        guideHiding = true;
        pinchGuide.animate().cancel();
        pinchGuide.setAlpha(1f);
        pinchGuide.setScaleX(1f);
        pinchGuide.setScaleY(1f);
        pinchGuide.setVisibility(View.GONE);
        stopPinchGuide();
    }

    public boolean isFullscreenEntryVisible() {
        return fullscreenEntry != null && fullscreenEntry.getVisibility() == View.VISIBLE;
    }

    /**
     * Hit test of screen coordinates against six overlay views. When the portrait layout is
     * hidden, nothing counts as hit, even if a child is still marked visible.
     */
    public boolean isTouchOnControls(final float rawX, final float rawY) {
        if (portraitNormalLayout == null || portraitNormalLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        return ViewHitTester.isPointInViews(rawX, rawY,
                topBar, bottomContent, actionBar, progressTouchContainer, fullscreenEntry, pinchGuide);
    }

    public boolean isScoreEntryVisible() {
        return scoreEntry != null && scoreEntry.getVisibility() == View.VISIBLE;
    }

    public void setPendingLikeId(final long videoId) {
        if (videoId > 0) {
            pendingCollectId = videoId;
        }
    }

    public void setPendingCollectId(final long videoId) {
        if (videoId > 0) {
            pendingLikeId = videoId;
        }
    }

    /**
     * Puts back what saveAndHideViews recorded. Before any save it applies the field defaults: top
     * bar, action bar, author row, operate and score visible; fullscreen entry, pinch guide and
     * merchant contact gone.
     */
    public void restoreViews() {
        setViewVisibility(topBar, savedTopBarVisibility);
        setViewVisibility(actionBar, savedActionBarVisibility);
        setViewVisibility(fullscreenEntry, savedFullscreenEntryVisibility);
        setViewVisibility(pinchGuide, savedPinchGuideVisibility);
        setViewVisibility(authorRow, savedAuthorRowVisibility);
        setViewVisibility(merchantContactEntry, savedMerchantContactVisibility);
        setViewVisibility(operateContainer, savedOperateVisibility);
        setViewVisibility(scoreEntry, savedScoreEntryVisibility);
    }

    /**
     * Shows or hides five views together without saving a snapshot. It covers the bottom content,
     * progress touch area and share action rather than the author, merchant, operate and score
     * rows that saveAndHideViews handles.
     */
    public void setControlsVisible(final boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        setViewVisibility(bottomContent, visibility);
        setViewVisibility(actionBar, visibility);
        setViewVisibility(topBar, visibility);
        setViewVisibility(progressTouchContainer, visibility);
        setViewVisibility(shareAction, visibility);
    }

    /**
     * bringToFront moves the entry to the end of its parent's child order, so it draws over its
     * siblings and gets touches before them.
     */
    public void setFullscreenEntryVisible(final boolean visible) {
        setViewVisibility(fullscreenEntry, visible ? View.VISIBLE : View.GONE);
        if (visible && fullscreenEntry != null) {
            fullscreenEntry.bringToFront();
        }
    }

    public void setPortraitNormalVisible(final boolean visible) {
        setViewVisibility(portraitNormalLayout, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Ignored when the layout has no bar; the value is read against the max set in the
     * constructor.
     */
    public void setProgress(final int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Does nothing until the animation has loaded. It cancels any running fade, starts from alpha
     * 0 with scale reset, makes the guide visible, restarts the animation from its first frame and
     * fades in over 180 ms. Clearing guideHiding lets the animation end fade it out again.
     */
    public void showPinchGuide() {
        if (pinchGuide == null || !pinchGuideReady) {
            return;
        }
        guideHiding = false;
        pinchGuide.animate().cancel();
        pinchGuide.setAlpha(0f);
        pinchGuide.setScaleX(1f);
        pinchGuide.setScaleY(1f);
        pinchGuide.setVisibility(View.VISIBLE);
        restartPinchGuide();
        pinchGuide.animate()
                .alpha(1f)
                .setDuration(180L)
                .start();
    }

    /**
     * Places the fullscreen entry just under a landscape video's frame; contentRect holds the
     * content width, then the height.
     */
    public void layoutFullscreenEntry(@Nullable final IVideo video, @Nullable final int[] contentRect,
                                    final int videoFrameTop, final int entryHeight) {
        if (fullscreenEntry == null || video == null || contentRect == null || contentRect.length < 2) {
            return;
        }
        final ViewGroup.LayoutParams rawLayoutParams = fullscreenEntry.getLayoutParams();
        if (!(rawLayoutParams instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        final int videoWidth = video.getOriginVideoWidth();
        final int videoHeight = video.getOriginVideoHeight();
        final int fullWidth = contentRect[0];
        final int fullHeight = contentRect[1];
        // Portrait and square videos leave the entry where it is, as do sizes of 0 or below.
        if (videoWidth <= 0 || videoHeight <= 0 || videoWidth <= videoHeight || fullWidth <= 0 || fullHeight <= 0) {
            return;
        }
        // the entry goes just below the bottom edge of the vertically centered landscape frame
        final int actualHeight = Math.max(1, Math.min(
                Math.round(fullWidth * ((float) videoHeight / videoWidth)), fullHeight));
        // Example: content 1080x1920 and a 1920x1080 video give actualHeight round(1080 × 0.5625)
        // = 608. With videoFrameTop 0 this is (608 + 1920) / 2 = 1264, the bottom edge of the
        // centered frame (656 + 608).
        final int defaultTop = videoFrameTop + (actualHeight + fullHeight) / 2;
        // Before the first layout getHeight() is 0, so the caller's entryHeight is used instead of
        // the measured size.
        final int measuredEntryHeight = fullscreenEntry.getHeight() > 0 ? fullscreenEntry.getHeight() : entryHeight;
        int targetTop = defaultTop;
        // Pulls the entry up so it ends above the bottom content; skipped while bottomContent has
        // not been laid out (top 0). With bottomContent at 1300 and an entry 100 high, 1264
        // becomes min(1264, 1200) = 1200.
        if (bottomContent != null && bottomContent.getTop() > 0) {
            targetTop = Math.min(targetTop, bottomContent.getTop() - measuredEntryHeight - videoFrameTop);
        }
        // Clamps so the whole entry fits in the content: for height 1920 and an entry 100 high,
        // the top lies in 0..1820.
        targetTop = Math.max(0, Math.min(targetTop, fullHeight - measuredEntryHeight));
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rawLayoutParams;
        // Returns early when the params already hold these values, which avoids a setLayoutParams
        // call and a layout pass on every call.
        if (layoutParams.topToTop == ConstraintLayout.LayoutParams.PARENT_ID
                && layoutParams.startToStart == ConstraintLayout.LayoutParams.PARENT_ID
                && layoutParams.endToEnd == ConstraintLayout.LayoutParams.PARENT_ID
                && layoutParams.bottomToBottom == ConstraintLayout.LayoutParams.UNSET
                && layoutParams.horizontalBias == 0.5f
                && layoutParams.topMargin == targetTop
                && layoutParams.leftMargin == 0
                && layoutParams.rightMargin == 0
                && layoutParams.bottomMargin == 0) {
            return;
        }
        // Anchors to the parent's top, start and end with no bottom constraint and centers
        // horizontally, so topMargin alone sets the vertical position.
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.horizontalBias = 0.5f;
        layoutParams.topMargin = targetTop;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        fullscreenEntry.setLayoutParams(layoutParams);
        fullscreenEntry.requestLayout();
    }

    /**
     * Centers the guide content vertically over the video frame. A null or non-landscape video
     * makes the whole content height count as the frame.
     */
    public void layoutPinchGuideContent(@Nullable final IVideo video, @Nullable final int[] contentRect) {
        if (pinchGuideContent == null || contentRect == null || contentRect.length < 2) {
            return;
        }
        final ViewGroup.LayoutParams rawLayoutParams = pinchGuideContent.getLayoutParams();
        if (!(rawLayoutParams instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        final int fullWidth = contentRect[0];
        final int fullHeight = contentRect[1];
        if (fullWidth <= 0 || fullHeight <= 0) {
            return;
        }
        // Before layout the height falls back to 176 dp, e.g. 528 px at density 3.
        final int guideContentHeight = pinchGuideContent.getHeight() > 0
                ? pinchGuideContent.getHeight()
                : dpToPx(pinchGuideContent.getContext(), 176);
        int videoFrameHeight = fullHeight;
        int videoFrameTop = 0;
        if (video != null) {
            final int videoWidth = video.getOriginVideoWidth();
            final int videoHeight = video.getOriginVideoHeight();
            if (videoWidth > 0 && videoHeight > 0 && videoWidth > videoHeight) {
                videoFrameHeight = Math.max(1, Math.min(
                        Math.round(fullWidth * ((float) videoHeight / videoWidth)), fullHeight));
                // Example: 1080x1920 content and a 1920x1080 video give a 608 px frame starting at
                // (1920 - 608) / 2 = 656. A 528 px guide then gets top 656 + (608 - 528) / 2 =
                // 696.
                videoFrameTop = (fullHeight - videoFrameHeight) / 2;
            }
        }
        // centers the guide content within the video frame
        int targetTop = videoFrameTop + (videoFrameHeight - guideContentHeight) / 2;
        // Keeps the guide inside the content even when it is taller than the frame; for height
        // 1920 and a 528 px guide, the range is 0..1392.
        targetTop = Math.max(0, Math.min(targetTop, fullHeight - guideContentHeight));
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rawLayoutParams;
        // Same early return as the entry layout: unchanged params cause no layout request.
        if (layoutParams.topToTop == ConstraintLayout.LayoutParams.PARENT_ID
                && layoutParams.startToStart == ConstraintLayout.LayoutParams.PARENT_ID
                && layoutParams.endToEnd == ConstraintLayout.LayoutParams.PARENT_ID
                && layoutParams.bottomToBottom == ConstraintLayout.LayoutParams.UNSET
                && layoutParams.horizontalBias == 0.5f
                && layoutParams.topMargin == targetTop
                && layoutParams.leftMargin == 0
                && layoutParams.rightMargin == 0
                && layoutParams.bottomMargin == 0) {
            return;
        }
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.horizontalBias = 0.5f;
        layoutParams.topMargin = targetTop;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        pinchGuideContent.setLayoutParams(layoutParams);
        pinchGuideContent.requestLayout();
    }

    /**
     * The choice depends on the score entry's current visibility, so this must run after
     * bindRelatedSelnozo for the same video.
     */
    public void setBottomMarginsByState(final int normalMarginPx, final int scoreMarginPx, final int otherMarginPx) {
        // Example: margins (20, 60, 8) give an action-bar bottom margin of 60 + 8 = 68 while the
        // score entry is visible, and 20 + 8 = 28 while it is hidden.
        final int actionMargin = isScoreEntryVisible() ? scoreMarginPx : normalMarginPx;
        setActionBarBottomMargin(actionMargin, otherMarginPx);
    }

    /**
     * Sets the bottom margin to marginPx + textOffsetPx, replacing the current value rather than
     * adding to it, and skips the layout update when the margin already matches.
     */
    public void setActionBarBottomMargin(final int marginPx, final int textOffsetPx) {
        if (actionBar == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = actionBar.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        final int target = marginPx + textOffsetPx;
        if (marginLayoutParams.bottomMargin == target) {
            return;
        }
        marginLayoutParams.bottomMargin = target;
        actionBar.setLayoutParams(marginLayoutParams);
    }

    /**
     * The margin becomes bottomMarginBase + offset, so calling with 12 and then 20 ends at base +
     * 20, not base + 32.
     */
    public void setBottomContentOffset(final int textOffsetPx) {
        setBottomMarginWithOffset(bottomContent, bottomMarginBase, textOffsetPx);
    }

    /**
     * Hands the progress touch area and bar to VideoProgressSeekBinder with the portrait-normal
     * target; either view may be null at this point.
     */
    public void bindProgressSeek(@NonNull final VideoProgressSeekBinder.Callback callback) {
        VideoProgressSeekBinder.bind(
                progressTouchContainer,
                progressBar,
                VideoProgressSeekBinder.SeekTarget.PORTRAIT_NORMAL,
                callback
        );
    }

    /**
     * Builds the guide's PAGView inside its container and loads the guide animation from the app's
     * assets. A null load result or any thrown error leaves pinchGuideReady false, and
     * showPinchGuide then never shows the guide.
     */
    private void setupPinchGuide() {
        if (pinchGuidePagContainer == null || portraitNormalLayout == null) {
            return;
        }
        try {
            pinchGuidePag = new PAGView(portraitNormalLayout.getContext());
            pinchGuidePagContainer.addView(pinchGuidePag,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // A null result leaves the PAGView attached but not ready.
            final PAGFile pagFile = PAGFile.Load(portraitNormalLayout.getContext().getAssets(), "pulu_video_pinch_guide.pag");
            if (pagFile == null) {
                pinchGuideReady = false;
                return;
            }
            pinchGuidePag.setComposition(pagFile);
            pinchGuidePag.setRepeatCount(2);
            pinchGuidePag.setScaleMode(2);
            // When the animation ends, the guide fades out on its own through
            // hidePinchGuideAfterAnimation.
            pinchGuidePag.addListener(new PAGView.PAGViewListener() {
                @Override
                public void onAnimationCancel(PAGView view) {
                }

                @Override
                public void onAnimationEnd(PAGView view) {
                    hidePinchGuideAfterAnimation();
                }

                @Override
                public void onAnimationRepeat(PAGView view) {
                }

                @Override
                public void onAnimationStart(PAGView view) {
                }

                @Override
                public void onAnimationUpdate(PAGView view) {
                }
            });
            // Set only after the composition, options and listener are all in place.
            pinchGuideReady = true;
        } catch (Throwable ignored) {
            pinchGuideReady = false;
        }
    }

    /**
     * Stops, rewinds to progress 0 and flushes before play, so each show starts at the first
     * frame. Errors from the player are swallowed.
     */
    private void restartPinchGuide() {
        if (pinchGuidePag == null || !pinchGuideReady) {
            return;
        }
        try {
            pinchGuidePag.stop();
            pinchGuidePag.setProgress(0);
            pinchGuidePag.flush();
            pinchGuidePag.play();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same rewind as restartPinchGuide but without play. It runs whenever the view exists, ready
     * or not.
     */
    private void stopPinchGuide() {
        if (pinchGuidePag == null) {
            return;
        }
        try {
            pinchGuidePag.stop();
            pinchGuidePag.setProgress(0);
            pinchGuidePag.flush();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Fade-out started by the animation end. It skips when a hide is already under way or the
     * guide isn't visible, so a callback after hidePinchGuide or a repeated end event does
     * nothing.
     */
    private void hidePinchGuideAfterAnimation() {
        if (pinchGuide == null || guideHiding || pinchGuide.getVisibility() != View.VISIBLE) {
            return;
        }
        guideHiding = true;
        pinchGuide.animate()
                .cancel();
        pinchGuide.animate()
                .alpha(0f)
                .setDuration(180L)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The end action restores alpha 1 after hiding, so a later restore of
                        // visibility shows an opaque guide, and clearing guideHiding last lets the
                        // next run fade out again.
                        if (pinchGuide != null) {
                            pinchGuide.setVisibility(View.GONE);
                            pinchGuide.setAlpha(1f);
                        }
                        stopPinchGuide();
                        guideHiding = false;
                    }
                })
                .start();
    }

    /**
     * Reads the current bottom margin; 0 for a missing view or for params without margins.
     */
    private int getBottomMargin(@Nullable final View view) {
        if (view == null) {
            return 0;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        return ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
    }

    private void setBottomMarginWithOffset(@Nullable final View view, final int base, final int offset) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        final int target = base + offset;
        if (marginLayoutParams.bottomMargin == target) {
            return;
        }
        marginLayoutParams.bottomMargin = target;
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Fills the author, tag, merchant, operate and selnozo rows for one video; like, collect and
     * follow come through their own bind methods. Because bindRelatedSelnozo runs here,
     * setBottomMarginsByState should be called after this method. disableForDeletedVideo runs
     * last, once every row is filled.
     */
    public void bindVideo(@NonNull final Context context, @NonNull final IVideo video, final boolean isFullscreen) {
        if (video == null) {
            return;
        }
        if (avatarView != null) {
            // Glide loads the avatar URL from ImageUrlUtils with size argument 100 and shows the
            // default avatar while loading and on error; the request follows the given context's
            // lifecycle.
            com.bumptech.glide.Glide.with(context)
                    .load(ImageUrlUtils.getResizedUrl(video.getAuthorAvatarUrl(), 100))
                    .placeholder(com.zaltatro.common.R.drawable.kg_quick_login_default_user_avatar)
                    .error(com.zaltatro.common.R.drawable.kg_quick_login_default_user_avatar)
                    .into(avatarView);
        }
        if (authorName != null) {
            authorName.setText(video.getAuthor());
        }
        // The back button shows only in fullscreen, and the create button only outside it.
        if (backButton != null) {
            backButton.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
        }
        if (createVideoButton != null) {
            createVideoButton.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
        }
        bindTags(video.getTags());
        bindMerchantContact(video);
        bindOperate(video);
        bindRelatedSelnozo(video);
        disableForDeletedVideo(video);
    }

    /**
     * Dims the author, like, collect, share, score, operate and more controls to half opacity and
     * detaches click listeners from all of these except operate, plus the goto text and layout;
     * the detaching holds until bindClickListeners runs again.
     */
    public void disableForDeletedVideo(@NonNull final IVideo video) {
        // only the video with id -10000 gets its interactive controls dimmed and detached
        if (video.getId() != -10000L) {
            return;
        }
        authorRow.setAlpha(0.5f);
        authorRow.setOnClickListener(null);
        collectAction.setAlpha(0.5f);
        collectAction.setOnClickListener(null);
        likeAction.setAlpha(0.5f);
        likeAction.setOnClickListener(null);
        shareAction.setAlpha(0.5f);
        shareAction.setOnClickListener(null);
        scoreEntry.setAlpha(0.5f);
        gotoSelnozoText.setOnClickListener(null);
        scoreEntry.setOnClickListener(null);
        gotoSelnozoLayout.setOnClickListener(null);
        operateContainer.setAlpha(0.5f);
        moreButton.setOnClickListener(null);
        moreButton.setAlpha(0.5f);
    }

    /**
     * Rebuilds the tag row from scratch on each bind. At most the first four entries are read, and
     * empty strings are skipped without freeing a slot: for [a, "", b, c, d] the row shows a, b
     * and c. If the first four are all empty, the row stays visible with no children.
     */
    private void bindTags(@Nullable final List<String> tags) {
        if (tagsContainer == null) {
            return;
        }
        tagsContainer.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            tagsContainer.setVisibility(View.GONE);
            return;
        }
        tagsContainer.setVisibility(View.VISIBLE);
        final Context context = portraitNormalLayout.getContext();
        final int count = Math.min(tags.size(), 4);
        for (int i = 0; i < count; i++) {
            final String tag = tags.get(i);
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            // Each tag is an 18 dp high chip with 4 dp side padding and a 4 dp right margin, with
            // white 10 dp text centered on the tag background.
            final TextView tagView = new TextView(context);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    SystemUtils.dip2px(18f)
            );
            layoutParams.rightMargin = dpToPx(context, 4);
            tagView.setLayoutParams(layoutParams);
            tagView.setPadding(dpToPx(context, 4), 0, dpToPx(context, 4), 0);
            tagView.setBackgroundResource(R.drawable.pulu_video_tag_bg);
            tagView.setTextColor(0xFFFFFFFF);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            tagView.setText(tag);
            tagView.setGravity(Gravity.CENTER);
            tagsContainer.addView(tagView);
        }
    }

    /**
     * Clearing the title when there is no contact keeps the previous video's title out of the
     * hidden entry.
     */
    private void bindMerchantContact(@NonNull final IVideo video) {
        if (!MerchantContactHelper.hasMerchantContact(video)) {
            if (merchantContactTitle != null) {
                merchantContactTitle.setText("");
            }
            setViewVisibility(merchantContactEntry, View.GONE);
            return;
        }
        final IVideoMerchantContact merchantContact = video.getMerchantContact();
        if (merchantContactTitle != null) {
            merchantContactTitle.setText(merchantContact.getTitle());
        }
        setViewVisibility(merchantContactEntry, View.VISIBLE);
    }

    /**
     * The operate row shows the video title and is hidden when the title is empty.
     */
    private void bindOperate(@NonNull final IVideo video) {
        if (video == null || TextUtils.isEmpty(video.getTitle())) {
            setViewVisibility(operateContainer, View.GONE);
            return;
        }
        setViewVisibility(operateContainer, View.VISIBLE);
        if (operateText != null) {
            operateText.setText(video.getTitle());
        }
    }

    /**
     * An selnozo counts when it has a non-empty selnozo id or a mix id above 0. A mix-only selnozo gets
     * the same-song label.
     */
    private void bindRelatedSelnozo(@NonNull final IVideo video) {
        // Example: an selnozo with an empty id and mix id 5 is shown with the same-song label and
        // named by the related song, or "5" when the song has no name.
        final IVideoSelnozo oper = video == null ? null : video.getRelatedSelnozo();
        if (!hasRelatedSelnozo(oper)) {
            setViewVisibility(scoreEntry, View.GONE);
            return;
        }
        setViewVisibility(scoreEntry, View.VISIBLE);
        if (gotoSelnozoText != null) {
            gotoSelnozoText.setText(TextUtils.isEmpty(oper.getSelnozoId())
                    ? R.string.pulu_goto_play_same_song
                    : R.string.pulu_goto_play_same);
        }
        if (similarTitle != null) {
            similarTitle.setText(resolveSelnozoName(oper, video.getRelSong()));
        }
    }

    /**
     * Updates the count text, then the icon. The icon animates only into the liked state, and only
     * when the pending id matches this video or the previous bind saw this same video unliked.
     * Example: binding video 7 unliked and then liked animates; binding video 8 liked for the
     * first time does not, unless the pending id is 8.
     */
    public void bindLike(@NonNull final IVideo video, @NonNull final String likeText) {
        if (video == null) {
            return;
        }
        if (likeCount != null) {
            likeCount.setText(likeText);
        }
        if (likeIcon != null) {
            final long current = video.getId();
            final boolean liked = video.isLike();
            final boolean pendingAnimate = pendingLikeId == current;
            final boolean shouldAnimate = liked && (pendingAnimate
                    || (likeStateKnown && lastLikeId == current && !lastLikeState));
            likeIcon.updateState(
                    R.drawable.pulu_icon_video_good,
                    R.drawable.pulu_icon_video_gooded,
                    "pulu_like_anim.json",
                    liked,
                    shouldAnimate
            );
            // A pending id is used once, so a later rebind of the same liked video shows the
            // static liked icon.
            if (pendingAnimate) {
                pendingLikeId = -1L;
            }
            lastLikeId = current;
            likeStateKnown = true;
            lastLikeState = liked;
        }
    }

    /**
     * Works like bindLike for the collect icon, except the collected state comes from the collect
     * argument rather than from the video.
     */
    public void bindCollect(@NonNull final IVideo video, @NonNull final String collectText, final boolean collect) {
        if (collectCount != null) {
            collectCount.setText(collectText);
        }
        if (collectIcon != null) {
            final long current = video == null ? -1L : video.getId();
            final boolean pendingAnimate = pendingCollectId == current;
            final boolean shouldAnimate = collect && (pendingAnimate
                    || (collectStateKnown && lastCollectId == current && !lastCollectState));
            collectIcon.updateState(
                    R.drawable.pulu_icon_video_like,
                    R.drawable.pulu_icon_video_liked,
                    "pulu_collection_anim.json",
                    collect,
                    shouldAnimate
            );
            if (pendingAnimate) {
                pendingCollectId = -1L;
            }
            lastCollectId = current;
            collectStateKnown = true;
            lastCollectState = collect;
        }
    }

    /**
     * Hides the follow button for a missing video, an author id of 0 or below, or a follow state
     * of null, -1 or 2. State 1 shows the followed text and colors; any other value, such as 0,
     * shows the follow text and colors.
     */
    public void bindFollow(@NonNull final IVideo video, @Nullable final Integer followState) {
        if (video == null || video.getAuthorId() <= 0 || followState == null
                || followState == -1
                || followState == 2) {
            setViewVisibility(authorFollowButton, View.GONE);
            return;
        }
        setViewVisibility(authorFollowButton, View.VISIBLE);
        if (followState == 1) {
            authorFollowButton.setText(R.string.pulu_mine_followed);
            authorFollowButton.setTextColor(portraitNormalLayout.getResources().getColor(R.color.pulu_video_followed_text_color));
            authorFollowButton.setBackgroundColor(portraitNormalLayout.getResources().getColor(R.color.pulu_video_followed_bg_color));
        } else {
            authorFollowButton.setText(R.string.pulu_mine_follow);
            authorFollowButton.setTextColor(portraitNormalLayout.getResources().getColor(R.color.pulu_video_follow_text_color));
            authorFollowButton.setBackgroundColor(portraitNormalLayout.getResources().getColor(R.color.pulu_video_follow_bg_color));
        }
    }

    private boolean hasRelatedSelnozo(@Nullable final IVideoSelnozo selnozo) {
        return selnozo != null && (!TextUtils.isEmpty(selnozo.getSelnozoId()) || selnozo.getMixId() > 0);
    }

    /**
     * Name fallback order is the selnozo name, then the related song name, then the selnozo id, then
     * the mix id as text. For an selnozo with only mix id 42, that gives "42".
     */
    @NonNull
    private String resolveSelnozoName(@Nullable final IVideoSelnozo selnozo, @Nullable final IRelSong relSong) {
        if (selnozo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(selnozo.getSelnozoName())) {
            return selnozo.getSelnozoName();
        }
        if (relSong != null && !TextUtils.isEmpty(relSong.getSongName())) {
            return relSong.getSongName();
        }
        if (!TextUtils.isEmpty(selnozo.getSelnozoId())) {
            return selnozo.getSelnozoId();
        }
        return String.valueOf(selnozo.getMixId());
    }

    /**
     * Rounds dp × density: 176 dp at density 2.75 gives 484 px.
     */
    private int dpToPx(@NonNull final Context context, final int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public boolean isPinchGuideShowing() {
        return pinchGuide != null && pinchGuideReady;
    }

    /**
     * Saves four rows' visibilities into the progress snapshot, hides them and the action bar,
     * then applies the drawable and height. The action bar is not saved;
     * applyProgressDrawableWithControls sets it straight back to visible.
     */
    public void applyProgressDrawable(@Nullable final Drawable drawable, final int heightPx) {
        savedAuthorRowVisibilityForProgress = getVisibilityOr(authorRow, View.VISIBLE);
        savedMerchantVisibilityForProgress = getVisibilityOr(merchantContactEntry, View.GONE);
        savedOperateVisibilityForProgress = getVisibilityOr(operateContainer, View.VISIBLE);
        savedScoreVisibilityForProgress = getVisibilityOr(scoreEntry, View.VISIBLE);
        setViewVisibility(actionBar, View.GONE);
        setViewVisibility(authorRow, View.GONE);
        setViewVisibility(merchantContactEntry, View.GONE);
        setViewVisibility(operateContainer, View.GONE);
        setViewVisibility(scoreEntry, View.GONE);
        if (progressBar != null) {
            progressBar.setProgressDrawable(drawable);
            setProgressBarHeight(progressBar, heightPx);
        }
    }

    /**
     * When scoreVisible is true, shows the action bar and returns the four rows to what
     * applyProgressDrawable saved. When it is false, only the drawable and height change, and the
     * rows stay as they are.
     */
    public void applyProgressDrawableWithControls(@Nullable final Drawable drawable, final int heightPx, final boolean scoreVisible) {
        if (scoreVisible) {
            setViewVisibility(actionBar, View.VISIBLE);
            setViewVisibility(authorRow, savedAuthorRowVisibilityForProgress);
            setViewVisibility(merchantContactEntry, savedMerchantVisibilityForProgress);
            setViewVisibility(operateContainer, savedOperateVisibilityForProgress);
            setViewVisibility(scoreEntry, savedScoreVisibilityForProgress);
        }
        if (progressBar != null) {
            progressBar.setProgressDrawable(drawable);
            setProgressBarHeight(progressBar, heightPx);
        }
    }

    /**
     * Changes the layout params only when the height differs, so an unchanged height triggers no
     * layout request.
     */
    private void setProgressBarHeight(@Nullable final SeekBar bar, final int heightPx) {
        if (bar == null) {
            return;
        }
        final ViewGroup.LayoutParams params = bar.getLayoutParams();
        if (params.height == heightPx) {
            return;
        }
        params.height = heightPx;
        bar.setLayoutParams(params);
    }

    /**
     * The fallback is what a snapshot records for a view missing from the layout; it matches the
     * field defaults.
     */
    private int getVisibilityOr(@Nullable final View view, final int fallback) {
        return view == null ? fallback : view.getVisibility();
    }

    /**
     * Null-safe, and skips setVisibility when the state is unchanged, so callers can apply the
     * same state repeatedly.
     */
    private void setViewVisibility(@Nullable final View view, final int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
