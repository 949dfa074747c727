/*
 * Sorts the items of a Menu into three groups (main, related, music) and binds each group to one
 * RecyclerView row of a more-options sheet. updateData rebuilds the groups from three whitelists
 * of item ids and stores them in listMap under keys 0, 1 and 2, which match VIEW_TYPE_MAIN,
 * VIEW_TYPE_RELATED and VIEW_TYPE_MUSIC. onBindViewHolder reads listMap by view type, so
 * updateData must run first, either directly or through setListMap or updateItem. resetListHeight
 * limits a MaxHeightRecyclerView to MIN_HEIGHT on displays taller than 1960. Each method except
 * the bind path's helpers first asks SwordProxy and returns early when the proxy reports the call
 * as supported.
 */
package com.zaltatro.common.dialog8;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.widget.ListMoreKg12Adapter;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.AppState;

/**
 * Shared state: the menu last passed to updateData, plus three group lists that listMap holds by
 * reference, so clearing a group list also empties its map entry.
 */
public class ListMoreKg12Delegate {

    /**
     * Evaluated once at class initialisation; this is the height resetListHeight shrinks the list
     * to.
     */
    public static final int MIN_HEIGHT = SystemUtils.dp2px(422);
    /**
     * These values are also the listMap keys used by updateData and onBindViewHolder, so they must
     * stay 0, 1 and 2.
     */
    public static final int VIEW_TYPE_MAIN = 0;
    public static final int VIEW_TYPE_RELATED = 1;
    public static final int VIEW_TYPE_MUSIC = 2;
    /**
     * Tag for the per-item log line written in updateData.
     */
    public String TAG = ListMoreKg12Delegate.class.getSimpleName();
    /**
     * Null until updateData runs; returned by getMenu.
     */
    private Menu menu;

    //全部列表数据
    private HashMap<Integer,List<MenuItem>> listMap = new HashMap<>();

    /**
     * Ids are stored as decimal strings and matched against String.valueOf(getItemId()). Ids found
     * in none of the three lists also land in the main group, and display order follows the menu,
     * not these lists.
     */
    private List<String > mainlist = Arrays.asList(String.valueOf(R.id.pop_rightmenu_playlater),
            String.valueOf(R.id.pop_rightmenu_download),
            String.valueOf(R.id.pop_rightmenu_download_fee),
            String.valueOf(R.id.pop_rightmenu_addmyfav),
            String.valueOf(R.id.pop_rightmenu_setfavlevel),
            String.valueOf(R.id.pop_rightmenu_comment),
            String.valueOf(R.id.pop_rightmenu_shareto),
            String.valueOf(R.id.pop_rightmenu_accom),
            String.valueOf(R.id.pop_rightmenu_aik),
            String.valueOf(R.id.pop_rightmenu_mv),
            String.valueOf(R.id.pop_rightmenu_setring),
            String.valueOf(R.id.pop_rightmenu_addto),
            String.valueOf(R.id.pop_rightmenu_uploadcloud),
            String.valueOf(R.id.pop_rightmenu_delete),
            String.valueOf(R.id.pop_rightmenu_upgrade));

    /**
     * Checked after mainlist and musiclist, so an id that also appears in either of those never
     * reaches the related group.
     */
    private List<String >  relatedlist = Arrays.asList(String.valueOf(R.id.pop_rightmenu_song_multi),
            String.valueOf(R.id.pop_rightmenu_show_similar_song),
            String.valueOf(R.id.pop_rightmenu_info),
            String.valueOf(R.id.pop_rightmenu_song_index)
    );

    /**
     * Checked before relatedlist and after mainlist.
     */
    private List<String >  musiclist = Arrays.asList(
            String.valueOf(R.id.pop_rightmenu_download_mp3),
            String.valueOf(R.id.pop_rightmenu_song_present),
            String.valueOf(R.id.pop_rightmenu_single_buy),
            String.valueOf(R.id.pop_rightmenu_distribution_card),
            String.valueOf(R.id.pop_rightmenu_gohot),
            String.valueOf(R.id.pop_rightmenu_not_interest),
            String.valueOf(R.id.pop_rightmenu_intetest),
            String.valueOf(R.id.pop_rightmenu_business_auth)
    );

    //分组菜单数据
    private List<MenuItem> mainMenus = new ArrayList<>();
    /**
     * Refilled in menu order by updateData; the same list objects are put into listMap rather than
     * copies.
     */
    private List<MenuItem> musicMenus = new ArrayList<>();
    private List<MenuItem> relatedMenus = new ArrayList<>();

