/*
 * A two-button pop dialog with a title, a message and positive/negative buttons, assembled from
 * shared layouts in the constructor. Either button dismisses it and then forwards the choice to an
 * optional `ClickListener`.
 */
package com.zaltatro.common.dialog8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CrashFeedbackDialog extends BaseDialogControl implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private TextView positiveView;
    private TextView negativeView;
    private ClickListener clickListener;

    public CrashFeedbackDialog(@NonNull Context context) {
        super(context, R.style.PopDialogTheme);
        // The content view must be set first, since every `findViewById` below searches it.
        setContentView(R.layout.base_pop_dialog_layout);
        titleView = findViewById(R.id.title);
        ViewGroup bodyArea = findViewById(R.id.bodyArea);
        // The message body is attached into `bodyArea` (attachToRoot `true`), so its text view can
        // be found through the dialog's own `findViewById`.
        LayoutInflater.from(context).inflate(R.layout.dialog_body_message, bodyArea, true);
        messageView = findViewById(R.id.text);
        negativeView = findViewById(R.id.negativeBtn);
        negativeView.setOnClickListener(this);
        positiveView = findViewById(R.id.positiveBtn);
        positiveView.setOnClickListener(this);

        FrameLayout flPopDialog = findViewById(R.id.fl_pop_dialog);
        // Swaps the shared frame's background for this dialog's own drawable.
        flPopDialog.setBackgroundResource(R.drawable.bg_crash_feedback_dialog);
    }

    public void setClickListener(ClickListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 160004712493077L).isSupported) {
            return;
        }
        // Optional; when no listener is set, a click only dismisses the dialog.
        this.clickListener = listener;
    }

    public void setMessage(@Nullable CharSequence message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 159991827591186L).isSupported) {
            return;
        }
        // The view was looked up in the constructor, so this setter works both before and after
        // `show()`.
        messageView.setText(message);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the callback and happens for every click, whether or not a
        // listener is set.
        dismiss();
        if (v.getId() == R.id.positiveBtn) {
            if (clickListener != null) {
                clickListener.onPositiveClick();
            }
        } else if (v.getId() == R.id.negativeBtn) {
            if (clickListener != null) {
                clickListener.onNegativeClick();
            }
        }
    }

    public void setNegativeHint(@Nullable CharSequence hint) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hint, this, 159996122558483L).isSupported) {
            return;
        }
        negativeView.setText(hint);
    }

    public void setPositiveHint(@Nullable CharSequence hint) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hint, this, 160000417525780L).isSupported) {
            return;
        }
        positiveView.setText(hint);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(title, this, 159987532623889L).isSupported) {
            return;
        }
        // Overrides the window title setter to write into the layout's own title view instead.
        titleView.setText(title);
    }

    public interface ClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
