/*
 * Handles password login for a phone or username: the presenter hands itself to the view, and
 * `requestLogin` configures a `UserLogin` from the caller's flags and then picks between a
 * stored-token login and a country-code login. It holds no requests of its own, so `release()` has
 * nothing to cancel.
 */
package app.login2

import account.Category
import account.TextInfo
import android.content.Context
import android.text.TextUtils
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher
import com.zaltatro.common.useraccount.app.login.IPwdLoginPresenter
import com.zaltatro.common.useraccount.app.login.PhonePwdLoginView
import com.zaltatro.common.useraccount.protocol.UserLogin
import com.zaltatro.common.userinfo.helper.LoginHelper

class PhonePwdLoginPresenter(
    view: PhonePwdLoginView
) : IPwdLoginPresenter {

    init {
        view.onDataLoaded(this)
    }

    override fun requestLogin(
        context: Context,
        usernameOrPhone: String,
        password: String,
        loginConfig: TextInfo?,
        requestHeader: Category?,
        loginResultHandler: LoginResultDispatcher,
        loadInfoFragment: AbsFrameworkFragment,
        sourceType: String,
        noVipGift: Boolean,
        dynamicPwdMode: Boolean,
        thirdPlatform: Boolean,
        mSource: String,
        authorizeCheck: Boolean,
        areaCode: String
    ) {
        // A `sourceType` equal to this literal path is also passed as the constructor's second
        // argument; any other value uses the one-argument form.
        val userLogin = if (TextUtils.equals(sourceType, "/我的/日签中心")) {
            UserLogin(sourceType, "/我的/日签中心")
        } else {
            UserLogin(sourceType)
        }
        userLogin.setFragment(loadInfoFragment)
        userLogin.setLoginResultHandler(loginResultHandler)
        userLogin.setSkipVipGift(noVipGift)
        userLogin.setFromAccountFirst(dynamicPwdMode)
        userLogin.setSourceTag(mSource)
        userLogin.setSupportCalm(authorizeCheck)
        userLogin.setLoginConfig(loginConfig)
        // "10" when `thirdPlatform` is true, otherwise "9".
        userLogin.platformCode = if (thirdPlatform) "10" else "9"

        // If the entered text equals the token saved for this name, the login reuses it with mode
        // 2 and the stored user id. Otherwise it uses mode 1 with an empty id, the request header
        // and the area code. If the lookup returns null, a non-null password never matches, so the
        // second branch runs.
        if (password == LoginHelper.getInstance().getUserTokenByName(usernameOrPhone)) {
            userLogin.login(
                false,
                2,
                usernameOrPhone,
                "" + LoginHelper.getInstance().getUserIdByName(usernameOrPhone),
                password,
                context
            )
        } else {
            userLogin.loginWithCountryCode(
                false,
                1,
                usernameOrPhone,
                "",
                password,
                requestHeader,
                context,
                areaCode
            )
        }
    }

    override fun release() {

    }


}
