/*
 * Builds a composite input row by inflating a layout, chosen by the input_layout attribute, into
 * this RelativeLayout. It then configures an EditText and its optional left icon, left text, right
 * text, clear button, arrow button and tip icon from the InputEditText styleable attributes. A
 * TextWatcher and a focus listener share the showClearIcon flag so that the clear button appears
 * only while the field has focus and holds text. The same watcher hides the right text once
 * anything is typed. Input length is capped by a filter that counts CJK ideographs as two units
 * through getTextWidth. Nearly every method first offers its call to SwordProxy and returns early
 * when that reports isSupported.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DisplayUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;


import app.ui.config.SkinColorKey;

import skin.SkinManager;

public class KGInputEditTextV2 extends RelativeLayout {
    private Context context;
    private EditText editText; // 输入框
    private PopupWindow errorPopup;
    private TextView rightText; // 右侧文本
    private TextView rightTextView;
    private TextView leftText; // 左侧文本
    private ImageView leftIcon; // 左侧小图标

    private ImageButton clearIcon; // 清除内容按钮
    private ImageButton arrowIcon; // 箭头按钮

    private ImageView tipIcon; // 提示 icon
    private View errorView; // 错误信息显示
    private TextView errorText; // 错误信息文本

    /**
     * The inflated layout; setErrorBackground looks up input_container inside it on each call.
     */
    View rootView;
    /**
     * These flags hold the last value passed to the matching setShow method. showClearIcon is read
     * back by the watcher and focus listener, and showTipIcon by isShowTipIcon.
     */
    private boolean showLeftIcon;
    private boolean showArrowIcon;
    private boolean showClearIcon;
    private boolean showRightText;
    private boolean showLeftText;
    private boolean showTipIcon;
    /**
     * Resolved in the constructor: textColor falls back to the skin's PRIMARY_TEXT and
     * hintTextColor to PRIMARY_DISABLE_TEXT when the attributes are absent.
     */
    int hintTextColor;
    int errorTextColor;
    int textColor;
    /**
     * These are pixel values. Because getDimensionPixelSize takes a plain int default, the
     * fallbacks 36, 20 and 36 are raw pixels, not dp.
     */
    private int leftTextPaddingLeft;
    private int editTextPaddingLeft;
    private int editTextPaddingRight;
    /**
     * errorSpan and errorDrawable stay null until initResources runs at the end of the
     * constructor, and setError dereferences both.
     */
    ForegroundColorSpan errorSpan;
    Drawable errorDrawable;
    boolean password;
    /**
     * Records the last value passed to setErrorBackground.
     */
    boolean errorBackground = false;

    /**
     * Both callbacks may be null; each call site checks for null before invoking them.
     */
    private OnTextChanged textChangedListener;
    private OnFocusChangedListener focusChangedListener;
    /**
     * Keeps the clear button in step with focus, then forwards the event to the caller's
     * OnFocusChangedListener.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // When SwordSwitches.switches2 is set and the proxy reports isSupported, the handler
            // returns here and skips its own body; the same guard opens nearly every method below.
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(view, hasFocus, this, 120181775131157L).isSupported) {
                return;
            }
            // The clear button is touched only when showClearIcon is on. For example, focus gained
            // with text "ab" makes it VISIBLE, while focus gained on an empty field or focus lost
            // makes it GONE.
            if (isClearIconShown(KGInputEditTextV2.this)) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(getEditTextField(KGInputEditTextV2.this).getText()))
                        getClearButton(KGInputEditTextV2.this).setVisibility(View.GONE);
                    else
                        getClearButton(KGInputEditTextV2.this).setVisibility(View.VISIBLE);
                } else
                    getClearButton(KGInputEditTextV2.this).setVisibility(View.GONE);
            }
            // The caller's listener runs after the clear button is updated, so it sees the new
            // visibility.
            if (getFocusChangedListenerField(KGInputEditTextV2.this) != null) {
                getFocusChangedListenerField(KGInputEditTextV2.this).onFocusChanged(view, hasFocus);
            }
        }
    };
    /**
     * Attached in the constructor only after the initial XML text is set, so that text does not
     * pass through these callbacks.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy4Arg(s, start, before, count, this, 120057221078032L).isSupported) {
                return;
            }
            // Reads the EditText directly rather than s; both hold the same content at this point.
            if (!TextUtils.isEmpty(getEditTextField(KGInputEditTextV2.this).getText())) {
                if (isClearIconShown(KGInputEditTextV2.this)) {
                    if (getEditTextField(KGInputEditTextV2.this).hasFocus())
                        getClearButton(KGInputEditTextV2.this).setVisibility(View.VISIBLE);
                    else
                        getClearButton(KGInputEditTextV2.this).setVisibility(View.GONE);
                }
                // The right text acts as a placeholder: typing "a" hides it, and deleting back to
                // empty at the else branch shows it again. Either way the showRightText flag set
                // from XML is overwritten.
                setShowRightText(false);
            } else {
                if (isClearIconShown(KGInputEditTextV2.this))
                    getClearButton(KGInputEditTextV2.this).setVisibility(View.GONE);
                setShowRightText(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Only forwards the call to the proxy; its result is not used and the method has no
            // body of its own.
            if (SwordSwitches.switches2 != null) {
                SwordProxy.proxy4Arg(s, start, count, after, this, 120052926110231L);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(s, this, 120048631142934L).isSupported) {
                return;
            }
            // Passes the whole current text, not the changed range. For example, typing "c" after
            // "ab" delivers "abc".
            if (getTextChangedListenerField(KGInputEditTextV2.this) != null) {
                getTextChangedListenerField(KGInputEditTextV2.this).onTextChanged(s.toString());
            }
        }
    };
    /**
     * Label that switches the field between password and plain input. The constructor sets it to
     * GONE.
     */
    private TextView passwordToggleText;


    /**
     * 设置背景
     *
     * @param background
     */
    public void setBackGround(final int background) {
        // The background is set on this container itself, replacing the one applied in the
        // constructor from android:background.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(background, this, 118949119498774L).isSupported) {
            return;
        }
        this.setBackgroundResource(background);
    }

    /**
     * 设置背景
     *
     * @param background
     */
    public void setBackGround(final Bitmap background) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(background, this, 118953414466071L).isSupported) {
            return;
        }
        // Wrapping the bitmap with getResources() lets the BitmapDrawable use the display density.
        this.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
    }

    /**
     * 设置左边icon
     *
     * @param resId
     */
    public void setLeftIcon(final int resId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(resId, this, 118940529564180L).isSupported) {
            return;
        }
        // Acts on whatever view leftIcon currently refers to, which may be one supplied through
        // setLeftIcon(ImageView).
        leftIcon.setImageResource(resId);
    }

    /**
     * 设置左边icon
     *
     * @param bitmap
     */
    public void setLeftIcon(final Bitmap bitmap) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bitmap, this, 118944824531477L).isSupported) {
            return;
        }
        this.leftIcon.setImageBitmap(bitmap);
    }

    /**
     * 设置左边icon
     *
     * @param leftIcon
     */
    public void setLeftIcon(final ImageView leftIcon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(leftIcon, this, 118811680543254L).isSupported) {
            return;
        }
        // Only the reference changes; the view inside the inflated layout stays as it is. Later
        // setLeftIcon and setShowLeftIcon calls act on the supplied view.
        this.leftIcon = leftIcon;
    }

    /**
     * Inflates the layout and looks up every child by id, then applies the attributes. It attaches
     * the watcher, filter and focus listener, and runs initResources last. The order matters:
     * initial text is set before the watcher is attached, and setError depends on the final step.
     */
    public KGInputEditTextV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputEditText);
        // A custom layout must contain every id looked up below, or later calls fail with a
        // NullPointerException: input_edt, input_right_text, input_left_text, input_left_ic,
        // input_clean_img, input_arrow_img, input_tip_img, input_show_psd and input_container.
        int layoutResouce = a.getResourceId(R.styleable.InputEditText_input_layout, R.layout.kg_input_edittext_v2);// 布局格式
        // The layout is inflated with a null parent, so its root's layout_ attributes are not
        // applied. addView then gives it this RelativeLayout's default layout params.
        rootView = LayoutInflater.from(this.context).inflate(layoutResouce, null);// 获取布局实例
        addView(rootView);// 添加到该类

        editText = (EditText) rootView.findViewById(R.id.input_edt);// 输入框

        rightText = (TextView) rootView.findViewById(R.id.input_right_text);// 右侧文本
        leftText = (TextView) rootView.findViewById(R.id.input_left_text);// 左侧文本
        leftIcon = (ImageView) rootView.findViewById(R.id.input_left_ic);// 左侧小图标

        clearIcon = (ImageButton) rootView.findViewById(R.id.input_clean_img);// 清空内容按钮
        arrowIcon = (ImageButton) rootView.findViewById(R.id.input_arrow_img);// 箭头按钮

        tipIcon = (ImageView) rootView.findViewById(R.id.input_tip_img);// 提示 icon

        // The error view and its PopupWindow are built here, sized to wrap their content.
        errorView = LayoutInflater.from(this.context).inflate(R.layout.kg_input_edittext_error, null);// 获取错误信息显示布局
        errorText = (TextView) errorView.findViewById(R.id.kg_input_error_text);// 错误信息文本
        errorPopup = new PopupWindow(errorView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        editText.setSelectAllOnFocus(false);
        // 获取属性值

        showLeftIcon = a.getBoolean(R.styleable.InputEditText_isShowLeftIcon, false);
        // Each missing attribute defaults to false, so an element is hidden unless the XML turns
        // it on.
        showArrowIcon = a.getBoolean(R.styleable.InputEditText_isShowArrowIcon, false);
        showClearIcon = a.getBoolean(R.styleable.InputEditText_isShowClearIcon, false);
        showRightText = a.getBoolean(R.styleable.InputEditText_isShowRightText, false);
        showTipIcon = a.getBoolean(R.styleable.InputEditText_isShowTipIcon, false);
        showLeftText = a.getBoolean(R.styleable.InputEditText_isShowLeftText, false);
        leftTextPaddingLeft = a.getDimensionPixelSize(R.styleable.InputEditText_left_text_padding_left, 36);
        editTextPaddingLeft = a.getDimensionPixelSize(R.styleable.InputEditText_eidt_text_padding_left, 20);
        editTextPaddingRight = a.getDimensionPixelSize(R.styleable.InputEditText_eidt_text_padding_right, 36);

        // 设置控件显隐
        setShowLeftIcon(showLeftIcon);
        // Turning the clear button on makes it VISIBLE at once. The text and focusability checks
        // below hide it again when there is no initial text or the field cannot take focus.
        setShowClearIcon(showClearIcon);
        setShowArrowIcon(showArrowIcon);
        setShowRightText(showRightText);
        setShowLeftText(showLeftText);
        setShowTipIcon(showTipIcon);

        // Only the left padding is applied; top, right and bottom padding of the left text are set
        // to 0.
        leftText.setPadding(leftTextPaddingLeft, 0, 0, 0);
        // Top and bottom padding keep whatever the layout gave the EditText, while left and right
        // come from the attributes.
        editText.setPadding(editTextPaddingLeft, editText.getPaddingTop(), editTextPaddingRight, editText.getPaddingBottom());

        String hint = a.getString(R.styleable.InputEditText_android_hint);
        // With no left text, the EditText gets a 13dp left margin instead. The cast requires its
        // parent in the layout to be a ConstraintLayout.
        if (!showLeftText) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dip2px(getContext(), 13.0F);
            editText.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(hint))
            editText.setHint(hint);

        // This text is set before the watcher is attached at the addTextChangedListener call. The
        // watcher therefore does not run for it, which is why the clear button is hidden by hand
        // when the text is empty.
        String text = a.getString(R.styleable.InputEditText_android_text);
        if (!TextUtils.isEmpty(text))
            editText.setText(text);
        else
            clearIcon.setVisibility(View.GONE);

        if (!editText.isFocusable())
            clearIcon.setVisibility(View.GONE);

        // A missing attribute yields null here, which leaves the right text empty.
        String rightTextStr = a.getString(R.styleable.InputEditText_right_text);
        rightText.setText(rightTextStr);

        String lefttextStr = a.getString(R.styleable.InputEditText_left_text);
        leftText.setText(lefttextStr);

        textColor = a.getColor(R.styleable.InputEditText_android_textColor, SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        editText.setTextColor(textColor);

        hintTextColor = a.getColor(R.styleable.InputEditText_android_textColorHint, SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));

        int defaultTextSize = context.getResources()
                .getDimensionPixelSize(R.dimen.kg_input_edit_text_size);
        // getDimensionPixelOffset drops the fraction, and the size is passed in px so setTextSize
        // does not scale it again.
        int textSize = a.getDimensionPixelOffset(R.styleable.InputEditText_android_textSize, defaultTextSize);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Without android:gravity, text is vertically centred and left aligned.
        int textGravity = a.getInt(R.styleable.InputEditText_android_gravity, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        editText.setGravity(textGravity);

        // android:background is applied to this outer container, not to the EditText; by default
        // it is the input_edittext_background_selector drawable.
        int editTextBackground = a.getResourceId(R.styleable.InputEditText_android_background, R.drawable.input_edittext_background_selector);
        setBackgroundResource(editTextBackground);// 设置输入框背景

        // The left icon gets an image even when it is hidden, so a later setShowLeftIcon(true) has
        // something to show.
        int leftIconResource = a.getResourceId(R.styleable.InputEditText_left_icon, R.drawable.kg_default_head_icon);
        leftIcon.setImageResource(leftIconResource);// 设置左侧icon

        boolean isPassword = a.getBoolean(R.styleable.InputEditText_android_password, false);
        // Runs before the typeface is set to SANS_SERIF further down, so that later call decides
        // the initial typeface.
        if (isPassword)
            setPassword(isPassword);
        // Emptying the text fires the watcher, which hides this button and shows the right text.
        // The caller's OnTextChanged then receives "".
        clearIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getEditTextField(KGInputEditTextV2.this).setText("");
            }
        });

        editText.addTextChangedListener(textWatcher);
        // Each time accessibility node info is built, the clear button's content description is
        // set to the kg_barrier_free_delete string.
        clearIcon.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(host, info, this, 121723668413460L).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                getClearButton(KGInputEditTextV2.this).setContentDescription(getContext().getString(R.string.kg_barrier_free_delete));
            }
        });
        // Likewise gives the arrow button the kg_barrier_free_expand description.
        arrowIcon.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(host, info, this, 120078695914517L).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                getArrowButton(KGInputEditTextV2.this).setContentDescription(getContext().getString(R.string.kg_barrier_free_expand));
            }
        });

        // Defaults to 64. The filter below counts in getTextWidth units, so an ideograph uses two
        // of them.
        int maxLength = a.getInt(R.styleable.InputEditText_android_maxLength, 64);

        // The override does not call the inherited LengthFilter logic; maxLength passed to the
        // superclass only seeds that unused base behaviour.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength) {

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxy = SwordProxy.proxy6Arg(source, start, end, dest, dstart, dend, this,
                            119090853421591L);
                    if (proxy.isSupported) {
                        return (CharSequence) proxy.result;
                    }
                }
                // Both widths use getTextWidth weighting. For example, a dest of "ab" gives 2 and
                // a source of "中" gives 2.
                int length = (int) getTextWidth(dest.toString());
                int temp = (int) getTextWidth(source.toString());
                // With maxLength 5, dest width 3 and source "中文x" of width 5, the total is 8 > 5.
                // truncateToLength then returns "中", since width 2 plus 3 reaches 5.
                if ((length + temp) > maxLength) {
                    return truncateToLength(KGInputEditTextV2.this, source, maxLength, length);
                }
                // A pure deletion returns the empty source, so the whole removed range goes.
                return source;
            }
        }
        };
        // Replaces any filters already on the EditText, so the layout's own length limit, if any,
        // no longer applies.
        editText.setFilters(filters);// 设置输入框最大长度
        // 设置焦点改变监听事件
        editText.setOnFocusChangeListener(focusListener);
        // Set after any setPassword call in this constructor. Later setPassword calls reset the
        // typeface to DEFAULT.
        editText.setTypeface(Typeface.SANS_SERIF);

        // 设置密码显隐文本
        passwordToggleText = (TextView) rootView.findViewById(R.id.input_show_psd);
        passwordToggleText.setVisibility(View.GONE);
        passwordToggleText.setText("隐藏密码");
        passwordToggleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first label turns password mode on and shows "显示密码". The second label turns
                // it off and restores "隐藏密码".
                if (passwordToggleText.getText().equals("隐藏密码")) {
                    setPassword(true);
                    passwordToggleText.setText("显示密码");
                    try {
                        // Changing the input type can move the cursor, so it is put back at the
                        // end of the text. Any exception from this is swallowed.
                        getEditTextField(KGInputEditTextV2.this).setSelection(getText().length());
                    } catch (Exception e) {
                    }
                } else if (passwordToggleText.getText().equals("显示密码")) {
                    setPassword(false);
                    passwordToggleText.setText("隐藏密码");
                    try {
                        getEditTextField(KGInputEditTextV2.this).setSelection(getText().length());
                    } catch (Exception e) {
                    }
                }
            }
        });

        // 初始为非错误背景
        setErrorBackground(false);

        // Must run before setError is called, because it creates errorDrawable and errorSpan.
        initResources();
    }

    /**
     * These static accessors let the anonymous listeners read private state. They return the
     * current field values, so a view or flag swapped in later through a setter is what the
     * listeners see.
     */
    static ImageButton getArrowButton(KGInputEditTextV2 view) {
        return view.arrowIcon;
    }

    static ImageButton getClearButton(KGInputEditTextV2 view) {
        return view.clearIcon;
    }

    static EditText getEditTextField(KGInputEditTextV2 view) {
        return view.editText;
    }

    static boolean isClearIconShown(KGInputEditTextV2 view) {
        return view.showClearIcon;
    }

    static OnFocusChangedListener getFocusChangedListenerField(KGInputEditTextV2 view) {
        return view.focusChangedListener;
    }

    static OnTextChanged getTextChangedListenerField(KGInputEditTextV2 view) {
        return view.textChangedListener;
    }

    static TextView getPasswordToggleText(KGInputEditTextV2 view) {
        return view.passwordToggleText;
    }

    /**
     * Bridge from the anonymous filter to truncateSequence.
     */
    static CharSequence truncateToLength(KGInputEditTextV2 view, CharSequence source, int maxLength, int totalLength) {
        return view.truncateSequence(source, maxLength, totalLength);
    }

    /**
     * Returns the shortest prefix of source whose weighted width, added to totalLength, reaches
     * maxLength. If no prefix reaches it, source comes back unchanged.
     */
    private CharSequence truncateSequence(CharSequence source, final int maxLength, int totalLength) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy3Arg(source, maxLength, totalLength, this, 118781615771671L);
            if (proxy.isSupported) {
                return (CharSequence) proxy.result;
            }
        }
        // substring(0, i) excludes index i, so the first candidate is "". For example, with
        // totalLength 4 and maxLength 5: "" gives 4, then "a" from "ab中" gives 5 and is returned.
        for (int i = 0; i < source.length(); i++) {
            CharSequence charSequence = source.toString().substring(0, i);
            if ((int) getTextWidth(charSequence.toString()) + totalLength >= maxLength) {
                return charSequence;
            }
        }
        return source;
    }

    /**
     * A fresh drawable per call: transparent fill, a 3px red stroke and 5px corner radius, all in
     * raw pixels.
     */
    private Drawable createErrorBackground(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(context, this, 119000659107346L);
            if (proxy.isSupported) {
                return (Drawable) proxy.result;
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(5);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(3, Color.RED);
        return drawable;
    }

    /**
     * Loads the error icon and error text colour, and wraps the colour in a span used by setError.
     */
    private void initResources() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118914759759894L).isSupported) {
            return;
        }
        errorDrawable = getResources().getDrawable(R.drawable.kg_ic_error_tips_bg);
        errorTextColor = getResources().getColor(R.color.dialog8_body_message);
        errorSpan = new ForegroundColorSpan(errorTextColor);
    }

    /**
     * Weighted length used by the input filter. The proxy is given a null instance because the
     * method is static.
     */
    public static double getTextWidth(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(str, null, 118785910739472L);
            if (proxy.isSupported) {
                return (Double) proxy.result;
            }
        }
        double count = 0;
        for (int i = 0; i < str.length(); ++i) {
            String ccc = str.substring(i, i + 1);
            // Each single character inside U+4E00–U+9FA5 adds 2 and any other character adds 1.
            // For example, "a中b" gives 4.
            boolean ret = ccc.matches("[\u4e00-\u9fa5]");
            if (ret) {
                //中文条件下
                count += 2;
            } else {
                count += 1;
            }

        }
        // The sum is already whole, so ceil returns it unchanged as a double.
        return Math.ceil(count);
    }

    /**
     * Returns the current arrowIcon field typed as ImageView, which may be a view supplied through
     * setArrowIcon.
     */
    @SuppressWarnings("deprecation")
    public ImageView getArrowIcon() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118824565445649L);
            if (proxy.isSupported) {
                return (ImageView) proxy.result;
            }
        }
        return arrowIcon;
    }

    @SuppressWarnings("deprecation")
    public ImageView getClearIcon() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118815975510551L);
            if (proxy.isSupported) {
                return (ImageView) proxy.result;
            }
        }
        return clearIcon;
    }

    public EditText getEditText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118841745314837L);
            if (proxy.isSupported) {
                return (EditText) proxy.result;
            }
        }
        return editText;
    }

    @SuppressWarnings("deprecation")
    public ImageView getLeftIcon() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118807385575957L);
            if (proxy.isSupported) {
                return (ImageView) proxy.result;
            }
        }
        return leftIcon;
    }

    /**
     * getMyContext and getmContext return the same field, which setmContext replaces.
     */
    public Context getMyContext() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118794500674066L);
            if (proxy.isSupported) {
                return (Context) proxy.result;
            }
        }
        return context;
    }

    public OnFocusChangedListener getOnFocusChangedListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118983479237654L);
            if (proxy.isSupported) {
                return (OnFocusChangedListener) proxy.result;
            }
        }
        return focusChangedListener;
    }

    public OnTextChanged getOnTextChanged() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 119004954074643L);
            if (proxy.isSupported) {
                return (OnTextChanged) proxy.result;
            }
        }
        return textChangedListener;
    }

    /**
     * Returns the rightTextView field. The right-side label looked up in the constructor is held
     * in rightText and returned by getTextView.
     */
    public TextView getRightTextView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118854630217232L);
            if (proxy.isSupported) {
                return (TextView) proxy.result;
            }
        }
        return rightTextView;
    }

    public String getText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118962004401169L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // Converts the Editable to a String snapshot; later edits do not change the returned
        // value.
        return editText.getText().toString();
    }

    @SuppressWarnings("deprecation")
    public TextView getTextView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118850335249431L);
            if (proxy.isSupported) {
                return (TextView) proxy.result;
            }
        }
        return rightText;
    }

    public ImageView getTipIcon() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118833155380243L);
            if (proxy.isSupported) {
                return (ImageView) proxy.result;
            }
        }
        return tipIcon;
    }

    public Context getmContext() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118798795641363L);
            if (proxy.isSupported) {
                return (Context) proxy.result;
            }
        }
        return context;
    }

    public boolean isShowTipIcon() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118906169825300L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        return showTipIcon;
    }

    @SuppressWarnings("deprecation")
    public void setArrowIcon(ImageButton arrowIcon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(arrowIcon, this, 118828860412946L).isSupported) {
            return;
        }
        this.arrowIcon = arrowIcon;
    }

    public void setArrowIconOnClickedListenter(OnClickListener onClickListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(onClickListener, this, 118970594335763L).isSupported) {
            return;
        }
        // Acts on whichever view arrowIcon refers to when called.
        this.arrowIcon.setOnClickListener(onClickListener);
    }

    @SuppressWarnings("deprecation")
    public void setClearIcon(ImageButton clearIcon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(clearIcon, this, 118820270478352L).isSupported) {
            return;
        }
        this.clearIcon = clearIcon;
    }

    public void setClearIconOnClickedListenter(OnClickListener onClickListener) {
        // Setting a listener here replaces the constructor's listener that empties the text. After
        // that, the clear button no longer clears the field unless the new listener does so.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(onClickListener, this, 118966299368466L).isSupported) {
            return;
        }
        this.clearIcon.setOnClickListener(onClickListener);
    }

    public void setEditText(EditText editText) {
        // Only the reference changes. The watcher, filter and focus listener stay on the inflated
        // EditText, while later calls here act on the new one.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(editText, this, 118846040282134L).isSupported) {
            return;
        }
        this.editText = editText;
    }

    @SuppressLint("NewApi")
    @Override
    public void setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enabled, this, 118979184270357L).isSupported) {
            return;
        }
        // Both branches replace the text colour read from android:textColor with a skin colour:
        // PRIMARY_DISABLE_TEXT when disabled, PRIMARY_TEXT when enabled.
        if (!enabled) {
            int resId = SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT);
            editText.setTextColor(resId);
            leftText.setTextColor(resId);
        } else {
            int resId = SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT);
            editText.setTextColor(resId);
            leftText.setTextColor(resId);
        }
        // Only the EditText and the clear and arrow buttons are enabled or disabled here.
        editText.setEnabled(enabled);
        clearIcon.setEnabled(enabled);
        arrowIcon.setEnabled(enabled);
    }

    public void setError(String error) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(error, this, 118919054727191L).isSupported) {
            return;
        }
        // EditText.setError with a drawable needs the drawable's bounds already set, so they are
        // fixed to its intrinsic size.
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
        SpannableStringBuilder ssb = new SpannableStringBuilder(error);
        ssb.setSpan(errorSpan, 0, error.length(), 0);
        // Goes through getEditText, so the error is shown on whichever view that returns.
        getEditText().setError(error, errorDrawable);
    }

    public void setErrorBackground(boolean isErrorBackground) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isErrorBackground, this, 118996364140049L).isSupported) {
            return;
        }
        // The container background becomes a new red-outlined drawable when the flag is true, or
        // plain transparent when false.
        errorBackground = isErrorBackground;
        if (isErrorBackground) {
            rootView.findViewById(R.id.input_container).setBackgroundDrawable(createErrorBackground(context));
        } else {
            rootView.findViewById(R.id.input_container).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setLeftText(String text) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 118884694988311L).isSupported) {
            return;
        }
        // Forces the label visible without updating showLeftText or the EditText's left margin set
        // in the constructor.
        leftText.setVisibility(VISIBLE);
        leftText.setText(text);
    }

    public void setOnFocusChangedListener(OnFocusChangedListener focusChanged) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(focusChanged, this, 118987774204951L).isSupported) {
            return;
        }
        // Passing null detaches the callback; the focus listener checks for null before calling
        // it.
        this.focusChangedListener = focusChanged;
    }

    public void setOnTextChanged(OnTextChanged textChanged) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(textChanged, this, 119009249041940L).isSupported) {
            return;
        }
        this.textChangedListener = textChanged;
    }

    public void setPassword(boolean isPassword) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isPassword, this, 118927644662289L).isSupported) {
            return;
        }
        // The password flag is stored and the input type switched. The non-password branch uses
        // the literal input type 145.
        this.password = isPassword;
        editText.setInputType(isPassword ? (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT) : 145);
        // Setting a password input type switches the TextView to a monospace face, so the typeface
        // is reset to DEFAULT afterward.
        editText.setTypeface(Typeface.DEFAULT);
    }

    public void setSelection(int index) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(index, this, 118974889303060L).isSupported) {
            return;
        }
        // Out-of-range indices are ignored instead of reaching EditText.setSelection. For example,
        // with text "abc", an index of 3 moves the cursor to the end, while 4 or -1 does nothing.
        if (index >= 0 && index <= editText.length()) {
            editText.setSelection(index);
        }
    }

    public void setShowArrowIcon(boolean ifShowArrowIcon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ifShowArrowIcon, this, 118901874858003L).isSupported) {
            return;
        }
        // Stores the flag, then shows or hides the view at once, like the other setShow methods
        // below.
        showArrowIcon = ifShowArrowIcon;
        arrowIcon.setVisibility(showArrowIcon ? VISIBLE : GONE);
    }

    public void setShowClearIcon(boolean ifShowClearIcon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ifShowClearIcon, this, 118893284923409L).isSupported) {
            return;
        }
        // Turning this on shows the button immediately, whatever the text or focus. The watcher
        // and focus listener adjust it on the next edit or focus change.
        showClearIcon = ifShowClearIcon;
        clearIcon.setVisibility(showClearIcon ? VISIBLE : GONE);
    }

    public void setShowLeftIcon(boolean ifShowLeftIcon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ifShowLeftIcon, this, 118867515119123L).isSupported) {
            return;
        }
        showLeftIcon = ifShowLeftIcon;
        leftIcon.setVisibility(showLeftIcon ? VISIBLE : GONE);
    }

    public void setShowLeftText(boolean isShowLeftText) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isShowLeftText, this, 118880400021014L).isSupported) {
            return;
        }
        showLeftText = isShowLeftText;
        leftText.setVisibility(showLeftText ? VISIBLE : GONE);
    }

    public void setShowRightText(boolean ifShowRightText) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ifShowRightText, this, 118876105053717L).isSupported) {
            return;
        }
        showRightText = ifShowRightText;
        // The watcher calls this on every edit, so a value set here lasts only until the text next
        // changes.
        rightText.setVisibility(showRightText ? VISIBLE : GONE);
    }

    public void setShowTipIcon(boolean isShowTipIcon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isShowTipIcon, this, 118910464792597L).isSupported) {
            return;
        }
        showTipIcon = isShowTipIcon;
        tipIcon.setVisibility(showTipIcon ? VISIBLE : GONE);
    }

    public void setText(String content) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 118957709433872L).isSupported) {
            return;
        }
        // The watcher fires, updating the clear button and right text, and OnTextChanged receives
        // the new content.
        editText.setText(content);
        // Moves the cursor to the end of the new text.
        editText.setSelection(getText().length());
    }

    @SuppressWarnings("deprecation")
    public void setTextView(TextView textView) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(textView, this, 118858925184529L).isSupported) {
            return;
        }
        // The watcher's later setShowRightText calls toggle the new view instead of the inflated
        // label.
        this.rightText = textView;
    }

    public void setTipIcon(ImageView tipIcon) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tipIcon, this, 118837450347540L).isSupported) {
            return;
        }
        // Only the reference changes; setShowTipIcon and getTipIcon then use the supplied view.
        this.tipIcon = tipIcon;
    }

    public void setmContext(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, this, 118803090608660L).isSupported) {
            return;
        }
        this.context = context;
    }

    /**
     * Called from the internal focus listener after the clear button's visibility is updated.
     */
    public interface OnFocusChangedListener {
        void onFocusChanged(View view, boolean hasFocus);
    }

    /**
     * Receives the full text after every edit, including programmatic ones made through setText or
     * the clear button.
     */
    public interface OnTextChanged {
        void onTextChanged(String text);
    }

}
