/*
 * Shows the user's collected videos in a FrameLayout and switches between login prompt, loading
 * bar, retry bar, empty layout and list, based on the ViewState passed to showState. When the
 * state is a non-empty Success, the list goes into CollectVideoAdapter and
 * CollectVideoExtraInfoHelper is asked for play and like counts. The helper calls back through
 * onInfoUpdated, which rebinds only the matching rows. A row tap opens the player over every
 * listed id, and the more button opens an uncollect/share menu. Visible rows are reported for
 * exposure at most once per loaded list, deduplicated through collectedIds. releaseView undoes the
 * observer registration made in initView.
 */
package com.zaltatro.pulu.main.view;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.merchant.contact.VideoShareHelper;

import com.bumptech.glide.Glide;
import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.database.pulu.ICollectVideo;
import com.zaltatro.pulu.video.fragment.VideoPageFragment;
import com.zaltatro.pulu.video_collect.manager.CollectVideoExtraInfoHelper;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import taldafen.VideoTracker;

import de.greenrobot.event.EventBus;

import options.Options;

import trace.values.LongHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

import app.dialog3.ListMoreDialog;

import app.video.VideoIdListProvider;

import bravaro.MarginItemDecoration;

import app.mine.model.PuluVideoItem;

import app.share3.ShareChannel;

import app.videocollect.VideoCollectHelper;

import app.throttle2.Throttle;

import user.EnvManager;

/**
 * 我收藏的视频列表
 */
public class MineCollectVideoView extends FrameLayout implements CollectVideoExtraInfoHelper.ICollectVideoExtraInfoObserver {
    /**
     * Host fragment; the menu dialog, string lookup, sharing, playback and page-serial tracking
     * all go through it, so it must not be null.
     */
    private final DelegateFragment fragment;
    private View refreshBar;
    private View loadingBar;//加载BAR
    private View unloginLayout;//未登录状态下layout
    private View emptyLayout;//空状态下layout
    private View successLayout;//正常加载状态下layout
    private RecyclerView recyclerView;
    private TextView emptyText;
    private TextView unloginText;
    private final CollectVideoAdapter adapter = new CollectVideoAdapter();
    /**
     * Ids already sent in an exposure report for the current list. showState clears it on each
     * non-empty Success, so scrolling back over a row does not report it twice, but a reload does.
     */
    private final Set<Long> collectedIds = new HashSet();

    public MineCollectVideoView(@NonNull Context context, DelegateFragment fragment) {
        super(context);
        this.fragment = fragment;
        // initView runs inside the constructor, so every view field is set before any public
        // method can be called.
        initView();
    }

