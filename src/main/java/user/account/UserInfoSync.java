/*
 * Refreshes the cached user signature, nickname and picture from the user-info protocol and
 * announces the change on the default EventBus. fetchUserInfo returns at once while loading is
 * true; the request runs on the RxJava io scheduler and its callbacks on the Android main thread,
 * where both success and error clear loading. setLoading lets other code in the package set the
 * flag.
 */
package user.account;

import account.LoginStateEvent;

import android.text.TextUtils;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zalnelor.common.useraccount.protocol.GetUserInfoProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.userinfo.UserInfoEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserInfoSync {

    private static boolean loading;

    static void setLoading(boolean loading1) {
        loading = loading1;
    }


    /**
     * 同步userinfo接口
     */
    public static void fetchUserInfo() {
        // When SwordSwitches.switches1 is set and the proxy reports isSupported, nothing is
        // fetched.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 60292751799309L).isSupported) {
            return;
        }
        if (loading) {
            return;
        }

        new GetUserInfoProtocol().getUserInfo2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoEntity>() {
                    @Override
                    public void call(UserInfoEntity entity) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity, this, 60288456832012L).isSupported) {
                            return;
                        }
                        loading = false;
                        if (entity != null) {
                            // 更新用户格言
                            if (!TextUtils.isEmpty(entity.getData().getSignature())) {
                                CommonSettingPrefs.getInstance().setUserSignature(entity.getData().getSignature());
                            }
                            // 更新用户昵称
                            if (!TextUtils.isEmpty(entity.getData().getNickname())) {
                                CommonSettingPrefs.getInstance().setLoveLoginNickName(entity.getData().getNickname());
                            }
                            // 更新用户头像
                            if (!TextUtils.isEmpty(entity.getData().getPic())) {
                                CommonSettingPrefs.getInstance().saveUserImage(entity.getData().getPic());
                            }

                            // Posted for any non-null entity, even when no field was stored.
                            EventBus.getDefault().post(new LoginStateEvent(5));

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors only clear the flag, leaving cached values untouched so a later
                        // call can retry.
                        loading = false;
                    }
                });
    }
}
