/*
 * Card that shows a guest's total play duration with its unit, plus a piano rank text. Both
 * constructors inflate the layout, look up the three text views and reset them to "0", the minute
 * unit string and "--". Each setter swaps empty input for that same default, so the card never
 * shows blank text. setPracticeInfo turns a raw duration into a value and unit pair with
 * PracticeUtils.formatDuration and routes it through setPlayDuration. Every method first offers
 * the call to SwordProxy and skips its own body when the proxy reports it supported.
 */
package com.zaltatro.pulu.userinfo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.collect.delete.PracticeUtils;

public class GuestOverviewCardView extends FrameLayout {

    private TextView playDurationView;
    private TextView playDurationUnitView;
    private TextView pianoRankView;

    /**
     * Only the attribute-taking constructors exist, so the card is built from layout XML or with
     * explicit attributes.
     */
    public GuestOverviewCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuestOverviewCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // When the switch object is set and the proxy reports this call as supported, the body is
        // skipped; every method below opens with the same check.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25284472847886L).isSupported) {
            return;
        }
        // Inflating with this view as the root attaches the layout's children here, which the
        // findViewById lookups below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.pulu_guest_overview_view, this);
        playDurationView = (TextView) findViewById(R.id.tv_play_dur);
        playDurationUnitView = (TextView) findViewById(R.id.tv_play_dur_unit);
        pianoRankView = (TextView) findViewById(R.id.tv_piano_rank);
        // 初始化默认文案与时长
        resetPlayInfo();
    }

    /**
     * 重置播放时间文案为 "0" + "分钟"，段位文案为 "--"
     */
    private void resetPlayInfo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25318832586766L).isSupported) {
            return;
        }
        // Runs only after the views are looked up, because the setters dereference them.
        setPlayDuration("0", getContext().getString(R.string.pulu_practice_total_unit_minute));
        setPianoRankText("--");
    }

    public void setPlayDuration(@Nullable CharSequence text,@Nullable CharSequence unit) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(text, unit, this, 25301652717578L).isSupported) {
            return;
        }
        setPlayDurationText(text);
        setPlayDurationUnitText(unit);
    }
    public void setPianoRankText(@Nullable CharSequence text) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 25314537619469L).isSupported) {
            return;
        }
        // A null or empty rank shows "--", which matches the reset default.
        pianoRankView.setText(TextUtils.isEmpty(text) ? "--" : text);
    }

    /**
     * 设置演奏总时长。
     */
    public void setPlayDurationText(@Nullable CharSequence text) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 25305947684875L).isSupported) {
            return;
        }
        // A null or empty duration shows "0", so the number never disappears while the unit stays
        // visible.
        playDurationView.setText(TextUtils.isEmpty(text) ? "0" : text);
    }

    /**
     * 设置演奏时长的单位文本（默认：分钟）
     */
    public void setPlayDurationUnitText(@Nullable CharSequence unitText) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(unitText, this, 25310242652172L).isSupported) {
            return;
        }
        // An empty unit falls back to the minute string, the same unit resetPlayInfo uses.
        playDurationUnitView.setText(TextUtils.isEmpty(unitText)
                ? getContext().getString(R.string.pulu_practice_total_unit_minute)
                : unitText);
    }

    /**
     * 绑定练琴时长
     * @param duration 练琴时长
     */
    public void setPracticeInfo(long duration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(duration, this, 25297357750281L).isSupported) {
            return;
        }
        // The formatted value and unit go through setPlayDuration, so an empty part still picks up
        // the "0" or minute fallback.
        PracticeUtils.DurationText durationText = PracticeUtils.formatDuration(getContext(), duration);
        setPlayDuration(durationText.value, durationText.unit);
    }
}
