/*
 * Shows a full-screen dialog asking the user to bind a mobile number, offering phone, WeChat and
 * QQ entries whose callbacks come from the caller. onCreate inflates the layout, stretches the
 * window and then runs initViews, which wires the click handlers and loads a rounded background
 * into bottomBgView. show sets the EnvManager tip-dialog flags, sends the trace task and registers
 * preDrawListener so the background bounds follow the view's measured size. dismiss clears the
 * flags, releases that registration and recycles the background bitmap. Most methods first ask
 * SwordProxy and return early when it reports the call supported.
 */
package com.zaltatro.common.useraccount.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.behavior.BehaviorStatReporter;
import com.zaltatro.common.R;
import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import drawables.RoundedBitmapDrawable;
import user.EnvManager;

public class BindMobileTipsDialog extends BaseDialogControl {

	private String tipsText;

	private View bottomBgView;

	/**
	 * Created in loadBackground and may stay null if loading fails, which is why dismiss and
	 * preDrawListener both check it before use.
	 */
	RoundedBitmapDrawable backgroundDrawable;
	private OnDialogClickListener phoneClickListener;
	private OnDialogClickListener wechatClickListener;
	private OnDialogClickListener qqClickListener;

	/**
	 * Created on each show and released and nulled on dismiss; it holds the pre-draw registration
	 * on bottomBgView.
	 */
	private ViewTreeObserverRegister viewTreeObserverRegister;

	/**
	 * Last size of bottomBgView seen by preDrawListener; both start at 0, so the first measure
	 * other than 0x0 updates the drawable bounds.
	 */
	private int uiWidth;
	private int uiHeight;

	/**
	 * Built during construction from the dialog's context; show traces whichever task is current,
	 * so setTraceTask must run before show to have any effect.
	 */
	private FunctionTask traceTask = new FunctionTask(getContext(),
			FunctionPart1.BIND_MOBILE_TIPS_DIALOG_SHOW);


	public BindMobileTipsDialog(Context context, String text, OnDialogClickListener phoneClickListener, OnDialogClickListener wechatClickListener, OnDialogClickListener qqClickListener) {
		super(context, R.style.PopDialogTheme, new DialogInfoBean("D-24"));
		this.phoneClickListener = phoneClickListener;
		this.wechatClickListener = wechatClickListener;
		this.qqClickListener = qqClickListener;
		tipsText = text;
	}

