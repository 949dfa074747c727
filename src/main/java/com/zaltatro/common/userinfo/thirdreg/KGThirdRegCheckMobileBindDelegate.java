/*
 * Checks whether a mobile number is already bound to accounts, then hands the result to an
 * OnCheckMobileBindListener. bindMobile, bindMobileWithExtra and bindOneClick each build an
 * AccountSelectionState and pass it to checkMobileBind. checkMobileBind shows the fragment's
 * progress dialog and queries through a CheckMobileBindInfoDelegate. Each outcome ends in one of
 * three ways: an unbound number calls onBindRetry, a successful lookup calls onAccountsFound, and
 * any other reply shows a toast and calls onBindFailed. The login and bind methods forward to one
 * ThirdRegPresenter, and cancelBind stops both it and any running query. setBindListener should be
 * called before a check starts, since results are dropped while no listener is set. Every method
 * first asks SwordProxy and returns at once when the result says isSupported.
 */
package com.zaltatro.common.userinfo.thirdreg;

import account.Account;
import account.AccountSelectionState;
import account.MediaItem2;
import account.ResultGroup;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import abtest.FeatureFlag;
import app.AppState;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.useraccount.utils.CheckMobileBindInfoDelegate;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * 第三方注册平台登录 - 检查手机号绑定关系委托辅助类
 */
public class KGThirdRegCheckMobileBindDelegate implements IThirdReg {
    /**
     * 发起登录来源标示：第三方平台注册绑定登录
     */
    private static String sourceName = "第三方注册绑定登录";

    /**
     * 查询手机号绑定关系功能委托类
     */
    private CheckMobileBindInfoDelegate bindInfoDelegate;

    /**
     * 第三方平台 - 登录帮助类
     */
    private ThirdRegPresenter loginHelper;

    /**
     * 查询手机号绑定关系监听
     */
    private OnCheckMobileBindListener bindListener;

    /**
     * 多选账号弹框
     */
    private KGThirdRegBindMultiAccountDialog multiAccountDialog;

    /**
     * Activity 上下文
     */
    private FragmentActivity activity;

    /**
     * 宿主Fragment
     */
    private AbsFrameworkFragment fragment;

    /**
     * 自定义构造函数：依赖 fragment 宿主
     *
     * @param fragment 宿主 fragment
     */
    public KGThirdRegCheckMobileBindDelegate(AbsFrameworkFragment fragment) {
        // The activity is read only once, here, so the fragment must already be attached when this
        // is built; showMultiAccountDialog later builds its dialog from this value.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        // Every login and bind method below forwards to this single presenter, which is tagged
        // with the fixed sourceName.
        loginHelper = new ThirdRegPresenter(fragment, sourceName);
    }

    /**
     * 检查手机号绑定关系
     */
    private void checkMobileBind(AccountSelectionState accState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(accState, this, 113095078987283L).isSupported) {
            return;
        }

        // The query delegate is created on first use and then reused. cancelBind cancels a query
        // only when this delegate exists.
        if (bindInfoDelegate == null) {
            bindInfoDelegate = new CheckMobileBindInfoDelegate();
        }
        // The progress dialog opened here is closed by both callbacks before they do anything
        // else, so success, failure and error all take it down.
        showProgress();

        bindInfoDelegate.queryBindInfoWithFallback(accState, new CheckMobileBindInfoDelegate.MobileBindInfoListener() {
            @Override
            public void onBindInfoLoaded(ResultGroup resultGroup) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(resultGroup, this, 112309099960340L).isSupported) {
                    return;
                }
                dismissProgress();
                // Only a non-null, successful group takes this branch; a null group and an
                // unsuccessful group both fall through to the failure toast below.
                if (resultGroup != null && resultGroup.isSuccess()) {
                    /**
                     * 手机号未绑定
                     */
                    if (!resultGroup.expanded) {
                        // 手机号未绑定前置回调
                        if (bindListener != null) {
                            bindListener.onBindRetry();
                        }
                        if (!FeatureFlag.INSTANCE.isEnabled()) return;
                    }

                    // 账户查询成功，回调绑定的账号列表
                    if (bindListener != null) {
                        bindListener.onAccountsFound(resultGroup.items);
                    }
                    return;
                }
                // failedDesc is empty when no group came back, otherwise the numeric code as text.
                // For example, a group with code 30 and an empty message gives failedDesc "30" and
                // the default retry tip.
                String failedDesc = resultGroup == null ? "" : String.valueOf(resultGroup.code);
                String tips;
                // The server message is turned into a tip through MediaItem2.getErrorTip only when
                // it is non-empty; otherwise the fixed retry text is used.
                if (resultGroup != null && !TextUtils.isEmpty(resultGroup.message)) {
                    tips = MediaItem2.getErrorTip(AppState.getContext(), resultGroup.code, resultGroup.message);
                } else {
                    tips = "请求失败，请稍后重试";
                }
                ToastUtil.show(AppState.getContext(), tips);

                // This reads the listener through getBindListener, so a listener supplied by the
                // SwordProxy hook can take the place of the field.
                if (getBindListener() != null) {
                    getBindListener().onBindFailed(failedDesc, tips);
                }
            }

