/*
 * Registers a separate page id and animation view type while inheriting all KGFelxoWebFragment
 * behavior.
 */
package com.zaltatro.android.app.flexowebview;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.base.uiframe.AnimationAccelerate;

@PageInfoAnnotation(id = 214770979)
@AnimationAccelerate(viewType = 15)
public class KGFlexWebFragment extends KGFelxoWebFragment {

}
