/*
 * Stores UI library settings in public fields that KGUIManager reads back directly, and returns
 * itself from each setter so calls can be chained. Every method first hands the call to
 * SwordProxy, and a setter returns the proxied result instead when the proxy reports support.
 * Apart from that proxy call, build() has no body, so settings reach the library only through
 * KGUIManager reading these fields.
 */
package com.zaltatro.uilib;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGUIBuilder implements IKGUIBuild{
    public IImageAccessibilityListener imageAccessibilityListener;
    /**
     * Stays true unless setEnabled(false) is called; KGUIManager.isEnabled reports this value.
     */
    public boolean enabled = true;
    public Context appContext;
    public IUploadExceptionListener uploadExceptionListener;

    @Override
    public IKGUIBuild setImageAccessibilityListener(IImageAccessibilityListener listener) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(listener, this, 268641615361051L);
            if (proxyResult.isSupported) {
                // When the call is proxied, the field is not assigned.
                return (IKGUIBuild) proxyResult.result;
            }
        }
        this.imageAccessibilityListener = listener;
        return this;
    }

    @Override
    public IKGUIBuild setEnabled(boolean enabled) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 268645910328348L);
            if (proxyResult.isSupported) {
                return (IKGUIBuild) proxyResult.result;
            }
        }
        this.enabled = enabled;
        return this;
    }


    @Override
    public void build() {
        if (SwordSwitches.switches3 != null) {
            // The proxy result is ignored; when the proxy does not handle the call, this method
            // does nothing.
            SwordProxy.proxy0Arg(this, 268658795230239L);
        }
    }

    @Override
    public IKGUIBuild setUploadExceptionListener(IUploadExceptionListener listener) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(listener, this, 268650205295645L);
            if (proxyResult.isSupported) {
                return (IKGUIBuild) proxyResult.result;
            }
        }
        uploadExceptionListener = listener;
        return this;
    }

    @Override
    public IKGUIBuild setAppContext(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 268654500262942L);
            if (proxyResult.isSupported) {
                return (IKGUIBuild) proxyResult.result;
            }
        }
        appContext = context;
        return this;
    }
}
