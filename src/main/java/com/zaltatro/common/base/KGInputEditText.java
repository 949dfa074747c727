/*
 * Builds a composite text input from an inflated layout: an EditText with an optional left icon,
 * left and right labels, clear and arrow buttons, a tip icon and a password show/hide label. The
 * constructor reads styled attributes, wires up the children, and installs a focus listener and a
 * text watcher. Through the showClearIcon flag, these two keep the clear button visible only while
 * the field has focus and text, and the watcher shows the right label only while the field is
 * empty. Input length is limited either by character count or by a width measure in which
 * ideographs count double. Each public method first checks SwordSwitches.switches2 and SwordProxy,
 * and returns early, or returns the proxy's result, when the proxy reports isSupported.
 */
package com.zaltatro.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;


import app.ui.config.SkinColorKey;

import skin.SkinManager;

/**
 * 输入框
 * 
 */
public class KGInputEditText extends RelativeLayout {

	/**
	 * Receives the whole field text as a String after every edit, forwarded from afterTextChanged
	 * of the internal watcher.
	 */
	public static interface OnTextChanged {
		public void onTextChanged2(String text);
	}

	/**
	 * Invoked by the internal focus listener after it has updated the clear button's visibility.
	 */
	public static interface OnFocusChangedListener {
		public void onFocusChanged(View v, boolean hasFocus);
	}

