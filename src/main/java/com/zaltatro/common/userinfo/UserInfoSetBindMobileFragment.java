package com.zaltatro.common.userinfo;

/**
 * The bind-mobile page of SetOrBindPhoneActivity: the tree's bind-mobile page
 * (UserInfoBindMobileVerdifyFragment: phone, password and code, then the bind).
 */
public class UserInfoSetBindMobileFragment extends UserInfoBindMobileVerdifyFragment {

    /**
     * Posted sticky by UserInfoSetPassWordFragment when the password was set on the way to creating
     * a kuqun, so that the bind-mobile page opened after it still sees where the user came from.
     */
    public static class CreateKuqunEvent {
    }
}
