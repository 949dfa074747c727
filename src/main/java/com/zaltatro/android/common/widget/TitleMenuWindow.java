/*
 * Customises the base title quick-action window as a left-aligned popup menu. It inflates a fixed
 * layout, can use a fixed width, and shows a check-mark indicator beside the row whose index
 * matches the selected index.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.common.widget.TitleQuickActionWindow;

public class TitleMenuWindow extends TitleQuickActionWindow {

	private int selectedIndex2 = -1;
	private boolean highlightEnabled = false;
	private int customWidth = 0;
	private boolean dismissOnItemClick = true;

	public TitleMenuWindow(Context context, TitleMenuItemClickListener aListener) {
		super(context, aListener);
		this.setGravity(Gravity.LEFT);
	}

	@Override
	public int getMenuWidth() {
		// A customWidth of 0 means no fixed width, so the base class computes it.
		if (customWidth != 0) {
			return customWidth;
		}
		return super.getMenuWidth();
	}

	@Override
	public boolean isIndicatorShown() {
		return highlightEnabled;
	}

	@Override
	public boolean isWrapContentWidth() {
		// Reports the dismissOnItemClick flag, which defaults to true.
		return dismissOnItemClick;
	}

	public void clearItemBackground(){
        // Clearing the dialog layout's background leaves the window content without the
        // layout-defined backdrop; if the view is not found, nothing changes.
        View dialogView = findViewById(R.id.kg11_title_menu_dialog_layout);
        if(dialogView != null){
            dialogView.setBackground(null);
        }
    }

    @Override
    public void inflateLayout(int layoutId) {
        // The requested layoutId is ignored and the title-menu dialog layout is always inflated.
        super.inflateLayout(R.layout.kg11_title_menu_dialog);
    }

    @Override
    public int getSelectedIndex() {
		return selectedIndex2;
	}

	@Override
	public int getIndicatorImageRes(int position) {
		// Only the position equal to selectedIndex2 gets the check drawable; every other row gets
		// a transparent colour resource, which keeps the indicator slot empty.
		if (selectedIndex2 == position) {
			return R.drawable.ic_title_menu_on_checked;
		}
		return android.R.color.transparent;
	}
}
