/*
 * Builds and fills the rows of a video list shown under a DelegateFragment. Videos sit in the list
 * wrapped in VideoItemWrapper; createViewHolder inflates one layout for the single view type 0,
 * and bindViewHolder unwraps the item and hands it to VideoItemViewHolder.bind with the
 * IListOperator, so click handlers can read the whole list. The creator's two flags are copied
 * into every holder: showExtraInfo selects a status-based binding for local and Pulu videos, and
 * canCollect decides whether the more-menu offers a collect entry. Most methods first let
 * SwordProxy answer the call when SwordSwitches.switches1 is set.
 */
package com.zaltatro.pulu.userinfo.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.main.custom.IItemViewCreator;
import com.zaltatro.pulu.main.custom.IListOperator;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.zaltatro.pulu.main.view.VideoListView;
import com.zaltatro.pulu.video.fragment.VideoPageFragment;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.collect.delete.VideoMenuHelper;
import app.merchant.contact.VideoShareHelper;
import app.video.VideoIdListProvider;
import taldafen.VideoTracker;
import video2.LocalVideoItem;
import video2.PuluVideoItem;

import java.util.ArrayList;
import java.util.List;

public final class MineCollectVideoCreator implements IItemViewCreator {
    /**
     * Adapts an IVideoItem to IItem so it can sit in an IListOperator list; the holder code
     * recognizes rows by this wrapper type and skips any other IItem.
     */
    public static final class VideoItemWrapper implements IItem {
        private final IVideoItem videoItem;

        public VideoItemWrapper(IVideoItem videoItem) {
            this.videoItem = videoItem;
        }

        @Override
        public long getItemId() {
            // If SwordSwitches.switches1 is non-null, SwordProxy gets the first chance to answer;
            // when it reports isSupported, its boxed result is unboxed and returned and the code
            // below never runs. The other guarded methods work the same way.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy0Arg(this, 25675314877961L);
                if (proxyResult.isSupported) {
                    return ((Long) proxyResult.result).longValue();
                }
            }
            // The video id doubles as the row id; a wrapper around null yields -1.
            return videoItem == null ? -1L : videoItem.getVideoId();
        }

