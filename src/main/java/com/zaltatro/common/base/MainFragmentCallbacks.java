/*
 * Declares three factory methods, each taking the hosting activity and returning an
 * AbsFrameworkFragment.
 */
package com.zaltatro.common.base;

import com.zaltatro.page.framework.KGFragmentActivity;

public interface MainFragmentCallbacks
{
	AbsFrameworkFragment createPrimaryFragment(KGFragmentActivity activity);

	AbsFrameworkFragment createSecondaryFragment(KGFragmentActivity activity);

	AbsFrameworkFragment createTertiaryFragment(KGFragmentActivity activity);
}
