/*
 * A ringtone home page that builds its own title bar and paints a background from its position in
 * the window. The constructor inflates the layout and colours the title text and back icon. It
 * uses white when SkinStateChecker asks for a light title, and the skin's title colour otherwise.
 * onSizeChanged stores the new height, and both it and updateSkin redraw the background through
 * updateBackground. Once bindFragment marks the page detached, it clears its children and
 * background, and later size or skin changes no longer set one.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.AppState;
import app.res.ResIdsGroup1;
import skin.SkinManager;
import vd.SkinStateChecker;
import app.ui.config.SkinColorKey;
import image2.MainBitmapDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.base.FragmentPersistable;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentRingtoneHome extends FragmentViewNormal implements ISkinViewUpdate {

    /**
     * Set to true only in bindFragment and never reset; while true, updateBackground does nothing.
     */
    private boolean detached = false;
    /**
     * Last content height from onSizeChanged, 0 before the first size change; passed to
     * MainBitmapDrawable with the window location.
     */
    private int height;

    FragmentRingtoneHome(@NonNull Context context, @NonNull AnimationAccelerate animator, @Nullable Bundle bundle) {
        super(context);
        // Inflating with attachToRoot true makes this view the parent of the layout, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.kg_ringtone_home_animation_view, this, true);
        ViewGroup contentView = (ViewGroup) findViewById(R.id.content);
        View titleBar = findViewById(R.id.common_title_bar);
        TextView titleText = (TextView) titleBar.findViewById(R.id.common_title_bar_text);
        titleText.setText("\u94c3\u58f0");
        titleBar.setBackgroundResource(ResIdsGroup1.titleBarBackground);
        ImageView back = (ImageButton) titleBar.findViewById(R.id.common_title_bar_btn_back);

        // mutate() gives this drawable its own state, so the colour filter below does not tint
        // other uses of the same back icon resource.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_1stnavigator_back).mutate();
        if (SkinStateChecker.useLightTitle()) {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            titleText.setTextColor(Color.WHITE);
        } else {
            drawable.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), PorterDuff.Mode.SRC_IN);
            titleText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
        }
        back.setImageDrawable(drawable);
        SystemUtils.adjustTitleBar(titleBar, context, contentView);
    }

    /**
     * 按页面在窗口中的位置和高度设置背景，解绑后不再设置
     */
    private void updateBackground() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 116586887451152L).isSupported) {
            return;
        }
        if (!detached) {
            int[] location = new int[2];
            int statusBarHeight = SystemUtils.getStatusBarHeight(AppState.getContext());//通知栏高度
            this.getLocationInWindow(location);
            if (SystemUtils.getSdkVersion() < 19) {
                // Below SDK 19 the status bar height is taken off y, so y 300 with a 75 px bar
                // becomes 225. A y smaller than the bar height is kept as is, so it never goes
                // negative.
                if (location[1] >= statusBarHeight) {
                    location[1] = location[1] - statusBarHeight;
                }
            }
            // A new drawable is built on each call from the current window position and the height
            // saved in onSizeChanged.
            setBackground(new MainBitmapDrawable(location, height));
        }
    }

    @Override
    public void bindFragment(KGFrameworkFragment target, boolean isFinish) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(target, isFinish, this, 116591182418449L).isSupported) {
            return;
        }
        super.bindFragment(target, isFinish);
        // Only a page that is already detached and bound to a FragmentPersistable is left as it
        // is. Every other call, including the first, detaches it, removes all child views and
        // drops the background.
        if (this.detached && target instanceof FragmentPersistable) {
        } else {
            this.detached = true;
            removeAllViews();
            setBackground(null);

        }
    }

    @Override
    public boolean isAnimationFirst() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 116582592483351L);
            if (result.isSupported) return (Boolean) result.result;
        }
        // Returns true, where FragmentMiniAppMainPage and FragmentPanelAlphaPage return false.
        return true;
    }

    @Override
    public void onSizeChanged(@IntRange(from = Integer.MIN_VALUE) int contentWidth
            , @IntRange(from = Integer.MIN_VALUE) int contentHeight
            , @IntRange(from = Integer.MIN_VALUE) int oldWidth
            , @IntRange(from = Integer.MIN_VALUE) int oldHeight) {
        super.onSizeChanged(contentWidth, contentHeight, oldWidth, oldHeight);
        // The height is stored before updateBackground so the new drawable uses the new size.
        height = contentHeight;
        updateBackground();
    }

    @Override
    public void updateSkin() {
        // A skin change rebuilds the background the same way a resize does, and likewise does
        // nothing once detached.
        updateBackground();
    }

}
