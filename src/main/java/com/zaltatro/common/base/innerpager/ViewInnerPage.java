/*
 * Plain-view inner page that builds its view once in the constructor through createView, which
 * gives an empty FrameLayout by default. Its type 0 makes the adapter attach it through the view
 * holder rather than as a fragment. Its lifecycle callbacks do nothing and its key handlers report
 * every event as unhandled.
 */
package com.zaltatro.common.base.innerpager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ViewInnerPage implements InnerPage {
    
    protected Context context;
    protected View view;
    
    /**
     * createView runs inside this constructor, so an override runs before the subclass's own field
     * initializers and can rely only on the context argument.
     */
    public ViewInnerPage(Context context) {
        this.context = context;
        view = createView(context);
        // A clickable view consumes touches, so they do not fall through to views behind the page.
        view.setClickable(true);
    }
    
    @Override
    public final void dispatchMutative(boolean visible, float offset) {
    }
    
    @Override
    public final void dispatchPassive(boolean visible, int lastState, int direct, int lastDirect) {
    }
    
    @Override
    public final void dispatchActive(boolean visible, int lastState) {
    }
    
    /**
     * Type 0 selects the view path in the adapter: the view is attached via the holder and removed
     * on destroy.
     */
    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getPageID() {
        return 528178838;
    }
    
    @Override
    public final void setDegree(float degree, float lastDegree) {
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
    
    /**
     * Override to supply the page's content; it is called once per instance.
     */
    public View createView(Context context) {
        return new FrameLayout(context);
    }

}
