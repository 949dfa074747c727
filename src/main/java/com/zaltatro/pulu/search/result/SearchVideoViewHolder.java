/*
 * Binds a PuluSearchVideoCard into a search-result row. It shows the cover loaded through Glide
 * and top-cropped, the title, an optional author, and play and like counts that hide when zero or
 * less. Tapping the row calls the card's openVideo with the holder's fragment. Each optional view
 * is set visible or gone on every bind, so a recycled row shows no leftover state from a previous
 * card.
 */
package com.zaltatro.pulu.search.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ImageUrlUtils;
import app.card.CardViewHolder;
import com.zaltatro.pulu.operncard.bean.ICard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Locale;

public class SearchVideoViewHolder extends CardViewHolder {

    private final ImageView coverView;
    private final TextView titleView;
    private final TextView authorView;
    private final TextView playCountView;
    private final TextView likeCountView;

    public SearchVideoViewHolder(View itemView, DelegateFragment fragment) {
        super(itemView, fragment);
        coverView = (ImageView) itemView.findViewById(R.id.iv_video_cover);
        titleView = (TextView) itemView.findViewById(R.id.tv_video_title);
        authorView = (TextView) itemView.findViewById(R.id.tv_video_author);
        playCountView = (TextView) itemView.findViewById(R.id.tv_video_play_count);
        likeCountView = (TextView) itemView.findViewById(R.id.tv_video_like_count);
    }

    /**
     * Counts of 10000 or more are shown in units of ten thousand with one decimal and a W suffix,
     * using the default locale. For example, 12345 gives 1.2W, while 9999 stays 9999.
     */
    private String formatCount(long count) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(count, this, 41613938750984L);
            return proxyResult.isSupported ? (String) proxyResult.result : count >= 10000 ?
                String.format(Locale.getDefault(), "%.1fW", count / 10000F) : String.valueOf(count);
        }
        return count >= 10000 ?
                String.format(Locale.getDefault(), "%.1fW", count / 10000F) : String.valueOf(count);
    }

    @Override
    public void bindCard(ICard data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 41609643783183L).isSupported) {
            return;
        }
        // Passing any other ICard type here throws ClassCastException.
        final PuluSearchVideoCard videoCard = (PuluSearchVideoCard) data;
        final PuluSearchVideoResultItem item = videoCard.getItem();
        // With no item, none of the row's views are changed, so they keep what the previous bind
        // set.
        if (item == null) {
            return;
        }
        Context context = itemView.getContext();
        // The cover is requested at size 240. The same default drawable serves as both placeholder
        // and error image.
        Glide.with(context)
                .load(ImageUrlUtils.getSizedUrl(item.getCover(), 240))
                .placeholder(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .error(com.zaltatro.common.R.drawable.kg11_default_square_img)
                .bitmapTransform(new SearchVideoTopCropTransform(context))
                .into(coverView);
        titleView.setText(item.getTitle());
        if (TextUtils.isEmpty(item.getAuthor())) {
            authorView.setVisibility(View.GONE);
        } else {
            authorView.setVisibility(View.VISIBLE);
            authorView.setText(item.getAuthor());
        }

        if (item.getPlayCount() > 0) {
            playCountView.setVisibility(View.VISIBLE);
            playCountView.setText(formatCount(item.getPlayCount()));
        } else {
            playCountView.setVisibility(View.GONE);
        }

        if (item.getLikeCount() > 0) {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(formatCount(item.getLikeCount()));
        } else {
            likeCountView.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so it always targets the current card.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoCard.openVideo(fragment);
            }
        });
    }
}
