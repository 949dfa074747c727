/*
 * Base row holder for the video list. The constructor looks up each child view once from the item
 * layout, and bind fills in the cover, title and subtitle and wires both click callbacks to the
 * bound item. Subclasses call bind first and then set the status line and counter block, using
 * setCount and the two count getters. unbind is an empty hook that subclasses override to release
 * per-row listeners. Each public method other than the constructor first offers the call to
 * SwordProxy and returns early when the proxy reports it as supported.
 */
package app.zalnelor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltatro.android.R;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.zaltatro.pulu.main.view.VideoListView;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

import rx.functions.Action1;

public class VideoItemHolder extends KGRecyclerView.ViewHolder {
    protected final KGUIImageView cover;
    protected final TextView title;
    protected final TextView desc;
    protected final View extraInfo;
    protected final TextView playCount;
    protected final TextView goodCount;
    protected final ImageView moreButton;
    protected final TextView status;
    protected final Action1<IVideoItem> onMoreClick;
    protected final Action1<IVideoItem> onItemClick;

    /**
     * These ids must exist in the inflated layout, because findViewById returns null otherwise and
     * bind would then fail on the null fields.
     */
    public VideoItemHolder(@NonNull View itemView, Action1<IVideoItem> onMoreClick, Action1<IVideoItem> onItemClick) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv_cover);
        title = itemView.findViewById(R.id.tv_title);
        desc = itemView.findViewById(R.id.tv_desc);
        extraInfo = itemView.findViewById(R.id.ll_extra_info);
        playCount = itemView.findViewById(R.id.tv_play_count);
        goodCount = itemView.findViewById(R.id.tv_good_count);
        moreButton = itemView.findViewById(R.id.iv_more);
        status = itemView.findViewById(R.id.tv_status);
        this.onMoreClick = onMoreClick;
        this.onItemClick = onItemClick;
    }

    /**
     * Static, so any counter view can be formatted with it. A null view is ignored, and an empty
     * formatted string hides the view instead of showing blank text.
     */
    public static void setCount(TextView textView, long count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(textView, count, null, 38439957871629L).isSupported) {
            return;
        }
        if (textView == null) {
            return;
        }
        String text = VideoListView.formatCount(count);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public void bind(IVideoItem item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 38435662904332L).isSupported) {
            return;
        }
        Context context = itemView.getContext();
        String coverUrl = item.getCoverUrl();
        coverUrl = ImageUrlUtils.getResizedUrl(coverUrl, 300);
        // Glide's into replaces any earlier request on the same view, so a recycled row does not
        // later show the previous item's cover. The default square image is shown both while
        // loading and when loading fails.
        com.bumptech.glide.Glide.with(context).load(coverUrl)
                .placeholder(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .error(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .into(cover);
        title.setText(item.getTitle());
        String subtitle = item.getSubtitle();
        if (TextUtils.isEmpty(subtitle)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(subtitle);
        }
        // A fresh listener is set on every bind so that clicks report the item currently shown.
        // Both callbacks must be non-null, since they are invoked without a check.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.call(item);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick.call(item);
            }
        });
    }

    public void unbind() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38431367937035L).isSupported) {
            return;
        }
    }

    // prefers the count from the item's extra map, falls back to the item's own value
    public long getGoodCount(IVideoItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 38448547806223L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // A null item yields -1, which PublishedVideoHolder treats as a reason to hide the
        // counters.
        if (item == null) {
            return -1;
        }
        Map<String, Object> extra = item.getExtra();
        // Only a Number value is used, converted with longValue. An Integer 42 becomes 42L, while
        // a String such as "42" is ignored and the method falls through.
        if (extra != null && extra.containsKey("goodCount")) {
            Object value = extra.get("goodCount");
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
        }
        return item.getPlayCount();
    }

    // prefers the count from the item's extra map, falls back to the item's own value
    public long getPlayCount(IVideoItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 38444252838926L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (item == null) {
            return -1;
        }
        Map<String, Object> extra = item.getExtra();
        // Same lookup as getGoodCount but under the "playCount" key. A null item likewise yields
        // -1, and a non-Number value is skipped.
        if (extra != null && extra.containsKey("playCount")) {
            Object value = extra.get("playCount");
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
        }
        return item.getDuration();
    }
}
