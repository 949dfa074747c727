/*
 * Callback through which a view learns that QQ authorization has finished.
 */
package com.zaltatro.common.useraccount.app.thirdautho;

/**
 * QQ授权接口
 */
public interface QQAuthInterface {
    void onQqAuthFinished();
}
