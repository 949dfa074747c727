/*
 * Loads the signed-in user's profile header and publishes it as a ViewState through a single
 * ListenableValue. init publishes Ready when nobody is signed in. Otherwise it publishes a
 * placeholder Success built from locally stored account data, then requests the user page on an IO
 * thread. On the main thread, buildUserInfo turns the reply into a UserInfoData that replaces the
 * placeholder. The subscription field holds the request in flight: init cancels it before starting
 * a new one, and release cancels it.
 */
package user.profile;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.feed.DurationInfoMapper;
import app.format.NumberFormatUtil;
import app.mine.model.PracticeCardSourceData;
import app.result.Ready;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.userinfo.protocol.UserInfoHeaderProtocol;
import com.zaltatro.pulu.userinfo.provider.IUserInfoHeaderDataProvider;
import com.zalnelor.common.useraccount.MemberStatusManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import user.EnvManager;

public class UserInfoHeaderProvider2 implements IUserInfoHeaderDataProvider {

  private final ListenableValue<ViewState> userInfo = new ListenableValue<>();

  /**
   * Null when no request is pending; both callbacks clear it when the request ends.
   */
  private Subscription subscription;

  @Override public void init(Context context) {
    if (SwordSwitches.switches1 != null
        && SwordProxy.proxy1Arg(context, this, 25134148990475L).isSupported) {
      return;
    }
    // When logged out, the pending request is dropped so that a late reply from an earlier
    // signed-in call is not delivered over the Ready state.
    if (!EnvManager.isLoggedIn()) {
      SubscriptionHelper.unsubscribe(subscription);
      subscription = null;
      userInfo.updateValue(Ready.INSTANCE, true);
      return;
    }

    // 初始值
    final UserInfoData defaultInfo =
        new UserInfoData(EnvManager.getUserId(), EnvManager.getUserImage(),
            firstNonEmpty(EnvManager.getAccountName(), ""),
            firstNonEmpty(CommonSettingPrefs.getInstance().getUserSignature(),
                "这个人很懒什么都没留下"), "0", "0", "0", 0, 0, "--", null, 0, false);
    // 先给一个默认结果，在接口中可能进行异步处理, 执行结果替换
    if (!(userInfo.getValue() instanceof Success)) {
      // Only non-Success values are replaced, so calling init again after a successful load keeps
      // the loaded data visible while the new request runs.
      userInfo.updateValue(new Success<>(defaultInfo), true);
    }

    // Cancels any earlier request first, so repeated init calls leave at most one reply to arrive.
    SubscriptionHelper.unsubscribe(subscription);
    subscription = UserInfoHeaderProtocol.getUserPage2(EnvManager.getUserId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new EmptySubscriber<BaseResult<UserInfoHeaderProtocol.UserPageData>>() {
          // defaultInfo is captured here, so fields missing from the reply fall back to the
          // placeholders built in this same init call.
          @Override public void onNext(BaseResult<UserInfoHeaderProtocol.UserPageData> result) {
            if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(result, this, 25125559055881L).isSupported) {
              return;
            }
            super.onNext(result);
            subscription = null;
            userInfo.updateValue(new Success<>(buildUserInfo(result, defaultInfo)), true);
          }

          // On failure the published value is left as it was, normally the placeholder, and only
          // the error is logged.
          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
            subscription = null;
            DebugLog.logThrowableError(throwable);
          }
        });
  }

  @NonNull @Override public ListenableValue<ViewState> getHeaderInfo() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25129854023178L);
      if (proxyResult.isSupported) {
        return (ListenableValue<ViewState>) proxyResult.result;
      }
    }
    return userInfo;
  }

  /**
   * Cancels the pending request without touching the published value, so observers keep the last
   * state.
   */
  @Override public void release() {
    if (SwordSwitches.switches1 != null
        && SwordProxy.proxy0Arg(this, 25138443957772L).isSupported) {
      return;
    }
    SubscriptionHelper.unsubscribe(subscription);
    subscription = null;
  }

  /**
   * Returns fallback when primary is null or empty; fallback itself may also be empty.
   */
  private static String firstNonEmpty(String primary, String fallback) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy2Arg(primary, fallback, null, 25147033892366L);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }
    }
    return TextUtils.isEmpty(primary) ? fallback : primary;
  }

  /**
   * Negative counts show fallback, or "0" if fallback is empty, so -1 with fallback "0" gives "0".
   * Non-negative counts go through NumberFormatUtil, and if that yields an empty string the plain
   * decimal text such as "1200" is used.
   */
  public static String formatCount(long value, String fallback) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy2Arg(value, fallback, null, 25151328859663L);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }
    }
    if (value < 0) {
      return TextUtils.isEmpty(fallback) ? "0" : fallback;
    } else {
      String formatted = NumberFormatUtil.formatCount((int) value);
      return TextUtils.isEmpty(formatted) ? String.valueOf(value) : formatted;
    }
  }

  public static UserInfoData buildUserInfo(
      BaseResult<UserInfoHeaderProtocol.UserPageData> result,
      UserInfoData defaultInfo) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy2Arg(result, defaultInfo, null, 25142738925069L);
      if (proxyResult.isSupported) {
        return (UserInfoData) proxyResult.result;
      }
    }
    // A missing reply, a status other than 1 or null data returns the placeholders unchanged and
    // skips the VIP sync.
    if (result == null || result.getStatus() != 1 || result.getData() == null) {
      return defaultInfo;
    }
    UserInfoHeaderProtocol.UserPageData data = result.getData();
    // A missing vip_info counts as not VIP here, but it leaves the global VIP state below
    // untouched.
    boolean isVip = data.vip_info != null && data.vip_info.is_vip == 1;
    // When user is null, each user-derived field below comes from defaultInfo, while the like and
    // collect counts and visible are still read from data.
    UserInfoHeaderProtocol.UserData user = data.user;
    long userId = user == null ? defaultInfo.getUserId() : user.userid;
    // Compares against the signed-in id read again now, so a reply for a different account leaves
    // MemberStatusManager alone.
    if (data.vip_info!=null && userId == EnvManager.getUserId()) {
      // 同步VIP状态到全局VIP状态管理器（仅当前用户）
      MemberStatusManager.INSTANCE.setVip(isVip);
    }
    // The duration total and rank are read from the mapped card data, which is also passed whole
    // as the last argument; a missing rank text shows "--".
    final PracticeCardSourceData durationInfo = DurationInfoMapper.toDurationInfo(
        userId, data.user_duration_info);
    long practiceDurationSeconds = durationInfo.getTotalSeconds();
    String practiceRank = firstNonEmpty(durationInfo.getRankText(), "--");
    // UserInfoData keeps these by position: avatar, nickname and description in its nickname,
    // location and city fields, the follow, fans, like and collect counts in backgroundUrl,
    // avatarUrl, province and signature, the relation in level and the identity in rank.
    return new UserInfoData(
        userId,
        user == null ? defaultInfo.getNickname() : firstNonEmpty(user.pic, defaultInfo.getNickname()),
        user == null ? defaultInfo.getLocation() : firstNonEmpty(user.nickname, defaultInfo.getLocation()),
        user == null ? defaultInfo.getCity() : firstNonEmpty(user.descri, defaultInfo.getCity()),
        user == null ? defaultInfo.getBackgroundUrl() : formatCount(user.follows, defaultInfo.getBackgroundUrl()),
        user == null ? defaultInfo.getAvatarUrl() : formatCount(user.fans, defaultInfo.getAvatarUrl()),
        formatCount(data.like_count, defaultInfo.getProvince()),
        formatCount(data.work_collect_count, defaultInfo.getSignature()),
        user == null ? defaultInfo.getLevel() : user.relation,
        practiceDurationSeconds,
        practiceRank,
        data.visible,
        user == null ? defaultInfo.getRank() : user.iden,
        isVip,
        durationInfo
    );
  }
}
