/*
 * A delegate built with no host; its onSetup hook does nothing unless a subclass overrides it.
 */
package com.zaltatro.android.common.delegate;

public class PlaceholderDelegate extends AbstractDelegate {

    protected PlaceholderDelegate() {
 	   	super((DelegateFragment) null);
    }

    public void onSetup() {
    	// place-holder
    }
}