	/**
	 * Applies the resource to this container itself, not to the inner input area; the constructor
	 * sets the same background from the android:background attribute.
	 */
	public void setBackGround(int background) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(background, this, 118068651190289L).isSupported) {
			return;
		}
		this.setBackgroundResource(background);
	}

	/**
	 * Only changes the image; visibility stays governed by setShowLeftIcon.
	 */
	public void setLeftIcon(int background) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(background, this, 118060061255191L).isSupported) {
			return;
		}
		this.leftIcon.setImageResource(background);
	}

	/**
	 * Wraps the bitmap with this view's resources, so the drawable takes the display's density.
	 */
	public void setBackGround(Bitmap background) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(background, this, 118072946157586L).isSupported) {
			return;
		}
		this.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
	}

	public void setLeftIcon(Bitmap background) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(background, this, 118064356222992L).isSupported) {
			return;
		}
		this.leftIcon.setImageBitmap(background);
	}

	/**
	 * The order of steps matters. The initial text is set before the text watcher is attached, so
	 * it raises no callbacks. loadResources runs last, and setError depends on its drawable and
	 * span.
	 */
	public KGInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputEditText);

		// A custom layout may replace the default one, but it must contain every id looked up
		// below, because the results are dereferenced without null checks.
		int layoutId = ta.getResourceId(R.styleable.InputEditText_input_layout, R.layout.kg_input_edittext);
		// Inflated without a parent and then added, so the root's layout parameters from XML are
		// not applied.
		rootView = LayoutInflater.from(this.context).inflate(layoutId, null);
		this.addView(rootView);

		editText = (EditText) rootView.findViewById(R.id.input_edt);
		rightText = (TextView) rootView.findViewById(R.id.input_right_text);
		leftText = (TextView) rootView.findViewById(R.id.input_left_text);
		leftIcon = (ImageView) rootView.findViewById(R.id.input_left_ic);
		clearIcon = (ImageButton) rootView.findViewById(R.id.input_clean_img);
		// The clear button's default left padding is 18 dp converted to pixels; only the left edge
		// is overridden.
		int leftPadding = ta.getDimensionPixelSize(R.styleable.InputEditText_clear_icon_padding_left, SystemUtils.dpToPx(18.0F));
		clearIcon.setPadding(leftPadding, clearIcon.getPaddingTop(), clearIcon.getPaddingRight(), clearIcon.getPaddingBottom());
		arrowIcon = (ImageButton) rootView.findViewById(R.id.input_arrow_img);
		tipIcon = (ImageView) rootView.findViewById(R.id.input_tip_img);
		editLinearLayout = (LinearLayout) rootView.findViewById(R.id.kg_input_edt_linear);

		errorView = LayoutInflater.from(this.context).inflate(R.layout.kg_input_edittext_error, null);
		errorText = (TextView) errorView.findViewById(R.id.kg_input_error_text);
		errorPopup = new PopupWindow(errorView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		editText.setSelectAllOnFocus(false);

		// Each flag defaults to false, so every optional child starts hidden unless its attribute
		// says otherwise.
		showLeftIcon = ta.getBoolean(R.styleable.InputEditText_isShowLeftIcon, false);
		showArrowIcon = ta.getBoolean(R.styleable.InputEditText_isShowArrowIcon, false);
		showClearIcon = ta.getBoolean(R.styleable.InputEditText_isShowClearIcon, false);
		showRightText = ta.getBoolean(R.styleable.InputEditText_isShowRightText, false);
		showTipIcon = ta.getBoolean(R.styleable.InputEditText_isShowTipIcon, false);
		showLeftText = ta.getBoolean(R.styleable.InputEditText_isShowLeftText, false);
		// These fallbacks are raw pixel counts, not dp: 36, 20 and 36 px.
		leftTextPaddingLeft = ta.getDimensionPixelSize(R.styleable.InputEditText_left_text_padding_left, 36);
		editTextPaddingLeft = ta.getDimensionPixelSize(R.styleable.InputEditText_eidt_text_padding_left, 20);
		editTextPaddingRight = ta.getDimensionPixelSize(R.styleable.InputEditText_eidt_text_padding_right, 36);
		// Each setter stores its flag and sets the child's visibility; the clear button may still
		// be hidden just below.
		setShowLeftIcon(showLeftIcon);
		setShowClearIcon(showClearIcon);
		setShowArrowIcon(showArrowIcon);
		setShowRightText(showRightText);
		setShowLeftText(showLeftText);
		setShowTipIcon(showTipIcon);
		leftText.setPadding(leftTextPaddingLeft, 0, 0, 0);
		editText.setPadding(editTextPaddingLeft, editText.getPaddingTop(), editTextPaddingRight, editText.getPaddingBottom());
		String hint = ta.getString(R.styleable.InputEditText_android_hint);

		if (!TextUtils.isEmpty(hint)) {
			editText.setHint(hint);
		}

		// With no initial text, the clear button is hidden even when isShowClearIcon is true; the
		// watcher and focus listener reveal it later.
		String text = ta.getString(R.styleable.InputEditText_android_text);
		if (!TextUtils.isEmpty(text)) {
			editText.setText(text);
		} else {
			clearIcon.setVisibility(View.GONE);
		}
		// A non-focusable field never gets the focus that would reveal the clear button, so the
		// button is hidden here.
		if (!editText.isFocusable()) {
			clearIcon.setVisibility(View.GONE);
		}

		rightText.setText(ta.getString(R.styleable.InputEditText_right_text));
		leftText.setText(ta.getString(R.styleable.InputEditText_left_text));
		// Colours fall back to the current skin's primary and disabled text colours when the
		// attributes are absent.
		textColor = ta.getColor(R.styleable.InputEditText_android_textColor, SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
		editText.setTextColor(textColor);
		hintTextColor = ta.getColor(R.styleable.InputEditText_android_textColorHint, SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
		// The size is resolved to pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
		// second time.
		int textSize = ta.getDimensionPixelOffset(R.styleable.InputEditText_android_textSize, context.getResources().getDimensionPixelSize(R.dimen.kg_input_edit_text_size));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		editText.setGravity(ta.getInt(R.styleable.InputEditText_android_gravity, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		this.setBackgroundResource(ta.getResourceId(R.styleable.InputEditText_android_background, R.drawable.input_edittext_background_selector));
		leftIcon.setImageResource(ta.getResourceId(R.styleable.InputEditText_left_icon, R.drawable.kg_default_head_icon));
		// Only a true attribute switches the input type; otherwise the layout's own input type
		// stays.
		boolean password = ta.getBoolean(R.styleable.InputEditText_android_password, false);
		if (password) {
			setPassword(password);
		}
		// Clearing goes through setText, so the watcher then hides the clear button and shows the
		// right label.
		clearIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
		editText.addTextChangedListener(textWatcher);
		// The content description is set again each time accessibility info is built for the
		// button.
		clearIcon.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, final AccessibilityNodeInfo info) {
				if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(host, info, this, 122157460117009L).isSupported) {
					return;
				}
				super.onInitializeAccessibilityNodeInfo(host, info);
				clearIcon.setContentDescription(getContext().getString(R.string.kg_barrier_free_delete));

			}
		});

		arrowIcon.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, final AccessibilityNodeInfo info) {
				if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(host, info, this, 117956982038551L).isSupported) {
					return;
				}
				super.onInitializeAccessibilityNodeInfo(host, info);
				arrowIcon.setContentDescription(getContext().getString(R.string.kg_barrier_free_expand));

			}
		});
		// The limit defaults to 64. It counts characters or width units, depending on
		// lengthInChar.
		final int maxLength = ta.getInt(R.styleable.InputEditText_android_maxLength, 64);

		// 是否按照字符长度计算
		boolean lengthInChar = ta.getBoolean(R.styleable.InputEditText_lengthInChar, false);

		if (lengthInChar) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		} else {
			// Overrides filter completely, so LengthFilter's plain character count does not apply
			// on this branch. The whole existing text plus the inserted source is measured, and if
			// the sum exceeds maxLength the source is cut by truncateToWidth. Example: existing
			// width 60, pasting 'abcde' (width 5) gives 65 > 64, so 'abcd' is kept.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) {
				@Override
				public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
					// A supported proxy result replaces the filter's own output.
					if (SwordSwitches.switches2 != null) {
						SwordProxyResult result = SwordProxy.proxy6Arg(source, start, end, dest, dstart, dend, this, 120886149778449L);
						if (result.isSupported) {
							return (CharSequence) result.result;
						}
					}
					int dl = (int) measureTextWidth(dest.toString());
					int sl = (int) measureTextWidth(source.toString());
					if (dl + sl > maxLength) {
						return truncateToWidth(source, maxLength, dl);
					} else {
						return source;
					}
				}
			} });
		}

		editText.setOnFocusChangeListener(focusChangeListener);
		// Runs after any attribute-driven setPassword call, which had applied Typeface.DEFAULT;
		// this face holds until setPassword is called again.
		editText.setTypeface(Typeface.SANS_SERIF);
		// The label starts hidden and shows the first literal, so its first click switches the
		// field into password mode.
		showPasswordText = (TextView) rootView.findViewById(R.id.input_show_psd);
		showPasswordText.setVisibility(View.GONE);
		showPasswordText.setText("隐藏密码");
		showPasswordText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label text itself holds the toggle state, so both literals here must match
				// those set on the label in this constructor exactly.
				if (showPasswordText.getText().equals("隐藏密码")) {
					setPassword(true);
					showPasswordText.setText("显示密码");
					// Moves the cursor to the end after the input type change; any exception from
					// it is swallowed.
					try {
						editText.setSelection(getText().length());
					} catch (Exception e) {
					}
				} else if (showPasswordText.getText().equals("显示密码")) {
					setPassword(false);
					showPasswordText.setText("隐藏密码");
					try {
						editText.setSelection(getText().length());
					} catch (Exception e) {
					}
				}
			}
		});

		// Starts with a transparent container background, so no error frame is shown.
		setErrorBackground(false);
		loadResources();
	}

	/**
	 * Counts each character in the range U+4E00 to U+9FA5 as width 2 and every other char as 1,
	 * then rounds up. For example, 'ab中文' gives 1+1+2+2 = 6. An empty string gives 0. The method
	 * is static, so its proxy call passes null as the receiver.
	 */
	public static double measureTextWidth(String string) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(string, null, 117965571973649L);
			if (result.isSupported) {
				return (Double) result.result;
			}
		}
		double width = 0;
		for (int i = 0; i < string.length(); i++) {
			String str = string.substring(i, i + 1);
			width += str.matches("[\u4e00-\u9fa5]") ? 2 : 1;
		}
		return Math.ceil(width);
	}

	/**
	 * Returns the shortest prefix of source whose width plus currentWidth reaches maxWidth,
	 * testing prefixes of length 0, 1, 2 and so on. Example: source 'abcde', currentWidth 61,
	 * maxWidth 64 yields 'abc' (61+3 = 64). If currentWidth alone already reaches maxWidth, the
	 * empty prefix is returned; if no shorter prefix reaches it, the whole source is returned.
	 */
	private CharSequence truncateToWidth(CharSequence source, int maxWidth, int currentWidth) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(source, maxWidth, currentWidth, this, 117961277006352L);
			if (result.isSupported) {
				return (CharSequence) result.result;
			}
		}
		for (int i = 0; i < source.length(); i++) {
			CharSequence temp = source.toString().substring(0, i);
			int len = (int) measureTextWidth(temp.toString());
			int dlen = currentWidth;
			if (len + dlen >= maxWidth) {
				return temp;
			}

		}
		return source;
	}

	/**
	 * Builds a new frame on each call: transparent fill, 3 px red stroke and 5 px corner radius.
	 * The context argument is only passed to the proxy.
	 */
	private Drawable createErrorBackground(Context context) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(context, this, 118107305896466L);
			if (result.isSupported) {
				return (Drawable) result.result;
			}
		}
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(5);
		drawable.setColor(Color.TRANSPARENT);
		drawable.setStroke(3, Color.RED);
		return drawable;
	}

	/**
	 * Resolves the drawable and colour used by setError; the span is built from that colour.
	 */
	private void loadResources() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118047176353300L).isSupported) {
			return;
		}
		errorBackground = getResources().getDrawable(R.drawable.kg_ic_error_tips_bg);
		errorTextColor = getResources().getColor(R.color.dialog8_body_message);
		errorSpan = new ForegroundColorSpan(errorTextColor);
	}

	/**
	 * Returns the inner EditText itself, so callers can change state this class relies on, such as
	 * input type or listeners.
	 */
	public EditText getEditText() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 117987046810134L);
			if (result.isSupported) {
				return (EditText) result.result;
			}
		}
		return editText;
	}

	public LinearLayout getLinearLayout() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 118115895831060L);
			if (result.isSupported) {
				return (LinearLayout) result.result;
			}
		}
		return editLinearLayout;
	}

	/**
	 * Converts the current Editable to a String; an empty field gives an empty string.
	 */
	public String getText() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 118081536092180L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return editText.getText().toString();
	}

	/**
	 * Returns the right-hand label, not the input field.
	 */
	public TextView getTextView() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 117991341777431L);
			if (result.isSupported) {
				return (TextView) result.result;
			}
		}
		return rightText;
	}

	public ImageView getTipIcon() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 117982751842837L);
			if (result.isSupported) {
				return (ImageView) result.result;
			}
		}
		return tipIcon;
	}

	public void addTextWatcher(TextWatcher watcher) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(watcher, this, 117969866940946L).isSupported) {
			return;
		}
		editText.addTextChangedListener(watcher);
	}

	public ImageView getArrowIcon() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 117978456875540L);
			if (result.isSupported) {
				return (ImageView) result.result;
			}
		}
		return arrowIcon;
	}

	public ImageView getClearIcon() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 117974161908243L);
			if (result.isSupported) {
				return (ImageView) result.result;
			}
		}
		return clearIcon;
	}

	/**
	 * Reports the flag stored by the last setErrorBackground call.
	 */
	public boolean isErrorBackground() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 118098715961872L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return errorBackgroundShown;
	}

	public boolean isShowArrowIcon() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 118029996484112L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return showArrowIcon;
	}

	public boolean isShowTipIcon() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 118038586418706L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return showTipIcon;
	}

	/**
	 * Only the input, clear and arrow children change their enabled state. super.setEnabled is not
	 * called, so this container's own state stays as it was. Re-enabling applies the skin's
	 * primary text colour to the field and left label, not the textColor read from attributes.
	 */
	@Override
	@SuppressLint("NewApi")
	public void setEnabled(boolean isEnable) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isEnable, this, 118090126026774L).isSupported) {
			return;
		}
		if (!isEnable) {
			editText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
			leftText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
		} else {
			editText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
			leftText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
		}

		editText.setEnabled(isEnable);
		clearIcon.setEnabled(isEnable);
		arrowIcon.setEnabled(isEnable);

	}

	public void setError(String error) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(error, this, 118051471320597L).isSupported) {
			return;
		}
		// EditText.setError with a drawable needs the drawable's bounds set beforehand, so they
		// are set to its intrinsic size. This requires loadResources to have run, and error must
		// not be null.
		errorBackground.setBounds(0, 0, errorBackground.getIntrinsicWidth(), errorBackground.getIntrinsicHeight());
		SpannableStringBuilder builder = new SpannableStringBuilder(error);
		builder.setSpan(errorSpan, 0, error.length(), 0);
		// The SpannableStringBuilder built here is never passed on.
		getEditText().setError(error, errorBackground);
	}

	/**
	 * Replaces the background of the input_container child, not of this view; showing the frame
	 * builds a new drawable each time.
	 */
	public void setErrorBackground(boolean shown) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(shown, this, 118103010929169L).isSupported) {
			return;
		}
		errorBackgroundShown = shown;
		if (shown) {
			rootView.findViewById(R.id.input_container).setBackgroundDrawable(createErrorBackground(context));
		} else {
			rootView.findViewById(R.id.input_container).setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Forces the left label visible without updating showLeftText.
	 */
	public void setLeftText(String text) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 118017111581717L).isSupported) {
			return;
		}
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(text);
	}

	public void setOnFocusChangedListener(OnFocusChangedListener l) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 118094420994071L).isSupported) {
			return;
		}
		onFocusChangedListener = l;
	}

	public void setOnTextChanged(OnTextChanged l) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 118111600863763L).isSupported) {
			return;
		}
		onTextChangedListener = l;
	}

	/**
	 * False selects the visible-password variation rather than plain text. The typeface is reset
	 * to Typeface.DEFAULT after the input type change, which replaces the SANS_SERIF set in the
	 * constructor.
	 */
	public void setPassword(boolean password) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(password, this, 118055766287894L).isSupported) {
			return;
		}
		this.password = password;
		int type = password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
		editText.setInputType(type);
		editText.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * Indices outside 0 to length are ignored rather than passed on. With text 'abc', index 3
	 * moves the cursor to the end and index 4 does nothing.
	 */
	public void setSelection(int index) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(index, this, 118085831059477L).isSupported) {
			return;
		}
		if (index < 0 || index > editText.length()) {

		} else {
			editText.setSelection(index);
		}
	}

	public void setShowArrowIcon(boolean show) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(show, this, 118034291451409L).isSupported) {
			return;
		}
		this.showArrowIcon = show;
		arrowIcon.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Besides setting visibility, the flag decides whether the focus listener and text watcher
	 * manage the clear button at all; while it is false they leave it untouched.
	 */
	public void setShowClearIcon(boolean show) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(show, this, 118025701516311L).isSupported) {
			return;
		}
		this.showClearIcon = show;
		clearIcon.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setShowLeftIcon(boolean show) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(show, this, 117999931712529L).isSupported) {
			return;
		}
		this.showLeftIcon = show;
		leftIcon.setVisibility(showLeftIcon ? View.VISIBLE : View.GONE);
	}

	public void setShowLeftText(boolean show) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(show, this, 118012816614420L).isSupported) {
			return;
		}
		this.showLeftText = show;
		leftText.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * The text watcher overrides this visibility and flag on the next edit: empty text shows the
	 * label, non-empty text hides it.
	 */
	public void setShowRightText(boolean show) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(show, this, 118008521647123L).isSupported) {
			return;
		}
		this.showRightText = show;
		rightText.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setShowTipIcon(boolean show) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(show, this, 118042881386003L).isSupported) {
			return;
		}
		this.showTipIcon = show;
		tipIcon.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Triggers the text watcher, then places the cursor after the last character.
	 */
	public void setText(String text) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 118077241124883L).isSupported) {
			return;
		}
		editText.setText(text);
		editText.setSelection(getText().length());
	}

	/**
	 * Root of the inflated layout; every child below is looked up from it.
	 */
	View rootView;
	private TextView showPasswordText;
	/**
	 * Last mode passed to setPassword.
	 */
	boolean password;
	private EditText editText;
	private TextView rightText;
	private TextView leftText;
	private ImageView leftIcon;
	private ImageButton clearIcon;
	private ImageButton arrowIcon;
	private ImageView tipIcon;
	private LinearLayout editLinearLayout;
	private boolean showLeftIcon;
	private boolean showArrowIcon;
	private boolean showClearIcon;
	private boolean showRightText;
	private boolean showTipIcon;
	private boolean showLeftText;
	private int leftTextPaddingLeft;
	private int editTextPaddingLeft;
	private int editTextPaddingRight;
	private OnFocusChangedListener onFocusChangedListener;
	private OnTextChanged onTextChangedListener;

	/**
	 * Shows the clear button only when showClearIcon is set, the field has focus and its text is
	 * non-empty; losing focus hides it. The outer listener is then called whether or not the clear
	 * button is managed.
	 */
	private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(v, hasFocus, this, 121719373446163L).isSupported) {
				return;
			}
			if (showClearIcon) {
				if (hasFocus) {
					if (TextUtils.isEmpty(editText.getText())) {
						clearIcon.setVisibility(View.GONE);
					} else {
						clearIcon.setVisibility(View.VISIBLE);
					}
				} else {
					clearIcon.setVisibility(View.GONE);
				}
			}
			if (onFocusChangedListener != null) {
				onFocusChangedListener.onFocusChanged(v, hasFocus);
			}
		}
	};
	/**
	 * Shares showClearIcon with the focus listener; beforeTextChanged only consults the proxy.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(s, this, 115796613456912L).isSupported) {
				return;
			}
			if (onTextChangedListener != null) {
				onTextChangedListener.onTextChanged2(s.toString());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(s, start, count, after, this, 115800908424209L).isSupported) {
				return;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(s, start, before, count, this, 115805203391506L).isSupported) {
				return;
			}
			// Non-empty text shows the clear button only if the field has focus, and hides the
			// right label. Empty text hides the clear button and shows the right label.
			if (!TextUtils.isEmpty(editText.getText())) {
				if (showClearIcon) {
					if (editText.hasFocus()) {
						clearIcon.setVisibility(View.VISIBLE);
					} else {
						clearIcon.setVisibility(View.GONE);
					}
				}
				setShowRightText(false);
			} else {
				if (showClearIcon) {
					clearIcon.setVisibility(View.GONE);
				}
				setShowRightText(true);
			}
		}
	};

	/**
	 * Error drawable and span; both are null until loadResources runs at the end of the
	 * constructor.
	 */
	Drawable errorBackground;
	private Context context;
	ForegroundColorSpan errorSpan;
	int errorTextColor;
	boolean errorBackgroundShown = false;
	private PopupWindow errorPopup;
	private View errorView;
	private TextView errorText;
	int textColor;
	int hintTextColor;
}
