/*
 * Groups three source-retained annotation types and two interfaces, none declaring members;
 * RetentionPolicy.SOURCE means the compiler discards those annotations.
 */
package com.zaltatro.android.setting.privacy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc : 隐私设置
 */
public interface PrivacySettingsType {

    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Source {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ButtonType {
    }

    interface ViewType {
    }

    interface NewPermissions {
    }

}
