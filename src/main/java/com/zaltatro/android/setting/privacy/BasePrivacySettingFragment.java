/*
 * 隐私设置页的基类：用一个 RecyclerView 显示 PrivacyItem 列表，由子类提供数据和点击处理。onViewCreated 向子类取页面 key、标题和条目；如果
 * getPrivacyItemMap 返回有序 map，就交给 loadItems 过滤后显示，只有 map 为 null 时才用 getPrivacyItems 返回的列表原样追加。内部的
 * PrivacyAdapter 按每个条目的 view type 选择 holder 类，再按 setting type 和 button type
 * 设置文字、开关状态和操作标签。行点击、操作点击和开关点击分别回调 onItemClick、onActionClick 和
 * onSwitchClick，setSwitchOn/setSwitchOff 是供 adapter 和子类共用的开关绘制辅助方法。
 */
package com.zaltatro.android.setting.privacy;

import app.util.ThrottledClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.ByteConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.ui.config.SkinColorKey;
import skin.SkinManager;
import vd.SkinStateChecker;

/**
 * @desc : 隐私设置页
 */
public abstract class BasePrivacySettingFragment extends DelegateFragment {
    /**
     * Filled from getPrivacyItemMap in onViewCreated; when it is non-null it wins and itemList is
     * never assigned.
     */
    protected LinkedHashMap<Integer, PrivacyItem> itemMap;
    /**
     * Only assigned when getPrivacyItemMap returned null; its items go to the adapter without any
     * hidden-item filtering.
     */
    protected List<PrivacyItem> itemList;

    /**
     * Set once in onViewCreated from getPageKey, which receives the saved-state bundle (null on
     * first creation).
     */
    protected String pageKey;
    /**
     * Both this and adapter stay null until onViewCreated runs, so callers such as a subclass
     * onResume must null-check them.
     */
    protected RecyclerView recyclerView;
    protected PrivacyAdapter adapter;

    /**
     * 关闭
     */
    protected String closedValue = "0";
    /**
     * 开启
     */
    protected String openedValue = "1";

    /**
     * 设置页唯一Key
     */
    public abstract String getPageKey(Bundle bundle);

    /**
     * 设置页列表数据
     */
    public abstract List<PrivacyItem> getPrivacyItems();

    /**
     * 设置页列表数据
     */
    public abstract LinkedHashMap<Integer, PrivacyItem> getPrivacyItemMap();

