/*
 * A rounded-corner LinearLayout used as a dialog background, taking its background from the
 * current skin. updateSkin replaces the background with the skin's dialog drawable on each call.
 * setRound changes the inherited corner radius and requests a redraw.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.common.dialog8.popdialogs.RoundLinearLayout;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.BackgroundType;

import skin.SkinManager;

public class KGSkinDialogBgLinearLayout extends RoundLinearLayout implements ISkinViewUpdate {
    public KGSkinDialogBgLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGSkinDialogBgLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float dpToPx(Context context, int dp) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, dp, this, 84456238166543L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }
        return 0;
    }

    public void setRound(int cornerRadius) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(cornerRadius, this, 84460533134344L).isSupported) {
            return;
        }
        // Stores the radius in the inherited field without any conversion here; invalidate makes
        // the next draw use it.
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    public void updateSkin() {
        // No proxy check here. Each call fetches the DIALOG background from the SkinManager
        // instance, so a skin change shows only when updateSkin runs again.
        setBackgroundDrawable(SkinManager.getInstance().getBackgroundDrawable(BackgroundType.DIALOG));
    }
}
