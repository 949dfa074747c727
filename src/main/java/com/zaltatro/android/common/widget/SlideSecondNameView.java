/*
 * Builds, in code, a RelativeLayout holding a 20dp image pinned to the right edge and a
 * single-line, right-aligned name to its left. The viewType XML attribute chooses which of the two
 * is visible. Text is set later through the setTextContent overloads, and callers can reach both
 * children through the getters.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGImageView;
import com.zaltatro.common.utils.SystemUtils;

public class SlideSecondNameView extends RelativeLayout {
    private Context context;
    private int viewType;
    private ImageView imgView;
    private TextView nameView;

    public SlideSecondNameView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public void setTextContent(String content) {
        nameView.setText(content);
    }

    public SlideSecondNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With no attributes, or with viewType unset, viewType stays 0 and falls to the default
        // branch, where only the text shows.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideSecondNameView);
            if (ta != null) {
                viewType = ta.getInt(R.styleable.SlideSecondNameView_viewType, 0);
                ta.recycle();
            }
        }
        initViews();
        applyVisibility();
    }

    /**
     * One specific string resource is ignored, so the current text stays as it was.
     */
    public void setTextContent(int resId) {
        if (resId != R.string.kg_tool_musicapp) {
            nameView.setText(resId);
        }
    }

    /**
     * The image is added first because the text is positioned LEFT_OF its id. With alignWithParent
     * set, the text anchors to the parent's right edge when the image is GONE.
     */
    private void initViews() {
        imgView = new KGImageView(getContext());
        imgView.setId(com.zaltatro.android.R.id.kg_slide_second_name_img);
        int imgSize = SystemUtils.dip2px(20.0F);
        LayoutParams imgParams = new LayoutParams(imgSize, imgSize);
        imgParams.addRule(ALIGN_PARENT_RIGHT);
        imgParams.addRule(CENTER_VERTICAL);
        imgParams.leftMargin = SystemUtils.dip2px(5.0F);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setImageResource(R.drawable.skin_main_bg);
        addView(imgView, imgParams);
        nameView = new TextView(getContext());
        nameView.setId(com.zaltatro.android.R.id.kg_slide_second_name_tv);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.addRule(CENTER_VERTICAL);
        nameView.setPadding(SystemUtils.dip2px(5.0F), 0, 0, 0);
        nameParams.addRule(LEFT_OF, com.zaltatro.android.R.id.kg_slide_second_name_img);
        nameParams.alignWithParent = true;
        // Color -1 is opaque white, so together with alpha 0.6 the name reads as translucent
        // white.
        nameView.setAlpha(0.6f);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        nameView.setSingleLine();
        nameView.setText("");
        nameView.setTextColor(-1);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        addView(nameView, nameParams);
    }


    /**
     * Visibility table: 0, 1 and unknown values show text only; 2 shows image only; 3 and 6 show
     * both; 4 hides both; 5 leaves both as created, which is visible.
     */
    private void applyVisibility() {
        switch (viewType) {
            default:
                nameView.setVisibility(VISIBLE);
                imgView.setVisibility(GONE);
                break;
            case 1:
                nameView.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.GONE);
                break;
            case 2:
                nameView.setVisibility(View.GONE);
                imgView.setVisibility(View.VISIBLE);
                break;
            case 3:
                nameView.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.VISIBLE);
                break;
            case 4:
                nameView.setVisibility(View.GONE);
                imgView.setVisibility(View.GONE);
                break;
            case 5:
                break;
            case 6:
                nameView.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public ImageView getImgView() {
        return imgView;
    }

    public TextView getmNameView() {
        return nameView;
    }
}
