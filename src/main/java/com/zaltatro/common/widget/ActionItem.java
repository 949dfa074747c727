/*
 * Wraps an Android MenuItem, forwarding icon, intent, id and title to it while keeping a tag and a
 * checked flag in fields of its own. Every accessor and setter first yields to SwordProxy when
 * SwordSwitches.switches1 is set, returning the proxy's result if it reports isSupported.
 */
package com.zaltatro.common.widget;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ActionItem {
    /**
     * Source for icon, intent, id and title. It is read on each call, so later changes to the
     * MenuItem show through.
     */
    private MenuItem menuItem;
    private String tag;
    /**
     * Kept apart from the MenuItem's own checked state: setChecked never touches the menu item,
     * and isChecked reads only this field.
     */
    private boolean checked;

    /**
     * Keeps the given MenuItem as is. The tag starts as null and checked starts as false until
     * they are set.
     */
    public ActionItem(MenuItem item) {
        this.menuItem = item;
    }

    public Drawable getIcon() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83846352801801L);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
        }
        return menuItem.getIcon();
    }

    public Intent getIntent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83850647769098L);
            if (result.isSupported) {
                return (Intent) result.result;
            }
        }
        return menuItem.getIntent();
    }

    public int getItemId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83837762866703L);
            if (result.isSupported) {
                // The proxy result comes back boxed, so it is unboxed from Integer here.
                return (Integer) result.result;
            }
        }
        return menuItem.getItemId();
    }

    public MenuItem getMenuItem() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83854942736395L);
            if (result.isSupported) {
                return (MenuItem) result.result;
            }
        }
        return menuItem;
    }

    public String getTag(){
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83867827638286L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return tag;
    }

    public CharSequence getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83842057834504L);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
        }
        return menuItem.getTitle();
    }

    public boolean isChecked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83859237703692L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return checked;
    }

    public void setChecked(boolean checked) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(checked, this, 83863532670989L).isSupported) {
            return;
        }
        this.checked = checked;
    }


    public void setTag(String tag){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tag, this, 83872122605583L).isSupported) {
            return;
        }
        // A free-form label held only by the wrapper; the MenuItem is left unchanged.
        this.tag = tag;
    }

}
