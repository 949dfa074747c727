/*
 * Turns the network layer's verification requests into a blocking round trip through an on-screen
 * check. initVerification installs a listener on VerificationInterceptor, and its verify() call
 * records the request, opens SsaFuncDialogActivity on a web verify page, and parks the request
 * thread on lock. Results come back as broadcasts, which the receiver sends to the on*Result
 * handlers. Each handler ends by setting resultReceived and waitReleased, either directly or after
 * a verifyUserInfo call on the IO scheduler, which wakes the waiting thread. Fields set by a
 * common result (washStatus, verifyData, encryptParams) steer later handlers, and getHeaders
 * attaches verifyData to requests.
 */
package com.zaltatro.common.useraccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.AppState;
import app.user.info.VerifyUserInfoApi;
import app.util10.CommonResponse;
import app.util6.CryptoHelper;
import app.util6.ParamCrypto;
import app.util6.SubscriptionUtils;
import app.wns.VerificationInterceptor;
import app.AppContext;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.RequestFoManager;
import com.zaltatro.common.network.intercept.OnVerificationListener;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;
import model.NameHolder;
import okhttp3.Headers;
import statistics.EasyTraceReporter;
import user.EnvManager;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VerificationDelegate extends VerificationDelegateBase {
   /**
    * Volatile so the double-checked creation in getInstance never hands out a half-built
    * reference.
    */
   private static volatile VerificationDelegate instance;
   /**
    * Written before waitReleased is set under lock, and read by verify() after it leaves the wait
    * loop.
    */
   private volatile boolean resultReceived;
   /**
    * Guarded by lock; set when a result has been handed over, so a release that comes before the
    * wait is not lost.
    */
   private boolean waitReleased;
   /**
    * Sent unchanged with every verifyUserInfo request.
    */
   private final String appKey = "xxxxxx";
   /**
    * The monitor for waitReleased; verify() waits on it and every release path notifies it.
    */
   private final Object lock = new Object();
   /**
    * Set by verify() for each verified request, and sent back to the server in verifyUserInfo.
    */
   private String eventId;
   private String url;
   /**
    * Set from each common-result broadcast. When it is non-empty, getHeaders sends it as the
    * VerifyData header.
    */
   private String verifyData;
   /**
    * True when the common result carries vde 1, which makes getHeaders encrypt verifyData.
    */
   private boolean encryptParams;
   /**
    * -1 means no verification flow is in progress; a common result sets it to the flow's vType,
    * and verify() sets it back to -1 when it returns.
    */
   private int washStatus = -1;
   /**
    * Only onBindPhoneResult reads this, to choose the reason label. Nothing in this class changes
    * it from 2.
    */
   private int bindType = 2;
   /**
    * The pending verifyUserInfo request. It is cancelled before a new one replaces it, so at most
    * one result from it releases the waiter.
    */
   private Subscription subscription;
   private BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (SwordSwitches.switches1 != null
                 && SwordProxy.proxy2Arg(context, intent, this, 101988294930441L).isSupported) {
            return;
         }
         // Each recognised action ends in a handler that may release the waiting verify() thread;
         // other actions do nothing.
         String action = intent.getAction();
         if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("SsaDelegate", "onReceive:" + action + "/isNotWashing:" + VerificationDelegate.this.isNotWashing() + "/isSupport:" + AppState.isUiProcess());
         }

         // Pass-through releases the waiter with a false result.
         if ("SsaDelegate_let_pass_through".equals(action)) {
            VerificationDelegate.this.releaseWaitFailure();
         } else if ("SsaDelegate_receive_slide_code_result".equals(action)) {
            boolean success = intent.getBooleanExtra("success", false);
            String ticket = intent.getStringExtra("ticket");
            String source = intent.getStringExtra("source");
            VerificationDelegate.this.onSlideCodeResult(success, ticket, source);
         } else if ("SsaDelegate_receive_bind_phone_result".equals(action)) {
            boolean isSuccess = intent.getBooleanExtra("bindSuccess", false);
            VerificationDelegate.this.onBindPhoneResult(isSuccess);
         } else if ("SsaDelegate_receive_bind_wechat_result".equals(action)) {
            boolean isSuccess = intent.getBooleanExtra("bindSuccess", false);
            int bindType = intent.getIntExtra("type", 0);
            VerificationDelegate.this.onWechatBindResult(isSuccess, bindType);
         } else if ("SsaDelegate_login_success".equals(action)) {
            VerificationDelegate.this.releaseWaitSuccess();
         } else if ("SsaDelegate_receive_common_result".equals(action)) {
            String ticket = intent.getStringExtra("ticket");
            String source = intent.getStringExtra("source");
            // Here the ticket extra is a JSON object, not a slide ticket. Example:
            // {"status":1,"vType":3,"verify_data":"d"} sets washStatus to 3 and verifyData to "d",
            // then calls onCommonResult(true, source). With no vType, washStatus stays -1, so
            // onCommonResult fails the wait.
            if (!TextUtils.isEmpty(ticket)) {
               try {
                  JSONObject jo = new JSONObject(ticket);
                  int status = jo.optInt("status");
                  int type = jo.optInt("vType", -1);
                  VerificationDelegate.this.washStatus = type;
                  int errorCode = jo.optInt("error_code");
                  String errorMsg = jo.optString("error_msg");
                  String verifyData = jo.optString("verify_data");
                  VerificationDelegate.this.verifyData = verifyData;
                  // The JSON fields are stored before onCommonResult runs, so the handler and
                  // later headers see the new values.
                  VerificationDelegate.this.encryptParams = jo.optInt("vde", 0) == 1;
                  VerificationDelegate.this.onCommonResult(status == 1, source);
               } catch (JSONException e) {
                  e.printStackTrace();
                  VerificationDelegate.this.releaseWaitFailure();
               }
            } else {
               VerificationDelegate.this.releaseWaitFailure();
            }
         }

      }
   };
   private Context context;

   /**
    * The receiver is registered once, when the singleton is built, and stays registered for the
    * life of the instance.
    */
   private VerificationDelegate(Context context) {
      this.context = context;
      this.registerReceiver();
   }

   private void registerReceiver() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89571544292366L).isSupported) {
         return;
      }
      IntentFilter filter = new IntentFilter();
      filter.addAction("SsaDelegate_login_success");
      filter.addAction("SsaDelegate_let_pass_through");
      filter.addAction("SsaDelegate_receive_slide_code_result");
      filter.addAction("SsaDelegate_receive_bind_phone_result");
      filter.addAction("SsaDelegate_receive_bind_wechat_result");
      filter.addAction("SsaDelegate_receive_common_result");
     AppContext.registerReceiver(this.receiver, filter);
   }

   /**
    * Returns the delegate to the not-washing state, so later broadcasts are ignored until a new
    * common result arrives.
    */
   private void resetWashStatus() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89601609063949L).isSupported) {
         return;
      }
      if (KGLog.loggingActive) {
         KGLog.logDebugWithPrefix("SsaDelegate", "resetWashStatus");
      }

      this.washStatus = -1;
   }

   /**
    * resultReceived is set first, so the waiter that wakes on waitReleased reads the matching
    * result. notify wakes one thread waiting on lock.
    */
   private void releaseWaitSuccess() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89580134227464L).isSupported) {
         return;
      }
      this.resultReceived = true;
      synchronized(this.lock) {
         this.waitReleased = true;
         this.lock.notify();
      }
   }

   /**
    * Same hand-off as releaseWaitSuccess, with a false result.
    */
   private void releaseWaitFailure() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89584429194761L).isSupported) {
         return;
      }
      this.resultReceived = false;
      synchronized(this.lock) {
         this.waitReleased = true;
         this.lock.notify();
      }
   }

   /**
    * True only while washStatus is -1, meaning no common result has set a flow type since the last
    * reset.
    */
   private boolean isNotWashing() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 89605904031246L);
         if (result.isSupported) {
            return (Boolean) result.result;
         }
      }
      return this.washStatus == -1;
   }

 /**
  * Opens the verification dialog activity. It passes the verify page URL along with the original
  * request URL saved in url.
  */
 private void startVerifyActivity(String verifyCommonUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(verifyCommonUrl, this, 89588724162058L).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent(AppState.getContext(), SsaFuncDialogActivity.class);
            // The new-task flag lets the activity start from an application context, where there
            // is no activity task to join.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("is_support_process", AppState.isUiProcess());
            intent.putExtra(SsaFuncUtils.verifyInfoKey, url);
            intent.putExtra(SsaFuncUtils.verifyCommonUrlKey, verifyCommonUrl);
            // The process name is sent only when running in the second process; otherwise the
            // extra is an empty string.
            String processName = "";
            if(AppState.isSecondProcess()){
                processName = AppState.getProcessName();
            }
            intent.putExtra(SsaFuncUtils.verifyIsMiniappKey, processName);
            AppState.getContext().startActivity(intent);
        } catch (Exception e) {
            releaseWaitFailure();
        }
    }

   /**
    * Double-checked lazy creation. The first caller builds the instance with the app context and
    * installs the verification listener while holding the class lock.
    */
   public static VerificationDelegate getInstance() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(null, 89541479520783L);
         if (result.isSupported) {
            return (VerificationDelegate) result.result;
         }
      }
      if (instance == null) {
         synchronized(VerificationDelegate.class) {
            if (instance == null) {
               instance = new VerificationDelegate(AppState.getContext());
               instance.initVerification();
            }
         }
      }

      if (KGLog.loggingActive) {
         KGLog.logInfoWithTag("SsaDelegate", "getInstance:" + AppState.processName);
      }

      return instance;
   }

   /**
    * A failed slide check fails the wait at once. A passed one asks the server, through
    * verifyUserInfo, to confirm the ticket for the current eventId and washStatus, and the
    * server's success flag becomes the result.
    */
   private void requestVerifyData(boolean isVerifySuccess, String ticket) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(isVerifySuccess, ticket, this, 89567249325069L).isSupported) {
         return;
      }
      if (isVerifySuccess) {
         // A still-pending earlier request is cancelled, so its reply cannot release this round's
         // wait.
         if (this.subscription != null) {
            this.subscription.unsubscribe();
         }

         this.subscription = Observable.create(new Observable.OnSubscribe<CommonResponse<NameHolder>>() {
            @Override
            public void call(Subscriber<? super CommonResponse<NameHolder>> subscriber) {
               if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 91134912411658L).isSupported) {
                  return;
               }
               subscriber.onNext(new VerifyUserInfoApi().verifyUserInfo(VerificationDelegate.this.eventId, VerificationDelegate.this.appKey, VerificationDelegate.this.washStatus, ticket));
               subscriber.onCompleted();
            }
         }).subscribeOn(Schedulers.io()).subscribe(new Action1<CommonResponse<NameHolder>>() {
            @Override
            public void call(CommonResponse<NameHolder> response) {
               if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(response, this, 91182157052429L).isSupported) {
                  return;
               }
               if (response.isSuccess()) {
                  VerificationDelegate.this.resultReceived = true;
               } else {
                  VerificationDelegate.this.resultReceived = false;
               }
               synchronized(VerificationDelegate.this.lock) {
                  VerificationDelegate.this.waitReleased = true;
                  VerificationDelegate.this.lock.notify();
               }
            }
         }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
               e.printStackTrace();
               VerificationDelegate.this.releaseWaitFailure();
            }
         });
      } else {
         this.releaseWaitFailure();
      }

   }

   /**
    * Ignored unless a verification flow is active. Type 1 and type 2 pick different reason labels,
    * and any other type leaves the label empty. Only a successful bind is traced, and both
    * outcomes go on to onBindResultInternal.
    */
   public void onWechatBindResult(boolean success, int type) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(success, type, this, 89550069455881L).isSupported) {
         return;
      }
      if (!this.isNotWashing()) {
         String reason = "";
         if (type == 1) {
            reason = "绑定微信单独弹窗";
         } else if (type == 2) {
            reason = "绑定手机或微信弹窗";
         }

         if (success) {
           BackgroundServiceUtil.trace(AccountTraceHelper.createBindWechatTask(this.context).setSvar1(AccountTraceHelper.getActionLabel(this.url)).setSvar2(reason));
         }

         this.onBindResultInternal(success);
      }

   }

   /**
    * Only one case passes the broadcast's own success flag straight to the waiter: a flow is
    * active, its type is not a callback-verify-code type, and the source names this delegate,
    * compared ignoring case. Every other case fails the wait. For example, washStatus -1 fails it
    * even when status is 1.
    */
   public void onCommonResult(boolean success, String source) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(success, source, this, 89562954357772L).isSupported) {
         return;
      }
      if (this.isNotWashing()) {
         this.releaseWaitFailure();
      } else if (SsaFuncUtils.isCallbackVerifyCode(this.washStatus)) {
         this.releaseWaitFailure();
      } else if (TextUtils.isEmpty(source)) {
         // With no source the waiter is released with failure.
         KGLog.logErrorWithTag("SsaDelegate", "sorry! no source");
         this.releaseWaitFailure();
      } else if ("com.zaltatro.common.useraccount.SsaDelegate".equalsIgnoreCase(source)) {
         this.resultReceived = success;
         synchronized(this.lock) {
            this.waitReleased = true;
            this.lock.notify();
         }
      } else {
         this.releaseWaitFailure();
      }

   }

   /**
    * Ignored unless a flow is active. A successful check is traced before the source is examined,
    * so results from other sources are traced as well.
    */
   public void onSlideCodeResult(boolean success, String ticket, String source) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(success, ticket, source, this, 89558659390475L).isSupported) {
         return;
      }
      if (!this.isNotWashing()) {
         // A missing source, or one other than this delegate, releases the waiter with failure; only
         // this delegate's own results go on to the verify request.
         if (TextUtils.isEmpty(source)) {
            KGLog.logErrorWithTag("SsaDelegate", "sorry! no source");
            this.releaseWaitFailure();
         } else {
            String name;
            if (success) {
               name = AccountTraceHelper.getActionLabel(this.url);
              BackgroundServiceUtil.trace(AccountTraceHelper.createSlideVerifyTask(this.context).setSvar1(name));
            }

            if ("com.zaltatro.common.useraccount.SsaDelegate".equalsIgnoreCase(source)) {
               this.requestVerifyData(success, ticket);
            } else {
               this.releaseWaitFailure();
            }

         }
      }
   }

   /**
    * Must run once before verification can take place. It forces the interceptor to verify and
    * makes this delegate its listener.
    */
   public void initVerification() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89593019129355L).isSupported) {
         return;
      }
      VerificationInterceptor.getInstance().setForceVerify(true);
      VerificationInterceptor.getInstance().setVerificationListener(new OnVerificationListener() {
         // Returns null when there is no verifyData, so no header is added. In plain mode
         // verifyData is sent as it is. In encrypted mode it is AES-encrypted with a fresh key,
         // and that key, together with the client time in milliseconds, is RSA-encrypted with the
         // configured public key. The header value then reads "params=<aes>;pk=<rsa>". If
         // encryption throws, an empty header set is returned instead of null.
         @Override
         public Headers getHeaders() {
            if (SwordSwitches.switches1 != null) {
               SwordProxyResult result = SwordProxy.proxy0Arg(this, 95953865789452L);
               if (result.isSupported) {
                  return (Headers) result.result;
               }
            }
            Headers headers = null;
            if (!TextUtils.isEmpty(VerificationDelegate.this.verifyData)) {
               Headers.Builder builder = new Headers.Builder();
               if (VerificationDelegate.this.encryptParams) {
                  try {
                     long ct = System.currentTimeMillis();
                     String key = CryptoHelper.generateAesKey();
                     JSONObject jObj = new JSONObject();
                     jObj.put("clienttime_ms", ct);
                     jObj.put("key", key);
                     String params = CryptoHelper.encryptAes(VerificationDelegate.this.verifyData, key);
                     String par = ParamCrypto.rsaEncrypt(jObj.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
                     builder.add("VerifyData", "params=" + params + ";pk=" + par);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               } else {
                  builder.add("VerifyData", VerificationDelegate.this.verifyData);
               }

               headers = builder.build();
            }

            return headers;
         }

         @Override
         public boolean verify(String url, String eventId) {
            if (SwordSwitches.switches1 != null) {
               SwordProxyResult result = SwordProxy.proxy2Arg(url, eventId, this, 95949570822155L);
               if (result.isSupported) {
                  return (Boolean) result.result;
               }
            }
            if (KGLog.isDebugEnabled()) {
               KGLog.logDebugWithPrefix("SsaDelegate", "url:" + url + " eventId:" + eventId);
            }

            VerificationDelegate.this.eventId = eventId;
            VerificationDelegate.this.url = url;
            String realUrl = url;
            int pos = url.indexOf("?");
            String verifyUrl;
            if (pos > 0) {
               realUrl = url.substring(0, pos);
               verifyUrl = "https://h5.example/apps/verify/dist/#/index/" + eventId + "/" + UrlEncodeUtils.urlEncode(realUrl);
            } else {
               verifyUrl = "https://h5.example/apps/verify/dist/#/index/" + eventId + "/" + UrlEncodeUtils.urlEncode(realUrl);
            }

            // Without network and no online check, no dialog opens, so the waiter is released with
            // failure.
            synchronized(VerificationDelegate.this.lock) {
               // Cleared before any release can happen, so a release from an earlier round is not
               // counted, and one that arrives before the wait below is still seen.
               VerificationDelegate.this.waitReleased = false;
            }
            if (EnvManager.isNetworkOk() || RequestFoManager.INSTANCE.shouldCheckOnline(url)) {
                VerificationDelegate.this.startVerifyActivity(verifyUrl);
            } else {
                VerificationDelegate.this.releaseWaitFailure();
            }

            // The trace is reported whether or not the dialog opened.
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.VERIFY_TRIGGERED).setSvar1(eventId).setSvar2(UrlEncodeUtils.urlEncode(realUrl)));
            // blocks the request thread until a verification result releases the lock
            synchronized(VerificationDelegate.this.lock) {
               try {
                  while (!VerificationDelegate.this.waitReleased) {
                     VerificationDelegate.this.lock.wait();
                  }
               } catch (InterruptedException e) {
                  KGLog.reportError(e);
               }
            }

            // Every verify round ends in the not-washing state, whatever the outcome.
            VerificationDelegate.this.resetWashStatus();
            return VerificationDelegate.this.resultReceived;
         }
      });
   }

   /**
    * Converts a bind outcome into the waiter's result. A failed bind fails the wait at once. A
    * successful bind asks the server to confirm through verifyUserInfo with an empty ticket, and
    * the server's success flag becomes the result.
    */
   public void onBindResultInternal(boolean bindSuccess) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bindSuccess, this, 89554364423178L).isSupported) {
         return;
      }
      if (KGLog.loggingActive) {
         KGLog.logInfoWithTag("dev-log", "onBindPhoneOrWechatResultInternal bindSuccess:" + bindSuccess);
      }

      if (bindSuccess) {
         // Cancels any pending request before starting a new one, so that only this reply can
         // release the waiter.
         SubscriptionUtils.unsubscribeAll(this.subscription);
         this.subscription = Observable.create(new Observable.OnSubscribe<CommonResponse<NameHolder>>() {
            @Override
            public void call(Subscriber<? super CommonResponse<NameHolder>> subscriber) {
               if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 95958160756749L).isSupported) {
                  return;
               }
               subscriber.onNext(new VerifyUserInfoApi().verifyUserInfo(VerificationDelegate.this.eventId, VerificationDelegate.this.appKey, VerificationDelegate.this.washStatus, ""));
               subscriber.onCompleted();
            }
         }).subscribeOn(Schedulers.io()).subscribe(new Action1<CommonResponse<NameHolder>>() {
            @Override
            public void call(CommonResponse<NameHolder> response) {
               if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(response, this, 93415540079629L).isSupported) {
                  return;
               }
               if (response.isSuccess()) {
                  VerificationDelegate.this.resultReceived = true;
               } else {
                  VerificationDelegate.this.resultReceived = false;
               }
               synchronized(VerificationDelegate.this.lock) {
                  VerificationDelegate.this.waitReleased = true;
                  VerificationDelegate.this.lock.notify();
               }
            }
         }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
               e.printStackTrace();
               VerificationDelegate.this.releaseWaitFailure();
            }
         });
      } else {
         this.releaseWaitFailure();
      }

   }

   /**
    * Ignored unless a flow is active. The reason label follows bindType. Only a successful bind is
    * traced, and both outcomes go on to onBindResultInternal.
    */
   public void onBindPhoneResult(boolean bindSuccess) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bindSuccess, this, 89545774488584L).isSupported) {
         return;
      }
      if (!this.isNotWashing()) {
         String reason = "";
         if (this.bindType == 1) {
            reason = "绑定手机单独弹窗";
         } else if (this.bindType == 2) {
            reason = "绑定手机或微信弹窗";
         }

         if (bindSuccess) {
            BackgroundServiceUtil.trace(AccountTraceHelper.createBindPhoneTask(this.context).setSvar1(AccountTraceHelper.getActionLabel(this.url)).setSvar2(reason));
         }

         this.onBindResultInternal(bindSuccess);
      }

   }
}
