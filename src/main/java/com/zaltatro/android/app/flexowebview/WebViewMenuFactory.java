/*
 * Builds and runs the overflow menu on a web page's title bar. createMenu wraps a list of
 * MenuItemData in a WebMenuHandler, whose constructor hooks the title bar's menu button. The first
 * click turns the data into real menu items and ActionItems, which are kept and shown again on
 * later clicks. A selected item is routed by its group id to reload, open in a browser, copy the
 * URL, prompt for a URL, or run a listener registered for its item id through
 * setMenuClickListener. The handler uses the page's web callback to reload and load URLs, and
 * reads the current URL from the fragment.
 */
package com.zaltatro.android.app.flexowebview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.PopDialog;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.widget.ActionItem;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import toast.ToastFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewMenuFactory {

    /**
     * @param fragment    所在 fragment
     * @param webCallback 回调
     * @param menuItems   动态 menu item 集合
     * @return 菜单 handler
     */
    public WebMenuHandler createMenu(DelegateFragment fragment,
                                     final IKugouBaseWebCallback webCallback, List<MenuItemData> menuItems) {
        // When SwordSwitches.switches1 is set and the proxy reports the call as supported, the
        // proxy's result replaces the body; the other guarded methods here follow the same
        // pattern.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(fragment, webCallback, menuItems, this, 13404593130504L);
            if (swordProxyResult.isSupported) {
                return (WebViewMenuFactory.WebMenuHandler) swordProxyResult.result;
            }
        }
        return new WebMenuHandler(menuItems, fragment, webCallback);
    }

    /**
     * 菜单处理类
     */
    public static class WebMenuHandler implements TitleDelegate.OnMenuClickCallback {

        /**
         * 记录 menu 所在的 fragment
         */
        private DelegateFragment fragment;

        /**
         * 记录子类菜单 item 数据
         */
        private List<MenuItemData> menuItems;

        /**
         * 标题栏上右上角按钮的实体 item
         */
        private List<ActionItem> actionItems = new ArrayList<ActionItem>();

        /**
         * 记录设置的回调
         */
        private IKugouBaseWebCallback webCallback;

        /**
         * Listeners keyed by menu item id, created on the first registration; only group 7
         * selections read it.
         */
        private Map<Integer, OnMenuClickListener> clickListeners;

        /**
         * Web fragments report their live page URL; any other fragment falls back to its "web_url"
         * argument, the key under which WebCommandDispatcher stores the URL it opens.
         */
        private String getCurrentUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 18567143897098L);
                if (swordProxyResult.isSupported) {
                    return (java.lang.String) swordProxyResult.result;
                }
            }
            if (fragment instanceof AbsBaseFlexoWebFragment) {
                return ((AbsBaseFlexoWebFragment) fragment).getPageInfo().getWebUrl();
            } else {
                // Throws when the fragment has no arguments; both callers, the browser and copy
                // actions, catch that.
                return ((Fragment) fragment).getArguments().getString("web_url");
            }
        }

        public WebMenuHandler(List<MenuItemData> menuItems, DelegateFragment fragment, final IKugouBaseWebCallback callback) {
            this.menuItems = menuItems;
            this.fragment = fragment;
            webCallback = callback;
            // The button is wired only when both the title delegate and its menu button exist;
            // otherwise the handler reacts only through onMenuItemSelected and handleMenuItem.
            if (fragment.getTitleDelegate() != null && this.fragment.getTitleDelegate().getMenuButton() != null) {
                this.fragment.getTitleDelegate().getMenuButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleMenuClick(v);
                        // After the menu is shown, the red dot is hidden; if the dot's tag holds a
                        // non-empty function name, that function is called in the page, so a tag
                        // "onMenuShow" loads "javascript:onMenuShow()".
                        WebMenuHandler.this.fragment.getTitleDelegate().setRedDotVisible(false);
                        View redDotView = WebMenuHandler.this.fragment.getTitleDelegate().getRedDotView();
                        if (callback != null && redDotView != null && redDotView.getTag() instanceof String) {
                            String funcName = (String) redDotView.getTag();
                            if (!ImageUrlUtils.isEmpty(funcName)) {
                                callback.loadUrl("javascript:" + funcName + "()");
                            }
                        }
                    }
                });
            }

        }

        /**
         * Turns each MenuItemData into a real menu item and a matching ActionItem, in list order;
         * groupId becomes the group and badgeCount the item id, and onMenuItemSelected later reads
         * both back.
         */
        private void buildMenuItems() {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy0Arg(this, 18549964027406L).isSupported) {
                return;
            }
            Menu menu = fragment.getTitleDelegate().getMenu();
            // Returning here leaves actionItems empty, so the next button click tries to build the
            // items again.
            if (menu == null) {
                return; // 菜单都为空，没法做啥
            }
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItemData item = menuItems.get(i);
                MenuItem realItem;
                if (item.useTitleText) {
                    realItem = menu.add(item.groupId, item.badgeCount, 0, item.titleText);
                } else {
                    realItem = menu.add(item.groupId, item.badgeCount, 0, item.titleResId);
                }
                if (realItem != null) {
                    if (item.useIconRes) {
                        realItem.setIcon(item.iconResId);
                    } else if (item.icon != null) {
                        // Bitmap icons are sized to the title-bar icon height, and
                        // ScaledIconDrawable keeps their aspect ratio.
                        int height = fragment.getResources().getDimensionPixelSize(R.dimen.title_menu_item_icon_height);
                        realItem.setIcon(new ScaledIconDrawable(item.icon, height));
                    }
                }

                // The ActionItem takes its initial checked state and tag from what setTag stored
                // on the data.
                ActionItem actionItem = new ActionItem(realItem);
                actionItem.setChecked(item.selected);
                actionItem.setTag(item.tag);
                this.actionItems.add(actionItem);
            }
        }

        private void refreshTitleBar() {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy0Arg(this, 18545669060109L).isSupported) {
                return;
            }
            // Only dismisses the open menu; it runs after item states are reset on a selection.
            fragment.getTitleDelegate().dismissMenu();
        }

        /**
         * 显示动态 menu
         *
         * @param v 点击了菜单上哪个 view
         */
        private void handleMenuClick(View v) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy1Arg(v, this, 18541374092812L).isSupported) {
                return;
            }
            // Items are built once, on the first click; later changes to menuItems are not picked
            // up, because actionItems is no longer empty.
            if (actionItems.size() == 0) {
                buildMenuItems();
            }
            fragment.getTitleDelegate().showActionMenu(v, actionItems);
        }

        private void handleMenuClick(int groupId, int itemId) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(groupId, itemId, this, 18562848929801L).isSupported) {
                return;
            }
            // Every ActionItem whose id matches the selected one is unchecked and has its tag
            // cleared before the action runs, and the menu is dismissed; items that share an id
            // are all reset.
            if (!CollectionUtil.isEmpty(this.actionItems)) {
                for (ActionItem actionItem : actionItems) {
                    if (actionItem.getItemId() == itemId) {
                        actionItem.setChecked(false);
                        actionItem.setTag("");
                    }
                }
                refreshTitleBar();
            }

            switch (groupId) {
                case 0: { // 刷新页面
                    // Without a network connection, a toast is shown and the page is not reloaded.
                    if (!SystemUtils.isNetworkAvailable(fragment.getApplicationContext())) {
                        ToastUtil.show(fragment.getContext(), R.string.no_network);
                        return;
                    }
                    webCallback.reload();
                    break;
                }
                case 1: { // 在浏览器中打开
                    // The break sits inside the try: an empty URL ends the case quietly, but an
                    // exception falls through into case 2, which copies the URL instead.
                    try {
                        String url = getCurrentUrl();
                        if (!TextUtils.isEmpty(url)) {
                            SystemUtils.openBrowser(fragment.getContext(), url);
                        }
                        break;
                    } catch (Exception e) {
                        KGLog.reportError(e);
                    }
                    // 打开失败时改为复制网址
                }
                case 2: { // 复制网址
                    try {
                        // Any failure in this block is reported instead of thrown, and the
                        // copied-URL toast is shown only when copying succeeds.
                        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        String url = getCurrentUrl();
                        ClipData clip = ClipData.newPlainText(null, url);
                        clipboard.setPrimaryClip(clip);
                        ToastFactory.makeText(fragment.getContext(), R.string.web_menu_copy_url_tip, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        KGLog.reportError(e);
                    }
                    break;
                }

                case 5: { // 输入 url
                    // The dialog body is a single EditText; only a non-empty entry is loaded, and
                    // the dialog then closes.
                    final PopDialog dialog = new PopDialog(fragment.getActivity()) {
                        EditText urlInput;

                        @Override
                        public View makeBodyView() {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 19439022270989L);
                                if (swordProxyResult.isSupported) {
                                    return (android.view.View) swordProxyResult.result;
                                }
                            }
                            urlInput = new EditText(getContext());
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            urlInput.setLayoutParams(lp);
                            urlInput.setTextSize(17);
                            urlInput.setHint("请输入URL");
                            return urlInput;
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy0Arg(this, 19447612205583L).isSupported) {
                                return;
                            }
                            dismiss();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy0Arg(this, 19443317238286L).isSupported) {
                                return;
                            }
                            if (urlInput.getEditableText() == null) {
                                return;
                            }
                            // Trimming means an entry made only of spaces counts as empty, which
                            // shows the invalid-input toast and keeps the dialog open.
                            String url = urlInput.getEditableText().toString().trim();
                            if (!TextUtils.isEmpty(url)) {
                                webCallback.loadUrl(url);
                                dismiss();
                            } else {
                                fragment.showToast("无效字符串输入");
                            }

                        }
                    };
                    dialog.setDismissOnClickView(false);
                    dialog.setTitle("输入URL");
                    dialog.show();
                    break;
                }

                case 7:
                    // Runs the listener registered for this item id, if there is one, and ignores
                    // its boolean result; other group ids, such as 3, 4 or 6, do nothing after the
                    // reset above.
                    if (clickListeners != null && clickListeners.containsKey(itemId)) {
                        OnMenuClickListener listener = clickListeners.get(itemId);
                        if (listener != null) {
                            listener.onMenuClick(groupId, itemId);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onMenuCreated(Menu menu) {
            if (SwordSwitches.switches1 != null) {
                boolean supported = SwordProxy.proxy1Arg(menu, this, 18537079125515L).isSupported;
            }
        }

        @Override
        public void onMenuItemSelected(MenuItem item) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy1Arg(item, this, 18554258994703L).isSupported) {
                return;
            }
            // A selection carries the group and item ids that buildMenuItems assigned.
            handleMenuClick(item.getGroupId(), item.getItemId());
        }

        @Override
        public void onMenuButtonClick(View v) {
            if (SwordSwitches.switches1 != null) {
                boolean supported = SwordProxy.proxy1Arg(v, this, 18532784158218L).isSupported;
            }
        }


        /**
         * 设置menu点击监听，实现点击时的回调
         */
        public void setMenuClickListener(int itemId, OnMenuClickListener listener) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(itemId, listener, this, 18528489190921L).isSupported) {
                return;
            }
            // A null listener is ignored; registering again for the same item id replaces the
            // earlier listener.
            if (listener != null) {
                if (clickListeners == null) {
                    clickListeners = new HashMap<>();
                }
                clickListeners.put(itemId, listener);
            }
        }

        /**
         * 处理动态的menu
         */
        public void handleMenuItem(MenuItemData menuItemData) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy1Arg(menuItemData, this, 18558553962504L).isSupported) {
                return;
            }
            // Runs the same path as a menu selection, with badgeCount as the item id, so callers
            // can trigger an item without opening the menu.
            handleMenuClick(menuItemData.groupId, menuItemData.badgeCount);
        }

        /**
         * Reports an intrinsic height equal to the given height and a width that keeps the
         * bitmap's aspect ratio.
         */
        private static class ScaledIconDrawable extends BitmapDrawable {
            private int height;
            private int width;

            public ScaledIconDrawable(Bitmap bitmap, int height) {
                super(bitmap);
                this.height = height;
                if (bitmap != null && bitmap.getHeight() > 0) {
                    // For example, height 48 and a 200x100 bitmap give a width of 96; a null
                    // bitmap or one with zero height leaves the width at 0, and the next step sets
                    // it to the height.
                    this.width = height * bitmap.getWidth() / bitmap.getHeight();
                }
                if (this.width <= 0) {
                    this.width = this.height;
                }
            }

            @Override
            public int getIntrinsicHeight() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 14920716608521L);
                    if (swordProxyResult.isSupported) {
                        return (java.lang.Integer) swordProxyResult.result;
                    }
                }
                // A non-positive requested height falls back to the bitmap's own size;
                // getIntrinsicWidth follows the same rule.
                return this.height <= 0 ? super.getIntrinsicHeight() : this.height;
            }

            @Override
            public int getIntrinsicWidth() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 14925011575818L);
                    if (swordProxyResult.isSupported) {
                        return (java.lang.Integer) swordProxyResult.result;
                    }
                }
                return this.width <= 0 ? super.getIntrinsicWidth() : this.width;
            }
        }


    }

    /**
     * Registered per item id and called only for group 7 selections.
     */
    public interface OnMenuClickListener {
        /**
         * 菜单点击时的回调
         *
         * @return true表示已处理，否则就不处理
         */
        boolean onMenuClick(int groupId, int itemId);
    }

    /**
     * Describes one menu entry before it is built: groupId selects the action, badgeCount is the
     * item id, and the two use flags choose a text or resource title and a resource or bitmap
     * icon.
     */
    public static class MenuItemData {

        /**
         * 标题的资源 id
         */
        public int titleResId;
        public String titleText;

        public int badgeCountValue;
        public Integer badgeValue;

        /**
         * 显示的 icon 资源 id
         */
        int iconResId;

        public Bitmap icon;

        /**
         * 与 js 交互的回调方法名
         */
        public String callbackName;

        /**
         * 菜单点击回调，用来标记哪个点击
         */
        int groupId;

        /**
         * 菜单项的 item id
         */
        public int badgeCount = 0;

        /**
         * 默认状态是否选中
         */
        boolean selected;

        /**
         * 默认的 tag 内容
         */
        String tag;
        /**
         * 是否使用标题文字，若使用则 titleText 就是 menu title 的文字；否则是 titleResId
         */
        boolean useTitleText = false;

        /**
         * 使用 iconResId 还是 icon 显示图片
         */
        boolean useIconRes;

        /**
         * Text title with a resource icon. No constructor sets badgeCount, so every item has id 0
         * unless the caller assigns it, and items sharing an id are reset together and share one
         * listener.
         */
        public MenuItemData(int groupId, int iconResId, String titleText, int count, Integer showBadge) {
            this.groupId = groupId;
            this.iconResId = iconResId;
            this.titleText = titleText;
            this.useTitleText = true;
            this.useIconRes = true;
            this.badgeCountValue = count;
            this.badgeValue = showBadge;
        }


        /**
         * 构造函数
         *
         * @param groupId     点击某项时在 callback 中的代号
         * @param titleResId  标题的资源 id
         * @param iconResId   显示的 icon 资源 id
         */
        public MenuItemData(int groupId, int titleResId, int iconResId) {
            // Resource title with a resource icon.
            this.useTitleText = false;
            this.groupId = groupId;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.useIconRes = true;
        }

        /**
         * 构造函数
         *
         * @param groupId     点击某项时在 callback 中的代号
         * @param iconResId   显示的 icon 资源 id
         * @param titleText   标题的文字，优先使用。若为空则使用 titleResId
         * @param titleResId  标题的资源 id，和 titleText 互斥使用
         */
        public MenuItemData(int groupId, int titleResId, int iconResId, String titleText) {
            this.useTitleText = false;
            this.groupId = groupId;
            this.iconResId = iconResId;
            this.useIconRes = true;

            // titleText is used when ImageUrlUtils.isEmpty reports it non-empty; otherwise
            // titleResId is used, and it stays 0 whenever text is chosen.
            if (!ImageUrlUtils.isEmpty(titleText)) {
                this.titleText = titleText;
                this.useTitleText = true;
            } else {
                this.titleResId = titleResId;
            }
        }

        /**
         * 该 callbackName 是和 js 交互时定义的方法名字，请根据情况设置
         */
        public void setCallbackName(String callbackName) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy1Arg(callbackName, this, 11420318210058L).isSupported) {
                return;
            }
            this.callbackName = callbackName;
        }

        public void setTag(boolean selected, String tag) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(selected, tag, this, 11416023242761L).isSupported) {
                return;
            }
            // Read only when the menu is first built, so a later call does not change an
            // ActionItem that already exists.
            this.selected = selected;
            this.tag = tag;
        }

        /**
         * Text title with a bitmap icon, which buildMenuItems wraps in ScaledIconDrawable.
         */
        public MenuItemData(int groupId, String titleText, Bitmap icon, int count, Integer showBadge) {
            this.useIconRes = false;
            this.groupId = groupId;
            this.titleText = titleText;
            this.icon = icon;
            this.useTitleText = true;
            this.badgeCountValue = count;
            this.badgeValue = showBadge;
        }

    }

}
