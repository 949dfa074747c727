package login3;

import account.SongDetail;

import android.text.TextUtils;

import app.AppState;
import app.util6.SubscriptionUtils;
import com.zaltatro.common.useraccount.WechatAccountHelper;
import com.zaltatro.common.useraccount.app.thirdautho.WeChatAuthInterface;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.pulu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import wechat.WeChatAuthClient;

/**
 * 微信登录辅助类
 * 封装微信授权、获取用户信息、登录回调等相关逻辑
 */
public class WeChatLoginHelper {

    private WeChatAuthInterface wechatCallback;

    // 微信端返回的用户信息封装
    private SongDetail userInfo;

    // 微信用户信息获取订阅
    private Subscription userInfoSubscription;
    private Subscription loginSubscription;

    public WeChatLoginHelper(WeChatAuthInterface callback) {
        this.wechatCallback = callback;
    }

    /**
     * 通过授权码获取微信用户基本信息
     */
    private void loginWithCode(final String code) {
        // A new code cancels any fetch still running, so only the latest code can fill in the user
        // info.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(code, this, 98990407712783L).isSupported) {return;}
        if (userInfoSubscription != null && !userInfoSubscription.isUnsubscribed()) {
            userInfoSubscription.unsubscribe();
        }
        userInfoSubscription = Observable.just(code)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        if (SwordSwitches.switches1 != null){SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(s, this, 98998997647881L); if (swordProxyResult.isSupported) { return (Boolean) swordProxyResult.result;}}
                        WeChatAuthClient weChatAuthClient = new WeChatAuthClient(AppState.getContext());
                        WeChatAuthClient.AuthEvent authEvent = weChatAuthClient.requestAuthEvent(s);
                        // A response without a nickname counts as failure even when it is
                        // non-null, and the raw event, possibly null, goes to the callback.
                        if (authEvent != null && !TextUtils.isEmpty(authEvent.nickname)) {
                            String nickname = authEvent.nickname;
                            String openId = authEvent.openId;
                            // 保存微信 openId
                            if (!TextUtils.isEmpty(openId)) {
                                WechatAccountHelper.saveWechatOpenId(openId);
                            }
                            // 回调获取到微信用户信息
                            userInfo = new SongDetail();
                            userInfo.setAlbum(s);
                            userInfo.setTitle(nickname);
                            userInfo.setArtist(openId);

                            if (wechatCallback != null) {
                                wechatCallback.onWeChatBindSuccess(userInfo);
                            }
                        } else {
                            // 回调用户登录失败
                            if (wechatCallback != null) {
                                wechatCallback.onWeChatAuthData(authEvent);
                            }
                        }

                        // The result is always true and is not used, because subscribe() takes no
                        // observer.
                        return true;
                    }
                })
                .subscribe();
    }

    /**
     * 获取微信用户基本信息
     */
    public SongDetail getUserInfo() {
        // The field may be null until a successful code exchange has filled it in.
        if (SwordSwitches.switches1 != null){SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 98994702680584L); if (swordProxyResult.isSupported) { return (SongDetail) swordProxyResult.result;}}
        return userInfo;
    }

    /**
     * 刷新获取微信用户基本信息
     */
    public void refreshUserInfo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98981817778189L).isSupported) {return;}
        // Refresh needs the nickname and openId saved by loginWithCode; without both it returns
        // without any callback.
        if (this.userInfo == null || TextUtils.isEmpty(this.userInfo.getTitle()) || TextUtils.isEmpty(this.userInfo.getArtist())) {
            return;
        }
        WeChatAuthClient weChatAuthClient = new WeChatAuthClient(AppState.getContext());
        // This request runs on the calling thread, so callers should keep it off the main thread.
        WeChatAuthClient.WeChatUserInfoResult userInfoResult = weChatAuthClient.requestUserInfo(this.userInfo.getTitle(), this.userInfo.getArtist());
        if (userInfoResult.failed) {
            if (wechatCallback != null) {
                wechatCallback.onWeChatAuthFailed();
            }
        } else {
            String avatarUrl = userInfoResult.avatarUrl;
            String fileUrl = userInfoResult.url;
            String quality = userInfoResult.extra;
            // 其他取值均按 2 处理
            int gender = 2;
            // The incoming gender is mapped as 1 to 1 and 2 to 0; any other value stays 2. The
            // mapped value is stored in the duration field.
            switch (userInfoResult.gender) {
                case 1:
                    gender = 1;
                    break;
                case 2:
                    gender = 0;
                    break;
            }

            this.userInfo.setCoverUrl(avatarUrl);
            this.userInfo.setFileUrl(fileUrl);
            // The gender code is stored in the duration field.
            this.userInfo.setDuration(gender);
            this.userInfo.setQuality(quality);

            if (wechatCallback != null) {
                wechatCallback.onWeChatUserInfo(this.userInfo);
            }
        }
    }

    /**
     * 启动微信登录流程
     */
    public void startWeChatLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98977522810892L).isSupported) {return;}
        final WeChatAuthClient weChatAuthClient = new WeChatAuthClient(AppState.getContext());
        // When WeChat is missing, the user sees a toast and the dialog is dismissed without any
        // auth attempt.
        if (!weChatAuthClient.isWeChatInstalled()) {
            ToastUtils.showToast(AppState.getContext(), com.zaltatro.common.R.string.kg_weixin_login_toast);
            if (wechatCallback != null) {
                wechatCallback.dismissWeChatDialog();
            }
            return;
        } else {
            if (wechatCallback != null) {
                wechatCallback.onWeChatLoginStart();
            }
            // The listener is registered before startLogin so that the result coming back to
            // WXEntryActivity finds it.
            WXEntryActivity.setLoginResultListener(new WXEntryActivity.WXLoginResultListener() {
                @Override
                public void onLoginResult(BaseResp baseResp) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(baseResp, this, 99003292615178L).isSupported) {return;}
                    int errCode = baseResp.errCode;
                    if (KGLog.loggingActive){
                        KGLog.logDebugWithPrefix("auth_wx", errCode + "-- CloudLoginFragment");
                    }
                    switch (errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            if (wechatCallback != null) {
                                // Success calls onWeChatAuthCancel2 and then exchanges the code,
                                // so that callback runs before loginWithCode.
                                wechatCallback.onWeChatAuthCancel2();
                            }
                            loginWithCode(((SendAuth.Resp) baseResp).code);
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            if (wechatCallback != null) {
                                // A user cancel is reported through onWeChatAuthStart.
                                wechatCallback.onWeChatAuthStart();
                            }
                            break;
                        default:
                            if (wechatCallback != null) {
                                wechatCallback.onWeChatAuthError(errCode);
                            }
                            break;
                    }
                }
            });
            // 开始进行微信授权
            weChatAuthClient.startLogin();
        }
    }

    /**
     * 取消订阅，释放资源
     */
    public void cancelSubscriptions() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98986112745486L).isSupported) {return;}
        // loginSubscription is never assigned here, so only the user info fetch can actually be
        // cancelled.
        SubscriptionUtils.unsubscribeAll(userInfoSubscription, loginSubscription);
    }
}
