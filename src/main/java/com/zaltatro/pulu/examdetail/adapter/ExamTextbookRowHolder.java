/*
 * Binds one textbook detail to a row: it loads the cover image through the image loader, sets the
 * title, and formats the selnozo count with a string resource. It then replaces the row's click
 * listener with one that reports this textbook.
 */
package com.zaltatro.pulu.examdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.zaltatro.android.R;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.bean.ExamTextbookDetail;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Row showing one textbook's cover, title and selnozo count.
 */
public class ExamTextbookRowHolder extends KGRecyclerView.ViewHolder {
    private final ImageView coverView;
    private final TextView titleView;
    private final TextView countView;

    public interface OnTextbookClickListener {
        void onTextbookClick(ExamTextbookDetail textbook);
    }

    public ExamTextbookRowHolder(View itemView) {
        super(itemView);
        // Views are looked up once per holder, so bind does no view searching when rows are
        // recycled.
        coverView = itemView.findViewById(R.id.iv_textbook_cover);
        titleView = itemView.findViewById(R.id.tv_textbook_title);
        countView = itemView.findViewById(R.id.tv_textbook_count);
    }

    public void bind(final ExamTextbookDetail textbook, final OnTextbookClickListener clickListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(textbook, clickListener, this, 31924492386824L).isSupported) {
            return;
        }
        ImageLoader.loadImage(coverView, textbook.getCover(), 480, false);
        titleView.setText(textbook.getTitle());
        // The string resource must accept the count returned by getSelnozoNums as its single
        // argument.
        countView.setText(itemView.getContext().getString(R.string.pulu_exam_textbook_count, textbook.getSelnozoNums()));
        // A new listener on each bind means a recycled row reports the textbook it now shows; a
        // null callback leaves clicks without effect.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTextbookClick(textbook);
                }
            }
        });
    }
}
