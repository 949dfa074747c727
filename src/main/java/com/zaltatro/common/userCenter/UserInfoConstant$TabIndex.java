/*
 * Empty annotation whose source-only retention leaves it out of compiled classes.
 */
package com.zaltatro.common.userCenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface UserInfoConstant$TabIndex {
}
