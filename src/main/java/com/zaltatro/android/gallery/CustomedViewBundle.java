/*
 * Inflates a subclass-chosen layout into a FrameLayout parent and puts one click listener on
 * chosen child views. Subclasses supply the layout id, listener, view ids and optional layout
 * params, and the public callback sees each inflated view before it is added.
 */
package com.zaltatro.android.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class CustomedViewBundle
{
    public abstract int getLayoutId();

    public abstract View.OnClickListener getClickListener();

    public abstract int[] getClickViewIds();

    public abstract android.widget.FrameLayout.LayoutParams getLayoutParams();

    public void attachToLayout(Context context, FrameLayout parent)
    {
        // When switches3 is set and the proxy reports the call supported, nothing is inflated or
        // attached.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(context, parent, this, 213236536416799L).isSupported) return;

        // With attachToRoot false, the inflated root itself comes back, so the callback can see it
        // before addView.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        if (callBack != null)
        {
            callBack.onViewAdded(view);
        }
        if (getLayoutParams() == null)
        {
            parent.addView(view);
        } else
        {
            parent.addView(view, getLayoutParams());
        }
        // The array must not be null, and an empty one attaches no listeners. Ids missing from the
        // inflated view are skipped, and getClickListener is called once per view found.
        int clickViewIds[] = getClickViewIds();
        int i = clickViewIds.length;
        int j = 0;
        do
        {
            if (j >= i)
            {
                return;
            }
            int k = clickViewIds[j];
            View view1 = view.findViewById(k);
            if (view1 != null)
            {
                view1.setOnClickListener(getClickListener());
            }
            j++;
        } while (true);
    }

    public CallBack callBack;

    public interface CallBack
    {

        public abstract void onViewAdded(View view);
    }
}
