package com.zaltatro.pulu.examdetail.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.pulu.main.bean.ExamSelnozo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Row showing one selnozo's song name, singer and count.
 */
public class ExamSelnozoRowHolder extends KGRecyclerView.ViewHolder {
    private final TextView songNameView;
    private final TextView singerNameView;
    private final TextView countView;

    public interface OnSelnozoClickListener {
        void onSelnozoClick(ExamSelnozo selnozo);
    }

    public ExamSelnozoRowHolder(View itemView) {
        super(itemView);
        songNameView = itemView.findViewById(R.id.tv_selnozo_song_name);
        singerNameView = itemView.findViewById(R.id.tv_selnozo_singer_name);
        countView = itemView.findViewById(R.id.tv_selnozo_count);
    }

    public void bind(final ExamSelnozo selnozo, final OnSelnozoClickListener clickListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(selnozo, clickListener, this, 31903017549835L).isSupported) {
            return;
        }
        songNameView.setText(selnozo.getSongName());
        singerNameView.setText(selnozo.getSingerName());
        // The count is formatted into a string resource, so the resource must take one argument
        // matching the type of getSelnozoNums.
        countView.setText(itemView.getContext().getString(R.string.pulu_exam_selnozo_row_count, selnozo.getSelnozoNums()));
        // The listener is replaced on every bind, so recycled rows never report a stale selnozo.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the row click do nothing.
                if (clickListener != null) {
                    clickListener.onSelnozoClick(selnozo);
                }
            }
        });
    }
}
