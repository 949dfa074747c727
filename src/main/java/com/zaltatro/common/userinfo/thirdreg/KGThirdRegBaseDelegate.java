/*
 * Base layout for third-party registration and phone-binding pages, which must be wired to a host
 * fragment through attachFragment before most methods work. Attaching registers the view in a
 * process-wide DelegateRegistry keyed by the fragment's hash code and content mode, reads the
 * fragment's arguments and finds the title bar buttons; onDestroy removes the entry again. Host
 * operations such as toasts, dialogs, title and navigation are forwarded to the fragment when it
 * implements IRegHostListener and are dropped otherwise. notifyModeChanged fans a mode string out
 * to every view registered for the same fragment. Most methods first offer the call to SwordProxy
 * and return early, with the proxy's result where one is expected, when the proxy accepts it.
 */
package com.zaltatro.common.userinfo.thirdreg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.mvp.BaseMvpLinearLayout;
import com.zaltatro.common.base.mvp.OnConfirmRiskByNewMethod;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.userinfo.BindMobileSucceedActivity;
import com.zaltatro.common.userinfo.BindMobileSucceedFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import skin.SkinManager;
import app.ui.config.SkinColorKey;
import statistics.EasyTraceReporter;
import app.stats2.StatEvent;
import app.stats2.StatusInfo;

