/*
 * Marker view contract binding BaseView to IPwdLoginPresenter, adding no methods of its own.
 */
package com.zaltatro.common.useraccount.app.login

import com.zaltatro.common.useraccount.base.BaseView

interface PhonePwdLoginView : BaseView<IPwdLoginPresenter>
