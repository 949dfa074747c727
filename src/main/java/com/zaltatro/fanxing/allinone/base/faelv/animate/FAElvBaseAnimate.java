/*
 * Base state for animations drawn into a parent ViewGroup: it keeps the context, parent view, a
 * local root directory path, a visibility flag and a Handler on the main looper for subclasses.
 * release() flips a one-way released flag, after which setVisible leaves mVisible unchanged. Each
 * public method first returns early when SwordSwitches.switches3 is set and SwordProxy reports the
 * call supported.
 */
package com.zaltatro.fanxing.allinone.base.faelv.animate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class FAElvBaseAnimate implements IFAElvAnimate {
    protected boolean hasRelease;

    protected Context mContext;
    protected ViewGroup parentView;
    protected String mLocalRootDirPath;

    protected boolean mVisible = true;

    /**
     * Created on the main looper, so work posted here runs on the UI thread whichever thread posts
     * it.
     */
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public FAElvBaseAnimate(Context context, ViewGroup vg, String localRootDirPath) {
        this.mContext = context;
        this.parentView = vg;
        this.mLocalRootDirPath = localRootDirPath;
    }

    // 释放资源
    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 245341417433114L).isSupported) {
            return;
        }
        if (this.hasRelease) {
            return;
        }
        this.hasRelease = true;
    }

    public void setPAGProvider(IFAElvPAGProvider pagProvider) {
        if (SwordSwitches.switches3 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(pagProvider, this, 245350007367708L).isSupported;
        }
    }

    // 设置当前动画是否可见
    public void setVisible(boolean visible) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(visible, this, 245345712400411L).isSupported) {
            return;
        }
        if (this.hasRelease) {
            return;
        }

        this.mVisible = visible;
    }
}
