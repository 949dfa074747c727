package com.zaltatro.pulu.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One entry of the mine page's overview card: an icon, a count and the entry's title, stacked.
 */
public class MineOverviewEntryView extends LinearLayout {
    private final ImageView iconView;
    private final TextView valueView;
    private final TextView titleView;

    public MineOverviewEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Children are stacked in a fixed order: icon, count, title.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        valueView = new TextView(context);
        titleView = new TextView(context);
        addView(iconView);
        addView(valueView);
        addView(titleView);
    }

    /**
     * titleRes and iconRes are resource ids; value is shown as given, so the caller formats the
     * count.
     */
    public void setEntry(int titleRes, String value, int iconRes) {
        iconView.setImageResource(iconRes);
        valueView.setText(value);
        titleView.setText(titleRes);
    }
}
