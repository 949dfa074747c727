/*
 * Contract for a page hosted in an inner ViewPager: dispatch calls for active, passive and
 * mutative changes, a degree setter, access to its view and a type code.
 */
package com.zaltatro.common.base.innerpager;

import android.view.View;

import com.zaltatro.common.base.uistructure.hostframe.IFramePage;

/** 包含在 ViewPager 中的 Page */
public interface InnerPage extends IFramePage{
    interface Type {
    }

    interface PassiveDegree {
    }

    void dispatchPassive(boolean activeOnce, int type, int degree, int cause);

    void dispatchActive(boolean isFirst, int type);

    void setDegree(float degree, float speed);

    /**
     * 获取 View
     */
    View getView();

    void dispatchMutative(boolean activeOnce, float level);

    int getType();
}
