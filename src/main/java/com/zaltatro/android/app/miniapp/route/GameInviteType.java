package com.zaltatro.android.app.miniapp.route;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 邀请进入的小游戏
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GameInviteType {
}
