/*
 * Press-and-hold eye button that reveals the text of its KGInputEditText fields while the finger
 * is down. It masks the text again on release, on cancel, or on a drag of more than 100 pixels.
 * onTouch drives everything: it sets passwordVisible, swaps the icon, and notifies the
 * KeyboardUtil and the onCheckTextListener. When pwdKey is positive, it also XORs every character
 * with pwdKey; the hide step XORs again, which restores the prior text because XOR is its own
 * inverse. setInputEditText must be called before any touch, since every branch loops over the
 * array it stores.
 */
package com.zaltatro.common.useraccount.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.skinpro.widget.SkinBEImageview;
import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ToastUtil;
import app.passwordinput.MaskedPasswordTransformation;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CheckPasswordImageView extends SkinBEImageview implements View.OnTouchListener {
    /**
     * True from the press that revealed the text until the next hide; the hide branches check it
     * so the second XOR runs only once per reveal.
     */
    private boolean passwordVisible;
    private KeyboardUtil keyboardUtil;
    /**
     * Set by setInputEditText and null until then; every onTouch branch iterates it.
     */
    private KGInputEditText[] inputEditTexts;
    /**
     * Press position in view coordinates; ACTION_MOVE measures from here how far the finger has
     * drifted.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;

    /**
     * Per-character XOR key; when zero or negative no XOR is done and hiding relies on
     * setPassword(true) alone.
     */
    private int pwdKey;
    private onCheckTextListener checkTextListener;

    public CheckPasswordImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckPasswordImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view listens to its own touches, so onTouch sees every event from press to release.
        setOnTouchListener(this);
        setContentDescription("显示密码");
    }

    public boolean isPasswordVisible() {
        if (SwordSwitches.switches1 != null) {
            // If the switch table is set and the proxy reports the call as supported, the proxy's
            // boolean is returned instead of the field; the setters below use the same guard and
            // then skip their assignment.
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 89691803378698L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return passwordVisible;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸点坐标
                touchDownX = event.getX();
                touchDownY = event.getY();
                //显示
                setImageDrawable(getResources().getDrawable(R.drawable.reg_show_password));
                passwordVisible = true;
                if (keyboardUtil != null) {
                    keyboardUtil.setPasswordVisible(true);
                }
                if (checkTextListener != null) {
                    checkTextListener.onVisibilityChanged(true);
                }
                for (KGInputEditText inputEditText : inputEditTexts) {
                    CharSequence text = inputEditText.getEditText().getText();
                    KGLog.e("xhc", "CheckPasswordImageView showText length=" + text.length());
                    int length = text.length();
                    if (pwdKey > 0) {
                        //逐字符与pwdKey异或，还原真实密码
                        StringBuilder realText = new StringBuilder();
                        for (int i = 0; i < length; i++) {
                            // Example with pwdKey 5: stored 'd' (0x64) XOR 5 gives 0x61 'a'. The
                            // cast back to char keeps only the low 16 bits of the result.
                            char c = (char) (text.charAt(i) ^ pwdKey);
                            realText.append(c);
                        }
                        KGLog.e("xhc", "CheckPasswordImageView realText length=" + realText.length());
                        inputEditText.setText(realText.toString());
                    }
                    // The caret goes to the end using the length read before the rewrite, which
                    // XOR leaves unchanged.
                    inputEditText.getEditText().setTransformationMethod(null);
                    inputEditText.setPassword(false);
                    inputEditText.setSelection(length);
                }

                // The hint toast shows once, because the preference is cleared right after showing
                // it.
                if (SharedPreferencesForeProcess.isShowPasswordToast()) {
                    ToastUtil.show(getContext(), "长按该按钮可查看密码");
                    SharedPreferencesForeProcess.setShowPasswordToast(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Straight-line drift in pixels: a press at (0,0) and a move to (60,80) gives
                // exactly 100 and keeps the text shown; (61,80) gives about 100.6 and hides it.
                double distance = Math.sqrt((event.getX() - touchDownX) * (event.getX() - touchDownX) + (event.getY() - touchDownY) * (event.getY() - touchDownY));
                if (distance > 100) {//手指移动的距离大于100，按钮状态取消
                    //隐藏
                    setImageDrawable(getResources().getDrawable(R.drawable.reg_hide_password));
                    // Later MOVE events past the threshold re-enter here, but passwordVisible is
                    // already false, so the text is not XORed a second time.
                    for (KGInputEditText inputEditText : inputEditTexts) {
                        inputEditText.setPassword(true);
                        if (pwdKey > 0) {
                            // Masking is installed before the text is XORed back, so the restored
                            // text is set while the mask is already in place.
                            inputEditText.getEditText().setTransformationMethod(new MaskedPasswordTransformation());
                        }
                        CharSequence text = inputEditText.getEditText().getText();
                        int length = text.length();
                        if (passwordVisible) {
                            if (pwdKey > 0) {
                                //再次异或，恢复混淆后的文本
                                StringBuilder fakeText = new StringBuilder();
                                for (int i = 0; i < length; i++) {
                                    char c = (char) (text.charAt(i) ^ pwdKey);
                                    fakeText.append(c);
                                }

                                KGLog.e("xhc", "CheckPasswordImageView showText length=" + fakeText.length());
                                inputEditText.setText(fakeText.toString());
                            }
                        }
                        inputEditText.setSelection(length);
                    }
                    passwordVisible = false;
                    if (keyboardUtil != null) {
                        keyboardUtil.setPasswordVisible(false);
                    }
                    if (checkTextListener != null) {
                        checkTextListener.onVisibilityChanged(false);
                    }
                }
                break;
            // Any other action, release and cancel included, hides the text as a long drag does;
            // here the caret position is read after the rewrite.
            default:
                //隐藏
                setImageDrawable(getResources().getDrawable(R.drawable.reg_hide_password));
                for (KGInputEditText inputEditText : inputEditTexts) {
                    inputEditText.setPassword(true);
                    if (pwdKey > 0) {
                        inputEditText.getEditText().setTransformationMethod(new MaskedPasswordTransformation());
                    }
                    CharSequence text = inputEditText.getEditText().getText();
                    int length = text.length();
                    if (passwordVisible) {
                        if (pwdKey > 0) {
                            //再次异或，恢复混淆后的文本
                            StringBuilder fakeText = new StringBuilder();
                            for (int i = 0; i < length; i++) {
                                char c = (char) (text.charAt(i) ^ pwdKey);
                                fakeText.append(c);
                            }
                            KGLog.e("xhc", "CheckPasswordImageView showText length=" + fakeText.length());
                            inputEditText.setText(fakeText.toString());
                        }
                    }
                    inputEditText.setSelection(inputEditText.getEditText().getText().length());
                }
                passwordVisible = false;
                if (keyboardUtil != null) {
                    keyboardUtil.setPasswordVisible(false);
                }
                if (checkTextListener != null) {
                    checkTextListener.onVisibilityChanged(false);
                }
                break;
        }
        // Consuming every event keeps MOVE and release coming to this view after the press.
        return true;
    }

    public void setKeyboardUtil(KeyboardUtil keyboardUtil) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(keyboardUtil, this, 89700393313292L).isSupported) {
                return;
            }
        }
        this.keyboardUtil = keyboardUtil;
    }

    /**
     * Stores the varargs array as given; with no fields the array is empty, and touches then only
     * swap the icon and notify.
     */
    public void setInputEditText(KGInputEditText... editTexts) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(editTexts, this, 89687508411401L).isSupported) {
                return;
            }
        }
        this.inputEditTexts = editTexts;
    }

    public void setPwdKey(int pwdKey) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(Integer.valueOf(pwdKey), this, 89696098345995L).isSupported) {
                return;
            }
        }
        this.pwdKey = pwdKey;
    }

    public void setCheckTextListener(onCheckTextListener checkTextListener) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(checkTextListener, this, 89704688280589L).isSupported) {
                return;
            }
        }
        this.checkTextListener = checkTextListener;
    }

    /**
     * Receives true on reveal and false on each hide, including every MOVE past the threshold.
     */
    public interface onCheckTextListener {
        void onVisibilityChanged(boolean visibility);
    }
}
