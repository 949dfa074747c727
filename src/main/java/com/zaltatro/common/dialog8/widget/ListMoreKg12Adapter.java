/*
 * Binds a list of MenuItem objects to the rows of a RecyclerView menu, each row showing an icon, a
 * title, an optional count and an optional tip badge. setItems, setOnItemClickListener and
 * setOnItemShowListener store state that onBindViewHolder reads. Items must be set before the
 * RecyclerView calls getItemCount, which dereferences the list. Each row's appearance comes from
 * the item's id and from extras on its Intent, which choose the count text, the cleared corner on
 * the icon, a NEW badge and icon replacements. Clicks and every bind are reported to the two
 * listeners with the item and its position.
 */
package com.zaltatro.common.dialog8.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.R;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.uilib.widget.textview.KGUITextView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import skin.ColorUtil;
import skin.SkinManager;
import app.ui.config.SkinColorKey;

public class ListMoreKg12Adapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stored exactly as passed to setItems, without a copy, and no method here notifies the
     * adapter of changes.
     */
    private List<MenuItem> items;
    private OnItemClickListener clickListener;
    private OnItemShowListener showListener;

    public ListMoreKg12Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<MenuItem> items) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(items, this, 159128539151889L).isSupported) {
            return;
        }
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 159132834119186L).isSupported) {
            return;
        }
        this.clickListener = listener;
    }

    public void setOnItemShowListener(OnItemShowListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 159137129086483L).isSupported) {
            return;
        }
        this.showListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(holder, position, this, 159145719021077L).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder having built a MenuViewHolder for this row.
        MenuItem item = items.get(position);
        MenuViewHolder viewHolder = (MenuViewHolder)holder;
        viewHolder.titleView.setText(item.getTitle());
        // The icon is tinted with the skin's primary text colour, except for the add-to-favourites
        // item whose Intent carries MenuItemIsMyFav=true.
        if(item.getItemId() != R.id.pop_rightmenu_addmyfav || item.getIntent() == null || !item.getIntent().getBooleanExtra("MenuItemIsMyFav", false)){
            viewHolder.iconView.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        }
        viewHolder.itemView.setEnabled(item.isEnabled());
        // Disabled or checked items are dimmed to 60% opacity. The else branch resets alpha to 1
        // because a recycled row may still carry the dimmed value.
        if(!item.isEnabled() || item.isChecked()) {
            viewHolder.itemView.setAlpha(0.6f);
        } else {
            viewHolder.itemView.setAlpha(1f);
        }
        // Count text uses the primary text colour with its alpha replaced by 0.7.
        viewHolder.countView.setTextColor(ColorUtil.getReplacedAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT),0.7f));
        // For the comment item, a preformatted string extra wins; otherwise the int count is
        // formatted. The count shows only when the text is non-empty and the int count is above
        // zero, so a preformatted string with a zero or missing int stays hidden. Whenever a count
        // shows, the icon's top-right corner is cleared as well.
        if(item.getItemId() == R.id.pop_rightmenu_comment && item.getIntent() != null){
            int count = item.getIntent().getIntExtra("key_comment_number", 0);
            String countFormat = item.getIntent().getStringExtra("key_comment_number_format");
            if(TextUtils.isEmpty(countFormat)) {
                countFormat = ImageUrlUtils.formatCount(count, false);
            }
            if(!TextUtils.isEmpty(countFormat) && count > 0) {
                viewHolder.countView.setText(countFormat);
                viewHolder.iconView.setShowClear(true);
                viewHolder.tipView.setVisibility(View.GONE);
            }else{
                viewHolder.countView.setText("");
                viewHolder.iconView.setShowClear(false);
            }
        } else if(item.getItemId() == R.id.pop_rightmenu_song_multi && item.getIntent() != null){
            // Here the count arrives as a string. If it does not parse as a long, the exception is
            // reported and the raw string is shown unchanged.
            String countFormat = item.getIntent().getStringExtra("key_comment_number");
            if(!TextUtils.isEmpty(countFormat)) {
                try {
                    countFormat = ImageUrlUtils.formatCount(Long.parseLong(countFormat), false);
                } catch (Exception e) {
                    DebugLog.reportError(e);
                }
                viewHolder.countView.setText(countFormat);
                viewHolder.iconView.setShowClear(true);
                viewHolder.tipView.setVisibility(View.GONE);
            }else{
                viewHolder.countView.setText("");
                viewHolder.iconView.setShowClear(false);
            }
        } else if(item.getItemId() == R.id.pop_rightmenu_accom && item.getIntent() != null){
            // The accompaniment count is an int extra that defaults to 0 and goes straight to
            // formatCount. Whether it shows depends only on whether the formatted text is empty.
            String countFormat = ImageUrlUtils.formatCount(item.getIntent().getIntExtra("key_kopus_number", 0), false);
            if(!TextUtils.isEmpty(countFormat)) {
                viewHolder.countView.setText(countFormat);
                viewHolder.iconView.setShowClear(true);
                viewHolder.tipView.setVisibility(View.GONE);
            }else{
                viewHolder.countView.setText("");
                viewHolder.iconView.setShowClear(false);
            }
        }else if(item.getItemId() == R.id.pop_rightmenu_gohot && item.getIntent() != null){
            String countFormat = item.getIntent().getStringExtra("key_gohot_number");
            if(!TextUtils.isEmpty(countFormat)) {
                try {
                    // Parentheses are stripped before parsing, so "(1200)" becomes 1200 and is
                    // then formatted. Any other non-digit text makes parsing fail, and the
                    // original string is shown.
                    countFormat = ImageUrlUtils.formatCount(Long.parseLong(countFormat.replace("(","").replace(")","")), false);
                } catch (Exception e) {
                    DebugLog.reportError(e);
                }
                viewHolder.countView.setText(countFormat);
                viewHolder.iconView.setShowClear(true);
                viewHolder.tipView.setVisibility(View.GONE);
            }else{
                viewHolder.countView.setText("");
                viewHolder.iconView.setShowClear(false);
            }
        }else{
            // Every other item clears both the count and the cleared corner, so a recycled row
            // never keeps another item's count.
            viewHolder.countView.setText("");
            viewHolder.iconView.setShowClear(false);
        }
        // 默认，白色
        viewHolder.tipView.setBackgroundColor(Color.parseColor("#FF7D87"));
        viewHolder.tipView.setTextColor(Color.WHITE);
        viewHolder.tipView.setVisibility(View.GONE);
        // This cast requires the tip view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tipView.getLayoutParams();
        if(item.getItemId() == R.id.pop_rightmenu_download_fee && item.getIntent() != null){
            viewHolder.tipView.setTextColor(Color.parseColor("#FFEEC3"));
            // For the paid-download item, the icon follows a fixed precedence: ssvip first, then
            // vip, then pay-to-download. With none of these set, the item keeps its current icon.
            if(item.getIntent().getBooleanExtra("key_download_ssvip", false)){
                viewHolder.tipView.setVisibility(View.GONE);
                item.setIcon(R.drawable.ic_bottompopup_ssvipdownload);
            }else if(item.getIntent().getBooleanExtra("key_download_vip", false)) {
                viewHolder.tipView.setVisibility(View.GONE);
                item.setIcon(R.drawable.ic_bottompopup_vipdownload);
            }else if(item.getIntent().getBooleanExtra("key_download_fee", false)) {
                viewHolder.tipView.setVisibility(View.GONE);
                item.setIcon(R.drawable.ic_bottompopup_paytodownload);
            }else {
                viewHolder.tipView.setVisibility(View.GONE);
            }
        }
        // The ringtone and playlist edit/post/rename badges depend on Intent booleans. The
        // song-stick and song-business/auth badges below instead show NEW while a stored
        // preference flag is false.
        if(item.getItemId() == R.id.pop_rightmenu_setring && item.getIntent() != null){
            if(item.getIntent().getBooleanExtra("key_set_ringtone_new", false)){
                viewHolder.tipView.setText("NEW");
                viewHolder.tipView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tipView.setVisibility(View.GONE);
            }
        }
        if((item.getItemId() == R.id.pop_menu_play_list_edit ||
                item.getItemId() == R.id.pop_menu_play_list_post ||
                item.getItemId() == R.id.pop_rightmenu_rename) && item.getIntent() != null){
            if(item.getIntent().getBooleanExtra("key_edit_playlist_new", false)){
                viewHolder.tipView.setText("NEW");
                viewHolder.tipView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tipView.setVisibility(View.GONE);
            }
        }
        if(item.getItemId() == R.id.pop_rightmenu_song_stick) {
            if (!CommonSettingPrefs.getInstance().hasShowSingerSongStickNew()) {
                viewHolder.tipView.setText("NEW");
                viewHolder.tipView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tipView.setVisibility(View.GONE);
            }
        }
        if(item.getItemId() == R.id.pop_rightmenu_song_business || item.getItemId() == R.id.pop_rightmenu_business_auth){
            if (!SettingPrefs.getInstance().isSongBusinessGuide()) {
                viewHolder.tipView.setText("NEW");
                viewHolder.tipView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tipView.setVisibility(View.GONE);
            }
        }
        if((item.getItemId() == R.id.pop_rightmenu_shareto ||
                item.getItemId() == R.id.pop_rightmenu_send_accompany) && item.getIntent() != null) {
            // When key_acc_share_vip is set, the share and send-accompaniment items take the vip
            // download icon.
            if(item.getIntent().getBooleanExtra("key_acc_share_vip",false)){
                item.setIcon(R.drawable.ic_bottompopup_vipdownload);
            }else{
                viewHolder.tipView.setVisibility(View.GONE);
            }
        }

        Intent intent = item.getIntent();
        // The downloaded icon replaces any earlier choice only when the MenuItemIsDownload extra
        // is present and true.
        if(intent != null && intent.getExtras() != null && intent.getExtras().get("MenuItemIsDownload") != null){
            if(intent.getExtras().getBoolean("MenuItemIsDownload")){
                item.setIcon(R.drawable.ic_bottompopup_downloaded);
            }
        }
        // The setIcon calls above change the MenuItem itself, so they persist across later binds.
        // They must run before this line for the row to show them.
        viewHolder.iconView.setImageDrawable(item.getIcon());
        // The handler captures position as it was at bind time, which is why the RecyclerView lint
        // check is suppressed on that parameter. clickListener is read at click time, so a
        // listener set after binding still applies.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onItemClick(v, item, position);
                }
            }
        });

        // Fires on every bind, including repeated binds of the same position.
        if(showListener != null){
            showListener.onItemShow(viewHolder.itemView, item, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @IntRange(from = Long.MIN_VALUE) int viewType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 159141424053780L);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
        }
        // Inflated without a parent view and wrapped in MenuViewHolder, the type that
        // onBindViewHolder casts to.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_more_kg12_item,null);
        return new MenuViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MenuItem item, @IntRange(from = Long.MIN_VALUE) int position);
    }

    public interface OnItemShowListener {
        void onItemShow(View view, MenuItem item, @IntRange(from = Long.MIN_VALUE) int position);
    }

    /**
     * Looks up the title, count, tip and icon views once per row. The icon must be a ListMoreIcon
     * because binding calls setShowClear on it.
     */
    static class MenuViewHolder extends KGRecyclerView.ViewHolder{
        private View itemView;
        private TextView titleView;
        private TextView countView;
        private KGUITextView tipView;
        private ListMoreIcon iconView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.title);
            countView = itemView.findViewById(R.id.count);
            tipView = itemView.findViewById(R.id.tip);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
