/*
 * Shows a list of accounts, each row with a circular avatar, a nickname, a listening-time line, an
 * optional nameplate image and a checkbox that marks the single selected row. The adapter owns the
 * selected index and the checkbox visibility flag, and each holder reads both back through its
 * adapter reference when a row is bound. setSelectedPosition redraws only the old and new rows.
 * onBindViewHolder runs the base clickable binding before it updates the checkbox. At the start of
 * each method a SwordProxy hook can take the call over and return early, skipping the body.
 */
package com.zaltatro.common.userinfo.thirdreg;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import account.Account;

import app.imagetransform.CircleCropTransform;
import app.ui.config.SkinColorKey;
import app.util6.NameplateUtils;
import app.util12.StringUtils2;

import com.bumptech.glide.Glide;
import com.zaltatro.common.R;
import com.zaltatro.common.useraccount.plate.NameplateEventSender;
import com.zaltatro.common.utils.DrawableStateUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.AnimateImageView;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.shortvideorecord.base.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.shortvideorecord.base.adapter.BindingRecyclerViewAdapter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.SkinManager;

public class MultiAccountAdapter extends BindingRecyclerViewAdapter<Account, MultiAccountAdapter.AccountViewHolder> {

    /**
     * Index of the checked row. -1 means no row is checked, which is the starting state.
     */
    private int selectedPosition = -1;
    /**
     * Read only when a row is bound. setShowCheckbox does not notify, so rows already on screen
     * keep their old checkbox visibility until they are bound again.
     */
    private boolean showCheckbox = true;

