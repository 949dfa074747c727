/*
 * Extends View.OnClickListener with onFavClick, which receives a view, a tag and a flag.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

public interface FavImgClickListener extends View.OnClickListener {
    void onFavClick(View view, Object tag, boolean isFavoriateMy);
}
