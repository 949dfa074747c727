/*
 * Single-method contract that supplies a DelegateFragment to its caller.
 */
package com.zaltatro.pulu.massif.api;

import com.zaltatro.android.common.delegate.DelegateFragment;

public interface IScanContext {
    DelegateFragment getFragment();
}
