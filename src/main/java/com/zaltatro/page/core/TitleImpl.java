/*
 * Reads the title from the title TextView found in the parent, and a null parent leaves both views
 * null.
 */
package com.zaltatro.page.core;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltatro.page.face.Title;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import resources.R;

public class TitleImpl implements Title {
    private TextView titleText;
    private ImageButton backButton;

    public TitleImpl(ViewGroup parent) {
        if (parent != null) {
            titleText = parent.findViewById(R.id.framework_title_title);
            backButton = parent.findViewById(R.id.framework_title_back);
        }
    }

    @Override
    public String getText() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 266700290114079L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        // Returns an empty string instead of throwing when the parent was null or the title id was
        // not found.
        return titleText == null ? "" : titleText.getText().toString();
    }
}