        /**
         * Falls through to 0, the same value getItemViewType returns, so wrapped rows all use the
         * one holder built by createViewHolder.
         */
        @Override
        public int getItemType() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy0Arg(this, 25679609845258L);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
            }
            return 0;
        }

        /**
         * May return null; collectVideoItems, openVideoPage and bind each check for that.
         */
        public IVideoItem getVideoItem() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy0Arg(this, 25671019910664L);
                if (proxyResult.isSupported) {
                    return (IVideoItem) proxyResult.result;
                }
            }
            return videoItem;
        }
    }

    /**
     * The fragment and both flags are passed unchanged into each holder created by
     * createViewHolder.
     */
    private final DelegateFragment fragment;
    private final boolean showExtraInfo;
    private final boolean canCollect;

    /**
     * Leaves canCollect false, so the menu built by VideoItemMenuListener offers only the share
     * entry.
     */
    public MineCollectVideoCreator(@NonNull DelegateFragment fragment, boolean showExtraInfo) {
        this(fragment, showExtraInfo, false);
    }

    public MineCollectVideoCreator(@NonNull DelegateFragment fragment, boolean showExtraInfo, boolean canCollect) {
        this.fragment = fragment;
        this.showExtraInfo = showExtraInfo;
        this.canCollect = canCollect;
    }

    @Override
    @NonNull
    public KGRecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy2Arg(parent, viewType, this, 25688199779852L);
            if (proxyResult.isSupported) {
                return (KGRecyclerView.ViewHolder) proxyResult.result;
            }
        }
        // Inflating with attachToRoot false takes layout params from parent but leaves attaching
        // the view to the RecyclerView.
        return new VideoItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pulu_mine_collect_video_item, parent, false),
                fragment, showExtraInfo, canCollect);
    }

    @Override
    public int getItemViewType(IItem item, int pos) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy2Arg(item, pos, this, 25683904812555L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // A single view type: every item, wrapper or not, gets 0 unless the proxy answers.
        return 0;
    }

    /**
     * Expects the holder from createViewHolder and a VideoItemWrapper item; any other IItem fails
     * the cast with ClassCastException.
     */
    @Override
    public void bindViewHolder(@NonNull KGRecyclerView.ViewHolder viewHolder, @NonNull IItem item, int pos, IListOperator listOperator) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy4Arg(viewHolder, item, pos, listOperator, this,
                            25692494747149L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ((VideoItemViewHolder) viewHolder).bind(((VideoItemWrapper) item).getVideoItem(), listOperator);
    }

    /**
     * Holds the views of one row and rebinds them for whichever video it currently shows; the
     * creator's flags choose the bind path and the menu entries.
     */
    static final class VideoItemViewHolder extends KGRecyclerView.ViewHolder<IVideoItem> {
        private final DelegateFragment fragment;
        private final boolean showExtraInfo;
        private final boolean canCollect;

        private final KGUIImageView coverView;
        private final TextView titleView;
        private final TextView descView;
        private final View extraInfoLayout;
        private final TextView playCountView;
        private final TextView goodCountView;
        private final View moreButton;

        private VideoItemViewHolder(@NonNull View itemView, @NonNull DelegateFragment fragment, boolean showExtraInfo, boolean canCollect) {
            super(itemView);
            this.fragment = fragment;
            this.showExtraInfo = showExtraInfo;
            this.canCollect = canCollect;
            // View ids come from the pulu_mine_collect_video_item layout inflated in
            // createViewHolder; lookups happen once here instead of on each bind.
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            extraInfoLayout = itemView.findViewById(R.id.ll_extra_info);
            playCountView = itemView.findViewById(R.id.tv_play_count);
            goodCountView = itemView.findViewById(R.id.tv_good_count);
            moreButton = itemView.findViewById(R.id.iv_more);
        }

        // Accessors used by the more-menu listener and its actions
        static DelegateFragment getFragment(VideoItemViewHolder holder) {
            return holder.fragment;
        }

        /**
         * Read by VideoItemMenuListener to decide whether a collect or uncollect entry is added.
         */
        static boolean isCollectable(VideoItemViewHolder holder) {
            return holder.canCollect;
        }

        /**
         * Lets ShareAction reach the private shareVideo, which uses this holder's fragment.
         */
        static void shareVideoItem(VideoItemViewHolder holder, IVideoItem item) {
            holder.shareVideo(item);
        }

        /**
         * Binding used when showExtraInfo is on and the video is a LocalVideoItem or
         * PuluVideoItem: the description shows a status text, and clicks go through
         * VideoMenuHelper instead of the video page and the VideoItemMenuListener used by bind.
         */
        private void bindCompactInfo(IVideoItem item, IListOperator listOperator) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy2Arg(item, listOperator, this, 25705379649544L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            String statusText = VideoMenuHelper.getStatusText(itemView.getContext(), item);
            // An empty or null status hides the description row instead of showing a blank line.
            if (TextUtils.isEmpty(statusText)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(statusText);
            }

            // The counts row appears only for a PuluVideoItem with review status 1 and privacy 0;
            // a LocalVideoItem, or a PuluVideoItem with privacy 1, hides it.
            boolean deletable = item instanceof PuluVideoItem && ((PuluVideoItem) item).getReviewStatus() == 1 && ((PuluVideoItem) item).getPrivacy() == 0;
            extraInfoLayout.setVisibility(deletable ? View.VISIBLE : View.GONE);

            if (deletable) {
                playCountView.setText(VideoListView.formatCount(item.getDuration()));
                goodCountView.setText(VideoListView.formatCount(item.getPlayCount()));
            }

            // Listeners are set on every bind, replacing those from whatever item a recycled
            // holder showed before, so the lambdas capture the current item and operator.
            moreButton.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(v -> showItemMenu(item, listOperator, v));
            moreButton.setOnClickListener(v -> showMoreActions(item, v));
        }

        /**
         * Gathers the non-null wrapped videos in list order for VideoMenuHelper.openVideoItem;
         * being static, it passes null to SwordProxy where the other methods pass this.
         */
        private static List<IVideoItem> collectVideoItems(IListOperator listOperator) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy1Arg(listOperator, null, 25709674616841L);
                if (proxyResult.isSupported) {
                    return (List<IVideoItem>) proxyResult.result;
                }
            }
            ArrayList<IVideoItem> ret = new ArrayList<>();
            // A missing operator or item list yields an empty list, never null.
            if (listOperator == null || listOperator.getItems() == null) {
                return ret;
            }

            // Non-wrapper rows and wrappers around null are skipped: items [header, A,
            // wrapper(null), B] give [A, B].
            for (IItem iItem : listOperator.getItems()) {
                if (iItem instanceof VideoItemWrapper) {
                    IVideoItem item = ((VideoItemWrapper) iItem).getVideoItem();
                    if (item != null) {
                        ret.add(item);
                    }
                }
            }

            return ret;
        }

        /**
         * Opens the video page over the ids of all row videos, passing the clicked video's
         * position, and records the click with fragment.getPageSN().
         */
        private void openVideoPage(IListOperator listOperator, IVideoItem item, View v) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy3Arg(listOperator, item, v, this, 25726854486029L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // Builds the id list of every non-null wrapped video. curIndex is the id-list position of
            // the last match on the clicked id, and it stays 0 when nothing matches.
            List<IItem> items = listOperator.getItems();
            ArrayList<Long> videoIds = new ArrayList<Long>();
            long videoId = 0;
            int curIndex = 0;
            for (int i = 0; i < items.size(); i++) {
                IItem iItem = items.get(i);
                if (iItem instanceof MineCollectVideoCreator.VideoItemWrapper) {
                    IVideoItem videoItem = ((MineCollectVideoCreator.VideoItemWrapper) iItem).getVideoItem();
                    if (videoItem != null) {
                        videoId = videoItem.getVideoId();
                        if (videoId == item.getVideoId()) {
                            // curIndex is the position in videoIds, which skips non-wrappers and
                            // null items. For items [header, A, B] with B clicked, curIndex is 1.
                            curIndex = videoIds.size();
                        }
                        videoIds.add(videoId);
                    }
                }
            }

            VideoTracker.trackListCollectClick(videoId, fragment.getPageSN());
            // The ids go in a VideoIdListProvider with curIndex alongside, and the call is tagged
            // "userinfo".
            VideoPageFragment.startWithDefaults(fragment, true, new VideoIdListProvider(videoIds), curIndex, false, "userinfo");
        }

        /**
         * Row click in the compact binding; hands the clicked video and every listed video to
         * VideoMenuHelper.openVideoItem.
         */
        private void showItemMenu(IVideoItem item, IListOperator listOperator, View v) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy3Arg(item, listOperator, v, this, 25722559518732L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            VideoMenuHelper.openVideoItem(fragment, item, collectVideoItems(listOperator));
        }

        /**
         * The more button in the compact binding shows VideoMenuHelper's menu for this video, not
         * the ListMoreDialog of VideoItemMenuListener.
         */
        private void showMoreActions(IVideoItem item, View v) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy2Arg(item, v, this, 25718264551435L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            VideoMenuHelper.showMenu(fragment, item);
        }

        /**
         * Builds the share text from pulu_video_share_format with the title and share URL, then
         * passes the title, the default content string, a cover URL sized with 200 and the URL to
         * VideoShareHelper.shareVideo.
         */
        private void shareVideo(IVideoItem item) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy1Arg(item, this, 25713969584138L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // The share URL is computed once and used both inside the formatted text and as the
            // link argument.
            String videoShareUrl = VideoShareHelper.getVideoShareUrl(item.getVideoId());
            String content = fragment.getString(R.string.pulu_video_share_format,
                    item.getTitle(), videoShareUrl);
            VideoShareHelper.shareVideo(fragment, item.getTitle(), fragment.getString(R.string.pulu_share_video_content_default),
                    ImageUrlUtils.getSizedUrl(item.getCoverUrl(), 200),
                    videoShareUrl, content);
        }

        /**
         * Fills a row for one video: cover and title are set on both paths, then either
         * bindCompactInfo takes over or the default path sets subtitle, counts and listeners.
         */
        void bind(IVideoItem item, IListOperator listOperator) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy2Arg(item, listOperator, this, 25701084681743L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // A null video returns before any view is touched, so the views and listeners stay as
            // last bound.
            if (item == null) {
                return;
            }

            // Glide loads the cover requested with size 300, showing the default square image
            // while loading and on failure, tied to the item view's context.
            Glide.with(itemView.getContext()).load(ImageUrlUtils.getSizedUrl(item.getCoverUrl(), 300))
                    .placeholder(com.zaltatro.common.R.drawable.kg11_default_square_img)
                    .error(com.zaltatro.common.R.drawable.kg11_default_square_img)
                    .into(coverView);
            titleView.setText(item.getTitle());

            // Other video types fall through to the default binding even when showExtraInfo is on.
            if (showExtraInfo && (item instanceof LocalVideoItem || item instanceof PuluVideoItem)) {
                bindCompactInfo(item, listOperator);
                return;
            }

            if (TextUtils.isEmpty(item.getSubtitle())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(item.getSubtitle());
            }

            moreButton.setVisibility(View.VISIBLE);
            // The counts row shows only when both values are non-negative; a duration of -1 hides
            // it.
            boolean deletable = item.getDuration() >= 0 && item.getPlayCount() >= 0;
            extraInfoLayout.setVisibility(deletable ? View.VISIBLE : View.GONE);

            if (deletable) {
                playCountView.setText(VideoListView.formatCount(item.getDuration()));
                goodCountView.setText(VideoListView.formatCount(item.getPlayCount()));
            }

            // Row click opens the video page over the whole list; the more button opens the
            // ListMoreDialog built by VideoItemMenuListener.
            itemView.setOnClickListener(v -> openVideoPage(listOperator, item, v));
            moreButton.setOnClickListener(new VideoItemMenuListener(this, item));
        }
    }
}