            @Override
            public void onBindInfoError(Throwable throwable) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(throwable, this, 112313394927637L).isSupported) {
                    return;
                }
                dismissProgress();
                // A thrown error has no server code, so code 0 and the fixed retry text are passed
                // to build the tip. This path shows only the toast and does not call the listener.
                String tips = MediaItem2.getErrorTip(AppState.getContext(), 0, "请求失败，请稍后重试");
                ToastUtil.show(AppState.getContext(), tips);
            }
        });

    }

    /**
     * 关闭加载框
     */
    private void dismissProgress() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113065014215700L).isSupported) {
            return;
        }
        // The null check lets the progress helpers run without error if fragment is null; the
        // constructor normally sets it.
        if (fragment != null) {
            fragment.dismissProgressDialog();
        }
    }

    /**
     * 显示加载框
     */
    private void showProgress() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113060719248403L).isSupported) {
            return;
        }
        if (fragment != null) {
            fragment.showProgressDialog();
        }
    }

    /**
     * 手机号 & 验证码 登录
     *
     * @param mobile   手机号
     * @param vCode    验证码
     * @param loginWay 登录方式
     */
    public void bindMobile(String mobile, String vCode, @NonNull int loginWay) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(mobile, vCode, loginWay, this, 113082194085392L).isSupported) {
            return;
        }
        // Delegates with an empty extra, so the two entry points fill the same
        // AccountSelectionState fields.
        bindMobileWithExtra(mobile, vCode, loginWay, "");
    }

    /**
     * 一键登录
     *
     * @param mobile       手机号
     * @param token        一键登录 token
     * @param operatorType 运营商类型
     * @param loginWay     登录方式
     */
    public void bindOneClick(String mobile, String token, @NonNull int operatorType, @NonNull int loginWay) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(mobile, token, operatorType, loginWay, this, 113090784019986L).isSupported) {
            return;
        }
        // A one-click check fills token, operatorType and isOneClick but no verification code. The
        // int operator type is mapped by MobileOneClickBasePresenter.convertOperatorType and then
        // stored as a string.
        AccountSelectionState accState = new AccountSelectionState();
        accState.mobile = mobile;
        accState.appId = "YOUR_APP_ID";
        accState.appKey = "YOUR_APP_KEY";
        accState.token = token;
        accState.operatorType = String.valueOf(MobileOneClickBasePresenter.convertOperatorType(operatorType));
        accState.isOneClick = true;
        accState.loginWay = loginWay;
        checkMobileBind(accState);
    }

    /**
     * 手机号 & 验证码/token 登录
     *
     * @param mobile   手机号
     * @param vCode    验证码 || token
     * @param loginWay 登录方式
     * @param extra    额外参数
     */
    public void bindMobileWithExtra(String mobile, String vCode, @NonNull int loginWay, String extra) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(mobile, vCode, loginWay, extra, this, 113086489052689L).isSupported) {
            return;
        }
        // A code-based check sets code and extra and leaves isOneClick at its default, so the two
        // entry points send differently shaped states into the same query.
        AccountSelectionState accState = new AccountSelectionState();
        accState.mobile = mobile;
        accState.code = vCode;
        accState.loginWay = loginWay;
        accState.extra = extra;
        checkMobileBind(accState);
    }

    /**
     * 关闭多账号蒙层
     */
    public void dismissMultiAccountDialog() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113077899117591L).isSupported) {
            return;
        }
        // The dialog exists only after the first showMultiAccountDialog call, so the null check is
        // needed here.
        if (multiAccountDialog != null) {
            multiAccountDialog.dismiss();
        }
    }

    /**
     * 查询手机号绑定关系结果监听
     */
    public interface OnCheckMobileBindListener {
        /**
         * 手机号绑定关系不存在
         */
        void onBindRetry();

        /**
         * 查询手机号绑定关系失败
         */
        void onBindFailed(String errorDesc, String errorToast);

        /**
         * 手机号存在 N 个绑定账号
         */
        void onAccountsFound(List<Account> accounts);
    }

    /**
     * Returns the listener from the SwordProxy hook when it reports isSupported; otherwise returns
     * the field set by setBindListener.
     */
    public OnCheckMobileBindListener getBindListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113052129313809L);
            if (result.isSupported) {
                return (OnCheckMobileBindListener) result.result;
            }
        }
        return bindListener;
    }


    /**
     * 手机号 & 验证码 登录
     *
     * @param mobile   手机号
     * @param vCode    验证码
     * @param loginWay 登录方式
     * @param extra    额外参数
     * @param ph       结果返回
     */
    public void loginMobile(String mobile, String vCode, @NonNull int loginWay, String extra, UserLogin.LoginResultHandler ph) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(mobile, vCode, loginWay, extra, ph, this, 113103668921877L).isSupported) {
            return;
        }
        // Passes every argument unchanged to the presenter's createAccountByOneClick; the outcome
        // arrives through ph.
        loginHelper.createAccountByOneClick(mobile, vCode, loginWay, extra, ph);
    }

    /**
     * 发送验证码后登录接口
     *
     * @param mobile 手机号
     * @param code   验证码
     * @param sbt    sbt 参数
     * @param ph     结果返回
     */
    public void loginByCode(String mobile, String code, String sbt, UserLogin.LoginResultHandler ph) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(mobile, code, sbt, ph, this, 113107963889174L).isSupported) {
            return;
        }
        // Creates an account from a mobile code and the sbt value through the presenter, which
        // reports back through ph.
        loginHelper.createAccountByMobileCode(mobile, code, sbt, ph);
    }

    /**
     * token 登录
     * @param token 一键登录 token
     * @param lrh   结果返回
     */
    public void loginByToken(String token, UserLogin.LoginResultHandler lrh){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(token, lrh, this, 113099373954580L).isSupported) {
            return;
        }
        // The token goes to createAccountByOpenId; no bind-info query runs first.
        loginHelper.createAccountByOpenId(token, lrh);
    }

    /**
     * 根据[既有已登录账号]绑定登录
     *
     * @param acc      既有已登录账号
     * @param mobile   手机号
     * @param code     验证码 or 一键登录token
     * @param loginWay 登录方式
     * @param extra    额外参数
     * @param ph       结果返回
     */
    public void bindAccount(@NonNull Account acc, String mobile, String code, @NonNull int loginWay, String extra, UserLogin.LoginResultHandler ph) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy6Arg(acc, mobile, code, loginWay, extra, ph, this, 113116553824272L).isSupported) {
            return;
        }
        // Binds the number to the given existing account through the presenter's loginByOneClick;
        // the code parameter may hold either a verification code or a one-click token.
        loginHelper.loginByOneClick(acc, mobile, code, loginWay, extra, ph);
    }

    /**
     * 根据[既有已登录账号]验证码 or 一键登录token 绑定登录
     *
     * @param acc      既有已登录账号
     * @param mobile   手机号
     * @param code     验证码 or 一键登录token
     * @param sbt      sbt 参数
     * @param ph       结果返回
     */
    public void bindAccountWithToken(@NonNull Account acc, String mobile, String code, String sbt, UserLogin.LoginResultHandler ph) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(acc, mobile, code, sbt, ph, this, 113112258856471L).isSupported) {
            return;
        }
        // Same as bindAccount, but sends the sbt value through loginByVerifyCode instead of
        // loginWay and extra.
        loginHelper.loginByVerifyCode(acc, mobile, code, sbt, ph);
    }

    /**
     * 取消绑定
     */
    public void cancelBind() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113069309182997L).isSupported) {
            return;
        }
        // A query can be cancelled only if one was ever started; the presenter's login is
        // cancelled on every call.
        if (bindInfoDelegate != null) {
            bindInfoDelegate.cancelQuery();
        }
        loginHelper.cancelLogin();
    }

    /**
     * 设置检查手机号绑定关系监听
     *
     * @param bindListener 监听
     */
    public void setBindListener(OnCheckMobileBindListener bindListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bindListener, this, 113056424281106L).isSupported) {
            return;
        }
        // Replaces any earlier listener. Setting null makes the later callbacks skip their
        // notifications.
        this.bindListener = bindListener;
    }

    /**
     * 显示多账号选择弹框
     */
    public void showMultiAccountDialog(final List<Account> accList, String mobile, KGThirdRegBindMultiAccountDialog.AccSelectedListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(accList, mobile, listener, this, 113073604150294L).isSupported) {
            return;
        }
        // The dialog is built lazily from the activity captured at construction and is reused on
        // later calls.
        if (multiAccountDialog == null) {
            multiAccountDialog = new KGThirdRegBindMultiAccountDialog(activity);
        }

        // A call made while the dialog is showing is ignored whole, so the accounts, mobile and
        // selection listener from the first call stay in place.
        if (multiAccountDialog.isShowing()) {
            return;
        }

        // The data and listeners are set again on every show, replacing those from any earlier
        // display of the reused dialog.
        multiAccountDialog.setAccounts(accList, mobile);
        multiAccountDialog.setSelectedListener(listener);
        multiAccountDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dialog, this, 113004884672534L).isSupported) {
                    return;
                }
                // Reports the account count as text when the dialog appears; for example, a list
                // of three accounts reports "3".
                ThirdRegHelper.reportTb("" + ListUtil.sizeOf(accList));
            }
        });
        multiAccountDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dialog, this, 113125143758866L).isSupported) {
                    return;
                }
                // Dismissal by cancel is reported with the fixed value "1".
                ThirdRegHelper.reportUb("1");
            }
        });
        multiAccountDialog.show();
    }
}
