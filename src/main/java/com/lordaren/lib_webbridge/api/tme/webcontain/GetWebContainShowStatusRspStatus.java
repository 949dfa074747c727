/*
 * Named int constants for the show status values, 0 for back and 1 for front.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

public interface GetWebContainShowStatusRspStatus {
    /**
* 后台
*/
    public static final int Back = 0;

    /**
* 前台
*/
    public static final int Front = 1;
}
