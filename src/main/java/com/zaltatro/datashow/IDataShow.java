/*
 * Declares two methods that accept a View or an Activity.
 */
package com.zaltatro.datashow;

import android.app.Activity;
import android.view.View;

public interface IDataShow {

  public void showView(View view);
  public void showActivity(Activity activity);
}