    /**
     * Leaves the menu field untouched; only the grouped data is emptied.
     */
    public void clear(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 159910223211031L).isSupported) {
            return;
        }
        listMap.clear();
        mainMenus.clear();
        musicMenus.clear();
        relatedMenus.clear();
    }

    /**
     * Returns the live map, so a caller sees later updateData changes without calling again.
     */
    public HashMap<Integer, List<MenuItem>> getListMap() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 159893043341843L);
            if (result.isSupported) {
                return (HashMap<Integer, List<MenuItem>>) result.result;
            }
        }
        return listMap;
    }

    public  Menu  getMenu(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 159897338309140L);
            if (result.isSupported) {
                return (Menu) result.result;
            }
        }
        return  menu;
    }

    public boolean isSmallScreen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 159875863472151L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Height at or below 1960 counts as small, e.g. 1920 gives true and 2340 gives false.
        return SystemUtils.getDisplayHeight(AppState.getContext()) <= 1960;
    }

    /**
     * holder 绑定数据
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int viewType, ListMoreKg12Adapter.OnItemClickListener onItemClickListener, ListMoreKg12Adapter.OnItemShowListener onItemShowListener) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(holder, viewType, onItemClickListener, onItemShowListener, this, 159905928243734L).isSupported) {
            return;
        }
        // The holder must be a MoreListViewHolder and both views must carry
        // LinearLayout.LayoutParams, otherwise these casts throw ClassCastException; the params
        // are edited in place below.
        MoreListViewHolder listViewHolder= (MoreListViewHolder) holder;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (listViewHolder.contentLayout.getLayoutParams());
        LinearLayout.LayoutParams itemparam = (LinearLayout.LayoutParams) (listViewHolder.menuListView.getLayoutParams());
        // When the checker asks for a white background, the content area is painted opaque white.
        if(vd.SkinStateChecker.needWhiteBackground()){
            listViewHolder.contentLayout.setBackgroundColor(0xFFFFFFFF);
        }
        // Related row: title shown, 4 dp under the list and 10 dp above the content, before the
        // emptiness check below may undo them.
        if(viewType == ListMoreKg12Delegate.VIEW_TYPE_RELATED){
            listViewHolder.titleText.setText("相关信息");
            listViewHolder.titleText.setVisibility(View.VISIBLE);
            listViewHolder.contentLayout.setCornerRadii(SystemUtils.dp2px(4), 0,   1);
            itemparam.bottomMargin = SystemUtils.dp2px(4);
            layoutParams.topMargin = SystemUtils.dp2px(10);

            List data = listMap.get(1);
            List musicdata = listMap.get(2);
            // The row hides only when both related and music groups are empty; otherwise its title
            // shows only if the related group itself has items. For example, related empty and
            // music with 3 items leaves the row visible, the title gone and an empty list bound.
            if ((data == null || data.isEmpty()) && (musicdata == null || musicdata.isEmpty())) {
                //相关信息和音乐都为空，才把整个分组隐藏掉
                listViewHolder.itemView.setVisibility(View.GONE);
                listViewHolder.titleText.setVisibility(View.GONE);
                itemparam.bottomMargin = 0;
                layoutParams.topMargin = 0;
            } else {
                listViewHolder.itemView.setVisibility(View.VISIBLE);
                if (data != null && !data.isEmpty()) {
                    listViewHolder.titleText.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.titleText.setVisibility(View.GONE);
                }
            }
        }else if(viewType == ListMoreKg12Delegate.VIEW_TYPE_MUSIC){
            listViewHolder.titleText.setText("音乐服务");
            listViewHolder.titleText.setVisibility(View.VISIBLE);
            listViewHolder.contentLayout.setCornerRadii(SystemUtils.dp2px(4), 3,   2);
            itemparam.bottomMargin = SystemUtils.dp2px(14);
            List data = listMap.get(1);
            List musicdata = listMap.get(2);
            // Same hide rule as the related row, but only the bottom margin is reset here because
            // this branch never sets a top margin.
            if ((data == null || data.isEmpty()) && (musicdata == null || musicdata.isEmpty())) {
                listViewHolder.itemView.setVisibility(View.GONE);
                listViewHolder.titleText.setVisibility(View.GONE);
                itemparam.bottomMargin = 0;

            } else {
                listViewHolder.itemView.setVisibility(View.VISIBLE);
                if (musicdata != null && !musicdata.isEmpty()) {
                    listViewHolder.titleText.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.titleText.setVisibility(View.GONE);
                }

            }

        }else {
            listViewHolder.titleText.setVisibility(View.GONE);
            listViewHolder.contentLayout.setCornerRadii(SystemUtils.dp2px(4), 0,  1,3,2);
            itemparam.bottomMargin = SystemUtils.dp2px(14);
            itemparam.topMargin = SystemUtils.dp2px(10);
            if(CollectionUtils.isEmpty(listMap.get(0))){
                listViewHolder.itemView.setVisibility(View.GONE);
            }else{
                listViewHolder.itemView.setVisibility(View.VISIBLE);
            }
        }
        // Null when updateData has not run or viewType is not 0 to 2; it is passed to setData
        // unchanged.
        List<MenuItem> list = listMap.get(viewType);
        listViewHolder.menuListView.setData(list);
        // Listeners are replaced on every bind, so a recycled holder always reports to the latest
        // ones.
        listViewHolder.menuListView.setOnItemClickListener(onItemClickListener);
        listViewHolder.menuListView.setOnItemShowListener(onItemShowListener);
    }


    /**
     * 收缩列表高度
     */
    public void resetListHeight(RecyclerView list){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(list, this, 159880158439952L).isSupported) {
            return;
        }
        // Only shrinks, and only a MaxHeightRecyclerView on a display that is not small. A custom
        // height below MIN_HEIGHT, including the unset value 0, leaves the list as it is.
        if (list instanceof  MaxHeightRecyclerView  && !isSmallScreen()) {
            MaxHeightRecyclerView mRecyclerView =(MaxHeightRecyclerView) list;
            if (mRecyclerView.getCustomHeight() < MIN_HEIGHT){
                return;
            }
            // The list must sit in a FrameLayout. Setting both the params height and customHeight
            // keeps onMeasure's custom-height path in agreement with the layout.
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            fl.height = MIN_HEIGHT;
            mRecyclerView.setCustomHeight(MIN_HEIGHT);
            mRecyclerView.setLayoutParams(fl);
        }
    }


    public void setListMap(Menu menu, ListMoreDialog listMoreDialog) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(menu, listMoreDialog, this, 159871568504854L).isSupported) {
            return;
        }
        // Regroups the menu first so the sizes below reflect it.
        updateData(menu);

        //每行个数
        int SPAN_COUNT = 4;
        // Rows are ceil(count / 4). For example, 9 main items give 3 rows, so 3 × 70 dp + 24 dp.
        int mainsize = (int) Math.ceil(mainMenus.size() / (double) SPAN_COUNT);
        int singleKgWidth = SystemUtils.dp2px(70);
        int DEFAULT_VIEW_TYPE_HEIGHT = SystemUtils.dp2px(24);
        int mainheight = singleKgWidth * mainsize + DEFAULT_VIEW_TYPE_HEIGHT;
        int relatedsize = relatedMenus.size();
        int musicsize = musicMenus.size();

        // Lower block height is 14 dp, plus (related rows × 70 dp + 45 dp) when related items
        // exist, plus 14 dp, plus (music rows × 70 dp + 45 dp) when music items exist. For
        // example, 4 related and 5 music items give 14 + 115 + 14 + 185 = 328 dp.
        if (relatedsize != 0 || musicsize != 0) {
            int relatedheight = SystemUtils.dp2px(14);
            if(relatedsize > 0) {
                //相关信息
                relatedheight += (int) Math.ceil(relatedsize / (double) SPAN_COUNT) * SystemUtils.dp2px(70) + SystemUtils.dp2px(45);
            }
            relatedheight += SystemUtils.dp2px(14);
            if (musicsize > 0) {
                relatedheight += (int) Math.ceil(musicsize / (double) SPAN_COUNT) * SystemUtils.dp2px(70) + SystemUtils.dp2px(45);
            }
        }
        throw null;
    }


    public void updateBgSkin(ListMoreDialog listMoreDialog) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listMoreDialog, this, 159901633276437L).isSupported) {
            return;
        }
    }

    public void updateData(Menu menu) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(menu, this, 159884453407249L).isSupported) {
            return;
        }

        // The menu must be non-null because menu.size() is read below.
        this.menu = menu;
        listMap.clear();
        mainMenus.clear();
        musicMenus.clear();
        relatedMenus.clear();
        // Walks items in menu order, so each group keeps the menu's ordering.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            DebugLog.logInfoWithTag(TAG,menuItem.getTitle() + " getItemId " + menuItem.getItemId());

            // The main whitelist is checked first. Matching items may get a new title or icon set
            // directly on the MenuItem, so the change also shows in the caller's menu.
            if(mainlist.contains(String.valueOf(menuItem.getItemId()))){
                if(menuItem.getItemId() == R.id.pop_rightmenu_playlater){
                    menuItem.setTitle("下一首播放");
                    menuItem.setIcon(R.drawable.ic_bottompopup_playnext);
                }else if(menuItem.getItemId() == R.id.pop_rightmenu_setring){
                    menuItem.setTitle("设为铃声");
                }else if(menuItem.getItemId() == R.id.pop_rightmenu_download ||menuItem.getItemId() == R.id.pop_rightmenu_download_fee  ){
                    menuItem.setIcon(R.drawable.ic_bottompopup_download);
                }
                mainMenus.add(menuItem);
            }else if(musiclist.contains(String.valueOf(menuItem.getItemId()))){
                musicMenus.add(menuItem);
            }else if(relatedlist.contains(String.valueOf(menuItem.getItemId()))){
                if(menuItem.getItemId() == R.id.pop_rightmenu_song_multi){
                    menuItem.setTitle("更多版本");
                }else if(menuItem.getItemId() == R.id.pop_rightmenu_show_similar_song){
                    menuItem.setTitle("相似歌曲");
                }
                relatedMenus.add(menuItem);
            }else{
                mainMenus.add(menuItem);
            }
        }
        // Keys match the VIEW_TYPE constants that onBindViewHolder looks up.
        listMap.put(0, mainMenus);
        listMap.put(1, relatedMenus);
        listMap.put(2, musicMenus);

    }

    /**
     * @param dialog 弹窗
     */
    public void updateItem(Dialog dialog, Menu menu) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dialog, menu, this, 159888748374546L).isSupported) {
            return;
        }
        // With no dialog, or one that is not showing, the groups and stored menu are left
        // unchanged.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }

        updateData(menu);
    }


}
