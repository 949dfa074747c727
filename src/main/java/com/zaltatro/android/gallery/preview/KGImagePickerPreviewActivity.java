/*
 * The image picker's full-screen preview shows media items in a swipeable pager, with a check
 * button in the title bar and a send button that finishes with RESULT_OK. onCreate reads two
 * intent flags, finds the views, builds the title bar and wires listeners, then creates and starts
 * a MediaPreviewPresenter that receives this activity as its view. Page changes update
 * currentMedia and pass the index on to the presenter, and the check button asks the presenter to
 * flip the selection. Limits, confirm text, tags and the over-limit callback all come from the
 * shared PickerOptions singleton.
 */
package com.zaltatro.android.gallery.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.modulesv.common.widget.PreviewViewPager;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.android.gallery.callbacks.OverLimitCallback;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Locale;

import gallery.check.MediaItemChecker;

import gallery.preview.MediaPagerAdapter;
import gallery.preview.MediaPreviewPresenter;

import app.picker.PickerOptions;

import skin.SkinManager;
import statusbar.StatusBarHelper;
import vd.SkinStateChecker;

import app.ui.config.SkinColorKey;

@PageInfoAnnotation(id = 378968873)
public class KGImagePickerPreviewActivity extends KGSwipeBackActivity implements IKGImagePickerPreviewView, View.OnClickListener{

	/** 可以滑动、预览大图的viewpager */
    private PreviewViewPager previewPager;
    /** 发送按钮 */
    private View sendContainer;
    private TextView sendTextView;
    /** 单选or多选的图标 */
    private ImageButton checkButton;
    /**
     * Created in onCreate after the listeners are bound; the page listener, the check click and
     * showImages all call it.
     */
    private MediaPreviewPresenter presenter;
    /** 用于viewpager的adapter */
    private MediaPagerAdapter pickerAdapter;

    /** 当前正在查看的图 */
    private MediaItem currentMedia;

	/**
	 * Read from the select_single_pic extra; it hides the check button, keeps send always enabled
	 * and selects the shown image when send is pressed.
	 */
	private boolean singleSelectMode = false;
	/**
	 * Read from the disable_invert_for_filter extra; when true, a checked item that the checker
	 * rejects cannot be unchecked, and checked items whose path is in the PickerOptions tags are
	 * drawn at half opacity.
	 */
	private boolean disableInvert = false;
	
    /**
     * Built once in initTitleBar: the checked drawable is a circle tinted with the widget skin
     * colour, and the unchecked one is transparent.
     */
    private Drawable checkedDrawable, uncheckedDrawable;

