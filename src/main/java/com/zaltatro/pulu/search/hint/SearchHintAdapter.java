/*
 * Binds search suggestion rows, one ProfileData per row, through a single item delegate that
 * accepts any non-null item. Binding colours matches of the keyword field in the row's name, picks
 * an icon from the item's version, and wires a button that hands the name to the listener field.
 * Both fields are read only when a row is bound or clicked, so callers set them and then have the
 * list rebound. Most methods first offer the call to SwordProxy when SwordSwitches.switches1 is
 * set, and return its result instead if it reports isSupported.
 */
package com.zaltatro.pulu.search.hint;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.ktv.android.common.adapter.recyclerview.KGMultiItemTypeAdapter;
import com.zaltatro.ktv.android.common.adapter.recyclerview.base.KGItemViewDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import net.calranix.ProfileData;

import java.util.ArrayList;
import java.util.Iterator;

import skin.SkinManager;

import app.adapter3.CommonViewHolder;
import app.ui.config.SkinColorKey;

public class SearchHintAdapter extends KGMultiItemTypeAdapter<ProfileData> {

    private OnSearchSetHintListener hintListener;
    /**
     * Matched case-insensitively against each row's name; null or empty turns highlighting off.
     */
    private String keyword;

    public SearchHintAdapter(Context context) {
        super(context);


        this.addItemViewDelegate(new KGItemViewDelegate<ProfileData>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.pulu_search_hint_item;
            }

            @Override
            public void convert(CommonViewHolder holder, final ProfileData data, int position) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy3Arg(holder, data, position, this, 41983305943566L);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                TextView t = (TextView) holder.getView(R.id.search_item_text);
                t.setText(buildHighlightedText(keyword, data.getName()));

                // Version 1 shows the history icon; any other value shows the recommendation icon.
                holder.setImageResource2(R.id.search_rec_img, data.getVersion() == 1 ? R.drawable.kg_search_histroy_icon : R.drawable.kg_search_rec_icon);

                // A new listener is built on every bind and captures this bind's data, so the name
                // reported is that of the item the view last showed.
                holder.setOnClickListener2(R.id.image_view_set_hint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, the tap is ignored.
                        if (hintListener != null)
                            hintListener.onHintSelected(data.getName());
                    }
                });

            }

            @Override
            public boolean isForViewType(ProfileData item, int position) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(item, position, this, 41979010976269L);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                }

                // Null items match no view type here.
                return item != null;
            }
        });
    }

    /**
     * Returns the text with up to two keyword occurrences coloured in the skin's headline colour;
     * spans go on the original text, so its case is kept.
     */
    private SpannableStringBuilder buildHighlightedText(String keyword, String text) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(keyword, text, this, 42013370715149L);
            if (proxyResult.isSupported) {
                return (SpannableStringBuilder) proxyResult.result;
            }
        }

        // Null text gives an empty builder and an empty keyword gives the text unstyled, which
        // also keeps findMatchIndices from matching an empty string at index 0.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword))
            return new SpannableStringBuilder(text == null ? "" : text);

        // Both sides are lowercased so "Ab" matches "xaby" at 1; the indices are then applied to
        // the unlowered text.
        ArrayList<Integer> indexArray = findMatchIndices(keyword.toLowerCase(), text.toLowerCase());
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int index;
        Iterator<Integer> iter = indexArray.iterator();

        int matchColor = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);

        // An exception while setting spans is swallowed, so the builder comes back with whatever
        // spans were already set.
        try {

            while (iter.hasNext()) {
                index = iter.next();
                // Each span covers keyword.length() characters from its start and is exclusive at
                // both ends, so text later inserted at its edges is not coloured.
                ssb.setSpan(new ForegroundColorSpan(matchColor), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ignored){}

        return ssb;
    }

    // Returns the start of the first match and, if present, of the next one after it
    private ArrayList<Integer> findMatchIndices(String keyword, String text) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(keyword, text, this, 42017665682446L);
            if (proxyResult.isSupported) {
                return (ArrayList<Integer>) proxyResult.result;
            }
        }

        ArrayList<Integer> indexArr = new ArrayList<>();
        String subText;
        int index;

        // Matches never overlap: for "ab" in "xabyab" the first index is 1, the rest is "yab" with
        // a match at 1, so the second is 1 + 1 + 2 = 4; for "aa" in "aaa" only 0 is returned.
        if (text.contains(keyword)) {
            index = text.indexOf(keyword);
            if (index >= 0) {
                indexArr.add(index);
                subText = text.substring(index + keyword.length());
                if (subText.contains(keyword))
                    indexArr.add(index + subText.indexOf(keyword) + keyword.length());
            }
        }
        return indexArr;
    }

    /**
     * Only stores the keyword; rows already shown keep their old highlighting until rebound.
     */
    public void setKeyword(String keyword) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(keyword, this, 42004780780555L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.keyword = keyword;
    }

    /**
     * Replaces any earlier listener; null stops click reports.
     */
    public void setHintListener(OnSearchSetHintListener listener) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(listener, this, 42009075747852L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.hintListener = listener;
    }

    /**
     * Receives the name of the suggestion whose set-hint button was tapped.
     */
    public interface OnSearchSetHintListener {
        void onHintSelected(String keyword);
    }
}
