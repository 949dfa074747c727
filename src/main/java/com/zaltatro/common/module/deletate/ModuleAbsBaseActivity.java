/*
 * Base activity that, on creation, caches its own and the application context, sends the volume
 * keys to the media stream and records the default toast gravity and offsets for subclasses to
 * reuse. Every method except onKeyDown and onResume first asks SwordProxy, when
 * SwordSwitches.switches2 is set, whether its own fixed id is supported. If it is, the method
 * returns at once, skipping its body and the super call, or returns the proxy's result. onKeyDown
 * and onResume go straight to the superclass.
 */
package com.zaltatro.common.module.deletate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import toast.ToastFactory;

public abstract class ModuleAbsBaseActivity extends AbsFrameworkActivity {
    /**
     * Set to this activity in onCreate and null before it. appContext is filled at the same point.
     */
    protected Context activityContext;
    protected Context appContext;
    /**
     * Default toast placement filled by initToastPosition during onCreate. It is not read anywhere
     * in this class.
     */
    protected int toastGravity;
    protected int toastXOffset;
    protected int toastYOffset;

    // Remembers the default toast placement so later toasts can reuse it
    private void initToastPosition() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114662742073872L).isSupported) {
            return;
        }
        // The toast is built with empty text only to read its default placement, and it is never
        // shown.
        Toast makeText = ToastFactory.makeText(this, "", 0);
        this.toastGravity = makeText.getGravity();
        this.toastXOffset = makeText.getXOffset();
        this.toastYOffset = makeText.getYOffset();
    }

    @Override
    public Activity getActivity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 114722871616534L);
            if (proxy0Arg.isSupported) {
                return (Activity) proxy0Arg.result;
            }
        }
        // Unless the proxy supplies another value, the activity answers as its own Activity.
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 114701396780049L).isSupported) {
            return;
        }
        super.onCreate(bundle);
        this.activityContext = this;
        this.appContext = getApplicationContext();
        // 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys change media volume while
        // this activity has focus.
        setVolumeControlStream(3);
        // This runs after super.onCreate and the context fields, so the toast is built on a fully
        // created activity.
        initToastPosition();
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114718576649237L).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114709986714643L).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114705691747346L).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114714281681940L).isSupported) {
            return;
        }
        super.onStop();
    }
}
