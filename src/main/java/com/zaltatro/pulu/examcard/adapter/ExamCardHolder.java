/*
 * Holds the views of one exam module card: an icon, a title, a subtitle and two textbook cover
 * slots. The constructor looks up the views once and sets both cover layers to software rendering
 * with one shared paint. bind fills the icon and texts from the module and fills the two cover
 * slots from the first two textbooks, using a placeholder drawable where a textbook is missing. It
 * then sets a click listener that forwards the module to the callback the adapter supplies.
 */
package com.zaltatro.pulu.examcard.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.bean.ExamModule;
import com.zaltatro.pulu.main.bean.ExamTextbook;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class ExamCardHolder extends KGRecyclerView.ViewHolder {
    private final DelegateFragment fragment;
    private final ImageView moduleIconView;
    private final TextView moduleTitleView;
    private final TextView moduleSubtitleView;
    private final ImageView textbookCover1View;
    private final ImageView textbookCover2View;

    public interface OnExamCardClickListener {
        void onCardClick(ExamModule module);
    }

    public ExamCardHolder(View itemView, DelegateFragment fragment) {
        super(itemView);
        this.fragment = fragment;
        moduleIconView = itemView.findViewById(R.id.iv_module_icon);
        moduleTitleView = itemView.findViewById(R.id.tv_module_title);
        moduleSubtitleView = itemView.findViewById(R.id.tv_module_subtitle);
        textbookCover1View = itemView.findViewById(R.id.iv_textbook_cover_1);
        textbookCover2View = itemView.findViewById(R.id.iv_textbook_cover_2);
        // One paint serves both layers; its flags smooth edges, filter scaled bitmaps and dither
        // colours when each layer is composited.
        Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // A software layer draws the view into an offscreen bitmap that is then drawn with
        // layerPaint, in place of hardware-accelerated rendering.
        itemView.findViewById(R.id.cover_layer_1).setLayerType(View.LAYER_TYPE_SOFTWARE, layerPaint);
        itemView.findViewById(R.id.cover_layer_2).setLayerType(View.LAYER_TYPE_SOFTWARE, layerPaint);
    }

    public void bind(final ExamModule module, final OnExamCardClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(module, listener, this, 32023276635663L).isSupported) {
            return;
        }
        ImageLoader.loadImage(this.moduleIconView, module.getCover(), 22, true);
        this.moduleTitleView.setText(module.getTitle());
        this.moduleSubtitleView.setText(module.getIntroduction());
        List<ExamTextbook> textbooks = module.getTextbooks();
        // Slots are filled by index: a module with one textbook shows that cover in slot one and
        // the placeholder in slot two, and with none both slots show the placeholder.
        bindCover(this.textbookCover1View, textbooks, 0);
        bindCover(this.textbookCover2View, textbooks, 1);
        // The listener is replaced on every bind, so a recycled card reports the module it
        // currently shows; a null callback makes clicks do nothing.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardClick(module);
                }
            }
        });
    }

    private void bindCover(ImageView view, List<ExamTextbook> textbooks, int index) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, textbooks, index, this, 32027571603464L).isSupported) {
            return;
        }
        // Expects a non-null list. An index past the end gets the placeholder: with size 1 and
        // index 1, 1 >= 1 holds, so slot two gets the placeholder.
        if (index >= textbooks.size()) {
            // Both branches set VISIBLE, so a slot hidden by earlier state is shown again on the
            // next bind.
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.exam_textbook_cover_placeholder);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(view, textbooks.get(index).getCover(), 82, false);
    }
}
