/*
 * Bottom dialog with no title and a single row, sized from the dialog8 dimension resources and
 * labelled for saving a photo; tapping the row passes the click to the caller's listener and then
 * dismisses the dialog.
 */
package com.zaltatro.android.app.flexowebview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.BottomDialog;

public class SavePhotoDialog extends BottomDialog {
    public SavePhotoDialog(Context context, final View.OnClickListener clickListener) {
        super(context);
        // Inflating against getLayout() without attaching gives the row that parent's layout
        // params, which addBodyView then uses.
        View cancelCollect = LayoutInflater.from(context).inflate(R.layout.kg_kuqun_chat_dialog_item, getLayout(), false);
        TextView tv = ((TextView) cancelCollect.findViewById(com.zaltatro.android.R.id.textViewContent));
        tv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dialog8_row_height);
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.dialog8_bottom_area_text_size));
        tv.setText(R.string.player_menu_save_photo);

        setTitleVisible(false);
        cancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it still sees the dialog showing.
                clickListener.onClick(v);
                dismiss();
            }
        });
        addBodyView(cancelCollect);
    }
}