	/**
	 * Must run after findViews and initTitleBar, because checkButton is only assigned in
	 * initTitleBar.
	 */
	private void bindListeners() {
		// When the switch table is set and the proxy reports the call as supported, the body is
		// skipped; the same guard opens most methods below.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77124728883212L).isSupported) {
			return;
		}
	    checkButton.setOnClickListener(checkClickListener);
	    previewPager.setOnPageChangeListener(pageChangeListener);
	    sendContainer.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(position, this, 77176268491784L).isSupported) {
                return;
            }
            // Updated before the presenter is told, because showCheckedState reads the path of
            // currentMedia for the tag check.
            currentMedia = presenter.getItem(position);
            presenter.onPageSelected(position);
        }
        
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (SwordSwitches.switches1 != null) {
                SwordProxy.proxy3Arg(arg0, arg1, arg2, this, 77171973523983L);
            }
        }
        
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

	
	/**
	 * Finds only the pager and send views, since the check button lives in the title bar; the
	 * label shows the plain confirm text until updateSelectedCount adds the counts.
	 */
	private void findViews() {
		previewPager = (PreviewViewPager) findViewById(R.id.images_preview_viewpager);
		sendContainer = findViewById(R.id.images_send_container);
		sendTextView = (TextView) findViewById(R.id.images_send_textview);
		sendTextView.setText(PickerOptions.getInstance().getConfirmText());

	}

	/**
	 * Returns an empty Intent; no selection data is put into the result here.
	 */
	private void finishWithResult() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77129023850509L).isSupported) {
			return;
		}
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	private View.OnClickListener checkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// With disableInvert set, a checked item that MediaItemChecker.canSelect rejects stays
			// checked and the click is ignored.
			if (disableInvert && checkButton.isSelected() && !MediaItemChecker
					.canSelect(getActivity(), currentMedia)) {
				return;
			}
			
			// Requests the opposite of the button's selected flag; the button only changes its
			// look when setItemSelected is called.
			presenter.toggleSelect(KGImagePickerPreviewActivity.this, !checkButton.isSelected());
		}
	};
	
	private void showCheckedState(){
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77154793654795L).isSupported) {
			return;
		}
		checkButton.setImageResource(R.drawable.kg_image_picker_album_check_box);
		checkButton.setBackgroundDrawable(checkedDrawable);

		// Alpha 127 of 255 is about half opacity and marks items whose path is listed in the
		// PickerOptions tags; all other items get the full value of 255.
		if(disableInvert){
			if (PickerOptions.getInstance().getTags() != null &&
					PickerOptions.getInstance().getTags().contains(currentMedia.getPath())) {
				checkButton.setAlpha(127);
				if(checkButton.getBackground() != null){
					checkButton.getBackground().setAlpha(127);
				}
			}else{
				checkButton.setAlpha(255);
				if(checkButton.getBackground() != null){
					checkButton.getBackground().setAlpha(255);
				}
			}
		}else{
			checkButton.setAlpha(255);
			if(checkButton.getBackground() != null){
				checkButton.getBackground().setAlpha(255);
			}
		}
	}
	
	private void showUncheckedState(){
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77159088622092L).isSupported) {
			return;
		}
		checkButton.setImageResource(R.drawable.kg_image_preview_unselected);
		checkButton.setBackgroundDrawable(uncheckedDrawable);
	}
	
	
	/**
	 * Must run before bindListeners and before any setItemSelected call, since it assigns
	 * checkButton and the two state drawables.
	 */
	private void initTitleBar() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77120433915915L).isSupported) {
			return;
		}

		// The title delegate has to be enabled and initialised before any getTitleDelegate call
		// below.
		enableTitleDelegate();
		initDelegates();
		StatusBarHelper.setStatusBarStyle(getWindow(), SkinStateChecker.isStatusBarDark());
		getTitleDelegate().setShadowVisible(false);
		getTitleDelegate().setSearchVisible(false);
		getTitleDelegate().setFeedbackVisible(false);
		getTitleDelegate().getTitleText().setTextColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
		getTitleDelegate().setBackClickCallback(new TitleDelegate.OnBackClickCallback() {
            @Override
            public void onBackClick(View v) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 77180563459081L).isSupported) {
                    return;
                }
                // In multi-select, back finishes without setting a result, so the caller gets
                // RESULT_CANCELED; in single-select it returns RESULT_OK, as the send button does.
                if(PickerOptions.getInstance().isMultiSelect()) {
                    finish();
                } else {
                    finishWithResult();
                }
            }
        });
	
		((ImageView) getTitleDelegate().findViewById2(R.id.common_title_bar_checkbox))
		.setVisibility(View.GONE);
		
		// The second title bar checkbox serves as the check button, and the first one is hidden
		// just above.
		checkButton = (ImageButton) getTitleDelegate().findViewById2(R.id.common_title_bar_checkbox2);
		checkButton.setVisibility(View.VISIBLE);
		if (singleSelectMode) {
			if (checkButton != null) {
				checkButton.setVisibility(View.GONE);
			}
		}
		
		// mutate() gives this drawable its own state, so the colour filter does not tint other
		// users of the same resource.
		checkedDrawable = getResources().getDrawable(R.drawable.com_circle_drawable).mutate();
		checkedDrawable.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET), PorterDuff.Mode.SRC_IN);
		uncheckedDrawable = new ColorDrawable(Color.TRANSPARENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 77116138948618L).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);

		// If the picker is not enabled, the screen closes at once with RESULT_CANCELED, before any
		// layout is set.
		if (!PickerOptions.getInstance().isEnabled()) {
			setResult(Activity.RESULT_CANCELED);
            finishWithoutAnimation();
			return;
		}

		setContentView(R.layout.album_square_select_photos_preview_layout);
		
		// Both flags must be read before initTitleBar, which hides the check button in
		// single-select mode.
		singleSelectMode = getIntent().getBooleanExtra("select_single_pic", false);
		disableInvert = getIntent().getBooleanExtra("disable_invert_for_filter", false);
		
		findViews();

		initTitleBar();

		bindListeners();

		// Any exception while creating or starting the presenter is logged only when debug logging
		// is on, and the activity then closes without animation.
		try {
			presenter = new MediaPreviewPresenter(this);
            presenter.setMaxCount(PickerOptions.getInstance().getMaxCount());
			presenter.start();
		} catch (Exception e) {
			if(DebugLog.loggingActive){
				DebugLog.logException(e);
			}
            finishWithoutAnimation();
		}
	}
	
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The translucent navigation flag is added only when NavigationBarCompat reports a
		// translucent bar and the window exists.
		if (NavigationBarCompat.isTranslucentNavigationBar()) {
			Window window = getWindow();
			if (window != null) {
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
		}
	}

	@Override
	public void onPreviewLoaded() {
		// Does nothing beyond the proxy call.
		if (SwordSwitches.switches1 != null) {
			SwordProxy.proxy0Arg(this, 77137613785103L);
		}
	}

	@Override
	public void setTitle(String title) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 77141908752904L).isSupported) {
			return;
		}
		getTitleDelegate().setTitle(title);
	}

	@Override
	public void updateSelectedCount(int count) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 77150498687498L).isSupported) {
			return;
		}
		// In single-select the count is ignored and send stays enabled, since sending selects the
		// shown image itself.
		if (singleSelectMode) {
			checkButton.setVisibility(View.GONE);
			sendTextView.setClickable(true);
			sendTextView.setEnabled(true);
		} else {
			// Send is disabled at zero; for example, count 2 with max 9 and confirm text Send
			// gives the label "Send (2/9)".
			sendTextView.setClickable(count > 0);
			sendTextView.setEnabled(count > 0);
			sendTextView.setText(String.format(Locale.getDefault(), 
					"%s (%d/%d)",
					PickerOptions.getInstance().getConfirmText(),
					count, PickerOptions.getInstance().getMaxCount()));
		}
	}

	@Override
	public void showImages(List<MediaItem> list,int currentIndex) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(list, currentIndex, this, 77146203720201L).isSupported) {
			return;
		}
		// Each call replaces the adapter; the start item is also set on currentMedia and passed to
		// the presenter here, so the first page gets its check state.
		pickerAdapter = new MediaPagerAdapter(this, list);
		previewPager.setAdapter(pickerAdapter);
		previewPager.setCurrentItem(currentIndex);
		currentMedia = presenter.getItem(currentIndex);
		presenter.onPageSelected(currentIndex);
	}



	@Override
	public void setItemSelected(boolean selected) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(selected, this, 77163383589389L).isSupported) {
			return;
		}
		if(selected){
			showCheckedState();
		}else{
			showUncheckedState();
		}
		// The selected flag is what the check click listener inverts, so it has to match the last
		// state set here.
		this.checkButton.setSelected(selected);
	}

	@Override
	public void showOverLimitTip() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77167678556686L).isSupported) {
			return;
		}
		// A registered OverLimitCallback replaces the default toast, and both are given the
		// maximum count.
		OverLimitCallback callback = PickerOptions.getInstance().getOverLimitCallback();
		if (callback != null) {
			callback.onOverLimitDismissed(this, PickerOptions.getInstance().getMaxCount());
		} else {
			ToastUtil.show(this, 
					getString(R.string.kg_multi_image_cannt_slected_more,
					PickerOptions.getInstance().getMaxCount()));
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The container and the label both trigger sending.
		if (id == R.id.images_send_textview || id == R.id.images_send_container) {
			// In single-select the shown image is selected first, and the page then finishes with
			// RESULT_OK.
			if (singleSelectMode) {
			    presenter.toggleSelect(this, true);//当前的图片选中
			}
			finishWithResult();
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		if (SwordSwitches.switches1 != null) {
			SwordProxy.proxy1Arg(hasCapture, this, 77133318817806L);
		}
	}
}
