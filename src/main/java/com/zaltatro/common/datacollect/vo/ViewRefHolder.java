/*
 * Pairs a name with a weakly held View and a boolean flag. Each accessor first checks
 * SwordSwitches.switches2. When it is non-null, it calls SwordProxy with the accessor's own
 * numeric id; if the result reports isSupported, a getter returns that result and a setter returns
 * without writing the field. Otherwise the plain field is read or written.
 */
package com.zaltatro.common.datacollect.vo;

import android.view.View;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class ViewRefHolder {
    String name;
    /**
     * The weak reference lets the View be garbage-collected, after which getView returns null.
     */
    WeakReference<View> viewRef;
    boolean flag = false;


    /**
     * Leaves viewRef null, so getView throws NullPointerException unless setView runs first or the
     * proxy handles the call.
     */
    public ViewRefHolder(){
    }

    public ViewRefHolder(String name,View view){
        this.name = name;
        this.viewRef = new WeakReference<>(view);
    }

    public String getName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103779294783506L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return name;
    }

    public View getView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103787884718100L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return viewRef.get();
    }

    public boolean isFlag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103774999816209L);
            if (result.isSupported) {
                // Unboxes the proxied result, which must therefore be a Boolean.
                return (Boolean) result.result;
            }
        }
        return flag;
    }

    public void setFlag(boolean flag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(flag, this, 103770704848912L).isSupported) {
            return;
        }
        this.flag = flag;
    }

    public void setName(String name) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 103783589750803L).isSupported) {
            return;
        }
        this.name = name;
    }

    public void setView(View view) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(view, this, 103792179685397L).isSupported) {
            return;
        }
        // Creates a new reference object rather than reusing the old one.
        this.viewRef = new WeakReference<>(view);
    }
}
