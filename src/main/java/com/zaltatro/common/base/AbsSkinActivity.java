package com.zaltatro.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.skinlib.engine.ISkinListener;
import com.zaltatro.skinlib.engine.KGSkinEngine;

/**
 * An activity that follows the skin: its skin engine, made before any content view, hears each
 * skin change; the widgets on screen that skin themselves then update, and the pages through
 * {@link AbsFrameworkActivity}.
 */
public abstract class AbsSkinActivity extends AbsFrameworkActivity implements ISkinListener {

    private KGSkinEngine skinEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the engine's layout factory must be the inflater's first, before any content view
        skinEngine = new KGSkinEngine(this);
        // The engine exists before super.onCreate, so content set during creation is inflated
        // through it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onChangedSkinNotifer() {
        // Views are updated first, starting from the decor view so the whole window is covered.
        // The pages are told afterwards.
        updateSkin(getWindow().getDecorView());
        onSkinAllChanged();
    }

    /**
     * Depth first: a skinnable ViewGroup updates itself before its children.
     */
    private static void updateSkin(View view) {
        if (view instanceof ISkinViewUpdate) {
            ((ISkinViewUpdate) view).updateSkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateSkin(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still whole.
        skinEngine.destroy();
        super.onDestroy();
    }
}
