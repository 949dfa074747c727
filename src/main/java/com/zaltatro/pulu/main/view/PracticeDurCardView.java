/*
 * Fills a practice summary card with three figures: a formatted total duration with its unit, a
 * monthly figure and today's minutes. initViews inflates the layout, loads the font and caches the
 * four text views. The card can be fed in two ways: setData reads a PracticeCardUiModel, and setup
 * reads a TotalInfo. Each of them first logs an element exposure event and then writes the texts.
 * The scene should be set before setData, because that call reads it to choose the page name.
 */
package com.zaltatro.pulu.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.R;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.bean.TotalInfo;

import java.util.List;

import app.mine.model.PracticeCardUiModel;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.collect.delete.PracticeUtils;

public class PracticeDurCardView extends FrameLayout {

    private TextView totalText;
    private TextView unitText;
    private TextView dayOfMonthText;
    private TextView minuteTodayText;

    public PracticeDurCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PracticeDurCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // When SwordSwitches.switches1 is non-null and the proxy call reports isSupported, the
        // method returns before inflating, so the text fields stay unassigned.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31520765454858L).isSupported) {
            return;
        }
        // Inflating with this card as root attaches the layout's views under the card, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.pulu_practice_card_view, this);
        totalText = findViewById(R.id.tv_practice_all);
        unitText = findViewById(R.id.tv_practice_all_unit);
        dayOfMonthText = findViewById(R.id.tv_practice_day_of_month);
        minuteTodayText = findViewById(R.id.tv_practice_minute_today);
        // The font is read from assets on every construction and set in bold on the three figures;
        // the unit label keeps the layout's typeface.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/Manrope-ExtraBold.otf");
        totalText.setTypeface(typeFace, Typeface.BOLD);
        dayOfMonthText.setTypeface(typeFace, Typeface.BOLD);
        minuteTodayText.setTypeface(typeFace, Typeface.BOLD);
    }

    /** The page the card is shown on; its exposure names that page. */
    public enum Scene {
        MINE, PROFILE_SELF, PROFILE_OTHER
    }

    /**
     * Defaults to MINE, so a card whose scene is never set logs its exposure under "mine".
     */
    private Scene scene = Scene.MINE;

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    /** The card opens the practice record on a click anywhere on it. */
    public void setOnRecordClickListener(@Nullable OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** The card's rank entry opens the practice rank. */
    public void setOnRankClickListener(@Nullable OnClickListener listener) {
        // If the layout has no rank entry, the listener is dropped without any error.
        View rankEntry = findViewById(R.id.practice_rank_entry);
        if (rankEntry != null) {
            rankEntry.setOnClickListener(listener);
        }
    }

    /**
     * Shows a practice summary: the total time, this month's minutes and today's minutes (the
     * last of the seven days), both rounded as in setup. A null summary shows zeros.
     */
    public void setData(@Nullable PracticeCardUiModel data) {
        // PROFILE_SELF and PROFILE_OTHER both map to "user_profile", and only MINE yields "mine".
        // The event is logged on every call, before any text changes.
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", scene == Scene.MINE ? "mine" : "user_profile")
                .setField("element_id", "btn_practice_overview")
        );
        // formatDuration splits the seconds into a value and a unit label, which go into separate
        // views.
        PracticeUtils.DurationText result = PracticeUtils.formatDuration(getContext(), data == null ? 0L : data.getTotalSeconds());
        totalText.setText(result.value);
        unitText.setText(result.unit);
        dayOfMonthText.setText("" + roundToMinutes(data == null ? 0L : data.getCurrentMonthSeconds()));
        List<Long> days = data == null ? null : data.getLatestSevenDaysSeconds();
        // A null data, a null list or an empty list all give 0 minutes.
        long today = days == null || days.isEmpty() ? 0L : days.get(days.size() - 1);
        minuteTodayText.setText("" + roundToMinutes(today));
    }

    /**
     * Rounds half up to whole minutes. For example, 89 s is 1 min with remainder 29 and stays 1,
     * while 90 s has remainder 30 and becomes 2.
     */
    private static int roundToMinutes(long seconds) {
        int minutes = (int) (seconds / 60);
        if (seconds % 60 > 29) minutes++;
        return minutes;
    }

    public void setup(TotalInfo totalInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(totalInfo, this, 31525060422155L).isSupported) {
            return;
        }
        // Unlike setData, this call fixes the page name to "mine" whatever scene is set.
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", "mine")
                .setField("element_id", "btn_practice_overview")
        );

        // 总时长
        long total = totalInfo.getTotal();
        PracticeUtils.DurationText result = PracticeUtils.formatDuration(getContext(), total);
        totalText.setText(result.value);
        unitText.setText(result.unit);

        // 当月天数
        dayOfMonthText.setText("" + totalInfo.getCurrentMonthDays());

        // 今日时长 四舍五入到分钟
        long todayDurSec = totalInfo.getTotalToday();
        // Uses the same rounding as roundToMinutes. For example, 150 s gives 2 with remainder 30,
        // so 3 is shown.
        int todayDurMin = (int) (todayDurSec / 60);
        if (todayDurSec % 60 > 29) todayDurMin++;
        minuteTodayText.setText("" + todayDurMin);
    }
}
