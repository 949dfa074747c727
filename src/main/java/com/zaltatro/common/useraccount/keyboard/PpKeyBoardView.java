/*
 * Custom keyboard view that lets the platform KeyboardView draw every key first and then repaints
 * chosen special keys with custom backgrounds, icons and labels. onDraw copies the active keyboard
 * from KeyboardUtil into the static currentKeyboard, then sends each key to the number, letter or
 * symbol drawer depending on which KeyboardUtil keyboard it equals. Those drawers pick drawables
 * by key code and call drawKeyBackground, drawKeyIcon and drawKeyLabel, which read currentKeyboard
 * and the view's context. While the number keyboard is drawn it also records a right-hand key type
 * that getRightType returns. Every private method returns early when the Sword proxy reports the
 * call as supported.
 */
package com.zaltatro.common.useraccount.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class PpKeyBoardView extends KeyboardView {
    /**
     * Static, so shared by all instances; it is set at the start of every onDraw and read later by
     * drawKeyLabel, so label drawing relies on onDraw having run first.
     */
    private static Keyboard currentKeyboard;
    /**
     * Holds 1 to 5 as chosen by updateRightType; stays 1 until a matching key is seen.
     */
    private int rightType = 1;//当前右边按钮类型
    private Context context;// 通过它获取到自定义背景图片

    public PpKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PpKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stock keys are drawn first so the special keys painted below sit on top of them.
        super.onDraw(canvas);
        // Refreshed on every draw, so a keyboard switch in KeyboardUtil shows on the next redraw.
        currentKeyboard = KeyboardUtil.getCurrentKeyboard();
        //获取额Keyboard上面的所有key
        List<Keyboard.Key> keyList = currentKeyboard.getKeys();

        for (Keyboard.Key key : keyList) {
            // Keys of a keyboard equal to none of the three get no extra drawing.
            if (currentKeyboard.equals(KeyboardUtil.numberKeyboard)) {
                // Called for every key in list order, so the last key matching one of its codes
                // decides rightType.
                updateRightType(key);
                drawNumberKey(key, canvas);
            } else if (currentKeyboard.equals(KeyboardUtil.letterKeyboard)) {
                drawLetterKey(key, canvas);
            } else if (currentKeyboard.equals(KeyboardUtil.symbolKeyboard)) {
                drawSymbolKey(key, canvas);
            }
        }

    }

    private void drawNumberKey(Keyboard.Key key, Canvas canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(key, canvas, this, 91280941301772L).isSupported) {
            return;
        }
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            drawKeyBackground(R.drawable.btn_keyboard_key_num_delete, canvas, key);
        }
        // A cancel key without a label gets the pull background, and drawKeyLabel then draws its
        // key.icon in the key's centre.
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL && key.label == null) {
            drawKeyBackground(R.drawable.btn_keyboard_key_pull, canvas, key);
            drawKeyLabel(canvas, key);
        }
        // Since && binds tighter than ||, the done code only counts when the key has a label; all
        // these keys share one background and draw their label text.
        if (key.codes[0] == 0
                || key.codes[0] == 741741
                || key.codes[0] == 'X'
                || key.codes[0] == Keyboard.KEYCODE_DONE && key.label != null
                || key.codes[0] == '.'
        ) {
            drawKeyBackground(R.drawable.btn_keyboard_key2, canvas, key);
            drawKeyLabel(canvas, key);
        }
    }

    private void updateRightType(Keyboard.Key key) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(key, this, 91302416138761L).isSupported) {
            return;
        }
        // Codes 0, 'X' and '.' map to 1, 2 and 3; the done code maps to 4 or 5 only for the labels
        // 完成 or 下一项, and any other key leaves rightType unchanged.
        if (key.codes[0] == 0) {
            rightType = 1;
        } else if (key.codes[0] == 'X') {
            rightType = 2;
        } else if (key.codes[0] == '.') {
            rightType = 3;
        } else if (key.codes[0] == Keyboard.KEYCODE_DONE && key.label != null && key.label.equals("完成")) {
            rightType = 4;
        } else if (key.codes[0] == Keyboard.KEYCODE_DONE && key.label != null && key.label.equals("下一项")) {
            rightType = 5;
        }

    }

    /**
     * 绘制符号键盘的特殊按键
     */
    private void drawSymbolKey(Keyboard.Key key, Canvas canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(key, canvas, this, 91289531236366L).isSupported) {
            return;
        }
        // Both codes get the same change background plus their label.
        if (key.codes[0] == 123123||key.codes[0] == 456456) {
            drawKeyBackground(R.drawable.btn_keyboard_key_change, canvas, key);
            drawKeyLabel(canvas, key);
        }
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            drawKeyBackground(R.drawable.btn_keyboard_key_delete, canvas, key);
        }

    }

    /**
     * 处理字母键盘的特殊按键
     */
    private void drawLetterKey(Keyboard.Key key, Canvas canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(key, canvas, this, 91285236269069L).isSupported) {
            return;
        }
        // Delete and shift share one background and differ only by icon; drawKeyLabel then adds
        // text only if the key has a label.
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            drawKeyBackground(R.drawable.btn_keyboard_key_delete_main, canvas, key);
            drawKeyIcon(R.mipmap.abc_delete, canvas, key);
            drawKeyLabel(canvas, key);
        }
        if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
            drawKeyBackground(R.drawable.btn_keyboard_key_delete_main, canvas, key);
            drawKeyIcon(R.mipmap.abc_shift, canvas, key);
            drawKeyLabel(canvas, key);
        }
        //处理键盘切换按键
        if (key.codes[0] == 123123|| key.codes[0] == 789789) {
            drawKeyBackground(R.drawable.btn_keyboard_key_123, canvas, key);
            drawKeyLabel(canvas, key);
        }
        // The space key gets an icon but no label text.
        if (key.codes[0] == ' ') {
            drawKeyBackground(R.drawable.btn_keyboard_key_space_main, canvas, key);
            drawKeyIcon(R.mipmap.space, canvas, key);
        }

    }

    /**
     * 根据id更换背景图片
     */
    private void drawKeyBackground(int drawableId, Canvas canvas, Keyboard.Key key) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(drawableId, canvas, key, this, 91293826203663L).isSupported) {
            return;
        }
        // The drawable is loaded from resources on each call, that is for each special key on
        // every draw.
        Drawable npd = context.getResources().getDrawable(drawableId);
        int[] currentDrawableState = key.getCurrentDrawableState();
        // Keys with code 0 skip the state copy, so they draw in the drawable's default state
        // instead of following the key's pressed state.
        if (key.codes[0] != 0) {
            npd.setState(currentDrawableState);
        }
        //设置图片的位置大小
        int left = key.x;
        int right = key.width + left;
        int top = key.y;
        int bottom = key.height + top;
        npd.setBounds(left, top, right, bottom);
        npd.draw(canvas);
    }

    /**
     * 根据id添加图片
     */
    private void drawKeyIcon(int drawableId, Canvas canvas, Keyboard.Key key) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(drawableId, canvas, key, this, 91298121171464L).isSupported) {
            return;
        }
        Drawable npd = context.getResources().getDrawable(drawableId);
        int key_H = key.height;
        int key_W = key.width;
        //确定图片的高度，宽度按比例缩放
        int npdH = key_H / 3;
        // A zero intrinsic height becomes 1 and a width not above 0 becomes 1, so the ratio below
        // never divides by zero.
        int iconH = npd.getIntrinsicHeight() == 0 ? 1 : npd.getIntrinsicHeight();
        int iconW = npd.getIntrinsicWidth() > 0 ? npd.getIntrinsicWidth() : 1;
        // For example a 120-high, 200-wide key at 0,0 gives npdH 40; an icon 48 wide and 24 high
        // gives npdW 40*48/24 = 80, so the bounds run 60,40 to 140,80.
        int npdW = npdH * iconW / iconH;

        int centerX = key.x + key_W / 2;
        int centerY = key.y + key_H / 2;

        // Halving with integer division makes the box one pixel smaller when npdW or npdH is odd,
        // e.g. npdW 81 spans centerX-40 to centerX+40.
        int left = centerX - npdW / 2;
        int right = centerX + npdW / 2;
        int top = centerY - npdH / 2;
        int bottom = centerY + npdH / 2;
        npd.setBounds(left, top, right, bottom);
        npd.draw(canvas);
    }

    /**
     * 绘制按键的文字或图标
     */
    private void drawKeyLabel(Canvas canvas, Keyboard.Key key) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(canvas, key, this, 91311006073355L).isSupported) {
            return;
        }

        //文字范围的矩形
        Rect rect = new Rect();
        // A new Paint is built per call; CENTER alignment makes the x passed to drawText the
        // middle of the text, and text sizes are in pixels.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        //"."使用较大的字号
        if (key.codes[0] == '.') {
            paint.setTextSize(70);
        } else {
            paint.setTextSize(40);
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        if (currentKeyboard.equals(KeyboardUtil.numberKeyboard)) {
            if (key.label != null) {
                paint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), rect);
                // The baseline sits half the text height below the key's vertical centre; with y
                // 0, height 100 and text 30 pixels high it is 65, which roughly centres the
                // glyphs.
                canvas.drawText(key.label.toString(), key.x + (key.width / 2), (key.y + key.height / 2) + rect.height() / 2, paint);
            } else {
                // Without a label only cancel and delete keys draw their key.icon; other
                // unlabelled number keys draw nothing here.
                if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                    //获取图片的绘制文件
                    Drawable icon = key.icon;
                    //设置图片的大小
                    int left = key.x + key.width * 9 / 20;
                    int right = key.x + key.width * 11 / 20;
                    int top = key.y + key.height * 3 / 8;
                    int bottom = key.y + key.height * 5 / 8;
                    icon.setBounds(left, top, right, bottom);
                    icon.draw(canvas);
                } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                    //获取图片的绘制文件
                    Drawable icon = key.icon;
                    //设置图片的大小
                    int key_H = key.height;
                    int key_W = key.width;
                    // Here the icon spans 40% to 60% of the width and 32.8% to 67.2% of the
                    // height, each truncated to whole pixels.
                    int left = key.x + (int) (key_W * 0.4);
                    int right = key.x + (int) (key_W * 0.6);
                    int top = key.y + (int) (key_H * 0.328);
                    int bottom = key.y + (int) (key_H * 0.672);
                    icon.setBounds(left, top, right, bottom);
                    icon.draw(canvas);
                }
            }
        } else if (currentKeyboard.equals(KeyboardUtil.letterKeyboard)) {
            if (key.label != null) {
                // Letter labels use the colour resource color_3c3c3c instead of the black set
                // above.
                paint.setColor(context.getResources().getColor(R.color.color_3c3c3c));
                //获得绘制文本的宽和高
                paint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), rect);
                canvas.drawText(key.label.toString(), key.x + (key.width / 2), (key.y + key.height / 2) + rect.height() / 2, paint);
            }
        } else if (currentKeyboard.equals(KeyboardUtil.symbolKeyboard)) {
            // Symbol labels use the same colour and centring as letter labels.
            paint.setColor(context.getResources().getColor(R.color.color_3c3c3c));
            paint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), rect);
            canvas.drawText(key.label.toString(), key.x + (key.width / 2), (key.y + key.height / 2) + rect.height() / 2, paint);
        }

    }


    /**
     * Returns the type recorded during the last number-keyboard draw, or 1 if none yet, unless the
     * proxy supplies a result.
     */
    public int getRightType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 91306711106058L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return rightType;
    }
}