public abstract class KGThirdRegBaseDelegate<P extends ThirdRegBasePresenter<?>> extends BaseMvpLinearLayout<P>
    implements OnConfirmRiskByNewMethod, IRegHostListener {
  /**
   * Marks strings that name a content mode; getContentMode values key the registry.
   */
  @interface Mode {
  }
  /**
   * Set by attachFragment; finish dereferences it without a null check, so attach must come first.
   */
  protected AbsFrameworkFragment fragment;
  /**
   * The fragment cast to IRegHostListener, or null when it does not implement it, in which case
   * every forwarding method does nothing.
   */
  protected IRegHostListener hostListener;
  /**
   * reg, login, rePw 等的跳转来源, 包括第三方登录
   */
  protected String fromSource;
  /**
   * Found in initViews; they stay null if the fragment had no view yet.
   */
  protected ImageView backButton;
  protected Button skipButton;
  /**
   * Read from the arguments only in the third-party first-login flow; while null,
   * getSvar1AccordingThirdLoginInfo returns an empty string.
   */
  protected ThirdBindAccountPresenter.SimpleThirdEntity thirdLoginInfo;

  public KGThirdRegBaseDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KGThirdRegBaseDelegate(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Reports the event only for the two third-party login sources, labelled with the previously
   * used login platform; any other stored type, including none, gets the regular-account label,
   * and other sources report nothing.
   */
  private void reportLoginSource(StatusInfo event) {
    // When the proxy switch is set and the proxy accepts the call, the body is skipped; the same
    // guard opens the proxied methods below.
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event,this,112687057088020L).isSupported) {
      return;
    }
    if ("is_from_third_login".equals(fromSource)
        || "is_from_third_first_login".equals(fromSource)) {
      String loginType = DefaultPrefs.getInstance().getPreviousLoginType();
      String svar1;
      if ("PLATFORM_QQ".equals(loginType)) {
        svar1 = "QQ";
      } else if ("PLATFORM_WECHAT".equals(loginType)) {
        svar1 = "微信";
      } else if ("PLATFORM_SINA".equals(loginType)) {
        svar1 = "新浪微博";
      } else {
        svar1 = "普通账号";
      }
      EasyTraceReporter.reportDefault(new BaseTraceTask(event).setSvar1(svar1));
    }
  }

  /**
   * True when every character is an ASCII digit, e.g. "123" gives true and "12a" false; because of
   * the * an empty string also gives true, and str must not be null.
   */
  public static boolean isNumeric(String str) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(str,null,112674172186129L);
      if (proxyResult.isSupported) {
        return (Boolean) proxyResult.result;
      }
    }
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher isNum = pattern.matcher(str);
    return isNum.matches();
  }

  /**
   * Calls onModeChanged on every view registered under the same fragment, this one included, in no
   * fixed order; getDelegates never returns null, so with no registrations nothing happens.
   */
  public final void notifyModeChanged(@Mode String mode) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mode,this,112618337610260L).isSupported) {
      return;
    }
    KGThirdRegBaseDelegate<?> delegate;
    Map<String, KGThirdRegBaseDelegate<?>> delegateMap =
        DelegateRegistry.getInstance().getDelegates(Objects.hashCode(fragment));
    for (Map.Entry<String, KGThirdRegBaseDelegate<?>> next : delegateMap.entrySet()) {
      delegate = next.getValue();
      if (delegate != null) {
        delegate.onModeChanged(mode);
      }
    }
  }

  public void showBindMobileTitle() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this,112626927544854L).isSupported) {
      return;
    }
    // Shows the phone-binding title, hides the back button and shows the skip button.
    setTile("绑定手机");
    ViewUtils.hideAll(backButton);
    ViewUtils.showAll(skipButton);
  }

  public void showTips(String tips) {
    if (SwordSwitches.switches2 != null) {
      boolean supported = SwordProxy.proxy1Arg(tips,this,112639812447249L).isSupported;
    }
  }

  @Override
  public void bindViews(View anchor) {
    if (SwordSwitches.switches2 != null) {
      boolean supported = SwordProxy.proxy1Arg(anchor,this,112601157741072L).isSupported;
    }
  }

  @Override
  public void initData() {
    if (SwordSwitches.switches2 != null) {
      boolean supported = SwordProxy.proxy0Arg(this,112609747675666L).isSupported;
    }
  }

  /**
   * This and the other IRegHostListener methods forward to hostListener and silently do nothing
   * when no host is attached.
   */
  @Override
  public void goBack() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this,112708531925009L).isSupported) {
      return;
    }
    if (hostListener != null) {
      hostListener.goBack();
    }
  }

  @Override
  public void showTipAtOffset(View anchor, String rawText, @NonNull int type) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(anchor,rawText,type, this,112721416826900L).isSupported) {
      return;
    }
    if (hostListener != null) {
      hostListener.showTipAtOffset(anchor, rawText, type);
    }
  }

  @Override
  public void showTipWithRightMargin(View anchor, String rawText, @NonNull int type) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(anchor,rawText,type, this,112734301728791L).isSupported) {
      return;
    }
    if (hostListener != null) {
      hostListener.showTipWithRightMargin(anchor, rawText, type);
    }
  }

  @Override
  public void showImageCodeDialog() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this,112730006761494L).isSupported) {
      return;
    }
    if (hostListener != null) {
      hostListener.showImageCodeDialog();
    }
  }

  @Override
  public void dismissProgressDialog() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this,112717121859603L).isSupported) {
      return;
    }
    if (hostListener != null) {
      hostListener.dismissProgressDialog();
    }
  }

  public void finish() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this,112661287283734L).isSupported) {
      return;
    }
    // Inside the activity named below only the fragment closes, leaving that activity running;
    // inside any other activity the whole activity finishes, and a fragment with no activity is
    // left alone.
    Activity activity = fragment.getActivity();
    if (activity != null) {
      final String name = "com.zaltatro.android.app.MediaActivity";
      if (name.equals(activity.getClass().getName())) {
        fragment.finish();
      } else {
        activity.finish();
      }
    }
  }

  @Override
  public int getBusinessId() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,112725711794197L);
      if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
      }
    }
    // -1 means no host is attached.
    return hostListener == null ? -1 : hostListener.getBusinessId();
  }

  /**
   * Registry key for this view; two views on one fragment returning the same mode overwrite each
   * other.
   */
  @Mode
  public abstract String getContentMode();

  public String getShowTipsStr() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,112635517479952L);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }
    }
    String str = getString3(R.string.kg_login_verification_tip);
    return str;
  }

  /**
   * 根据第三方登录方式来确定 svar1
   */
  public String getSvar1AccordingThirdLoginInfo() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,112695647022614L);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }
    }
    // A missing entity maps to -1 and falls through to the empty label; only extras 98 and 97 give
    // a platform name.
    int thirdType = thirdLoginInfo == null ? -1 : thirdLoginInfo.getExtra();
    String svar1;
    if (thirdType == 98) {
      svar1 = "QQ";
    } else if (thirdType == 97) {
      svar1 = "微信";
    } else {
      svar1 = "";
    }
    return svar1;
  }

  @Override
  public void hideSoftInput() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this,112738596696592L).isSupported) {
      return;
    }
    if (hostListener != null) {
      hostListener.hideSoftInput();
    }
  }

  /**
   * Order matters: registration needs getContentMode, fragment must be set before handleArguments
   * because that may call finish, and initViews reads the fragment's view, which is null before
   * the fragment has created it.
   */
  public void attachFragment(@NonNull AbsFrameworkFragment fragment) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fragment,this,112648402381843L).isSupported) {
      return;
    }
    // Keyed by the fragment's hash code; onDestroy must see the same fragment to remove this
    // entry.
    DelegateRegistry.getInstance().register(Objects.hashCode(fragment), this);
    this.fragment = fragment;
    // A fragment without IRegHostListener leaves hostListener as it was.
    if (fragment instanceof IRegHostListener) {
      hostListener = ((IRegHostListener) fragment);
    }
    handleArguments(fragment.getArguments());
    initViews(this.fragment.getView());
  }

  public SpannableString buildHelpText(String leftText) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(leftText,this,112631222512151L);
      if (proxyResult.isSupported) {
        return (SpannableString) proxyResult.result;
      }
    }
    // The fixed suffix is 18 characters and its last 6, the help-centre phrase, get the headline
    // skin colour; with an empty leftText the span covers indices 12 to 18, so changing the suffix
    // means revisiting the 6.
    SpannableString textSpan = new SpannableString(leftText + "绑定手机遇到问题，请点击查看帮助中心");
    int highlightTextColor = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);
    textSpan.setSpan(new ForegroundColorSpan(highlightTextColor), textSpan.length() - 6,
        textSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return textSpan;
  }

  @NonNull
  public final String getString3(@StringRes int resId) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(resId,this,112665582251031L);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }
    }
    return getResources().getString(resId);
  }

  public final String getFormattedString(@StringRes int resId, @Nullable Object... args) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy2Arg(resId,args,this,112669877218832L);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }
    }
    // Arguments fill the resource's format specifiers, as with Resources.getString(int,
    // Object...).
    return getResources().getString(resId, args);
  }

  @Override
  public void onDestroy() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this,112605452708369L).isSupported) {
      return;
    }
    super.onDestroy();
    // Uses the same fragment hash as attachFragment; with no fragment the hash is 0.
    DelegateRegistry.getInstance().unregister(Objects.hashCode(fragment), this);
  }

  public void openAccountHelp() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this,112614042642963L).isSupported) {
      return;
    }
    try {
      hideSoftInput();
      // The web helper is reached by reflection on a static method taking (Context, String,
      // String), hence the null receiver; a missing method or a failure inside it is reported
      // through DebugLog and otherwise ignored.
      Class<?>[] parameterTypes = new Class[]{Context.class, String.class, String.class};
      Method method = KugouWebUtils.class.getMethod("startWebActivity", parameterTypes);
      method.invoke(null, getContext(), "账号帮助中心",
          "https://account.example/webapp/account/static/help_binding.html");
    } catch (Exception e) {
      DebugLog.reportError(e);
    }
  }

  public void handleArguments(Bundle bundle) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle,this,112652697349140L).isSupported) {
      return;
    }
    if (bundle != null) {
      // Compared later against the known source constants by isFromThirdFirstLogin and
      // reportLoginSource.
      fromSource = bundle.getString("is_from");
      // 仅在从第三方“首次登录并绑定”页发起时，这个参数才会被赋值
      if (isFromThirdFirstLogin()) {
        String reason = null;
        thirdLoginInfo = bundle.getParcelable("EXTRA_KEY_SIMPLETHIRDENTITY");
        // The first-login flow cannot go on without the entity, so the page finishes, but the
        // method still continues to restore the presenter.
        if (thirdLoginInfo == null) {
          finish();
          reason = "finish with thirdLoginInfo null!!";
          ThirdRegHelper.logAsync("KGThirdRegBaseDelegate", reason);
          if (DebugLog.DEBUG) {
            ToastUtil.showToast(getContext(), "thirdLoginInfo null!!");
          }
        }
      }
    }
    // Runs whenever a presenter exists, so restoreEntity also receives a null bundle.
    if (presenter != null) {
      presenter.restoreEntity(bundle);
    }
  }

  @Nullable
  @Override
  public KGThirdRegCheckMobileBindDelegate getCheckMobileBindDelegate() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,112742891663889L);
      if (proxyResult.isSupported) {
        return (KGThirdRegCheckMobileBindDelegate) proxyResult.result;
      }
    }
    // Null when no host is attached or the host has none.
    return hostListener == null ? null : hostListener.getCheckMobileBindDelegate();
  }

  @Override
  public void setTile(String title) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(title,this,112699941989911L).isSupported) {
      return;
    }
    if (hostListener != null) {
      hostListener.setTile(title);
    }
  }

  @Override
  public void showProgressDialog() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this,112712826892306L).isSupported) {
      return;
    }
    if (hostListener != null) {
      hostListener.showProgressDialog();
    }
  }

  @Override
  public void showToast(CharSequence toast) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(toast,this,112704236957712L).isSupported) {
      return;
    }
    if (hostListener != null) {
      hostListener.showToast(toast);
    }
  }

  public void initViews(View wrapper) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(wrapper,this,112656992316437L).isSupported) {
      return;
    }
    // A null wrapper leaves both buttons as they were; the statistics below are sent either way.
    if (wrapper != null) {
      skipButton = wrapper.findViewById(R.id.btn_skip);
      backButton = wrapper.findViewById(R.id.kg_login_title_bar_btn_back);
    }
    // The enter event is only for the first-login flow, while reportLoginSource also covers the
    // plain third-party login source.
    if (isFromThirdFirstLogin()) {
      // 进入绑定手机页面的统计上报
      EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), StatEvent.BIND_MOBILE_ENTER)
          .setSvar1(getSvar1AccordingThirdLoginInfo()));
    }
    reportLoginSource(Function2Part1.BIND_MOBILE_PAGE_SHOW);
  }

  public boolean isFromThirdFirstLogin() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this,112644107414546L);
      if (proxyResult.isSupported) {
        return (Boolean) proxyResult.result;
      }
    }
    // The isEmpty check also covers null, so a missing source gives false.
    return !TextUtils.isEmpty(fromSource)
        && fromSource.equals("is_from_third_first_login");
  }

  public void onUserDataUpdated(UserData data) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(data,this,112682762120723L).isSupported) {
      return;
    }
    // Any user-data update closes the page; the data itself is not inspected.
    finish();
  }

  public void onMobileBound(String mobile) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mobile,this,112678467153426L).isSupported) {
      return;
    }
    dismissProgressDialog();
    Intent intent;
    // With the feature on, the number is stored for the success fragment and no activity starts;
    // otherwise a success activity is launched with the source and number, and the success page is
    // reported.
    if (ThirdRegHelper.isFeatureEnabled()) {
      BindMobileSucceedFragment.saveBoundPhone(mobile);
      intent = null;
    } else {
      intent = new Intent();
      intent.putExtra("is_from", fromSource);
      intent.setClass(getContext(), BindMobileSucceedActivity.class);
      intent.putExtra("arg_mobile", mobile);
      reportLoginSource(Function2Part1.BIND_MOBILE_SUCCESS_PAGE);
    }
    hideSoftInput();
    AbsFrameworkFragment host = fragment;
    // Without an attached fragment nothing starts and the page stays open, but the success event
    // below is still reported.
    if (host != null) {
      if (intent != null) {
        host.startActivity(intent);
      }
      finish();
    }
    // 绑定手机成功时统计
    EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), StatEvent.BIND_MOBILE_SUCCESS).setSvar1(getSvar1AccordingThirdLoginInfo()));
  }

  /** The page's source (fromSource) is set; subclasses fill their tips from it. */
  public void onModeSelected(String mode) {
  }

  /**
   * notifyModeChanged calls this on every registered view; past the proxy hook it does nothing
   * here, so overriding it is how a view reacts to a mode switch.
   */
  public void onModeChanged(@Mode String mode) {
    if (SwordSwitches.switches2 != null) {
      boolean supported = SwordProxy.proxy1Arg(mode,this,112622632577557L).isSupported;
    }
  }

  public void reportEvent(String svar1, String svar2) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(svar1,svar2,this,112691352055317L).isSupported) {
      return;
    }
    // Both values are attached unchanged to the third-party registration event.
    EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), FunctionPart1.THIRD_REG_EVENT)
        .setSvar1(svar1).setSvar2(svar2));
  }

  /**
   * 按宿主 Fragment 记录其各内容模式对应的视图
   */
  static final class DelegateRegistry {
    /**
     * Volatile so the instance built inside the lock is visible to threads that skip the lock.
     */
    private static volatile DelegateRegistry instance;
    /**
     * Outer key is the host fragment's hash code, inner key the content mode.
     */
    private final SparseArray<Map<String, KGThirdRegBaseDelegate<?>>> delegates = new SparseArray<>();

    private DelegateRegistry() {
    }

    public static DelegateRegistry getInstance() {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null,112850265847826L);
        if (proxyResult.isSupported) {
          return (DelegateRegistry) proxyResult.result;
        }
      }
      if (instance == null) {
        synchronized (DelegateRegistry.class) {
          if (instance == null) {
            instance = new DelegateRegistry();
          }
        }
      }
      return instance;
    }

    public void register(@NonNull int hostId, KGThirdRegBaseDelegate<?> delegate) {
      if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(hostId,delegate, this,112854560815123L).isSupported) {
        return;
      }
      // Null delegates are ignored; one whose mode is already present replaces the earlier entry.
      if (delegate == null) return;
      Map<String, KGThirdRegBaseDelegate<?>> delegateMap = delegates.get(hostId);
      if (delegateMap == null) {
        delegateMap = Collections.synchronizedMap(new WeakHashMap<String, KGThirdRegBaseDelegate<?>>());
        delegates.put(hostId, delegateMap);
      }
      delegateMap.put(delegate.getContentMode(), delegate);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Map<String, KGThirdRegBaseDelegate<?>> getDelegates(@NonNull int hostId) {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(hostId,this,112858855782420L);
        if (proxyResult.isSupported) {
          return (Map<String, KGThirdRegBaseDelegate<?>>) proxyResult.result;
        }
      }
      // An unknown host gets an empty map that is stored too, so callers never see null and merely
      // reading adds an entry.
      Map<String, KGThirdRegBaseDelegate<?>> delegateMap = delegates.get(hostId);
      if (delegateMap == null) {
        delegateMap = Collections.synchronizedMap(new WeakHashMap<String, KGThirdRegBaseDelegate<?>>());
        delegates.put(hostId, delegateMap);
      }
      return delegateMap;
    }

    public void unregister(@NonNull int hostId, KGThirdRegBaseDelegate<?> delegate) {
      if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(hostId,delegate, this,112863150749717L).isSupported) {
        return;
      }
      if (delegate == null) return;
      Map<String, KGThirdRegBaseDelegate<?>> delegateMap = delegates.get(hostId);
      if (delegateMap == null) return;
      // Removal is by content mode only, taking out whichever view is stored under that mode; the
      // host's map stays in the array even when empty.
      delegateMap.remove(delegate.getContentMode());
    }
  }
}