	/**
	 * Must run after setContentView, since every lookup here reads the inflated layout; onCreate
	 * keeps that order.
	 */
	private void initViews(){
		TextView bindMobileTips = (TextView) findViewById(R.id.kg_bind_mobile_tips);
		// A null or empty tipsText keeps the text the layout already has.
		if(!TextUtils.isEmpty(tipsText)){
			bindMobileTips.setText(tipsText);
		}
		bottomBgView = findViewById(R.id.kg_fee_eq_bottom_bg);

		View close = findViewById(R.id.kg_fee_eq_dialog_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close and background taps report 1 and then dismiss; the three binding entries
				// report 0 and leave closing to their callbacks.
				new BehaviorStatReporter().send(1, getDialogInfoBean());
				dismiss();
			}
		});

		// Padding is the shared horizontal dialog margin minus 7dp. For example, at density 2.0 a
		// 30px margin gives about 16px on each side.
		int margin = getContext().getResources().getDimensionPixelSize(R.dimen.dialog8_margin_horizontal) - DisplayUtils.dip2px(getContext(), 7f);
		View dialogContent = findViewById(R.id.kg_bind_mobile_dialog_content);
		dialogContent.setPadding(margin, 0, margin, 0);
		dialogContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//不执行任何操作,为了屏蔽底下的点击事件
			}
		});

		View dialogBg = findViewById(R.id.kg_bind_mobile_dialog_bg);
		dialogBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new BehaviorStatReporter().send(1, getDialogInfoBean());
				dismiss();
			}
		});
		// An entry is made visible and wired only when its listener is non-null; otherwise it
		// keeps the layout's visibility and gets no handler.
		if(phoneClickListener!=null){
			View bindByPhone = findViewById(R.id.layoutPhone);
			bindByPhone.setVisibility(View.VISIBLE);
			bindByPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new BehaviorStatReporter().send(0, getDialogInfoBean());
					// The callback receives this dialog and the tapped view, so closing the dialog
					// after a choice is up to the caller.
					phoneClickListener.onDialogClick(BindMobileTipsDialog.this,v);
				}
			});
		}
		if(wechatClickListener!=null){
			View bindByWechat = findViewById(R.id.layoutWechat);
			bindByWechat.setVisibility(View.VISIBLE);
			bindByWechat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new BehaviorStatReporter().send(0, getDialogInfoBean());
					wechatClickListener.onDialogClick(BindMobileTipsDialog.this,v);
				}
			});
		}
		if(this.qqClickListener!=null){
			View bindByQQ = findViewById(R.id.layoutQQ);
			bindByQQ.setVisibility(View.VISIBLE);
			bindByQQ.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new BehaviorStatReporter().send(0, getDialogInfoBean());
					qqClickListener.onDialogClick(BindMobileTipsDialog.this,v);
				}
			});
		}

		// Runs last because it sets the background on bottomBgView, which is looked up above.
		loadBackground();
	}

	@Override
	public void dismiss() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89812062464526L).isSupported) {
			return;
		}
		// The flags are reset and the observer released before the finishing check, so these steps
		// run even when the host Activity is finishing. In that case the bitmap is not recycled
		// and super.dismiss is skipped.
		EnvManager.setTipDialogShowing(false);
		// Stores the class name with "dismiss" appended, which differs from the plain name that
		// show stores.
		EnvManager.setMainActivityTipDialogShowingName(getClass().getName()+"dismiss");
		//退出管理内存
		if (viewTreeObserverRegister != null) {
			viewTreeObserverRegister.release();
			viewTreeObserverRegister = null;
		}
		if(getContext() instanceof Activity && ((Activity)getContext()).isFinishing())
			return;
		if(backgroundDrawable!=null)
		{
			backgroundDrawable.recycleBitmap();
		}
		super.dismiss();
	}

	public void setFullScreenWindow() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89799177562635L).isSupported) {
			return;
		}
		// Zero decor padding plus MATCH_PARENT size let the layout, including the tap-to-dismiss
		// background, fill the whole window.
		final Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}


	public void loadBackground() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89803472529932L).isSupported) {
			return;
		}
		// Any Exception, including a ClassCastException when the drawable is not a BitmapDrawable,
		// is printed and swallowed, and so is OutOfMemoryError. A failure before the drawable is
		// built leaves backgroundDrawable at its earlier value, which is null on first load.
		try {

			Bitmap bmp = null;
			BitmapDrawable bitmapDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.skin_main_bg);
			// A missing or recycled bitmap leaves bmp null, and the RoundedBitmapDrawable is still
			// built with that null.
			if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
				bmp = bitmapDrawable.getBitmap();
			}
			backgroundDrawable = new RoundedBitmapDrawable(bmp);
			bottomBgView.setBackgroundDrawable(backgroundDrawable);
		}catch (OutOfMemoryError outOfMemoryError){
			outOfMemoryError.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 89794882595338L).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// The content view must exist before the window is sized and before initViews looks up
		// views.
		setContentView(R.layout.kg_bind_mobile_tips_v2_dailog);
		setFullScreenWindow();
		initViews();
	}

	private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 90043990702092L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			//界面宽高变化时，更新背景的尺寸
			if (bottomBgView == null) {
				return true;
			}

			// After the proxy check every path returns true, so this listener never cancels a
			// frame. Example: the first pass measures 1080x720 against the stored 0x0, so the
			// bounds become (0,0,1080,720); later passes at 1080x720 stop at the equality check.
			int width = bottomBgView.getMeasuredWidth();
			int height = bottomBgView.getMeasuredHeight();
			if (uiWidth == width && uiHeight == height) {
				return true;
			}

			uiWidth = width;
			uiHeight = height;

			if (backgroundDrawable != null) {
				backgroundDrawable.setBounds(0, 0, uiWidth, uiHeight);
			}


			if (DebugLog.loggingActive) {
				DebugLog.logInfoWithTag("dialog-log", "mUiWidth--" + uiWidth + "--mUiHeight:" + uiHeight);
			}
			return true;
		}
	};

	public void setTraceTask(FunctionTask traceTask) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(traceTask, this, 89807767497229L).isSupported) {
			return;
		}
		this.traceTask = traceTask;
	}

	@Override
	public void show() {
		// When the Activity is finishing, show returns before setting flags, tracing or
		// registering, so dismiss has nothing of this call to undo.
		if(getContext() instanceof Activity && ((Activity)getContext()).isFinishing())
			return;
		EnvManager.setTipDialogShowing(true);
		EnvManager.setMainActivityTipDialogShowingName(getClass().getName());
		BackgroundServiceUtil.trace(traceTask);
		viewTreeObserverRegister = new ViewTreeObserverRegister();
		viewTreeObserverRegister.bind(bottomBgView, preDrawListener);
		// A BadTokenException from super.show is caught and ignored. The flags, trace and observer
		// registration made above remain in place.
		try{
			super.show();
		}catch(WindowManager.BadTokenException e){
		}
	}
}
