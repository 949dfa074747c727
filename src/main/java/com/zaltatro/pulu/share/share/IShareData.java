/*
 * Supplies the callbacks run on share success or error.
 */
package com.zaltatro.pulu.share.share;

import app.share3.ShareChannel;

import rx.functions.Action1;

public interface IShareData {
    Action1<ShareChannel> getSuccessAction();

    Action1<Throwable> getErrorAction();
}
