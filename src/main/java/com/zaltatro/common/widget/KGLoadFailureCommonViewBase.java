/*
 * Base panel that reports a load failure to LoadInfoManager at most once per instance. Attaching
 * with reporting enabled records the time and page id and starts a 60-second timer on the main
 * looper. The first draw, the timer or detachment each call reportLoadFailure, and the reported
 * flag lets only the first through. Detaching also cancels the timer.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltatro.common.loadinfo.ILoadInfoView;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.page3.DeviceInfo2;

import app.loadinfo.LoadInfoManager;

public class KGLoadFailureCommonViewBase extends RelativeLayout implements ILoadInfoView {
   private boolean reportInitiated;
   /**
    * Replaced by DeviceInfo2.pageIdOfView(this) at attach when reporting is on; otherwise the
    * constructor value goes into the report.
    */
   private int pageId;
   /**
    * Stores elapsedRealtime at attach. -1 means reporting was off at attach, which makes the
    * reported duration 0.
    */
   private long attachTime;
   /**
    * Set by the first reportLoadFailure call that passes the reportEnabled check, even when that
    * call sends nothing.
    */
   private boolean reported;
   private Handler handler;
   private boolean drawn;
   private Runnable timeoutTask;
   private boolean reportEnabled;

   public KGLoadFailureCommonViewBase(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public KGLoadFailureCommonViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.reportInitiated = false;
      this.pageId = 528178838;
      this.attachTime = -1L;
      this.reported = false;
      // The handler uses the main looper, so the timeout report runs on the UI thread.
      this.handler = new Handler(Looper.getMainLooper());
      this.drawn = false;
      this.timeoutTask = new Runnable() {
         public void run() {
            KGLoadFailureCommonViewBase.this.reportLoadFailure(true);
         }
      };
      this.reportEnabled = true;
   }

   /**
    * force is passed to reportNative: the first draw passes false, the timeout and detach pass
    * true. A report needs reporting enabled, no earlier report, no page-initiated report and an
    * available network. For example, attaching at 10000 ms and drawing at 10350 ms reports 350.
    */
   private void reportLoadFailure(boolean force) {
      if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(force, this, 83816288030218L).isSupported) {
         if (this.reportEnabled) {
            if (this.reported) {
               if (KGLog.loggingActive) {
                  KGLog.logDebugWithPrefix("VerboseInfo", "这个控件已经自动上报过一次，不再上报");
               }

            } else {
               // The flag is set before the checks, so a call skipped for lack of network still
               // uses up the single report.
               this.reported = true;
               if (!this.isReportInitiated() && SystemUtils.isNetworkAvailable(this.getContext())) {
                  long duration = this.attachTime == -1L ? 0L : SystemClock.elapsedRealtime() - this.attachTime;
                  LoadInfoManager.getInstance().reportNative(force, this.pageId, 0, true, duration, true, false, this.hashCode(), 0, 0, "", 0, "", "", "");
               } else if (KGLog.loggingActive) {
                  KGLog.logDebugWithPrefix("VerboseInfo", String.format("页面已经主动上报 或者 当前没有网络, pageId: %d", this.pageId));
               }

            }
         }
      }
   }

   /**
    * Returning false skips only the attach-time timer and page id capture; the draw and detach
    * triggers do not consult it.
    */
   public boolean canReport() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 83824877964812L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }
      return true;
   }

   public boolean isReportInitiated() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 83807698095624L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }
      return this.reportInitiated;
   }

   public void showFailure(int failImgId, String msg) {
      if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(failImgId, msg, this, 83790518225932L).isSupported) {
         // If the view has not drawn yet, its first draw after this sends the force=false report.
         this.setVisibility(VISIBLE);
      }
   }

   @Override
   public void dispatchDraw(Canvas canvas) {
      if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(canvas, this, 83811993062921L).isSupported) {
         super.dispatchDraw(canvas);
         // Only the first draw reports; later redraws skip it.
         if (!this.drawn) {
            this.reportLoadFailure(false);
         }
         this.drawn = true;
      }
   }

   /**
    * The page id is recomputed on every call rather than read from the value captured at attach.
    */
   @Override
   public int getPageId() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 83781928291338L);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }
      return DeviceInfo2.pageIdOfView(this);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      /**
       * 加载异常上报
       */
      if (this.reportEnabled && this.canReport()) {
         this.attachTime = SystemClock.elapsedRealtime();
         this.pageId = DeviceInfo2.pageIdOfView(this);
         // If the view is neither drawn nor detached within 60 s, the timeout sends the report.
         this.handler.postDelayed(this.timeoutTask, 60000L);
         if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("VerboseInfo", String.format("网络异常统计开始计时，60秒内不展示网络出错就上报, pageId: %d", this.pageId));
         }
      }
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();

      // Reports before cancelling the timer. After an earlier report this only logs, and with
      // reporting disabled it does nothing.
      this.reportLoadFailure(true);
      this.handler.removeCallbacks(this.timeoutTask);
   }

   public void setReportEnabled(boolean enable) {
      if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(enable, this, 83833467899406L).isSupported) {
         // Disabling before attach skips the timer; disabling at any time silences all later
         // reportLoadFailure calls.
         this.reportEnabled = enable;
      }
   }
}
