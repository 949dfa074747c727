/*
 * Shows a video that is already on the server. After the base binding, it uses the item's
 * getReviewStatus and getPrivacy values to decide whether the row shows the play and like counters
 * or a text status instead. Every branch sets the visibility of both the status text and the
 * counter block, so a recycled row never keeps views from its previous state.
 */
package app.zalnelor.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zaltatro.android.R;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.functions.Action1;
import video2.PuluVideoItem;

public class PublishedVideoHolder extends VideoItemHolder {

    public PublishedVideoHolder(@NonNull View itemView, Action1<IVideoItem> onMoreClick, Action1<IVideoItem> onItemClick) {
        super(itemView, onMoreClick, onItemClick);
    }

    @Override
    public void bind(IVideoItem item) {
        // When the proxy switch is set and the proxy reports the call as supported, the method
        // returns without running any of its own steps, including the base binding.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 38461432708618L).isSupported) {
            return;
        }
        super.bind(item);
        // The cast requires a PuluVideoItem, and the adapter sends every item that is not a
        // LocalVideoItem to this holder.
        PuluVideoItem videoItem = (PuluVideoItem) item;
        // review status: 1 approved, 0 under review, anything else rejected
        if (videoItem.getReviewStatus() == 1) {
            // a non-zero privacy value means the video is only visible to its owner
            if (videoItem.getPrivacy() == 0) {
                status.setVisibility(View.GONE);
                long playCount = getPlayCount(item);
                long goodCount = getGoodCount(item);
                // Both counters must be non-negative for the block to show. For example, a play
                // count of 1200 with a like count of -1 hides the whole block and leaves both
                // TextViews untouched.
                boolean hasDuration = playCount >= 0 && goodCount >= 0;
                extraInfo.setVisibility(hasDuration ? View.VISIBLE : View.GONE);
                if (hasDuration) {
                    // this.playCount and this.goodCount are the TextView fields, while the locals
                    // of the same name are the longs just read.
                    setCount(this.playCount, playCount);
                    setCount(this.goodCount, goodCount);
                }
            } else {
                status.setVisibility(View.VISIBLE);
                extraInfo.setVisibility(View.GONE);
                status.setText("仅自己可见");
            }
        } else {
            extraInfo.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            if (videoItem.getReviewStatus() == 0) {
                status.setText("作品审核中");
            } else {
                SpannableString spannableString = new SpannableString("# 审核未通过");
                Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.pulu_icon_warning_circle);
                // The icon is sized to a 12dp square in pixels. setBounds is needed because an
                // ImageSpan draws its drawable at the drawable's bounds.
                int size = SystemUtils.dpToPx(12.0F);
                drawable.setBounds(0, 0, size, size);
                // the leading "#" is replaced by the warning icon
                spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                status.setText(spannableString);
            }
        }
    }
}