    @Override
    public void onBindViewHolder(MultiAccountAdapter.AccountViewHolder holder, @NonNull int position) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(holder, position, this, 112781546370066L).isSupported) {
            return;
        }
        // The checkbox state is applied after the base binding, so a recycled holder always shows
        // the adapter's current selection.
        super.bindClickableViewHolder(holder, position);
        AccountViewHolder.refreshSelected(holder, position);
    }

    @Override
    public MultiAccountAdapter.AccountViewHolder onCreateViewHolder(ViewGroup parent, @NonNull int viewType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 112777251402769L);
            if (result.isSupported) {
                return (MultiAccountAdapter.AccountViewHolder) result.result;
            }
        }
        View view = View.inflate(parent.getContext(), R.layout.kg_third_reg_multi_account_item_layout, null);
        // The holder keeps this adapter so it can read selectedPosition and showCheckbox during
        // binding.
        return new MultiAccountAdapter.AccountViewHolder(this, view);
    }

    /**
     * 是否显示 CheckBox
     *
     * @param show 是否显示
     */
    public void setShowCheckbox(boolean show) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(show, this, 112772956435472L).isSupported) {
            return;
        }
        showCheckbox = show;
    }

    /**
     * 设置选中位置
     *
     * @param index 选中位置
     */
    public void setSelectedPosition(@IntRange(from = -1) int index) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(index, this, 112764366500374L).isSupported) {
            return;
        }
        // Selecting the row that is already selected does nothing, so no rows are redrawn.
        if (index == selectedPosition) {
            return;
        }
        // The old index is kept so both rows get redrawn. Moving from 1 to 3 rebinds row 1 as
        // unchecked and row 3 as checked and leaves the other rows alone.
        int lastSelectedPosition = selectedPosition;

        selectedPosition = index;

        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    /**
     * 获取当前选择的Position
     *
     * @return position
     */
    public int getSelectedPosition() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112768661467671L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return selectedPosition;
    }

    /**
     * Holder for one account row. It looks up its views once, builds the tinted checkbox image,
     * and fills in the row in bindData.
     */
    public static class AccountViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder<Account> {

        ImageView avatar; // 头像
        TextView nameText; // 名称
        TextView loginTypeText; // 登陆类型
        View loginTypeLayout; // 登陆类型布局
        MultiAccountAdapter adapter;
        CheckBox selectCheckBox; //右侧的选择框
        ViewGroup nameLayout;
        AnimateImageView vipImage;

        public AccountViewHolder(MultiAccountAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            nameLayout = (ViewGroup) itemView.findViewById(R.id.name_layout);
            avatar = (ImageView) itemView.findViewById(R.id.user_pic);
            nameText = itemView.findViewById(R.id.user_name);
            loginTypeLayout = itemView.findViewById(R.id.login_type_ll);
            loginTypeText = itemView.findViewById(R.id.login_type_tv);
            vipImage = (AnimateImageView) itemView.findViewById(R.id.vip_image);

            selectCheckBox = itemView.findViewById(R.id.right_icon);
            // The checkbox does not toggle when tapped, so its checked state changes only through
            // updateCheckState.
            selectCheckBox.setClickable(false);
            Drawable selected = ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_checkbox_select);
            if (selected != null) {
                // mutate gives this holder its own drawable state, so the tint does not change
                // other users of the same resource. Clearing the color filter leaves the tint as
                // the only coloring.
                selected.mutate();
                DrawableCompat.clearColorFilter(selected);
                // The checked image takes the skin's COMMON_WIDGET color and the unchecked one
                // takes SECONDARY_TEXT. SRC_IN keeps each icon's shape and replaces its color.
                DrawableCompat.setTint(selected, SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
                DrawableCompat.setTintMode(selected, PorterDuff.Mode.SRC_IN);
            }
            Drawable normal = ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_checkbox_unselect);
            if (normal != null) {
                normal.mutate();
                DrawableCompat.clearColorFilter(normal);
                DrawableCompat.setTint(normal, SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT));
                DrawableCompat.setTintMode(normal, PorterDuff.Mode.SRC_IN);
            }
            // If either image fails to load, the checkbox keeps the button image from its layout.
            if (normal != null && selected != null) {
                Drawable drawable = DrawableStateUtils.createCheckedDrawable(normal, selected, true);
                selectCheckBox.setButtonDrawable(drawable);
            }
        }

        /**
         * Static entry point that onBindViewHolder uses to set a holder's checkbox for a given
         * position.
         */
        static void refreshSelected(MultiAccountAdapter.AccountViewHolder holder, int position) {
            holder.updateCheckState(position);
        }

        private void updateCheckState(@IntRange(from = 0) int position) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy1Arg(position, this, 112197430809106L).isSupported) {
                return;
            }
            // Reads the index through getSelectedPosition, not the field, so the getter's hook
            // also applies here. With index 2, only the row at position 2 is checked; with -1, no
            // row is.
            boolean checked = position == adapter.getSelectedPosition();
            selectCheckBox.setChecked(checked);
            boolean visible = adapter.showCheckbox;
            ViewUtils.setVisible(selectCheckBox, visible);
        }

        @Override
        public void bindData(Account data) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy1Arg(data, this, 112188840874512L).isSupported) {
                return;
            }
            // A null item returns before any view is touched, so a recycled row keeps whatever it
            // showed for its previous item.
            if (data == null) {
                return;
            }
            Context context = itemView.getContext();
            // The avatar is loaded as a bitmap and cropped to a circle before it goes into the
            // view.
            Glide.with(context)
                    .load(data.getAvatarUrl())
                    .asBitmap()
                    .transform(new CircleCropTransform(context))
                    .into(avatar);

            //账号名称
            nameText.setText(data.getNickname());

            //累计听歌时长
            if (data.getListenMinutes() <= 0) {
                // Both branches set the view visible, because the holder may come from any row. A
                // count of 0 or less shows 未听歌, and 45 shows 已听歌45分钟.
                loginTypeText.setVisibility(View.VISIBLE);
                loginTypeText.setText("未听歌");
            } else {
                loginTypeText.setVisibility(View.VISIBLE);
                loginTypeText.setText("已听歌" + data.getListenMinutes() + "分钟");
            }
            //头像框
            if (NameplateUtils.isNameplateSwitchOn() && NameplateUtils.hasNameplateUrl(data)) {
                // The nameplate path needs both the global switch and a nameplate URL on this
                // account. The name is capped at 150dp so the image has room.
                vipImage.setVisibility(View.VISIBLE);
                nameText.setMaxWidth(SystemUtils.dpToPx(150));
                // After loading, an exposure event is sent on every bind of such a row, rebinds
                // included. The plate id and user id are parsed with -1 as the fallback, and the
                // plate id is then narrowed to int.
                NameplateUtils.loadNameplate(data, Glide.with(context), vipImage);
                //上报头像框展示日志
                NameplateEventSender.sendNameplateExposure(
                        315113, NameplateEventSender.getFallbackCode(data.getVipType()),
                        (int) StringUtils2.parseLongOrDefault(data.getPlateId(), -1),
                        StringUtils2.parseLongOrDefault(data.getUserId(), -1));
            } else {
                //否则重置头像框
                NameplateUtils.resetNameplateViews(vipImage, true);
            }
        }
    }

}
