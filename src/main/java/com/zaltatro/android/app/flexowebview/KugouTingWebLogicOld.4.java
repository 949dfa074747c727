package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.AppState;
import app.binding.MivaRiaPresenter;
import app.binding.ThirdLoginStatusReporter;
import app.util6.Base64Util;
import coin.CoinInfoLoader;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.utils.DimensionUtil;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.R;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.segue.MeldeRaListener;
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager;
import com.zaltatro.common.utils.AppInstallUtils;
import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.FileNameSanitizer;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.zaltatro.framework.service.kgrecord.OnKGRecordListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;
import app.model6.TextBundleHolder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.popup.PopupRecordStore;
import rx.Subscription;

import skin.SkinManager;
import app.ui.config.SkinColorKey;
import user.EnvManager;

@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogicCallback implements IKugouWebLogicCallbackEx, MeldeRaListener {

    private static final String TAG = KugouTingWebLogicOld.class.getSimpleName();
    private final List<Subscription> subscriptions = new ArrayList<>();
    protected boolean isLoaded = false;
    private boolean active = false;
    private String callbackName = "";
    private boolean fromSearchBanner = false;
    private HashMap<Integer, Integer> pageStateMap = new HashMap<Integer, Integer>();
    private Activity activity;
    private Context context;
    private IKGFlexoWebEvent flexoWebEvent;
    private OnKGRecordListener recordListener;
    private ThirdLoginStatusReporter audioHelper;
    private MivaRiaPresenter faceRecognizer;
    private static Stack<String> urlHistory;
    private FlexoWebHelper helper;
    private String currentUrl;
    private String currentUrl2;
    public int sourceType = -1;
    public boolean isActive = false;
    private String action;
    public DelegateFragment fragment;
    public final WebBridgeManager bridgeManager;
    MobileQuickClickManager quickClickManager;

    private void loadTitleMenu(String menuList) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(menuList, this, 17918603825675L).isSupported) {
            return;
        }
        final List<WebViewMenuFactory.MenuItemData> menus = new ArrayList<>();
        final WebViewMenuFactory.WebMenuHandler menuCallback = new WebViewMenuFactory().createMenu(fragment, callback, menus);
        try {
            JSONArray array = new JSONObject(menuList).optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                int type = jsonObj.optInt("type");
                final String title = jsonObj.optString("title");
                Integer textColor = null;
                if (jsonObj.has("textColor")) {
                    String color = jsonObj.getString("textColor");
                    textColor = DimensionUtil.scaleDimension(Integer.valueOf(color, 16), 100f);
                }
                int size = jsonObj.optInt("title_size", 0);
                WebViewMenuFactory.MenuItemData data = null;
                if (type == 6) {
                    String icon = jsonObj.optString("icon");
                    if (!FileNameSanitizer.isEmpty(icon)) {
                        int bi = icon.indexOf(";base64,");
                        icon = bi < 0 ? icon : icon.substring(bi + 8, icon.length());
                        byte[] iconBuf = Base64Util.decode(icon);
                        Bitmap iconImg = BitmapFactory.decodeByteArray(iconBuf, 0, iconBuf.length);
                        int iconColorKey = jsonObj.optInt("iconColorKey");
                        if (1 == iconColorKey) {
                            iconImg = BitmapUtil.tint(iconImg, SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
                        }
                        data = new WebViewMenuFactory.MenuItemData(7, title, iconImg, size, textColor);
                        data.setCallbackName(jsonObj.optString("callbackName"));
                    } else {
                        data = new WebViewMenuFactory.MenuItemData(7, com.zaltatro.android.R.drawable.ic_title_menu_report_default,
                                title, size, textColor);
                    }
                    menuCallback.setMenuClickListener(i, new WebViewMenuFactory.OnMenuClickListener() {

                        @Override
                        public boolean onMenuClick(int id, int menuId) {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult swordResult = SwordProxy.proxy2Arg(id, menuId, this, 19503446781452L);
                                if (swordResult.isSupported) {
                                    return ((Boolean) swordResult.result).booleanValue();
                                }
                            }
                            callback.loadUrl("javascript:" + jsonObj.optString("callbackName"));
                            return true;
                        }
                    });
                } else {
                    data = createMenuItem(type, title);
                }
                if (data != null) {
                    data.setTag(jsonObj.optInt("is_red", 0) == 1, jsonObj.optString("red_text", ""));
                    data.itemId = i;
                    menus.add(data);
                }

            }

        } catch (Exception e) {
            KGLog.reportError(e);

        }
        fragment.runOnUITread(new Runnable() {

            @Override
            public void run() {
                try {
                    fragment.getTitleDelegate().dismissPopup();
                    fragment.getTitleDelegate().setOkVisible(false);
                    fragment.getTitleDelegate().setMenuVisible(false);
                    if (menus.size() > 0) {
                        if (menus.size() == 1 && !isActive) {
                            final WebViewMenuFactory.MenuItemData item = menus.get(0);
                            if (item != null) {
                                fragment.getTitleDelegate().setOkVisible(true);
                                if (item.icon != null) {
                                    fragment.getTitleDelegate().getDoubtButton().setVisibility(View.VISIBLE);
                                    fragment.getTitleDelegate().getDoubtButton().setImageBitmap(item.icon);
                                    fragment.getTitleDelegate().getDoubtButton().setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            callback.loadUrl("javascript:" + item.callbackName);
                                        }
                                    });
                                    if (FileNameSanitizer.isEmpty(item.titleText)) {
                                        fragment.getTitleDelegate().getOkView().setVisibility(View.GONE);
                                    }
                                }
                                if (!FileNameSanitizer.isEmpty(item.titleText)) {
                                    fragment.getTitleDelegate().getOkView().setText(item.titleText);
                                } else {
                                    fragment.getTitleDelegate().getOkView().setText(item.titleResId);
                                }
                                if (item.badgeValue != null) {
                                    fragment.getTitleDelegate().getOkView().setTextColor(item.badgeValue);
                                }
                                if (item.badgeCount > 0) {
                                    TextView badgeView = fragment.getTitleDelegate().getOkView();
                                    if (badgeView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) badgeView.getLayoutParams();
                                        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                                        params.rightMargin = DisplayUtils.toPixels(contextOf(KugouTingWebLogicOld.this), 18f);
                                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                        badgeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                        badgeView.setLayoutParams(params);
                                    }
                                    fragment.getTitleDelegate().getOkView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                            DisplayUtils.toPixels(contextOf(KugouTingWebLogicOld.this), item.badgeCount / 2));
                                }
                                fragment.getTitleDelegate().getOkView().setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        menuCallback.handleMenuItem(item);
                                    }
                                });
                            }
                        } else {
                            fragment.getTitleDelegate().setMenuCallback(menuCallback);
                        }
                    }
                } catch (Exception e) {
                    KGLog.reportError(e);
                }
            }
        });
    }

    private void handleKgPublicStyle(String key) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(key, this, 17927193760269L).isSupported) {
            try {
                JSONObject jsonObj = new JSONObject(key);
                int type = jsonObj.optInt("isKgPublicStyle", -1);
            } catch (JSONException e) {
                KGLog.reportError(e);
            }
        }
    }

    private int getRequestType(String key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(key, this, 17841294413321L);
            if (swordResult.isSupported) {
                return ((Integer) swordResult.result).intValue();
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(key);
            return jsonObj.optInt("type", 1);
        } catch (Exception e) {

        }
        return 1;
    }

    /**
     * 标题栏右边的小红点显示以及相关的文案
     */
    private void setTitleRedDot(String data) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(data, this, 17987323303435L).isSupported) {
            try {
                JSONObject json = new JSONObject(data);
                final boolean redFlag = json.optInt("is_red", 0) == 1;
                final String text = json.optString("red_text", "");
                final String tag = json.optString("callback");
                fragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.getTitleDelegate().showRedDot(redFlag, text);
                        View dotView = fragment.getTitleDelegate().getRedDotView();
                        if (dotView != null && !FileNameSanitizer.isEmpty(tag)) {
                            dotView.setTag(tag);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动态修改Native标题栏样式
     */
    private String applyTitleStyle(String titleStylejson) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(titleStylejson, this, 17952963564555L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        String msg = "";
        try {
            JSONObject json = new JSONObject(titleStylejson);
            if (json.optInt("isFullScreen", 0) == 1) {
                callback.goBack2();
            } else {
                callback.reload();
            }
            if (json.has("isHideTitleBar")) {
                callback.setLoadingState(json.optInt("isHideTitleBar", 0) == 1, json.optInt("isShowArrow", 0) == 1);
            }
            // colors are hex RGB; the opacity percentage becomes the alpha byte
            if (json.has("backgroundColor")) {
                String backgroundColor = json.optString("backgroundColor");
                int alpha = json.optInt("backgroundOpacity", 100);
                alpha = (int) (alpha * 255f / 100);
                callback.setLayoutMode(Integer.valueOf(backgroundColor, 16) & 0xFFFFFF | (alpha << 24));
            }
            if (json.has("fontColor")) {
                String fontColor = json.optString("fontColor");
                int alpha = json.optInt("fontOpacity", 100);
                alpha = (int) (alpha * 255f / 100);
                callback.setOrientation(Integer.valueOf(fontColor, 16) & 0xFFFFFF | (alpha << 24));
            }
            if (json.has("backBtnColor")) {
                String fontColor = json.optString("backBtnColor");
                int alpha = json.optInt("backBtnOpacity", 100);
                alpha = (int) (alpha * 255f / 100);
                callback.setFontSize(Integer.valueOf(fontColor, 16) & 0xFFFFFF | (alpha << 24));
            }
            if (json.has("statusBarMode")) {
                int statusBarMode = json.optInt("statusBarMode");
                if (helper != null) helper.saveCurrentMode();
                callback.setRefreshEnabled(statusBarMode == 1);
                if (helper != null) {
                    helper.setPendingMode(statusBarMode == 1 ? (short) 1 : (short) 2);
                }
            }
            if (json.has("statusBarDefaultMode")) {
                int statusBarDefaultMode = json.optInt("statusBarDefaultMode");
                Integer volume = null;
                switch (statusBarDefaultMode) {
                    case 0:
                        volume = Integer.valueOf(0);
                        break;
                    case 1:
                        volume = Integer.valueOf(1);
                        break;
                    case 2:
                        volume = Integer.valueOf(2);
                        break;
                    case 3:
                        volume = Integer.valueOf(3);
                        break;
                }
                if (volume != null && callback instanceof IKugouTingWebCallback) {
                    ((IKugouTingWebCallback) callback).setVolume(volume);
                }
            }
            if (fragment != null && fragment.getTitleDelegate() != null && json.has("resetTitleBg")
                    && json.optInt("resetTitleBg", 0) == 1) {
                fragment.runOnUITread(new Runnable() {

                    @Override
                    public void run() {
                        fragment.getTitleDelegate().refreshBackground();
                    }
                });
            }
            JSONObject result = new JSONObject();
            result.put("status", 1);
            msg = result.toString();
        } catch (Exception e) {


        }
        return msg;
    }

    private Bitmap getVideoThumbnail(Intent data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(data, this, 18399640169995L);
            if (swordResult.isSupported) {
                return (Bitmap) swordResult.result;
            }
        }
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(AppState.getContext(), data.getData());
            return retriever.getFrameAtTime(Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 2);
        } catch (Exception e2) {

            return null;
        }
    }

    private void setTitleButtons(String title) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 17995913238029L).isSupported) {
            return;
        }
        final List<WebViewMenuFactory.MenuItemData> menus = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(title).optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                final String titleText = jsonObj.optString("title");
                String icon = jsonObj.optString("icon");
                int titleColor = ColorUtils.parseColorOrDefault(jsonObj.optString("titleColor"), Color.BLACK);
                WebViewMenuFactory.MenuItemData data = null;
                if (!FileNameSanitizer.isEmpty(icon)) {
                    int bi = icon.indexOf(";base64,");
                    icon = bi < 0 ? icon : icon.substring(bi + 8, icon.length());
                    byte[] iconBuf = Base64Util.decode(icon);
                    Bitmap iconImg = BitmapFactory.decodeByteArray(iconBuf, 0, iconBuf.length);
                    if (iconImg == null) {
                        iconImg = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_1stnavigator_moreinfo);
                    }
                    data = new WebViewMenuFactory.MenuItemData(7, titleText, iconImg, 0, titleColor);
                } else {
                    data = new WebViewMenuFactory.MenuItemData(7, titleText, null, 0, titleColor);
                }
                data.setCallbackName(jsonObj.optString("callbackName"));
                menus.add(data);
            }
        } catch (Exception e) {
            KGLog.reportError(e);

        }
        fragment.runOnUITread(new Runnable() {

            @Override
            public void run() {
                try {
                    fragment.getTitleDelegate().dismissPopup();
                    fragment.getTitleDelegate().setOkVisible(false);
                    fragment.getTitleDelegate().setMenuVisible(false);
                    fragment.getTitleDelegate().getHorizontalLayout().setVisibility(View.GONE);
                    final View leftView = fragment.getTitleDelegate().getLeftView();
                    final View centerView = fragment.getTitleDelegate().getCenterView();
                    final View rightView = fragment.getTitleDelegate().getRightView();
                    leftView.setVisibility(View.GONE);
                    centerView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    if (menus.size() > 0) {
                        int size = Math.min(menus.size(), 3);
                        for (int i = 0; i < size; i++) {
                            final WebViewMenuFactory.MenuItemData item = menus.get(i);
                            View view = null;
                            TextView titleView = null;
                            ImageView imgView = null;
                            switch (i) {
                                case 0:
                                    view = leftView;
                                    if (!TextUtils.isEmpty(item.titleText) || item.icon != null) {
                                        titleView = (TextView) view.findViewById(R.id.common_title_bar_horizontal_left_text);
                                        imgView = (ImageView) view.findViewById(R.id.common_title_bar_horizontal_left_image);
                                        view.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 1:
                                    view = centerView;
                                    if (!TextUtils.isEmpty(item.titleText) || item.icon != null) {
                                        titleView = (TextView) view.findViewById(R.id.common_title_bar_horizontal_center_text);
                                        imgView = (ImageView) view.findViewById(R.id.common_title_bar_horizontal_center_image);
                                        view.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 2:
                                    view = rightView;
                                    if (!TextUtils.isEmpty(item.titleText) || item.icon != null) {
                                        titleView = (TextView) view.findViewById(R.id.common_title_bar_horizontal_right_text);
                                        imgView = (ImageView) view.findViewById(R.id.common_title_bar_horizontal_right_image);
                                        view.setVisibility(View.VISIBLE);
                                    }
                                    break;
                            }
                            if (titleView != null) {
                                if (!TextUtils.isEmpty(item.titleText)) {
                                    titleView.setText(item.titleText);
                                    if (item.badgeValue != null) {
                                        titleView.setTextColor(item.badgeValue);
                                    }
                                    titleView.setVisibility(View.VISIBLE);
                                } else {
                                    titleView.setVisibility(View.GONE);
                                }
                            }
                            if (imgView != null) {
                                if (item.icon != null) {
                                    imgView.setImageBitmap(item.icon);
                                    imgView.setVisibility(View.VISIBLE);
                                } else {
                                    imgView.setVisibility(View.GONE);
                                }
                            }
                            if (view != null) {
                                view.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        callback.loadUrl("javascript:" + item.callbackName);
                                    }
                                });
                            }

                        }
                        fragment.getTitleDelegate().getHorizontalLayout().setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    KGLog.reportError(e);
                }
            }
        });
    }

    private void postCloseEvent(String msg) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(msg, this, 17802639707144L).isSupported) {
            String idStr = "";
            try {
                JSONObject result = new JSONObject(msg);
                idStr = result.optString("closeSource");
            } catch (JSONException e2) {
            }
            if (!TextUtils.isEmpty(idStr)) {
                EventBus.getDefault().post(new TextBundleHolder(idStr));
            }
        }
    }

    private String getUserCoinStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 18193481736715L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        try {
            boolean isLogined = EnvManager.isLoggedIn();
            JSONObject result = new JSONObject();
            if (isLogined) {
                new CoinInfoLoader().load(context);
            }
            result.put("status", isLogined ? 1 : -1);
            result.put("coin", isLogined ? EnvManager.getCoinCount() : Integer.valueOf(0));
            result.put("error", ""); // error message
            return result.toString();
        } catch (Exception e2) {
            KGLog.reportError(e2);
        }
        return "";
    }

    private String checkAppInstalled(String msg) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(msg, this, 17858474282509L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        String result = "";
        try {
            JSONObject jsonObj = new JSONObject(msg);
            JSONObject json = new JSONObject();
            if (AppInstallUtils.isInstalled(fragment.getActivity(), jsonObj.optString("pkgName")))
                json.put("status", 1);
            else
                json.put("status", 0);
            result = json.toString();
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("FeeInterceptWebFragment", "checkInstall:" + result);
            }
        } catch (Exception e2) {
            if (KGLog.loggingActive) {
                KGLog.reportError(e2);
            }
        }

        return result;
    }

    private String getSuccessStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 18137647160846L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        String result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("status", 1);
            result = json.toString();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return result;
    }

    private boolean checkNetworkAvailable() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 18013093107721L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }
        if (!SystemUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.showToast(R.string.no_network);
            return false;
        }
        if (!PopupRecordStore.canShowPopup()) {
            SystemUtils.showOfflineModeDialog(fragment.getActivity());
            return false;
        }
        return true;
    }

    private void setTitleLeftAction(String msg) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(msg, this, 18004503172623L).isSupported) {
            try {
                JSONObject json = new JSONObject(msg);
                final String status = json.optString("status");
                fragment.runOnUITread(new Runnable() {

                    @Override
                    public void run() {
                        fragment.getTitleDelegate().setExtraLeftVisible("1".equals(status));
                        fragment.getTitleDelegate().setLeftExtraCallback(new TitleDelegate.OnLeftExtraClickCallback() {

                            @Override
                            public void onLeftExtraClick(View v) {
                                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 14916421641224L).isSupported) {
                                    return;
                                }
                                fragment.finish();
                            }
                        });
                    }
                });
            } catch (JSONException e2) {
                if (KGLog.loggingActive) {
                    KGLog.reportError(e2);
                }
            }
        }
    }
}
