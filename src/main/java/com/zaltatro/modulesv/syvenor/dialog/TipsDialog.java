/*
 * Shows a modal two-button prompt with a title, built from sv_dialog_logout, whose text is set
 * through chainable setters after construction. A click on either button calls that button's
 * listener if one is set, and then the dialog always dismisses itself. The right button's text
 * colour follows the app theme colour, falling back to a resource colour when the theme colour is
 * 0.
 */
package com.zaltatro.modulesv.syvenor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.sveditimpl.R;

import app.ui4.ThemeColors;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private OnLeftClick leftClickListener;
    private OnRightClick rightClickListener;
    private Context context;
    private TextView rightButton,leftButton;
    private TextView titleView;
    private ScrollView  scrollView;

    public TipsDialog(Context context) {
        super(context, R.style.syveNorDialogStyle);
        this.context= context;
        initViews();
    }
    private void initViews(){
        setContentView(R.layout.sv_dialog_logout);
        leftButton= (TextView) findViewById(R.id.bt_logout_dailog_cancle);
        rightButton= (TextView) findViewById(R.id.bt_logout_dailog_exit);
        // 未设置主题色时使用默认主题色
        int themeColor = ThemeColors.getThemeColor();
        rightButton.setTextColor(themeColor == 0 ? getContext().getResources().getColor(R.color.sv_theme_color) : themeColor);
        scrollView= (ScrollView) findViewById(R.id.sv_pick_scrollView);


         leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleView=(TextView) findViewById(R.id.tv_logoutdialog_title);
        // Taps outside do not close the dialog; the back key can still cancel it, and that path
        // calls neither listener.
        setCanceledOnTouchOutside(false);
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so it runs at most
                        // once.
                        titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.bt_logout_dailog_cancle) {
            if (leftClickListener!=null){
                leftClickListener.onLeftClick();
            }
        } else if (id == R.id.bt_logout_dailog_exit) {
            if (rightClickListener!=null){
                rightClickListener.onRightClick();
            }
        }
        // Reached for every click, so the dialog closes even if no listener is set.
        dismiss();
    }

    /**
     * 设置左边按钮的文字
     */
    public TipsDialog setLeftText(String name){
        leftButton.setText(name);
        return this;
    }

    /**
     * 设置右边按钮的文字
     */
    public TipsDialog setRightText(String name){
        rightButton.setText(name);
        return this;
    }


    public TipsDialog setRightClickListener(OnRightClick rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public interface OnLeftClick{
        public void onLeftClick();
    }
    public interface OnRightClick{
        public void onRightClick();
    }

    /**
     * 设置对话框的标题
     */
    public TipsDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }
}
