/*
 * Download button that inflates a text view and a cancel icon into itself and drives them from a
 * string state. setState stores the state and updates the icon, which is shown only while
 * downloading. Entering that state resets the text to "0%". Each text setter writes only in its
 * matching state, so callers must set the state first; before any setState the state is null and
 * every setter does nothing.
 */
package com.zaltatro.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.KGLog;

public class ImgDownloadButton extends RelativeLayout {
    private final String tag = ImgDownloadButton.class.getSimpleName();
    protected TextView downloadText;
    protected ImageView downloadCancelIcon;
    private String state;

    public ImgDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImgDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this button and can be
        // found right after inflating.
        LayoutInflater.from(getContext()).inflate(R.layout.kg_multi_images_download_btn_layout, this, true);
        downloadText = findViewById(R.id.download_text);
        downloadCancelIcon = findViewById(R.id.download_cancel_icon);
    }

    private String formatProgressText(int progress) {
        // For example, 42 becomes "42%".
        return progress + "%";
    }

    private void updateViewForState() {
        // state is never null here because setState, the only caller, returns early on null; a
        // string outside the three states matches no case, leaves the icon unchanged and is still
        // logged.
        switch (state) {
            case "DOWNLOAD":
                downloadCancelIcon.setVisibility(GONE);
                break;
            case "DOWNLOADING":
                // This works because setState assigns the new state before calling here, so
                // setProgress sees "DOWNLOADING".
                setProgress(0);
                downloadCancelIcon.setVisibility(VISIBLE);
                break;
            case "DOWNLOADED":
                downloadCancelIcon.setVisibility(GONE);
                break;
        }
        if(KGLog.loggingActive){
            KGLog.logDebugWithPrefix(tag,"updateViewForState:" + state);
        }
    }

    public String getState() {
        return state;
    }

    public void setDownloadedText(String text) {
        // Text meant for another state is dropped instead of being queued, so it must be set again
        // after switching to "DOWNLOADED".
        if ("DOWNLOADED".equals(state)) {
            downloadText.setText(text);
        }
    }

    public void setInitText(String text) {
        if ("DOWNLOAD".equals(state)) {
            downloadText.setText(text);
        }
    }

    public void setProgress(int progress) {
        if ("DOWNLOADING".equals(state)) {
            downloadText.setText(formatProgressText(progress));
        }
    }

    public void setState(@ImgDownBtnState String state) {
        // A null state is ignored and the previous state and views stay as they were.
        if (state == null) {
            return;
        }
        this.state = state;
        updateViewForState();
    }
}
