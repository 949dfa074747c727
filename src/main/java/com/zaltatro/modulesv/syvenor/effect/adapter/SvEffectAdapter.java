/*
 * Shows video effects as icon-and-name cells and turns a long press into a press/release pair for
 * the caller. On a long click, each holder arms a flag, plays the press animation and reports the
 * effect. When the press layout later sees a lift, a cancel or a second finger, it clears the
 * flag, plays the release animation and reports the release. Release is reported only after a long
 * press on the same binding, so plain taps never produce it.
 */
package com.zaltatro.modulesv.syvenor.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.BaseDelegate;
import com.zaltatro.modulesv.syvenor.effect.entity.VideoEffectEntity;
import com.zaltatro.modulesv.syvenor.effect.widget.LongPressFrameLayout;
import com.zaltatro.sveditimpl.R;

import com.zaltatro.common.utils.SystemUtils;

public class SvEffectAdapter extends BaseDelegate<VideoEffectEntity, AbsRecyclerViewAdapter.BaseViewHolder<VideoEffectEntity>> {

    private Context context;
    private ILongPressAndReleaseListener longPressListener;

    public SvEffectAdapter(Context context, ILongPressAndReleaseListener longPressListener) {
        this.context = context;
        this.longPressListener = longPressListener;
    }

    @Override
    public void onBindViewHolder(AbsRecyclerViewAdapter.BaseViewHolder<VideoEffectEntity> holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public AbsRecyclerViewAdapter.BaseViewHolder<VideoEffectEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sv_edit_effect_list_item, parent, false);
        // The constructor's listener is handed to every holder, because the holder class is static
        // and cannot reach the adapter's fields.
        return new EffectViewHolder(view, longPressListener);
    }

    static class EffectViewHolder extends AbsRecyclerViewAdapter.BaseViewHolder<VideoEffectEntity> {
        LongPressFrameLayout pressLayout;
        ImageView iconView;
        View maskView;
        TextView nameView;

        private ILongPressAndReleaseListener listener;

        EffectViewHolder(View view, ILongPressAndReleaseListener longPressListener) {
            super(view);

            pressLayout = view.findViewById(R.id.fl_effect_item_icon);
            iconView = view.findViewById(R.id.sv_hor_beauty_icon);
            maskView = view.findViewById(R.id.sv_hor_mask_view);
            nameView = view.findViewById(R.id.sv_hor_beauty_desc);
            // Names are set to 50% white once per holder; nothing in this adapter changes that
            // color later.
            nameView.setTextColor(mContext.getResources().getColor(R.color.sv_white_50));
            listener = longPressListener;
        }

        @Override
        public void onBindItem(final VideoEffectEntity effect) {
            final String resIconPath = effect.mResIconPath;
            // The icon is requested at 55dp square, converted to pixels, with a default effect
            // drawable shown while loading.
            Glide.with(mContext).load(resIconPath).placeholder(R.drawable.sv_effect_default)
                    .override(SystemUtils.dip2px(mContext, 55.0F), SystemUtils.dip2px(mContext, 55.0F))
                    .into(iconView);

            nameView.setText(effect.mName);

            // Hides the mask on every bind. Otherwise a recycled cell could keep the mask that
            // playPressAnimation made visible.
            if (maskView != null) {
                maskView.setVisibility(View.INVISIBLE);
            }

            // A one-element array lets both anonymous listeners share one mutable flag. It is
            // recreated on each bind, so rebinding drops any pending press.
            final boolean pressed[] = new boolean[]{false};
            pressLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    pressed[0] = true;
                    pressLayout.playPressAnimation();
                    if (listener != null) {
                        listener.onLongPress(effect);
                    }
                    return true;
                }
            });

            pressLayout.setActionListener(new LongPressFrameLayout.OnActionListener() {
                @Override
                public void onAction() {
                    // onAction fires on every lift or cancel. The flag keeps plain taps from
                    // playing the release animation or calling onRelease.
                    if (pressed[0]) {
                        pressed[0] = false;
                        pressLayout.playReleaseAnimation();
                        if (listener != null) {
                            listener.onRelease();
                        }
                    }
                }
            });
        }
    }

    /**
     * onLongPress receives the pressed effect. onRelease follows once, when that same press ends.
     */
    public interface ILongPressAndReleaseListener {
        void onLongPress(VideoEffectEntity effect);
        void onRelease();
    }

}
