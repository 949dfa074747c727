/*
 * Image-tab variant of KGUITextTitleView that adds a getTabImg accessor and overrides updateSkin;
 * all measuring and text handling come from the parent.
 */
package com.zaltatro.android.swipe;

import android.widget.ImageView;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 带图片的tab
 * @see KGUITextTitleView
 */
public class KGUIImageTitleView extends KGUITextTitleView implements IPagerTitleView, ISkinViewUpdate {
    public ImageView getTabImg() {
        return null;
    }

    @Override
    public void updateSkin() {

    }
}
