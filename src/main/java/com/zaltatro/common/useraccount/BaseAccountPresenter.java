/*
 * Abstract base for account presenters that holds its fragment only through a WeakReference, whose
 * get() yields null once the fragment is collected, and leaves third-party login results, refresh
 * and release to subclasses.
 */
package com.zaltatro.common.useraccount;

import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;

import java.lang.ref.WeakReference;

import account.SongDetail;

public abstract class BaseAccountPresenter {

    protected WeakReference<CommonBaseAccountFragment> fragmentRef;

    public BaseAccountPresenter(CommonBaseAccountFragment baseAccountFragment) {
        fragmentRef = new WeakReference<>(baseAccountFragment);
    }

    public abstract void onThirdLoginResult(SongDetail songDetail, boolean isSuccess);

    public abstract void refresh();

    public abstract void release();
}
