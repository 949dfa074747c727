/*
 * Binds the row of video editing function buttons, giving each item an equal share of the screen
 * width. Every bind first enables the item at full opacity. The clipping entry is then dimmed and
 * disabled unless the session's material at selectedIndex is a video, and the delete entry unless
 * the session holds more than one material. The material list comes from the session manager at
 * bind time, so calling setSelectedIndex, which rebinds all rows, also picks up list changes.
 */
package renmera.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewSingleTypeAdapter;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.syvenor.entity.VideoFuncEntity;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;

import com.zaltatro.common.utils.SystemUtils;

/**
 * 视频编辑适配器
 */
public class VideoFuncAdapter extends
        AbsRecyclerViewSingleTypeAdapter<VideoFuncEntity, AbsRecyclerViewAdapter.BaseViewHolder<VideoFuncEntity>> {

    /**
     * Starts at -1, which matches no material, so clipping stays disabled until an index is set.
     */
    private int selectedIndex = -1;

    @Override
    public void onBindViewHolder(AbsRecyclerViewAdapter.BaseViewHolder<VideoFuncEntity> holder,
                                 int position) {
        super.onBindViewHolder(holder, position);

    }

    @Override
    public AbsRecyclerViewAdapter.BaseViewHolder<VideoFuncEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sv_video_edit_fun_item, parent, false);
        return new FuncViewHolder(view);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }


    public class FuncViewHolder extends AbsRecyclerViewAdapter.BaseViewHolder<VideoFuncEntity> {

        public ImageView iconView;
        public TextView nameView;

        public FuncViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.sv_video_eidt_option_icon);
            nameView = (TextView) itemView.findViewById(R.id.sv_video_eidt_option_name);
        }

        @Override
        public void bindData(VideoFuncEntity data) {
            int screenWidth = SystemUtils.getScreenWidth();
            // Splits the screen evenly. For example, a 1080-pixel screen with 5 functions gives
            // 216 pixels per item.
            int viewWidth = screenWidth / VideoFuncAdapter.this.getItemCount();
            this.itemView.getLayoutParams().width = viewWidth;

            nameView.setText(data.name);
            iconView.setImageResource(data.iconRes);

            // Holders are recycled, so the enabled state and opacity are reset before the
            // type-specific checks can disable them again.
            this.itemView.setEnabled(true);
            this.itemView.setAlpha(1);
            ArrayList<MaterialEditPlayerItem> actualMaterialList = SyveNorSessionManager.getInstance().getMaterialList();

            // clipping is only enabled while the selected material is a video
            if (TextUtils.equals(data.type, "func_video_clipping")) {
                boolean flag = false;
                // The loop can only match at i == selectedIndex, so in effect it tests the single
                // item at that index. An index outside the list leaves the flag false.
                if (actualMaterialList != null && actualMaterialList.size() > 0) {
                    for (int i = 0; i < actualMaterialList.size(); i++) {
                        MaterialItem item = actualMaterialList.get(i);
                        if (item != null && item.isVideo() && i == selectedIndex) {
                            flag = true;
                            break;
                        }
                    }
                }
                this.itemView.setEnabled(flag);
                this.itemView.setAlpha(flag ? 1 : 0.3f);
            }

            // deleting needs more than one material
            if (TextUtils.equals(data.type, "func_video_delete")) {
                boolean flag = actualMaterialList != null && actualMaterialList.size() > 1;
                this.itemView.setEnabled(flag);
                this.itemView.setAlpha(flag ? 1 : 0.3f);
            }

        }
    }

}
