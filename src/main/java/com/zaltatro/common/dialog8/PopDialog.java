/*
 * Builds a themed pop-up dialog with a title, a replaceable body area, a list of tappable option
 * rows and up to two buttons, all found in a layout that BaseDialog inflates. Every button and
 * option row shares one click listener that runs an optional pre-dismiss callback, lets the dialog
 * dismiss itself, calls an overridable hook and then forwards the event to an
 * OnPopDialogClickListener. show() applies skin colours in a fixed order and then schedules a
 * delayed, sampled report of the dialog's text. configWindow stores the window and sizes it to
 * full width; setDialogGravity relies on that stored window.
 */
package com.zaltatro.common.dialog8;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.R;
import com.zaltatro.common.callback.OnVoidCallback;
import com.zaltatro.common.callback.OnVoidReturnableCallback;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DpSamplingUtil;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

import app.AppState;
import app.image.cache.UserIconCache;
import app.page3.DeviceInfo2;
import app.res.ResIdsGroup2;
import app.ui.config.SkinColorKey;
import app.util.DisplayUtils;
import config3.ConfigManager2;
import vd.SkinStateChecker;
import skin.SkinManager;
import statistics.EasyTraceReporter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PopDialog extends BaseDialog {

	private static final int DEFAULT_THEME = R.style.PopDialogTheme;
	private static final int DEFAULT_LAYOUT = R.layout.base_pop_dialog_layout;
	private static final int DEFAULT_OPTION_ROW = R.layout.dialog_option_row_pop;
	/**
	 * Mode values accepted by setButtonMode; any other value leaves the current visibilities
	 * unchanged.
	 */
	public static final int BUTTON_MODE_BOTH 		= 0x2; 
	public static final int BUTTON_MODE_POSITIVE 	= 0x1; //单正
	public static final int BUTTON_MODE_NEGATIVE 	= 0x0; //单负
	public static final int BUTTON_MODE_NONE 		= 0x3; //没有按钮
	
	private View mBody;
	private TextView mTitle;	
	private FrameLayout mBodyArea;
	private LinearLayout mOptionArea;
	private ViewGroup mButtonArea;
	private Button mNegativeBtn, mPositiveBtn;
	private LinearLayout mLlPopDialog;	
	/**
	 * Receives the button and option events after the subclass hooks have run; it may be null, in
	 * which case clicks still dismiss and run the hooks.
	 */
	private OnPopDialogClickListener mDialogListener;
	private View verticalDivider,horizontalDivider;
    public boolean autoReport = false; //按钮上报开关
    /**
     * Assigned only in configWindow, so setDialogGravity needs configWindow to have run first.
     */
    private Window window;
    //正标题的颜色是否需要高亮
    private boolean mNeedHeadLinePositiveBtn = true;
    public OnVoidCallback mBeforeClickToDismiss = null;
    
    /**
     * When set, show() uses its return value as the negative button's text colour and ignores
     * every colour applied earlier in show().
     */
    private OnVoidReturnableCallback<Integer> mNegativeColorApplier;
	private View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

            if (mBeforeClickToDismiss != null) {
                mBeforeClickToDismiss.call();
            }

			// Whether to notify the listener is decided before checkAndDismissDialogIfNecessary
			// runs, and the subclass hook always runs before the listener.
			boolean dispatchToListener = mDialogListener != null;
			checkAndDismissDialogIfNecessary();
			if (view == mNegativeBtn) {
				onNegativeBtnClick();				
				if (dispatchToListener) {
					mDialogListener.onNegativeClick();
				}
			} else if (view == mPositiveBtn) {
				onPositiveBtnClick();
				if (dispatchToListener) {
					mDialogListener.onPositiveClick();
				}
			} else {
				// Any clicked view that is neither button is taken to be an option row, whose tag
				// addOptionRow set to its PopDialogOptions.
				PopDialogOptions option = (PopDialogOptions)view.getTag();
				onOptionRowClick(option);
				if (dispatchToListener) {
					mDialogListener.onOptionClick(option);
				}
			}
		}
	};
		
	public PopDialog(Context context) {
	    this(context, DEFAULT_THEME);
	}
	
    public PopDialog(Context context, int theme) {
        super(context, theme);
        initPopDialog();
    }

    /**
     * Like the other constructors, this one only initialises the views once the base class has
     * built the layout, since initPopDialog reads everything through getLayout().
     */
    public PopDialog(@NonNull Context context, DialogInfoBean dailoginfo) {
        super(context, DEFAULT_THEME, dailoginfo);
        initPopDialog();
    }
	
	/**
	 * 对弹窗中几个常用view进行初始化操作
	 */
	private void initPopDialog() {

		// Each lookup goes through getLayout(), so the layout from onCreateLayout must already be
		// inflated; a layout lacking these ids would fail at the setOnClickListener calls below.
		mTitle = (TextView) getLayout().findViewById(R.id.title);
		mBodyArea = (FrameLayout) getLayout().findViewById(R.id.bodyArea);
		mOptionArea = (LinearLayout) getLayout().findViewById(R.id.optionArea);
		
		mButtonArea = (ViewGroup) getLayout().findViewById(R.id.buttonArea);
		mNegativeBtn = (Button) getLayout().findViewById(R.id.negativeBtn);
		
		mNegativeBtn.setOnClickListener(mClick);
		mPositiveBtn = (Button) getLayout().findViewById(R.id.positiveBtn);		
		mPositiveBtn.setOnClickListener(mClick);
		mLlPopDialog = (LinearLayout) getLayout().findViewById(R.id.ll_pop_dialog);
		verticalDivider = getLayout().findViewById(R.id.verticalDivider);
		horizontalDivider = getLayout().findViewById(R.id.horizontalDivider);

		// makeBodyView is called from the constructor, so an override runs before the subclass's
		// own field initialisers, and those fields are still default there.
		View view = makeBodyView();
		setBodyView(view);

		updataBtnTextSize();
	}

	/**
	 * In the foreground process the deep palette follows the dark-skin check; in any other process
	 * it follows whether UserIconCache reports itself ready.
	 */
	private boolean isSpecialPagePaletteEnabled() {

		boolean isForeProcess = AppState.isForeProcess();
	    return isForeProcess ? SkinStateChecker.isDarkSkin() : UserIconCache.getInstance().isReady();
	}

	public final void setCommonEditTextBackground(View editText) {
	    boolean isSpecialPagePaletteEnabled = isSpecialPagePaletteEnabled();
	    int commonEditTextResource = isSpecialPagePaletteEnabled ?
	            R.drawable.common_edittext_bg_deep :
	            R.drawable.common_edittext_bg;
	    editText.setBackgroundResource(commonEditTextResource);
	}

	/**
	 * 如果是平板，按钮高度超出48，则将文字调整为16sp
	 * 对于大标题，字体不能超过17
	 */
	private void updataBtnTextSize(){
		if (mPositiveBtn==null||mNegativeBtn==null||mButtonArea==null||mTitle==null) {
			return;
		}
		// Only tablet layouts are adjusted. With a density of 2, maxHeight is 96 px, so a 120 px
		// button area is cut to 96 px and both buttons drop to 16dp text.
		if(DisplayUtils.isTabletLayout()){
			int maxHeight = SystemUtils.dpToPx(48);
			ViewGroup.LayoutParams layoutParams = mButtonArea.getLayoutParams();
			if(layoutParams!=null&&layoutParams.height>maxHeight){
				layoutParams.height = maxHeight;
				mPositiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
				mNegativeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
			}
			// getTextSize returns pixels, so the limit is converted too. At density 2 the limit is
			// 34 px, and a 36 px title is reset to 17dp.
			int titleMaxSize = SystemUtils.dpToPx(17);
			float titleTextSize = mTitle.getTextSize();
			if(titleTextSize>titleMaxSize){
				mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
			}
		}
	}
	
	/**
	 * 设置Dialog主体内容
	 * @param bodyView
	 * @param layoutParams 设置view在容器中的属性，例如内边距
	 */
	public void setBodyView(View bodyView, ViewGroup.LayoutParams layoutParams) {
		mBody = bodyView;
		// The body area holds at most one body view; passing null just clears it, and getBodyView
		// then returns null.
		if (mBodyArea.getChildCount() > 0) {
			mBodyArea.removeAllViews();
		}
		if (bodyView != null) {
			mBodyArea.addView(bodyView, layoutParams);
		}
	}
	
	public void setBodyView(View bodyView) {
		mBody = bodyView;
		if (mBodyArea.getChildCount() > 0) {
			mBodyArea.removeAllViews();
		}
		if (bodyView != null) {
			mBodyArea.addView(bodyView);
		}
	}
	

	/**
	 * Dialog主体，若是自定义，可实现本方法，提前准备
	 * @return
	 */
	public View makeBodyView() {
		return null;
	}
	
	@Override
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}
	
	@Override
	public void setTitle(int titleId) {
		mTitle.setText(titleId);
	}	

	/** 设置确认按钮文字内容 **/
	public void setPositiveHint(CharSequence positiveHint) {
		mPositiveBtn.setText(positiveHint);
	}
	public void setPositiveHint(int resId) {
		mPositiveBtn.setText(getContext().getText(resId));
	}	
	/** 设置取消按钮文字内容 **/
	public void setNegativeHint(CharSequence negativeHint) {
		mNegativeBtn.setText(negativeHint);
	}
	public void setNegativeHint(int resId) {
		mNegativeBtn.setText(getContext().getText(resId));
	}
	
	
	//----------这几个接口不起作用
	@Override
	@Deprecated
	public void setContentView(int layoutResID) {
	    
	}
	
	@Override
	@Deprecated
	public void setContentView(View view, ViewGroup.LayoutParams params) {
	    
	}
	
	@Override
	@Deprecated
	public void setContentView(View view) {
	    
	}
    
    @Override
    @Deprecated
    public void addContentView(View view, ViewGroup.LayoutParams param) {
        
    }

	/**
	 * The dividers are looked up again here rather than read from the fields, which refer to the
	 * same ids.
	 */
	public void setButtonMode(int mode) {
		View divider = getLayout().findViewById(R.id.verticalDivider);
		View horizontalDivider = getLayout().findViewById(R.id.horizontalDivider);
		switch (mode) {
		case BUTTON_MODE_BOTH:
			horizontalDivider.setVisibility(View.VISIBLE);
			this.mButtonArea.setVisibility(View.VISIBLE);
			mNegativeBtn.setVisibility(View.VISIBLE);
			mPositiveBtn.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			break;
		case BUTTON_MODE_POSITIVE:
			horizontalDivider.setVisibility(View.VISIBLE);
			this.mButtonArea.setVisibility(View.VISIBLE);
			mNegativeBtn.setVisibility(View.GONE);
			mPositiveBtn.setVisibility(View.VISIBLE);
			divider.setVisibility(View.GONE);
			break;
		case BUTTON_MODE_NEGATIVE:
			horizontalDivider.setVisibility(View.VISIBLE);
			this.mButtonArea.setVisibility(View.VISIBLE);
			mNegativeBtn.setVisibility(View.VISIBLE);
			mPositiveBtn.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			break;
		// This hides the whole button area and the horizontal divider but leaves each button's own
		// visibility as it was.
		case BUTTON_MODE_NONE:
			horizontalDivider.setVisibility(View.GONE);
			this.mButtonArea.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void configWindow(Context context) {
		super.configWindow(context);
		// The window is kept for setDialogGravity, and the decor view's padding is what insets the
		// full-width dialog from the screen edges.
		this.window = getWindow();
		int padding = getConfigWindowPadding(context);

		int verticalPadding = getConfigWindowVerticalPadding(context);
		
		this.window.getDecorView().setPadding(padding, verticalPadding, padding, verticalPadding);

		// The width is MATCH_PARENT, so the visible width equals the screen width minus twice the
		// horizontal padding, and the height follows the content.
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.window.setAttributes(params);
	}

	/**
	 * 窗口上下方向的内边距，子类可重写
	 * @param context
	 * @return
	 */
	public int getConfigWindowVerticalPadding(Context context) {
		return 0;
	}

	public int getConfigWindowPadding(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.dialog8_margin_horizontal);
	}

	@Override
	public int onCreateLayout() {
		return DEFAULT_LAYOUT;
	}
	
	public void setOnDialogClickListener(OnPopDialogClickListener listener) {
		mDialogListener = listener;
	}
	
	public FrameLayout getBodyArea() {
		return mBodyArea;
	}
	
	public TextView getTitleView() {
		return mTitle;
	}
	
	
	/**
	 * This does nothing while the option area is hidden; otherwise it resizes the optionHint text
	 * of each row that has one.
	 */
	public void setRowTextSize(float size){
		if (mOptionArea==null||mOptionArea.getVisibility()!=View.VISIBLE) {
			return;
		}
		int childCount = mOptionArea.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = mOptionArea.getChildAt(i);
			if (child != null){
				View option = child.findViewById(R.id.optionHint);
				if (option != null && option instanceof TextView )
				((TextView)option).setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
			}
		}
	}

	/**
	 * The optionHint texts of the rows are joined with no separator, so rows "A" and "B" give
	 * "AB"; a hidden option area gives an empty string.
	 */
	public String getAllRowText(){
		if (mOptionArea==null||mOptionArea.getVisibility()!=View.VISIBLE) {
			return "";
		}
		StringBuilder str = new StringBuilder();
		int childCount = mOptionArea.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = mOptionArea.getChildAt(i);
			if (child != null){
				View option = child.findViewById(R.id.optionHint);
				if (option != null && option instanceof TextView )
				str.append(((TextView)option).getText());
			}
		}
		str.append("");
		return str.toString();
	}
	
	/**
	 * 去掉BodyArea的全部内边距
	 */
	public void setmBodyAreaNoPadding(){
		mBodyArea.setPadding(0, 0, 0, 0);
	}
	
	public void setHorizontalDivider(final int colorId){
		
		ViewUtils.setHeight(horizontalDivider, colorId);
	}
	public void setVerticalDivider(final int colorId){
		ViewUtils.setWidth(verticalDivider, colorId);
	}
	public void setDividerColor(final int colorId){
		if(verticalDivider != null){
			verticalDivider.setBackgroundColor(colorId);
		}
		if(horizontalDivider != null){
			horizontalDivider.setBackgroundColor(colorId);
		}
	}
	
	/**
	 * 将BodyArea的底部内边距设为16dp
	 */
	public void hideBodyArea(){
	    setBodyAreaBottomPadding(SystemUtils.dpToPx(16));
	}
	
	public void setBodyAreaBottomPadding(int padding){
		mBodyArea.setPadding(0, 0, 0, padding);
	}
	
	/**
	 * 外部自定义圆角半径
	 * @return
	 */
	public float getRoundedCorner() {
		// The corner radius that getBackgroundBitmap uses comes from a dimension resource and may
		// be overridden.
		return mContext.getResources().getDimension(ResIdsGroup2.resIdGroup2A);
	}
	
	/**
	 * 重写父类的BackgroundBitmap实现，截取背景并做圆角处理
	 */
	@Override
	public Bitmap getBackgroundBitmap(Bitmap fromView, int x, int y, int width, int height) {
		if (fromView == null || fromView.isRecycled()) {
			return null;
		}
		// Each axis is handled on its own: if the requested region runs past the source edge on
		// that axis, the crop falls back to the full extent from 0. For example, with a 1080 px
		// wide source, x=100 and width=1000, the sum 1100 exceeds 1080, so the crop spans 0 to
		// 1080.
		int _x = x;
		int _w = width;
		if (x + width > fromView.getWidth()) {
			_x = 0;
			_w = fromView.getWidth();
		}
		int _y = y;
		int _h = height;
		if (y + height > fromView.getHeight()) {
			_y = 0;
			_h = fromView.getHeight();
		}
		// createBitmap throws if the region still falls outside the source, for example with a
		// negative x whose sum stays within the width.
		Bitmap bitmap = Bitmap.createBitmap(fromView, _x, _y, _w, _h);
		return ImageUtil.toRoundedCorners(bitmap, getRoundedCorner());
	}
	
	public void setPopDilogMagin(ViewGroup.LayoutParams layoutParams){
		mLlPopDialog.setLayoutParams(layoutParams);		
	}

	/**
	 * 子类可重写，对选项行的文本做额外处理
	 * @param view
	 */
	public void initOptionRow(TextView view,PopDialogOptions option) {
		
	}

	/**
	 * 添加一个选项行
	 */
	@Override
	public void addOptionRow(PopDialogOptions option) {
		// An option without text is silently skipped and adds no row.
		if (option == null || option.getText() == null)
			return;
		
		View view = LayoutInflater.from(getContext()).inflate(DEFAULT_OPTION_ROW, null);
		
		TextView viewTxt = (TextView) view.findViewById(R.id.optionHint);
		viewTxt.setText(option.getText());
		// The option receives the row count before it is added, so the first row passes 0, the
		// second 1, and so on.
		option.setGravity(mOptionArea.getChildCount());
		view.setTag(option);
		view.setOnClickListener(mClick);
		// The colour steps run in order, so a priority other than Integer.MAX_VALUE overrides the
		// checked colour and is used directly as a colour int.
		if (option.isChecked())
			((TextView) view.findViewById(R.id.optionHint))
					.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT));
		if (option.getPriority() != Integer.MAX_VALUE)
			((TextView) view.findViewById(R.id.optionHint))
					.setTextColor(option.getPriority());

		// For these options the text is limited to getWidth() lines, and any text past that is cut
		// with an ellipsis at the end.
		if (option.isCancelable()) {
			TextView text = (TextView) view.findViewById(R.id.optionHint);
			//超出最大行数时在末尾省略
			text.setMaxLines(option.getWidth());
            text.setEllipsize(TextUtils.TruncateAt.END);
		}
		// The subclass hook runs after all default styling and before the row is attached.
		initOptionRow((TextView)view.findViewById(R.id.optionHint), option);
		mOptionArea.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public LinearLayout getmOptionArea() {
		return mOptionArea;
	}

	/**
	 * 特殊情况特殊用，效果同removeAllViews，不建议常用。
	 */
	public void clearOptionRow() {
		mOptionArea.removeAllViews();
	}
	
	public void onNegativeBtnClick(){
		// Buttons are reported only when a DialogInfoBean was given and autoReport is on; the
		// negative button sends 1 and the positive button sends 0.
		if (mDialogInfoBean != null && this.autoReport)
			sendStatistic(1);
	}
	
	public void onPositiveBtnClick() {
        if (mDialogInfoBean != null && this.autoReport)
            sendStatistic(0);
	}
	
	public void onOptionRowClick(PopDialogOptions option) {

	}
	
	/**
	 * 获得positive按钮
	 * @return
	 */
	public Button getPositiveBtn() {
		return mPositiveBtn;
	}
	
	/**
	 * 获得negative按钮
	 * @return
	 */
	public Button getNegativeBtn() {
		return mNegativeBtn;
	}

	public View getBodyView() {
		return mBody;
	}

	public View getHorizontalDivider() {
		return horizontalDivider;
	}

	@Override
	public void setTitleVisible(boolean isVisible) {
		mTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置正按钮是否使用高亮颜色
	 */
	public void setNeedHeadLinePositiveBtn(boolean needHeadLinePositive) {
		mNeedHeadLinePositiveBtn = needHeadLinePositive;
	}

	public void setNegativeColor(int color) {
		mNegativeBtn.setTextColor(color);
	}

	public void setPositiveColor(int color) {
		mPositiveBtn.setTextColor(color);
	}

	public void setNegativeColorApplier(OnVoidReturnableCallback<Integer> negativeColorApplier) {
		mNegativeColorApplier = negativeColorApplier;
	}

	@Override
	public void show() {
		super.show();
		// These colour steps run after super.show() and in sequence, so later ones win: when skin
		// change is not supported, the positive colour chosen just above is replaced by the
		// headline colour.
		if (!mNeedHeadLinePositiveBtn) {
			mPositiveBtn.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT));
		}
		if (!this.isSupportSkinChange) {
			mTitle.setTextColor(getContext().getResources().getColor(R.color.skin_primary_text));
			mNegativeBtn.setTextColor(getContext().getResources().getColor(R.color.skin_secondary_text));
			mPositiveBtn.setTextColor(getContext().getResources().getColor(R.color.skin_headline_text));
			verticalDivider.setBackgroundResource(R.color.skin_line);
			horizontalDivider.setBackgroundResource(R.color.skin_line);

		}
		// This applier runs last, so its colour wins over both the skin and the fixed resource
		// colours.
		if (mNegativeColorApplier != null) {
			mNegativeBtn.setTextColor(mNegativeColorApplier.call());
		}
		// The report is scheduled on every show(), so showing the same dialog twice can produce
		// two reports.
		commonTipsBITrace();

	}
	
	/**
	 *  延迟后在后台线程按抽样比例上报弹窗文本
	 */
	public void commonTipsBITrace(){
		
		// The single empty item only serves as a trigger. After 200 ms the callback runs off the
		// calling thread and reads the views from there.
		Observable.just("").observeOn(Schedulers.io()).delay(200, TimeUnit.MILLISECONDS).subscribe(new Action1<String>() {
			@Override
			public void call(String s) {
				
				CharSequence messageText = getMessageTextForBI();
				
				// A window whose page id equals this constant is never reported, and an empty
				// message text is skipped as well.
				if(DeviceInfo2.pageIdOfView(getWindow().getDecorView()) != 528178838) {

					boolean validContent = !TextUtils.isEmpty(messageText);
					if(validContent) {
                        // 默认5
                        int per = ConfigManager2.getInstance().getInt(KGConfigKeysBase.dialogTipsBiRandom, 5);
                        if (!DpSamplingUtil.randomSampleScaled(per, 100)) {
                            return;
                        }
						EasyTraceReporter.reportDefault(new FunctionTask(EasyTraceEvents.POP_DIALOG_TIPS)
                                .setSvar1(String.valueOf(DeviceInfo2.pageIdOfView(getWindow().getDecorView())))
								.setSvar2(messageText.toString())
                                .setAbsSvar3("2"));
					}
				}
			}
		}, new Action1<Throwable>() {
			// Errors such as a null window at report time are swallowed here, so a failed report
			// never reaches the caller of show().
			@Override
			public void call(Throwable throwable) {
			
			}
		});

		
		
	}
	
	public CharSequence getMessageTextForBI(){
		
		// A null title view counts as an empty title, and the body text is the first non-empty
		// text found by a depth-first search of the body.
		CharSequence title = mTitle != null ?mTitle.getText():"";
		CharSequence bodyMessage = findFirstTextFromBodyForBI(getBodyView());
		String message = "";
		//title有效时，用title标识弹窗
		if(!"Title".contentEquals(title) && !TextUtils.isEmpty(title)) {
			message = "pop:" + title ;
		} else {//否则拼上body中的第一段文本
			// Otherwise both parts are joined: an empty title with body text "Sure?" gives
			// "pop:|Sure?", and a placeholder title gives "pop:Title|Sure?".
			message = String.format("pop:%s|%s",title,bodyMessage);
		}
		
		return message;
	}
	
	private CharSequence findFirstTextFromBodyForBI(View view) {
		
		if(view == null) {
			return "";
		}
		// A TextView is checked before ViewGroup, so its text is returned even when it is empty,
		// and the parent loop then moves on to the next child.
		if(view instanceof TextView) {
			TextView textView = (TextView) view;
			return textView.getText();
		}
		if(view instanceof ViewGroup) {
			for(int i =0; i < ((ViewGroup) view).getChildCount();i++) {
				View roundView = ((ViewGroup) view).getChildAt(i);
				CharSequence temp = findFirstTextFromBodyForBI(roundView);
				if(!TextUtils.isEmpty(temp)) {
					return temp;
				}
			}
			return "";
		}
		return "";
	}
	/**
	 * 设置点击后关闭Dialog前执行的回调
	 * @param mCallback
	 */
	public void setBeforeClickToDismiss(OnVoidCallback mCallback){
		mBeforeClickToDismiss = mCallback;
	}
	
	public void setDialogGravity(int gravity) {
	    // This throws if called before configWindow has assigned the window.
	    window.setGravity(gravity);
	}

	@Override
	public void setTitleOrBtnSize(float size) {
		super.setTitleOrBtnSize(size);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
		mPositiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
		mNegativeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
		
	}
	
	@Override
	public void setTitleOrBtnAlpha(float alpha) {
		super.setTitleOrBtnAlpha(alpha);
		mTitle.setAlpha(alpha);
		// Only the title and the negative button are faded; the positive button keeps its alpha.
		mNegativeBtn.setAlpha(alpha);
	}

	public LinearLayout getmLlPopDialog() {
		return mLlPopDialog;
	}

	public OnPopDialogClickListener getmDialogListener() {
		return mDialogListener;
	}

	public CharSequence getNegativeHint() {
		// A hidden button reports an empty hint, so getNegativeHint reflects what setButtonMode
		// left visible.
		if (mNegativeBtn != null && mNegativeBtn.getVisibility() == View.VISIBLE) {
			return mNegativeBtn.getText();
		}
		return "";
	}

	public CharSequence getPositiveHint() {
		if (mPositiveBtn != null && mPositiveBtn.getVisibility() == View.VISIBLE) {
			return mPositiveBtn.getText();
		}
		return "";
	}

	public void setOptionAreaVisibility(int i) {
		mOptionArea.setVisibility(i);
	}

}
