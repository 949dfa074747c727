/*
 * Base for helpers that work on behalf of one host: a DelegateFragment, a DelegateActivity or a
 * DelegatePage. Each lookup checks the hosts in a fixed order, fragment then activity then page.
 * It answers from the first host that is set and returns null when none is, so subclass code runs
 * unchanged against any host.
 */
package com.zaltatro.android.common.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.AppContext;

public abstract class AbstractDelegate {
    /**
     * 代理标签.
     */
    protected final String tag = this.getClass().getSimpleName();

    /**
     * FrameworkFragment.
     */
    protected DelegateFragment fragment;

    /**
     * KGFrameworkActivity
     */
    protected DelegateActivity activity;

    /**
     * Page.
     */
    protected DelegatePage page;

    public AbstractDelegate(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    public AbstractDelegate(DelegateActivity activity) {
        this.activity = activity;
    }

    public void onPrepare() {
    }

    /**
     * A fragment host counts only while its view exists; otherwise the search falls through to the
     * activity, then the page.
     */
    public View findViewById2(final int id) {
        if(this.fragment != null && fragment.getView() != null) 
        	return fragment.getView().findViewById(id);
        else if(this.activity != null)
        	return activity.findViewById(id);
        else if(this.page != null) 
        	return page.findViewById(id); 
        else 
        	return null;
    }

    /**
     * Only the first host that is set is finished; with no host, nothing happens.
     */
    public void finish() {
        if (this.fragment != null) {
            this.fragment.finish();
        } else if (this.activity != null) {
            this.activity.finish();
        } else if (this.page != null) {
            this.page.finish();
        }
    }

    public Activity getHostActivity() {
        if (this.fragment != null && this.fragment.getContext() != null) 
        	return this.fragment.getContext();
        else if (this.activity != null)
        	return this.activity;
        else if (this.page != null) 
        	return this.page.getActivity();
        else 
        	return null;
    }

    /**
     * An activity host has no arguments here, so only a fragment or page host yields a Bundle.
     */
    public Bundle getArguments() {
        if (this.fragment != null) 
        	return this.fragment.getArguments();
        else if (this.page != null) 
        	return this.page.getArguments();
        else 
        	return null;
    }

    public Context getContext2() {
        if (this.fragment != null && this.fragment.getContext() != null) 
        	return this.fragment.getContext();
        else if (this.activity != null) 
        	return this.activity;
        else if (this.page != null) 
        	return this.page.getContext();
        else 
        	return null;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Sent through the app-wide AppContext, not a host context; with no host the intent is
     * dropped.
     */
    public void sendBroadcast(Intent intent) {
        if (fragment != null || activity != null || page != null) {
            AppContext.sendBroadcast(intent);
        }
    }

}
