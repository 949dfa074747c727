/*
 * Detects the soft keyboard opening and closing for an activity by watching global layout changes
 * and comparing the bottom of the window's visible frame with the previous value. The constructor
 * binds the layout listener through ViewTreeObserverRegister. Each callback goes through
 * notifyLayoutChanged into checkKeyboardState, which reports to the registered
 * OnKeyboardEventListener. release unbinds the listener and clears every reference, after which
 * the object must not be used.
 */
package com.zaltatro.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zaltatro.common.widget.ViewTreeObserverRegister;

public class KeyboardObserver
{
  private Activity activity;
  private View contentView;
  private boolean keyboardShown = false;
  private int lastVisibleHeight;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
  {
    @Override
    public void onGlobalLayout()
    {
      KeyboardObserver.notifyLayoutChanged(KeyboardObserver.this);
    }
  };
  private OnKeyboardEventListener listener;
  private ViewTreeObserverRegister viewTreeRegister;
  
  public KeyboardObserver(Activity activity)
  {
    this.activity = activity;
    // Observes the first child of the FrameLayout found by this numeric framework id, so the
    // activity's content must already be set.
    this.contentView = ((FrameLayout)activity.findViewById(16908290)).getChildAt(0);
    this.viewTreeRegister = new ViewTreeObserverRegister();
    this.viewTreeRegister.bind(this.contentView, this.layoutListener);
  }
  
  static void notifyLayoutChanged(KeyboardObserver observer)
  {
    observer.checkKeyboardState();
  }
  
  private int getKeyboardThreshold(int height)
  {
    return height / 6;
  }
  
  private int getVisibleBottom()
  {
    Rect rect = new Rect();
    this.contentView.getWindowVisibleDisplayFrame(rect);
    return rect.bottom;
  }
  
  /**
   * The first call only records a baseline. Keyboard height is the root view height minus the
   * navigation bar minus the visible bottom, and counts as shown above one sixth of that usable
   * height. Example: root 2400 and nav bar 100 give usable 2300 and threshold 383. A visible
   * bottom of 1400 reports onKeyboardShown(900), and a later bottom of 2300 reports
   * onKeyboardHidden(900).
   */
  private void checkKeyboardState()
  {
    int visibleBottom = getVisibleBottom();
    if (this.lastVisibleHeight == 0) {
      this.lastVisibleHeight = visibleBottom;
    }
    if (visibleBottom != this.lastVisibleHeight)
    {
      int usableHeight = this.contentView.getRootView().getHeight() - getNavBarHeight();
      int keyboardHeight = usableHeight - visibleBottom;
      if (keyboardHeight > getKeyboardThreshold(usableHeight))
      {
        // keyboardShown is set only while a listener is attached, so a hide is reported only after
        // a show that was delivered.
        if (this.listener != null)
        {
          this.keyboardShown = true;
          this.listener.onKeyboardShown(keyboardHeight);
        }
      }
      else if ((this.listener != null) && (this.keyboardShown))
      {
        this.keyboardShown = false;
        this.listener.onKeyboardHidden(visibleBottom - this.lastVisibleHeight);
      }
      this.lastVisibleHeight = visibleBottom;
    }
  }
  
  /**
   * Protected so subclasses can change how the navigation bar height is measured.
   */
  protected int getNavBarHeight()
  {
    return SystemUtils.getNavigationBarHeight(this.activity);
  }
  
  public void release()
  {
    this.viewTreeRegister.release();
    this.activity = null;
    this.contentView = null;
    this.listener = null;
    this.viewTreeRegister = null;
  }
  
  public void setOnKeyboardEventListener(OnKeyboardEventListener listener)
  {
    this.listener = listener;
  }
  
  public static abstract interface OnKeyboardEventListener
  {
    public abstract void onKeyboardShown(int height);
    
    public abstract void onKeyboardHidden(int heightChange);
  }
}
