package com.zaltatro.uilib.widget.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** The UI library's image view. */
public class KGUIImageView extends ImageView {

    public KGUIImageView(Context context) {
        super(context);
    }

    public KGUIImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGUIImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds the view's corners by radius pixels; 0 or less leaves them square. */
    public void setCorner(final float radius) {
        // Only clipping is switched off. The outline provider set earlier stays in place.
        if (radius <= 0f) {
            setClipToOutline(false);
            return;
        }
        // Width and height are read at each outline query, so the rounding follows later resizes,
        // while the radius stays fixed.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline only shapes the shadow and the drawing is not cut.
        setClipToOutline(true);
    }
}
