/*
 * Shows the "mine" overview card: a practice-duration card plus two entry tiles, one labelled
 * recent and one labelled download cache, all filled from one RecentSummaryManager.Summary.
 * Construction inflates the layout and immediately renders an empty summary. Each later call to
 * updateOverview replaces all three displays at once. Click listeners are forwarded to the child
 * views, two of them to the practice card. Each method first asks SwordProxy and skips its own
 * body when the result reports isSupported.
 */
package com.zaltatro.pulu.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.feed.RecentSummaryManager;

public class MineOverviewCardView extends FrameLayout {

    /**
     * Looked up in initView; every public method dereferences these three fields, so they need
     * initView to have run its body.
     */
    private PracticeDurCardView practiceCard;
    private MineOverviewEntryView recentCard;
    private MineOverviewEntryView downloadCard;

    public MineOverviewCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MineOverviewCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37593849302024L).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.pulu_mine_overview_view, this);
        practiceCard = findViewById(R.id.card_practice);
        practiceCard.setScene(PracticeDurCardView.Scene.MINE);
        recentCard = findViewById(R.id.card_recent);
        downloadCard = findViewById(R.id.card_download);
        // Passing null renders defaults straight away: the practice card gets null data and both
        // tiles show "0".
        updateOverview(null);
    }

    public void updateOverview(@Nullable RecentSummaryManager.Summary summary) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(summary, this, 37598144269321L).isSupported) {
            return;
        }
        // Each summary field is read only after the null check, so a null summary clears the
        // practice card rather than throwing.
        practiceCard.setData(summary == null ? null : summary.info);
        bindEntry(recentCard, R.string.pulu_recent, R.drawable.pulu_ic_mine_recent,
                summary == null ? null : summary.songCount);
        bindEntry(downloadCard, R.string.pulu_download_cache, R.drawable.pulu_ic_mine_download,
                summary == null ? null : summary.videoCount);
    }

    public void setOnPracticeClickListener(@Nullable View.OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 37602439236618L).isSupported) {
            return;
        }
        practiceCard.setOnRecordClickListener(listener);
    }

    public void setOnPracticeRankClickListener(@Nullable View.OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 37606734203915L).isSupported) {
            return;
        }
        practiceCard.setOnRankClickListener(listener);
    }

    public void setOnRecentClickListener(@Nullable View.OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 37611029171212L).isSupported) {
            return;
        }
        // The recent and download tiles take the listener on the whole entry view, while the two
        // practice listeners go to separate targets inside the practice card.
        recentCard.setOnClickListener(listener);
    }

    public void setOnDownloadClickListener(@Nullable View.OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 37615324138509L).isSupported) {
            return;
        }
        downloadCard.setOnClickListener(listener);
    }

    private void bindEntry(MineOverviewEntryView entryView, int titleRes, int iconRes,
                           @Nullable RecentSummaryManager.Count count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(entryView, titleRes, iconRes, count, this, 37619619105806L).isSupported) {
            return;
        }
        // Falls back to "0" when the count is null, its text is null or its text is empty; for
        // example, text "12" shows "12", while text "" shows "0".
        String value = (count == null || count.text == null || count.text.length() == 0) ? "0" : count.text;
        entryView.setEntry(titleRes, value, iconRes);
    }
}
