package com.zaltatro.common.userinfo.thirdreg;

import com.zaltatro.common.useraccount.app.RegBaseFragment;

public abstract interface ICopyrightCmccListener {
    public abstract void setCopyrightConfirmCallback(RegBaseFragment.OnCopyrightConfirmCallback onCopyrightConfirmCallback);

    public abstract boolean isCopyrightConfirmed();
}
