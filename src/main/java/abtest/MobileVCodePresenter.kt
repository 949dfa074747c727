/*
 * Runs a mobile-binding check before the inherited phone message login and handles the delegate's
 * three outcomes: found accounts continue into the parent login, a retry outcome opens the
 * social-bind screen carrying the password and code, and a failure tells the view the code was
 * sent. The delegate is created on the first login and kept for later calls. Its listener is
 * replaced on each call, so the callbacks capture that call's arguments.
 */
package abtest

import account.Account
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.login2.PhoneMsgLoginPresenter
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.useraccount.BindWeChatActivity
import com.zaltatro.common.useraccount.app.login.MobileVCodeLoginView
import com.zaltatro.common.useraccount.app.login.PhoneMsgLoginView
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher
import com.zaltatro.common.userinfo.thirdreg.KGThirdRegCheckMobileBindDelegate

class MobileVCodePresenter(
    private val fragment: AbsFrameworkFragment,
    viewV3: MobileVCodeLoginView,
    view: PhoneMsgLoginView
) : PhoneMsgLoginPresenter(view) {
    private var bindDelegate: KGThirdRegCheckMobileBindDelegate? = null
    private var mobileVCodeView: MobileVCodeLoginView? = viewV3

    override fun onMsgLogin(
        context: Context,
        source: String,
        mSourceType: String,
        fragment: AbsFrameworkFragment,
        newSiteLogin: Boolean,
        loginResultHandler: LoginResultDispatcher,
        phone: String,
        code: String,
        password: String,
        sourceFlag: Boolean,
        typeArg: Boolean,
        areaCode: String
    ) {
        if (bindDelegate == null) {
            bindDelegate = KGThirdRegCheckMobileBindDelegate(fragment)
        }

        // Checks whether the phone is bound before continuing with the regular message login
        bindDelegate?.setBindListener(object : KGThirdRegCheckMobileBindDelegate.OnCheckMobileBindListener {
            override fun onBindRetry() {
                mobileVCodeView?.onCodeError()

                // Mode 0 and the social-type flag go as plain extras, while the password and code
                // travel inside a nested bundle under data_bundle.
                val bindIntent = Intent(context, BindWeChatActivity::class.java)
                bindIntent.putExtra("key_mode", 0)
                bindIntent.putExtra("is_bind_social_type", true)
                val bundle = Bundle()
                bundle.putString("__password", password)
                bundle.putString("__vcode", code)
                bindIntent.putExtra("data_bundle", bundle)
                context.startActivity(bindIntent)
            }

            override fun onAccountsFound(accounts: List<Account>) {
                // Calls the parent implementation directly rather than this override, so the bind
                // check is not run a second time.
                super@MobileVCodePresenter.onMsgLogin(
                    context,
                    source,
                    mSourceType,
                    fragment,
                    newSiteLogin,
                    loginResultHandler,
                    phone,
                    code,
                    password,
                    sourceFlag,
                    typeArg,
                    areaCode
                )
            }

            override fun onBindFailed(failMessage: String?, exception: String?) {
                mobileVCodeView?.onCodeSent()
            }
        })

        // Starts the check, whose result arrives only through the listener, so the listener must
        // be set before this call.
        bindDelegate?.bindMobileWithExtra(phone, code, 5, areaCode)
    }
}
