/*
 * Static helpers for capturing and showing view analytics data. They classify clicked views, build
 * event payloads from a view's path, read the window manager's attached views by reflection, and
 * check whether a companion viewer package is installed with a matching signature. Most methods
 * are thin wrappers over other utilities, and the class holds no state besides a constant.
 * runFakeRx is the asynchronous piece: it runs a producer on a background pool and hands its
 * result to the main thread, and a CancelToken can stop delivery at each step.
 */
package com.zaltatro.datashow.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.android.common.widget.ScaleAnimatorImageView;
import com.zaltatro.android.common.widget.infiniteloopvp.AutoRunViewPager;
import com.zaltatro.common.datacollect.pair.vo.Payload;
import com.zaltatro.common.datacollect.util.ConnectorUtil;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.datacollect.vo.ViewEvent;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appinfo.AppInfo2;

import app.AppState;
import reflection.CollectionUtil2;

import rx.functions.Action;
import rx.functions.Function;

import skin.SkinManager;
import app.ui.config.SkinColorKey;
import app.strings.AppStrings;

public class ShowDataHelper {

  private static final String DATA_VIEWER_PACKAGE_NAME = "com.zaltatro.collectdataviewer";

  /**
   * Returns Click for scaling image views, radio buttons, any child of a RadioGroup and any child
   * of an AutoRunViewPager, and null when none match. A null view fails every instanceof test and
   * then throws at getParent; that exception is caught and logged, so the result is null.
   */
  public static AnalyticsEvent.EventType checkSpecialClickView(View paramView) {
    try {
      if (paramView instanceof ScaleAnimatorImageView) {
        return AnalyticsEvent.EventType.Click;
      }
      if ((paramView instanceof RadioButton)) {
        return AnalyticsEvent.EventType.Click;
      }
      if ((paramView.getParent() instanceof RadioGroup)) {
        return AnalyticsEvent.EventType.Click;
      }

      if ((paramView.getParent() instanceof AutoRunViewPager)) {
        return AnalyticsEvent.EventType.Click;
      }


    } catch (Exception e) {
      DebugLog.logThrowable("dsh", e);
    }
    return null;
  }


  public static String getGitVersion() {
    return AppInfo2.getGitVersion();
  }


  /**
   * Builds a ViewEvent from the view's path and returns the payload of its upload bean. Only
   * ItemClick passes postion on; for every other type the position argument is ignored.
   */
  public static Payload getPlayLoad(View paramView, AnalyticsEvent.EventType paramEventType, int postion) {

    List<String>  paths=  ConnectorUtil.getPath(paramView);

    ViewEvent localViewEvent = null;
    if (paramEventType == AnalyticsEvent.EventType.ItemClick) {
      localViewEvent = new ViewEvent(paramEventType, paths, paramView,postion  );
    } else {
      localViewEvent = new ViewEvent(paramEventType, paths, paramView);
    }
    return localViewEvent.toUploadPairBean().getPayload();
  }


