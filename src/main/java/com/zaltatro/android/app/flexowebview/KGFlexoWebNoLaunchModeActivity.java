/*
 * Reuses the web activity unchanged, tagged with its own page id.
 */
package com.zaltatro.android.app.flexowebview;

import com.zaltatro.common.base.page.PageInfoAnnotation;

@PageInfoAnnotation(id = 428811194)
public class KGFlexoWebNoLaunchModeActivity extends KGFlexoWebActivity {
}