    /**
     * Appends the item's link text to its description and styles only the appended part. Example:
     * description "See " (4 chars) plus link "policy" (6 chars) gives spans over indices 4 to 10,
     * leaving "See " plain.
     */
    public SpannableStringBuilder buildLinkedDescription(PrivacyItem item) {
       String prefix = item.getDescription();
        String linkText = item.getLinkText();
        // fullText is only used for the end index; the builder below is built from the same
        // concatenation, so the lengths match.
        String fullText = prefix + linkText;

        SpannableStringBuilder spannable = new SpannableStringBuilder(prefix + linkText);
        // PrivacyLinkSpan receives the item, context and this fragment; it only responds to taps
        // when the TextView uses LinkMovementMethod, as onBindViewHolder sets.
        spannable.setSpan(new PrivacyLinkSpan(item, getContext(), BasePrivacySettingFragment.this), prefix.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_EXCLUSIVE means text inserted exactly at the span start would also take the
        // normal style, unlike the other two spans.
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), prefix.length(), fullText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The link colour is read from the skin_headline_text resource on each call, so it follows
        // whatever that resource resolves to at bind time.
        int linkColor = getResources().getColor(R.color.skin_headline_text);
        spannable.setSpan(new ForegroundColorSpan(linkColor), prefix.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Reports that this page has no playing bar.
     */
    @Override
    public boolean hasPlayingBar() {
        return false;
    }

    /**
     * 设置页标题
     */
    public abstract String getTitle(Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(com.zaltatro.android.R.layout.privacy_setting_activity, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSkinAllChanged() {
        super.onSkinAllChanged();
        // The title delegate may not exist yet, so theme refresh is skipped rather than
        // dereferencing null.
        if(getTitleDelegate()!=null){
            getTitleDelegate().refreshTheme();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title delegate is enabled and the delegates initialised before getTitleDelegate() is
        // dereferenced below without a null check.
        enableTitleDelegate();
        initDelegates();
        getTitleDelegate().setMenuVisible(false);
        getTitleDelegate().setSearchVisible(false);

        // The same saved-state bundle is passed to getPageKey and getTitle, so implementations
        // must cope with it being null.
        pageKey = getPageKey(savedInstanceState);
        recyclerView = view.findViewById(com.zaltatro.android.R.id.privacy_setting_recyclerview);
        getTitleDelegate().setTitle(getTitle(savedInstanceState));
        adapter = new PrivacyAdapter(getContext());
        // The map is asked for first; a subclass that wants the plain-list path must return null
        // here.
        itemMap = getPrivacyItemMap();
        // The list path uses appendItems, which ignores a null or empty list, leaving the adapter
        // with zero rows.
        if (itemMap == null) {
            itemList = getPrivacyItems();
            adapter.appendItems(itemList);
        } else {
            adapter.loadItems(itemMap);
        }
        // Rows are laid out in a single vertical LinearLayoutManager in adapter order.
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
    }

    /**
     * setChecked runs before refresh so the redraw shows the new state.
     */
    public void setSwitchOn(PrivacyActionViewHolder holder) {
        holder.checkboxLayout.setChecked(true);
        holder.checkboxLayout.refresh();
    }

    /**
     * The unchecked background is set before refresh so the redraw uses it.
     */
    public void setSwitchOff(PrivacyActionViewHolder holder) {
        holder.checkboxLayout.setChecked(false);
        // Only the off path assigns a background drawable; the on path keeps whatever drawable the
        // checkbox layout already has.
        holder.checkboxLayout.setNormalDb(getResources().getDrawable(R.drawable.kg_listen_lyric_menu_switch_uncheck_light_bg));
        holder.checkboxLayout.refresh();
    }

    /**
     * Package-private interface declaring no methods.
     */
    interface ItemClickListener {

    }


    /**
     * @desc : 点击开关
     */
    public abstract void onSwitchClick(PrivacyAdapter adapter, PrivacyActionViewHolder holder, PrivacyItem item, View view);

    /**
     * 管理
     */
    public abstract void onActionClick(PrivacyAdapter adapter, PrivacyItem item, View view);

    /**
     * 点击横条
     */
    public void onItemClick(PrivacyAdapter adapter, PrivacyItem item, View view) {

    }

    /**
     * @desc : 适配器
     */
    class PrivacyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Backing list for positions: index i here is adapter position i. loadItems replaces its
         * contents and appendItems adds to the end.
         */
        private ArrayList<PrivacyItem> items = new ArrayList<>();
        private Context context;

        PrivacyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Lists setting types that loadItems drops when key 11 has button type 7. Example: setting
         * type 12 or 93 returns true, 53 returns false.
         */
        private boolean isHiddenItem(PrivacyItem item) {
            switch (item.getSettingType()) {
                case 12:
                case 17:
                case 18:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 44:
                case 47:
                case 48:
                case 49:
                case 57:
                case 58:
                case 59:
                case 60:
                case 61:
                case 93:
                case 97:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The item's own view type is returned unchanged; onCreateViewHolder maps 94, 99, 100,
            // 101, 102 and 103 to dedicated layouts and every other value to the action row.
            PrivacyItem item = items.get(position);
            return item.getViewType();
        }

        /**
         * 加载数据；键11的按钮类型为7时隐藏部分项
         */
        public void loadItems(LinkedHashMap<Integer, PrivacyItem> items) {
            // Filtering stays off unless the map holds a non-null entry under key 11 whose button
            // type is 7.
            boolean enableSpecialVisit = true;
            if (items.get(11) != null) {
                if (items.get(11).getButtonType() == 7) {
                    enableSpecialVisit = false;
                }
            }
            // Clearing first makes repeated calls, such as reloads on resume, replace the rows
            // instead of stacking duplicates.
            this.items.clear();
            // LinkedHashMap iterates in insertion order, so rows appear in the order the map was
            // built.
            for (int key : items.keySet()) {
                PrivacyItem item = items.get(key);
                // Read as: skip the item only when filtering is on, the item is non-null and
                // isHiddenItem is true; every other case is added.
                if (enableSpecialVisit ? false : item != null ? isHiddenItem(item) : false) {

                } else {
                    this.items.add(item);
                }
            }
            // A full data-set change is signalled because the whole list may have been replaced.
            notifyDataSetChanged();
        }

        /**
         * 显示新增数据
         */
        public void appendItems(List<PrivacyItem> items) {
            // A null or empty list returns early without notifying, so existing rows are left
            // untouched.
            if (items == null || items.isEmpty()) {
                return;
            }
            // No duplicate check is made; appending the same items twice shows them twice.
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int listPosition) {
            // The item is captured by the click listeners created below, so each listener reports
            // the item bound at this moment.
            PrivacyItem item = items.get(listPosition);
            if (holder instanceof PrivacySettingViewHolder) {
                //权限管理
                PrivacySettingViewHolder settingViewHolder = (PrivacySettingViewHolder) holder;
                settingViewHolder.keyText.setText(item.getTitle());
                // Default and white skins get a plain white row; every other skin uses the skin's
                // BOLD_LINE colour.
                if (SkinStateChecker.isDefaultSkin() || SkinStateChecker.isWhiteSkin()) {
                    holder.itemView.setBackgroundColor(Color.WHITE);
                } else {
                    holder.itemView.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKey.BOLD_LINE));
                }
                //点击内容项
                holder.itemView.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(PrivacyAdapter.this, item, view);
                    }
                }));

                // The value text depends on setting type first and button type second; setting
                // types not listed here leave valueText unchanged.
                switch (item.getSettingType()) {
                    case 53:
                    case 54:
                        // For types 53 and 54, button type 3 shows "已开启" and every other button
                        // type shows "已关闭".
                        if (item.getButtonType() == 3) {
                            settingViewHolder.valueText.setText("已开启");
                        } else {
                            settingViewHolder.valueText.setText("已关闭");
                        }
                        break;
                    case 11:
                    case 12:
                    case 17:
                    case 18:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 44:
                    case 47:
                    case 48:
                    case 49:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                    case 61:
                    case 97:
                        // Button types 5, 6, 7 and 12 select the public, friend, self and followed
                        // labels; any other button type leaves valueText as it was.
                        if (item.getButtonType() == 5) {
                            settingViewHolder.valueText.setText(com.zaltatro.android.R.string.ucenter_card_privacy_desc_public);
                        } else if (item.getButtonType() == 6) {
                            settingViewHolder.valueText.setText(com.zaltatro.android.R.string.ucenter_card_privacy_desc_friend);
                        } else if (item.getButtonType() == 7) {
                            settingViewHolder.valueText.setText(com.zaltatro.android.R.string.ucenter_card_privacy_desc_self);
                        } else if (item.getButtonType() == 12) {
                            settingViewHolder.valueText.setText(com.zaltatro.android.R.string.ucenter_card_privacy_desc_my_followed);
                        }
                        // Runs after the chain above, so setting type 97 with button type 1 shows
                        // the closed label.
                        if (item.getSettingType() == 97 && item.getButtonType() == 1) {
                            settingViewHolder.valueText.setText(com.zaltatro.android.R.string.ucenter_card_privacy_desc_close);
                        }
                        break;
                    case 9:
                    case 10:
                    case 19:
                    case 22:
                    case 43:
                    case 45:
                    case 46:
                        // Same open/closed rule as 53 and 54: only button type 3 counts as opened.
                        if (item.getButtonType() == 3) {
                            settingViewHolder.valueText.setText("已开启");
                        } else {
                            settingViewHolder.valueText.setText("已关闭");
                        }
                        break;
                }
                // Applied after the switch, so button type 8 clears the value text whatever the
                // setting type.
                if (item.getButtonType() == 8) {
                    settingViewHolder.valueText.setText(null);
                }
            }

            if (holder instanceof PrivacyActionViewHolder) {
                PrivacyActionViewHolder actionViewHolder = (PrivacyActionViewHolder) holder;
                // item.hidden collapses the row with GONE, so it takes no space.
                actionViewHolder.itemView.setVisibility(item.hidden ? View.GONE : View.VISIBLE);
                actionViewHolder.titleText.setText(item.getTitle());
                actionViewHolder.contentText.setText(item.getDescription());

                // Only the final position hides its divider. Example: with 5 items, position 4
                // hides it and positions 0 to 3 show it.
                if (listPosition == items.size() - 1) {
                    actionViewHolder.dividerLine.setVisibility(View.GONE);
                } else {
                    actionViewHolder.dividerLine.setVisibility(View.VISIBLE);
                }

                // Visibility depends on the description alone, so a row with an empty description
                // hides contentText even though link text is set into it below.
                if (TextUtils.isEmpty(item.getDescription())) {
                    actionViewHolder.contentText.setVisibility(View.GONE);
                } else {
                    actionViewHolder.contentText.setVisibility(View.VISIBLE);
                }

                // Replaces the plain description set above with description plus styled link;
                // LinkMovementMethod is what makes the link span react to taps.
                SpannableStringBuilder spannable = buildLinkedDescription(item);
                actionViewHolder.contentText.setText(spannable);
                actionViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

                // The button type selects either the text action area or the switch. INVISIBLE
                // keeps the unused view's space. Types 3 and 4 show the switch, 8 hides both, and
                // unlisted types leave both visibilities as they were.
                switch (item.getButtonType()) {
                    case 0:
                        actionViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.actionText.setText(com.zaltatro.android.R.string.have_been_opened);
                        break;
                    case 1:
                        actionViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.actionText.setText(com.zaltatro.android.R.string.have_been_closed);
                        break;
                    case 2:
                        actionViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.actionText.setText(R.string.friend_list_go_for_setting);
                        break;
                    case 3:
                        //开
                        actionViewHolder.actionLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.VISIBLE);
                        // Button type 3 draws the switch checked; type 4 below draws it unchecked
                        // with the unchecked background.
                        setSwitchOn(actionViewHolder);
                        break;
                    case 4:
                        //关
                        actionViewHolder.actionLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.VISIBLE);
                        setSwitchOff(actionViewHolder);
                        break;
                    case 5:
                        actionViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.actionText.setText(com.zaltatro.android.R.string.anybody);
                        break;
                    case 6:
                        actionViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.actionText.setText(com.zaltatro.android.R.string.friends);
                        break;
                    case 7:
                        actionViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.actionText.setText(com.zaltatro.android.R.string.only_me);
                        break;
                    case 8:
                        actionViewHolder.actionLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        break;
                    case 9:
                        actionViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.actionText.setText(com.zaltatro.android.R.string.always_deny);
                        break;
                    case 10:
                        actionViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.actionText.setText(com.zaltatro.android.R.string.always_allow);
                        break;
                    case 11:
                        actionViewHolder.actionLayout.setVisibility(View.VISIBLE);
                        actionViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
                        actionViewHolder.actionText.setText(com.zaltatro.android.R.string.always_ask);
                        break;
                    default:
                        break;
                }
                //点击内容项
                actionViewHolder.itemView.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(PrivacyAdapter.this, item, view);
                    }
                }));
                actionViewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onActionClick(PrivacyAdapter.this, item, view);
                    }
                });
                // The holder is passed along so the subclass can redraw the switch with
                // setSwitchOn or setSwitchOff.
                actionViewHolder.checkboxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSwitchClick(PrivacyAdapter.this, actionViewHolder, item, view);
                    }
                });
                //红点
                if (item.isShowRedDot()) {
                    actionViewHolder.redDotView.setVisibility(View.VISIBLE);
                } else {
                    actionViewHolder.redDotView.setVisibility(View.INVISIBLE);
                }
            }

            if (holder instanceof PrivacyContentViewHolder) {
                PrivacyContentViewHolder contentViewHolder = (PrivacyContentViewHolder) holder;
                // Only button types 100 and 101 change a content holder; other button types leave
                // it as previously bound.
                switch (item.getButtonType()) {
                    case 100:
                        contentViewHolder.contentText.setVisibility(View.VISIBLE);
                        contentViewHolder.contentText.setText(item.getTitle());
                        // The null check covers content layouts without a secondary text view; an
                        // empty description leaves any existing secondary text unchanged.
                        if (contentViewHolder.secondaryText != null && !TextUtils.isEmpty(item.getDescription())) {
                            contentViewHolder.secondaryText.setText(item.getDescription());
                        }
                        break;
                    case 101:
                        contentViewHolder.contentText.setVisibility(View.GONE);
                        break;
                }
            }

            if (holder instanceof com.zaltatro.android.setting.privacy.AdChannelViewHolder) {
                AdChannelViewHolder viewHolder = (AdChannelViewHolder) holder;
                // The ad holder binds without receiving the item.
                viewHolder.bind();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 100, 101, 102, 103 and 94 are inflated with a null parent, so the root's XML
            // layout params are dropped. Types 102, 103 and 94 set explicit params; 100 and 101
            // rely on the defaults RecyclerView assigns.
            if (viewType == 100) {
                return new PrivacyContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.zaltatro.android.R.layout.privacy_setting_adapter_sign_item, null));
            }
            //权限管理
            if (viewType == 99) {
                return new PrivacySettingViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.zaltatro.android.R.layout.privacy_setting_adapter_item_view_type_setting, parent, false));
            }
            //标题
            if (viewType == 101) {
                return new PrivacyContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.zaltatro.android.R.layout.privacy_setting_adapter_item_view_type_title, null));
            }
            //标题2
            if (viewType == 102) {
                View view = LayoutInflater.from(parent.getContext()).inflate(com.zaltatro.android.R.layout.privacy_setting_adapter_item_view_type_title, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new PrivacyContentViewHolder(view);
            }
            //带副标题的标题
            if (viewType == 103) {
                View view = LayoutInflater.from(parent.getContext()).inflate(com.zaltatro.android.R.layout.privacy_setting_adapter_item_view_type_title_with_subtitle, null);
                // Full width with height fixed at ByteConverter.floatToInt(45); the ad row below
                // uses the same size.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ByteConverter.floatToInt(45)));
                return new PrivacyContentViewHolder(view);
            }
            //广告
            if (viewType == 94) {
                View view = LayoutInflater.from(parent.getContext()).inflate(com.zaltatro.android.R.layout.privacy_setting_adapter_ad, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ByteConverter.floatToInt(45)));
                return new AdChannelViewHolder(view);
            }
            //管理
            View view = LayoutInflater.from(parent.getContext()).inflate(com.zaltatro.android.R.layout.privacy_setting_adapter_item, parent, false);
            return new PrivacyActionViewHolder(view);
        }
    }
}