  public static int getSkinColor() {
    return SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET);
  }


  /**
   * Reads the mViews field of the WindowManagerGlobal singleton by reflection and returns a copy,
   * so later changes to the live list do not reach the caller. Any failure, including the field
   * not being an ArrayList, is reported and yields null.
   */
  public static ArrayList<View> getViews() {
    try {
      Class<?> localWindowManagerGlobal = CollectionUtil2.forName("android.view.WindowManagerGlobal");
      Object localObject1 = CollectionUtil2.invokeMethod(localWindowManagerGlobal, "getInstance", null);
      Object mViews = CollectionUtil2.getFieldValue(localObject1, "mViews");
      ArrayList views = new ArrayList((ArrayList) mViews);
      return views;
    } catch (Exception e) {
      DebugLog.reportError(e);
    }
    return null;
  }

  private static boolean isApkDebugable(Context paramContext) {
    try {
      ApplicationInfo localApplicationInfo = paramContext.getApplicationInfo();

      // Tests the FLAG_DEBUGGABLE bit of the flags mask; any exception counts as not debuggable.
      return (localApplicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    } catch (Exception e) {
      DebugLog.logException(e);
      return false;
    }
  }


  public static boolean isAppOnForeground() {
    return KGSystemUtil.isAppOnForeground();
  }

  /**
   * The viewer lookup runs first, so a missing viewer package throws here and gives false even for
   * a debuggable host. When the viewer exists, a host with no signature array or a debuggable host
   * is accepted at once. Otherwise both signature arrays must match element by element, in order.
   */
  public static boolean isDataViewerInstall(Context paramContext) {
    PackageManager localPackageManager = paramContext.getPackageManager();
    try {
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo("com.zaltatro.collectdataviewer",
              PackageManager.GET_SIGNATURES);
      PackageInfo localPackageInfo2 = localPackageManager.getPackageInfo(AppState.getContext().getPackageName(),
              PackageManager.GET_SIGNATURES);
      Signature[] arrayOfSignature1 = localPackageInfo2.signatures;
      if ((arrayOfSignature1 == null) || (isApkDebugable(AppState.getContext()))) {
        return true;
      }
      return Arrays.equals(arrayOfSignature1, localPackageInfo.signatures);
    } catch (Exception e) {
      DebugLog.logThrowable("dsh", e);
    }
    return false;
  }

  public static boolean isDebug() {
    return DebugLog.isDebugEnabled();
  }


  /**
   * Polled by runFakeRx before it delivers a result or an error. The flag is package-private, so
   * only code in this package can set it.
   */
  public static class CancelToken {

    boolean cancelled;

    public boolean isCancelled() {
      return this.cancelled;
    }
  }

  public interface DataShowAction1<T> extends Action {

    void call(T paramT);
  }

  /**
   * Runs paramFunc0 on a background thread, where a null producer yields null, then posts the
   * result to the main thread for paramAction1. Cancellation is checked after the producer returns
   * and again on the main thread, so a cancel in between drops the result. A Throwable from the
   * producer reaches paramAction2 on the background thread; one from paramAction1 reaches it on
   * the main thread. The token is returned without waiting for the work.
   */
  public static <T> CancelToken runFakeRx(DataShowFunc0<T> paramFunc0, DataShowAction1<T> paramAction1, final DataShowAction1<Throwable> paramAction2) {
    final CancelToken cancelToken = new CancelToken();
    ThreadPoolManager.executeInBackground(new Runnable() {
      public void run() {
        try {
          Object localObject2 = null;
          if (paramFunc0 != null) {
            localObject2 = paramFunc0.call();
          }
          if (cancelToken.isCancelled()) {
            return;
          }
          // Copied into a final local because localObject2 is reassigned and cannot be captured by
          // the inner Runnable.
          final Object localObject3 = localObject2;
          ThreadPoolManager.postToMainThread(new Runnable() {
            public void run() {
              if (cancelToken.isCancelled()) {
                return;
              }
              if (paramAction1 == null) {
                return;
              }
              try {
                paramAction1.call((T) localObject3);
                return;
              } catch (Throwable localThrowable3) {
                paramAction2.call(localThrowable3);
              }
            }
          });
          return;
        } catch (Throwable localThrowable2) {
          // A failure that arrives after cancellation is dropped, not reported.
          if (cancelToken.isCancelled()) {
            return;
          }
          paramAction2.call(localThrowable2);
        }
      }
    });
    return cancelToken;
  }


  public static void launchApp(Context paramContext) {
    // Explicit MAIN/LAUNCHER intent for the activity class named by AppStrings.getPrimaryValue in
    // the caller's own package.
    Intent localIntent = new Intent();
    localIntent.setPackage(paramContext.getPackageName());
    localIntent.setClassName(paramContext, AppStrings.getPrimaryValue());
    localIntent.setAction("android.intent.action.MAIN");
    localIntent.addCategory("android.intent.category.LAUNCHER");
    // Needed because paramContext need not be an Activity, and starting an activity from such a
    // context requires a new task.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//268435456
    paramContext.startActivity(localIntent);
  }

  /**
   * Maps an android.util.Log priority to a DebugLog call. Level 7, which Log names ASSERT, is
   * logged as an error, and any other value is dropped.
   */
  public static void log(int paramInt, String paramString1, String paramString2) {

    switch (paramInt) {
      case Log.VERBOSE: //2
        DebugLog.logVerbose(paramString1, paramString2);
        break;
      case Log.DEBUG: // 3
        DebugLog.logDebugWithPrefix(paramString1, paramString2);
        break;
      case Log.INFO://4
        DebugLog.logInfoWithTag(paramString1, paramString2);
        break;
      case Log.WARN://5
        DebugLog.logWarning(paramString1, paramString2);
        break;
      case Log.ERROR://6
        DebugLog.logErrorWithTag(paramString1, paramString2);
        break;
      case 7:
        DebugLog.logErrorWithTag(paramString1, paramString2);
        break;
      default:
        break;
    }
  }


  public interface DataShowFunc0<T> extends Function {

    T call();
  }

  public static void showList(AdapterView aView) {

    for (int i = 0; i < aView.getChildCount(); i++) {
      aView.getChildAt(i);
    }

  }

  public static void toast(Context paramContext, String paramString) {
    ToastUtil.show(paramContext, paramString);
  }


}
