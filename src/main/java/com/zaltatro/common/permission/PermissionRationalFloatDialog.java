/*
 * Shows a title and a message in a dialog that sits at the top of the screen, spans the full width
 * and has a transparent window background. The constructors only store the two strings, and
 * onCreate inflates the layout and copies them into its text views.
 */
package com.zaltatro.common.permission;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

import user.EnvManager;

public class PermissionRationalFloatDialog extends BaseDialogControl {

    private TextView mTitleTv;
    private TextView mContentTv;
    private String mTitleText;
    private String mContentText;

    /**
     * The text is kept in fields because the views do not exist until onCreate inflates the
     * layout.
     */
    public PermissionRationalFloatDialog(@NonNull Context context, String title, String content) {
        super(context, com.zaltatro.common.R.style.PopDialogTheme);
        mTitleText = title;
        mContentText = content;
    }

    /**
     * Same as the two-string constructor, but also passes the DialogInfoBean on to the base dialog
     * control.
     */
    public PermissionRationalFloatDialog(@NonNull Context context, String title, String content, DialogInfoBean ep) {
        super(context, com.zaltatro.common.R.style.PopDialogTheme, ep);
        mTitleText = title;
        mContentText = content;
    }

    /**
     * Must run after the window exists, so onCreate calls it right after setContentView.
     */
    private void init() {
        Window win = getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltatro.common.R.layout.permission_rational_float_dialog);
        init();
        mTitleTv = findViewById(com.zaltatro.common.R.id.permission_rational_dialog_title);
        mTitleTv.setText(mTitleText);
        mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mContentTv = findViewById(com.zaltatro.common.R.id.permission_rational_dialog_content);
        mContentTv.setText(mContentText);

        // When this flag is on, the title is set to 20dp and the content to 16dp; otherwise the
        // layout's sizes stay.
        if (EnvManager.isCrashReportEnabled()) {
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }
}
