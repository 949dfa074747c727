/*
 * Position-indexed fragment source that ViewPagerLifecycleManager reads pages and counts from.
 */
package com.zaltatro.page.sub;

import com.zaltatro.page.core.KGFrameworkFragment;

public interface IGetItem {
    KGFrameworkFragment getItem(int position);
    int getCount();
}
