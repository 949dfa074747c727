/*
 * Base dialog that requires its content to contain a title text view and a divider view, checking
 * for both each time the content changes. It also offers a helper that hides the soft keyboard.
 */
package dialogtitle;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

import dialogs.BaseDismissDialog;

/**
 * @description: 抽象对话框类
 */
public abstract class TitledDialog extends BaseDismissDialog {

    private View dividerLine;

    /** 标题控件 */
    protected TextView titleView;

    public TitledDialog(Context context, DialogInfoBean bean) {
        super(context, bean);
    }

    /**
     * 隐藏键盘
     *
     * @param view 输入框
     */
    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard tied to the given view's window, passing no extra flags.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // This lookup runs on every content change, so each setContentView must supply both views
        // or a RuntimeException is thrown.
        titleView = (TextView) findViewById(R.id.common_dialog_title_text);
        if (titleView == null) {
            throw new RuntimeException("Your content must have a TextView whose id attribute is 'R.id.common_dialog_title_text'");
        }
        dividerLine = findViewById(R.id.common_dialog_divider_line);
        if (dividerLine == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_divider_line'");
        }
    }
}