    private void initView() {
        // Every method starts with this SwordProxy check: when switches1 is set and the proxy
        // reports the call as supported, the method body is skipped, or the proxy's result is
        // returned instead.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37014028708361L).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_item_fragment_collect_video, this);
        refreshBar = findViewById(R.id.refresh_bar);
        loadingBar = findViewById(R.id.loading_bar);
        unloginLayout = findViewById(R.id.ll_unlogin_collect);
        emptyLayout = findViewById(R.id.fl_empty);
        successLayout = findViewById(R.id.fl_sucs);
        recyclerView = findViewById(android.R.id.list);
        emptyText = findViewById(R.id.tv_empty);
        unloginText = findViewById(R.id.tv_unlogin);
        unloginText.setText(R.string.pulu_mine_collect_video_unlogin);
        emptyText.setText(R.string.pulu_mine_collect_video_empty);

        // Tapping anywhere on the logged-out layout opens the login screen from the current
        // MediaActivity.
        unloginLayout.setOnClickListener(view -> UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null));
        findViewById(R.id.tv_goto_collect).setOnClickListener(view -> gotoCollectTab());

        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Spacing around each row, given in dp and converted to pixels through dip2px.
        recyclerView.addItemDecoration(new MarginItemDecoration(
                SystemUtils.dip2px(20f),
                SystemUtils.dip2px(20f),
                SystemUtils.dip2px(8f),
                SystemUtils.dip2px(8f)));
        recyclerView.setAdapter(adapter);
        // Exposure is reported only when scrolling settles to idle, not on every scroll frame.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(recyclerView, newState, this, 36902359556623L).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleVideos();
                }
            }
        });
        // Registers this view with the helper singleton. releaseView removes it; until then the
        // singleton keeps a reference to this view.
        CollectVideoExtraInfoHelper.getInstance().addObserver(this);
    }


    /**
     * Returns -1 for a null video and otherwise the helper's cached play number. A negative result
     * makes VideoItemHolder hide the count row.
     */
    public long getPlayCount(ICollectVideo video) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(video, this, 37065568316429L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (video == null) {
            return -1;
        }
        return CollectVideoExtraInfoHelper.getInstance().getPlayNum(video.getVideoId());
    }

    public void showItemMenu(ICollectVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 37056978381835L).isSupported) {
            return;
        }
        // Taps arriving within the 500 throttle window of the previous tap are dropped, so a
        // double tap opens only one dialog.
        if (Throttle.isRapidTap(500)) {
            return;
        }

        VideoTracker.trackMineListMoreClick(getVideoIdOf(video));
        // The dialog lists its actions in insertion order: uncollect first, then share. Each
        // action logs its own popup click before acting.
        List<ListMoreDialog.ListAction> actions = new ArrayList<>();
        actions.add(new ListMoreDialog.ListAction("取消收藏", R.drawable.pulu_icon_menu_com_uncollect, new Action1<DelegateFragment>() {
            @Override
            public void call(DelegateFragment delegate) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(delegate, this, 37134287794189L).isSupported) {
                    return;
                }
                VideoTracker.trackMinePopupClick("取消收藏", getVideoIdOf(video));
                removeFavorite(video);
            }
        }));
        actions.add(new ListMoreDialog.ListAction("分享", R.drawable.pulu_icon_menu_com_share, new Action1<DelegateFragment>() {
            @Override
            public void call(DelegateFragment delegate) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(delegate, this, 36717675960332L).isSupported) {
                    return;
                }
                VideoTracker.trackMinePopupClick("分享", getVideoIdOf(video));
                shareVideo(video);
            }
        }));
        new ListMoreDialog(fragment, actions).show();

    }

    /**
     * The video must be non-null, because its id is read at once. The cover URL falls back to the
     * author name when the image URL is empty, then is resized to 200. The share text is formatted
     * from the play URL and the share URL. Of the two callbacks, the first tracks the channel
     * click and the second tracks a completed share, both under the "mine" source.
     */
    public void shareVideo(ICollectVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 37061273349132L).isSupported) {
            return;
        }
        String shareUrl = VideoShareHelper.getVideoShareUrl(video.getVideoId());
        String text = fragment.getString(R.string.pulu_video_share_format, video.getPlayUrl(), shareUrl);
        VideoShareHelper.shareVideoWithCover(fragment,
                video.getPlayUrl(),
                fragment.getString(R.string.pulu_share_video_content_default),
                ImageUrlUtils.resizeImageUrl(TextUtils.isEmpty(video.getImageUrl()) ? video.getAuthorName() : video.getImageUrl(), 200),
                shareUrl,
                text,
                new Action1<ShareChannel>() {
                    @Override
                    public void call(ShareChannel channel) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(channel, this, 37456410346504L).isSupported) {
                            return;
                        }
                        VideoTracker.trackShareClick("mine", MineCollectVideoView.getVideoIdOf(video), video.getPlayUrl(), channel);
                    }
                },
                new Action1<ShareChannel>() {
                    @Override
                    public void call(ShareChannel channel) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(channel, this, 37482180150286L).isSupported) {
                            return;
                        }
                        VideoTracker.trackShareSuccess("mine", MineCollectVideoView.getVideoIdOf(video), video.getPlayUrl(), channel);
                    }
                });
    }

    /**
     * Static so the callbacks and exposure code can call it. A null video maps to 0, which
     * reportVisibleVideos treats as "no id" because it only reports ids above 0.
     */
    public static long getVideoIdOf(ICollectVideo video) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(video, null, 37087043153418L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (video == null) {
            return 0;
        }
        return video.getVideoId();
    }

    /**
     * Runs only when the host activity is an AbsBaseActivity. It hands the id to
     * VideoCollectHelper.toggleCollect and tracks the change as collected=false in the result
     * callback. The adapter items are not changed here.
     */
    private void removeFavorite(ICollectVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 37078453218824L).isSupported) {
            return;
        }
        if (video == null) {
            return;
        }
        if (fragment.getActivity() instanceof AbsBaseActivity) {
            VideoCollectHelper.toggleCollect((AbsBaseActivity) fragment.getActivity(), MineCollectVideoView.getVideoIdOf(video), new Action1<Pair<Boolean, LongHolder>>() {
                @Override
                public void call(Pair<Boolean, LongHolder> result) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 36846524981258L).isSupported) {
                        return;
                    }
                    VideoTracker.trackCollectVideo("mine", false, video);
                }
            }, null);
        }
    }

    /**
     * The video must be non-null. Every adapter item's id goes into the player list in adapter
     * order. The start position is the index of the last item whose id matches, because the loop
     * never breaks; it stays 0 when nothing matches. For example, ids [5, 9, 5] with video 5 start
     * at position 2.
     */
    public void playVideo(ICollectVideo video) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 37048388447241L).isSupported) {
            return;
        }
        VideoTracker.trackListCollectClick(getVideoIdOf(video), fragment.getPageSN());
        List<ICollectVideo> videos = adapter.items;
        List<Long> videoIds = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < videos.size(); i++) {
            ICollectVideo item = videos.get(i);
            if (item.getVideoId() == video.getVideoId()) {
                position = i;
            }
            videoIds.add(item.getVideoId());
        }
        VideoPageFragment.startWithDefaults(fragment,
                true,
                new VideoIdListProvider(videoIds),
                position,
                false,
                "mine");
    }

    /**
     * Exposes the RecyclerView to the host, for example to attach its own listeners or scrolling.
     */
    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 37026913610252L);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        return recyclerView;
    }

    /**
     * Same contract as getPlayCount, but reads the like number: -1 for null, which hides the count
     * row.
     */
    public long getGoodCount(ICollectVideo video) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(video, this, 37069863283726L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (video == null) {
            return -1;
        }
        return CollectVideoExtraInfoHelper.getInstance().getLikeNum(video.getVideoId());
    }

    /**
     * Posts an Options event with priority 1 and size 1 on the default EventBus. What happens next
     * depends on that event's subscribers.
     */
    public void gotoCollectTab() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37044093479944L).isSupported) {
            return;
        }
        EventBus.getDefault().post(new Options()
                .setPriority(1).setSize(1));
    }

    /**
     * Posts the same event as gotoCollectTab. The fragment argument reaches only the SwordProxy
     * check.
     */
    public void gotoCollectTabWith(DelegateFragment fragment) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, this, 37052683414538L).isSupported) {
            return;
        }
        EventBus.getDefault().post(new Options()
                .setPriority(1).setSize(1));
    }

    /**
     * Public entry for the host to trigger an exposure pass. Rows already reported for this list
     * are still skipped.
     */
    public void refreshExposure() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37031208577549L).isSupported) {
            return;
        }
        reportVisibleVideos();
    }

    /**
     * The listener goes on the retry bar, which showState shows only for an Error state.
     */
    public void setFailedClickListener(View.OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 37018323675658L).isSupported) {
            return;
        }
        refreshBar.setOnClickListener(listener);
    }

    /**
     * After this the helper no longer calls onInfoUpdated, and the adapter holds no rows.
     * showState can fill the list again, but the observer is not re-registered.
     */
    public void releaseView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37035503544846L).isSupported) {
            return;
        }
        CollectVideoExtraInfoHelper.getInstance().removeObserver(this);
        adapter.setItems(null);
    }

    /**
     * Mapping: Idle shows the login prompt when logged out, or the empty layout when logged in;
     * Empty shows the loading bar; Error shows the retry bar. Any other state is cast to Success
     * and must hold a List of ICollectVideo. A null or empty list falls back to the empty layout.
     */
    public void showState(ViewState viewState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewState, this, 37022618642955L).isSupported) {
            return;
        }
        // Hiding every state layout first leaves exactly one visible after the branch below.
        ViewUtils.hideAll(refreshBar, loadingBar, successLayout, unloginLayout, emptyLayout);
        if (viewState instanceof Idle) {
            if (!EnvManager.isLoggedIn()) {
                unloginLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewState instanceof Empty) {
            loadingBar.setVisibility(View.VISIBLE);
        } else if (viewState instanceof Error) {
            refreshBar.setVisibility(View.VISIBLE);
        } else {
            List<ICollectVideo> videos = (List<ICollectVideo>) ((Success) viewState).getValue();
            if (videos == null || videos.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                successLayout.setVisibility(View.VISIBLE);
                // Cleared before the new items go in, so rows of the freshly loaded list get
                // reported again even if their ids were reported earlier.
                collectedIds.clear();
                adapter.setItems(videos);
                // Count fetching is asynchronous from this view's side. Results arrive through
                // onInfoUpdated and rebind the affected rows.
                CollectVideoExtraInfoHelper.getInstance().refresh(extractVideoIds(videos));
                // Delayed by 300 so that the notifyDataSetChanged from setItems can lay out rows
                // first. Until then the layout manager has no visible positions for the new data.
                ThreadUtils2.postDelayed(() -> reportVisibleVideos(), 300);
            }
        }
    }

    /**
     * Keeps only non-null videos with ids above 0, in list order. For example, ids [7, 0, -1, 12]
     * give [7, 12]. A null or empty input gives a new empty list, never null.
     */
    private static List<Long> extractVideoIds(List<ICollectVideo> videos) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(videos, null, 37074158251023L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        if (videos == null || videos.isEmpty()) {
            return new ArrayList<>();
        }
        List<Long> ids = new ArrayList<>(videos.size());
        for (ICollectVideo video : videos) {
            if (video != null && video.getVideoId() > 0) {
                ids.add(video.getVideoId());
            }
        }
        return ids;
    }

    /**
     * Called by CollectVideoExtraInfoHelper once counts for these ids are available. Only the
     * matching rows rebind, and they read the new counts through getPlayCount and getGoodCount.
     */
    @Override
    public void onInfoUpdated(List<Long> videoIds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoIds, this, 37039798512143L).isSupported) {
            return;
        }
        adapter.refreshChangedItems(videoIds);
    }

    /**
     * Walks the layout manager's visible range. A position is reported only if all of the
     * following hold: its holder exists, its view has a globally visible rect, it lies within the
     * adapter items, its id is above 0, and its id is not yet in collectedIds. All new ids go into
     * one event as a JSON array of {"mvid": "<id>"} objects, with the page serial and the collect
     * label. For example, if positions 2 to 5 are visible and the ids at 2 and 3 were already
     * sent, only the ids at 4 and 5 are sent.
     */
    private void reportVisibleVideos() {
        long videoId;
        JSONObject videoObject;
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37082748186121L).isSupported) {
            return;
        }
        // Checks only this view's own visibility flag, so an exposure pass while the view is
        // hidden or gone does nothing.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        JSONArray videoArray = new JSONArray();
        Rect visibleRect = new Rect();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPos = linearLayoutManager.findLastVisibleItemPosition();
        // Both positions are RecyclerView.NO_POSITION (-1) when nothing is laid out, so this guard
        // skips empty or unlaid lists.
        if (firstPos >= 0 && lastPos >= firstPos) {
            for (int i = firstPos; i <= lastPos; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null && holder.itemView.getGlobalVisibleRect(visibleRect) && i >= 0 && i < adapter.items.size() && (videoId = getVideoIdOf(adapter.items.get(i))) > 0 && !collectedIds.contains(videoId)) {
                    // The id is marked before its JSON is built. If put throws, the method returns
                    // without sending anything, and ids marked in this pass stay marked.
                    collectedIds.add(videoId);
                    try {
                        videoObject = new JSONObject();
                        videoObject.put("mvid", String.valueOf(videoId));
                    } catch (Exception e) {
                        return;
                    }
                    videoArray.put(videoObject);
                }
            }
            // Sends nothing when every visible id was already reported.
            if (videoArray.length() <= 0) {
                return;
            }
            VideoTracker.trackListCollectExposure(videoArray.toString(), fragment.getPageSN(), "收藏");
        }
    }

    /**
     * 列表Adapter
     */
    private final class CollectVideoAdapter extends RecyclerView.Adapter<BaseVideoHolder> {
        /**
         * The adapter's own list. setItems copies the caller's list into it, and playVideo and
         * reportVisibleVideos read it directly by position.
         */
        private final List<ICollectVideo> items = new ArrayList<>();

        @NonNull
        @Override
        public BaseVideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(viewGroup, viewType, this, 37220187141641L);
                if (result.isSupported) {
                    return (BaseVideoHolder) result.result;
                }
            }
            // View type 1, used for PuluVideoItem entries, gets the footer layout with
            // NoMoreHolder. Every other item gets a video row.
            return viewType == 1 ? new NoMoreHolder(fragment,
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pulu_mine_import_tab_no_more_item,
                            viewGroup, false))
                    : new VideoItemHolder(LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.pulu_mine_collect_video_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseVideoHolder holder, int position) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, position, this, 37224482108938L).isSupported) {
                return;
            }
            // The holder type always matches the item, because both come from getItemViewType for
            // the same position.
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // An item that is a PuluVideoItem is drawn as the footer row; anything else is a
            // normal video row.
            ICollectVideo video = items.get(position);
            if (video instanceof PuluVideoItem) {
                return 1;
            } else {
                return 0;
            }
        }

        void setItems(List<ICollectVideo> newItems) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newItems, this, 37211597206543L).isSupported) {
                return;
            }
            // Null clears the list, which is how releaseView empties it. notifyDataSetChanged then
            // rebinds everything.
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        /**
         * For each adapter index whose id appears in videoIds, notifies that single row. Nothing
         * happens when either list is empty or null. For example, items with ids [3, 8, 3] and
         * videoIds [3] notify rows 0 and 2.
         */
        void refreshChangedItems(List<Long> videoIds) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(videoIds, this, 37215892174344L).isSupported) {
                return;
            }
            if (videoIds != null && !videoIds.isEmpty() && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    ICollectVideo video = items.get(i);
                    if (video != null && videoIds.contains(video.getVideoId())) {
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Item ViewHolder基类
     */
    private abstract class BaseVideoHolder extends RecyclerView.ViewHolder {
        /**
         * Common base class, so the adapter can bind both row kinds through one bind call.
         */
        public BaseVideoHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(ICollectVideo video);
    }

    /**
     * 视频Holder
     */
    private final class VideoItemHolder extends BaseVideoHolder {
        /**
         * View references are looked up once in the constructor and reused on every rebind of this
         * recycled row.
         */
        private final KGUIImageView coverView;
        private final TextView titleText;
        private final TextView descText;
        private final View extraInfoLayout;
        private final TextView playCountText;
        private final TextView goodCountText;
        private final ImageView moreButton;

        VideoItemHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
            extraInfoLayout = itemView.findViewById(R.id.ll_extra_info);
            playCountText = itemView.findViewById(R.id.tv_play_count);
            goodCountText = itemView.findViewById(R.id.tv_good_count);
            moreButton = itemView.findViewById(R.id.iv_more);
        }

        /**
         * The cover uses the same author-name fallback as shareVideo, but at size 300, with the
         * default square image as both placeholder and error image. The title line shows the play
         * URL. The description shows getTitle and is hidden when that is empty.
         */
        @Override
        public void bind(ICollectVideo video) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 36906654524424L).isSupported) {
                return;
            }
            Context context = itemView.getContext();

            String cover = ImageUrlUtils.resizeImageUrl(TextUtils.isEmpty(video.getImageUrl()) ? video.getAuthorName() : video.getImageUrl(), 300);
            Glide.with(context)
                    .load(cover)
                    .placeholder(com.zaltatro.common.R.drawable.kg11_default_square_img)
                    .error(com.zaltatro.common.R.drawable.kg11_default_square_img)
                    .into(coverView);

            String playUrl = video.getPlayUrl();
            titleText.setText(playUrl);

            String desc = video.getTitle();
            if (TextUtils.isEmpty(desc)) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText(desc);
            }

            long playCount = getPlayCount(video);
            long goodCount = getGoodCount(video);
            // Both counts must be zero or more to show the count row. For example, a play count of
            // 120 with a like count of -1 hides the whole row.
            boolean hasCounts = playCount >= 0
                    && goodCount >= 0;
            extraInfoLayout.setVisibility(hasCounts ? View.VISIBLE : View.GONE);
            if (hasCounts) {
                setCountText(playCountText, playCount);
                setCountText(goodCountText, goodCount);
            }

            // Listeners are reset on every bind, so a recycled holder always acts on the video it
            // currently shows.
            itemView.setOnClickListener(v -> playVideo(video));
            moreButton.setOnClickListener(v -> showItemMenu(video));
        }
    }


    /**
     * Shows the text from VideoListView.formatCount, or hides just this TextView when the
     * formatted text is empty. A null TextView is ignored.
     */
    private static void setCountText(TextView textView, long count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(textView, count, null, 37091338120715L).isSupported) {
            return;
        }
        if (textView == null) {
            return;
        }
        String countText = VideoListView.formatCount(count);
        if (TextUtils.isEmpty(countText)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(countText);
        }
    }

    /**
     * Footer row drawn for a PuluVideoItem entry. Its text is built from that item's collect id.
     */
    private final class NoMoreHolder extends BaseVideoHolder {
        /**
         * Shadows the outer view's fragment field; it holds the fragment passed in by
         * onCreateViewHolder.
         */
        private final DelegateFragment fragment;

        public NoMoreHolder(DelegateFragment fragment, @NonNull View itemView) {
            super(itemView);
            this.fragment = fragment;
        }

        @Override
        public void bind(ICollectVideo video) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, this, 37434935509515L).isSupported) {
                return;
            }
            // Items of any other type leave the footer unchanged.
            if (!(video instanceof PuluVideoItem)) {
                return;
            }
            Context context = itemView.getContext();
            PuluVideoItem item = (PuluVideoItem) video;
            String content = context.getString(R.string.pulu_video_list_bottom_text, item.getCollectId());
            SpannableString spString = new SpannableString(content);
            // Only the last four characters of the formatted text get the click colour. For
            // example, text of length 20 colours characters 16 to 19.
            int start = spString.length() - 4;
            int color = context.getResources().getColor(R.color.pulu_click_txt_foreground_color);
            spString.setSpan(new ForegroundColorSpan(color), start, spString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView desc = itemView.findViewById(R.id.tv_no_more);
            desc.setText(spString);
            // Tapping the footer text posts the same EventBus event as the "go to collect" button.
            desc.setOnClickListener(view -> gotoCollectTabWith(fragment));
        }
    }
}
