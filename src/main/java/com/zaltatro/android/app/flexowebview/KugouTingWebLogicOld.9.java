package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.msgchat.image.entity.ImageEntry;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.segue.MeldeRaListener;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.FileNameSanitizer;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.binding.AccountBindHelper;
import app.binding.MivaRiaPresenter;
import app.dialog2.MessageDialog;
import app.model6.FlagHolder;
import app.popup.PopupRecordStore;
import app.util6.Base64Util;
import app.meldera.MeldeRaNotifier;
import chinamobile.ChinaMobileEntity;
import com.zaltatro.common.business.chinamobile.ChinaMobileProxyManager;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogicCallback implements IKugouWebLogicCallbackEx, MeldeRaListener {
    private static final String TAG;
    private String currentUrl2;
    public DelegateFragment fragment;
    public int sourceType = -1;
    public boolean isActive = false;
    protected boolean isLoaded = false;
    private boolean active = false;
    public final WebBridgeManager bridgeManager;
    private AccountBindHelper bridgeTask;
    protected int errorCode = -3;
    private BroadcastReceiver loginReceiver;
    private MivaRiaPresenter faceRecognizer;

    private FlexoWebHelper helper;
    private int retryCount;
    private static Stack<String> urlHistory;
    private Context context;
    private Activity activity;
    private String callbackName = "";
    private final List<Subscription> subscriptions = new ArrayList<>();

    public void showMenu(String params) {//18073222650383L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18073222650383L).isSupported) {
            return;
        }

        List<WebViewMenuFactory.MenuItemData> menuDatas = new ArrayList<>();

        int flagBitFlag = 7;
        int state = PreferenceUtils.getInt(fragment.getActivity(), params, flagBitFlag);
        if ((state & 0x01) == 0x01) {
            WebViewMenuFactory.MenuItemData refresh = new WebViewMenuFactory.MenuItemData(0, R.string.web_menu_refresh, R.drawable.svg_kg_common_menu_ic_refresh_playlist);
            menuDatas.add(refresh);
        }
        if ((state & 0x02) == 0x02) {
            WebViewMenuFactory.MenuItemData opinUrl = new WebViewMenuFactory.MenuItemData(1, R.string.web_menu_out_open_url, R.drawable.svg_kg_common_ic_menu_bowser);
            menuDatas.add(opinUrl);
        }
        if ((state & 0x04) == 0x04) {
            WebViewMenuFactory.MenuItemData copyUrl = new WebViewMenuFactory.MenuItemData(2, R.string.web_menu_copy_url, R.drawable.svg_kg_common_ic_copy_link);
            menuDatas.add(copyUrl);
        }
        if ((state & 0x08) == 0x08) {
            WebViewMenuFactory.MenuItemData history = new WebViewMenuFactory.MenuItemData(3, R.string.web_menu_history, com.zaltatro.android.R.drawable.ic_identify_identify_menu);
            menuDatas.add(history);
        }

        String shareData = PreferenceUtils.getString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share", "");
        if (!FileNameSanitizer.isEmpty(shareData)) {
            WebViewMenuFactory.MenuItemData share = new WebViewMenuFactory.MenuItemData(4, R.string.web_menu_share, R.drawable.svg_kg_common_ic_share);
            menuDatas.add(share);

        }

        if (user.EnvManager.isLoggedIn() && "salestester".equalsIgnoreCase(user.EnvManager.getUserNickname())) {
            WebViewMenuFactory.MenuItemData inputUrl = new WebViewMenuFactory.MenuItemData(5, R.string.web_menu_input_url, R.drawable.svg_kg_common_ic_menu_bowser);
            menuDatas.add(inputUrl);
        }
        TitleDelegate titleDelegate = fragment.getTitleDelegate();
        TitleDelegate.OnMenuClickCallback menuCallback = new WebViewMenuFactory().createMenu(fragment, callback, menuDatas);
        titleDelegate.setMenuCallback(menuCallback);
    }

    public void playMusicList(String params) {//18227841475595L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18227841475595L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            return;
        }
        List<KGMusic> kgSongs = parseSongs(params);
        if (kgSongs == null || kgSongs.size() <= 0) {
            return;
        }
        Initiator initiator = createInitiator("82");
        PlaybackServiceUtil.insertPlay(context, toMusicArray(kgSongs), false, initiator, fragment.getContext().getMusicFeesDelegate());
    }

    public String getStatusBarInfo(String params) {//18060337748492L
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, this, 18060337748492L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String obj = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("url");
            int state = PreferenceUtils.getInt(context, key, 1);
            JSONObject result = new JSONObject();
            result.put("isFirst", state);
            result.put("statusBarHeight", SystemUtils.getStatusBarHeight(context));
            result.put("titleBarHeight", (int) context.getResources().getDimension(R.dimen.common_title_bar_height));
            PreferenceUtils.putInt(context, key, 0);
            obj = result.toString();
            if (KGLog.loggingActive) {
                KGLog.logInfo("cwt log: " + obj);
            }
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return obj;
    }


    public void setShareVisibility(String params) {//18056042781195L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18056042781195L).isSupported) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(params);
            boolean visibility = jSONObject.optBoolean("isShow");
            JSONObject shareData = jSONObject.getJSONObject("shareData");
            if (visibility) {
                PreferenceUtils.putString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share_for_sv", shareData.toString());
            } else {
                PreferenceUtils.putString(fragment.getActivity(), "kg_felxo_web_fragment_show_hide_share_for_sv", "");
            }
            EventBus.getDefault().post(new FlagHolder(visibility));
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }

    public void sendShareStatus(Intent data, String code) {//18386755268104L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(data, code, this, 18386755268104L).isSupported) {
            return;
        }
        String type = "06";
        if (data != null) {
            type = data.getStringExtra("type");
        }
        String shareStatusPlatJson = buildStatusPlatJson(code, type);
        callback.loadUrl("javascript:KgWebMobileCall.shareStatus(" + shareStatusPlatJson + ")");
    }


    public void showConfirmDialog(String params) {//18021683042315L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18021683042315L).isSupported) {
            return;
        }
        String props = "";
        String targetText = "";
        String type = "";
        int id = -1;
        try {
            JSONObject jsonObject = new JSONObject(params);
            props = jsonObject.optString("dialogTitle");
            targetText = jsonObject.optString("dialogDesc");
            type = jsonObject.optString("dialogBtnText");
            id = jsonObject.optInt("id");
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }

    public void showLoadingDialog(String params) {//18017388075018L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18017388075018L).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int status = jsonObject.optInt("status");
            String desc = jsonObject.optString("desc");
            fragment.runOnUITread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (status == 1) {
                        fragment.showProgressDialog(false, desc);
                    } else if (status == 2) {
                        fragment.dismissProgressDialog();
                    }
                }
            });
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }

    public void insertAndPlay(String params) {//18232136442892L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18232136442892L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            return;
        }
        PlayNetMusicUtil playNetMusicUtil = new PlayNetMusicUtil();
        List<KGMusic> kgSongs = playNetMusicUtil.parseMusicList(fragment.getSourcePath(), params);
        if (kgSongs != null && kgSongs.size() > 0) {
            int size = kgSongs.size();
            if (size == 1) {
                KGMusic kGMusic = kgSongs.get(0);
                if (kGMusic == null) {
                    return;
                }
                String hash = kGMusic.getHashValue();
                long mixChorId = kGMusic.getMixId();
                KGMusicWrapper[] queueWrapper = PlaybackServiceUtil.getQueueWrapper();
                int playPos = PlaybackServiceUtil.getPlayPos();
                int queueIndex = -1;
                if (queueWrapper != null) {
                    int i = 0;
                    while (true) {
                        if (i >= queueWrapper.length) {
                            break;
                        }
                        KGMusicWrapper kGMusicWrapper = queueWrapper[i];
                        if (kGMusicWrapper != null && (TextUtils.equals(hash, kGMusicWrapper.getHashValue()) || mixChorId == kGMusicWrapper.getMixId())) {
                            queueIndex = i;
                            break;
                        }
                        i++;
                    }
                }

                String mStr = "newInsertPlay - hash: " + hash + ", mixId: " + mixChorId + ", curIndex: " + playPos + ", index: " + queueIndex + ". ";
                if (queueIndex >= 0) {
                    if (queueIndex == playPos) {

                        PlaybackServiceUtil.replayCurrent();
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix(TAG, mStr + "replayCurrent");
                        }
                    } else {
                        PlaybackServiceUtil.openByIndex(queueIndex);
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix(TAG, mStr + "openByIndex");
                        }
                    }
                } else {
                    Initiator initiator = createInitiator("82");
                    PlaybackServiceUtil.insertPlay(context, new KGMusic[]{kGMusic}, true, initiator, fragment.getContext().getMusicFeesDelegate());
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix(TAG, mStr + "insertPlay");
                    }
                }

            } else {
                Initiator initiator2 = createInitiator("82");
                PlaybackServiceUtil.insertPlay(context, (KGMusic[]) kgSongs.toArray(new KGMusic[0]), true, initiator2, fragment.getContext().getMusicFeesDelegate());
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(TAG, "newInsertPlay - kgSongs.size(): " + kgSongs.size() + ", insertPlay");
                }
            }
        }
    }

    public void controlPlayback(String params) {//18296560953355L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 18296560953355L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int type = jsonObject.optInt("type");
            if (type == 1) {
                if (retryCount > 0) {
                    PlaybackServiceUtil.registerSensorEvent();
                    return;
                }
                return;
            }
            retryCount = DefaultPrefs.getInstance().getSensorSetting();
            if (retryCount > 0) {
                PlaybackServiceUtil.unRegisterSensorEvent();
            }
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
    }


    public void unregisterLoginReceiver() {//18382460300303L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18382460300303L).isSupported) {
            return;
        }
        core.AppContext.unregisterReceiver(actionReceiver);
        synchronized (KugouTingWebLogicOld.class) {
            if (loginReceiver != null) {
                core.AppContext.unregisterLocalReceiver(loginReceiver);
                loginReceiver = null;
            }
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final boolean[] handled = {false};
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(handler, this, 12713103385103L).isSupported) {
                    return;
                }
                if (handler.onActivityResult(requestCode, resultCode, data)) {
                    handled[0] = true;
                }
            }
        });
        if (handled[0]) {
            return;
        }

        if (resultCode == -1 || (requestCode == 17 && resultCode == 22)) {
            if (requestCode == 3) {
                sendShareStatus(data, "1");
            } else if (requestCode == 1) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                currentUrl2 = KugouWebUtils.getFilePathFromUri(context, uri);
            } else if (requestCode == 2) {
                if (currentUrl2 == null) {
                    return;
                }
            } else if (requestCode == 4) {
                if (data == null) {
                    notifyRecordResult(0, "");
                    return;
                }
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    Bitmap thumbnail = getVideoThumbnail(data);
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                } catch (Exception e) {
                    KGLog.reportError(e);
                    notifyRecordResult(0, "");
                    return;
                }

                byte[] byteArray = byteArrayOutputStream.toByteArray();
                String encoded = Base64Util.encode(byteArray);
                if (FileNameSanitizer.isEmpty(encoded)) {
                    notifyRecordResult(0, "");
                    return;
                }
                notifyRecordResult(1, "data:image/jpg;base64," + encoded);

            } else if (requestCode == 6 || requestCode == 7 || requestCode == 8 || requestCode == 12 || requestCode == 13 || requestCode == 17 || requestCode == 18 || requestCode == 11 || requestCode == 9) {

            } else if ((requestCode == 31 || requestCode == 32 || requestCode == 33) && data != null) {
                List multiImages = (List<ImageEntry>) data.getSerializableExtra("key_send_multi_images");
                int maxImageCount = 5;
                int size = Math.min(maxImageCount, multiImages.size());
                ArrayList uriList = new ArrayList(size);
                for (ImageEntry entry : (List<ImageEntry>) multiImages) {
                    File file = new File(entry.getPath());
                    if (file.exists()) {
                        uriList.add(Uri.parse(entry.getPath()));
                    }
                }
                if (requestCode == 31) {
                    if (multiImages.isEmpty()) {
                        KGLog.logWarning(TAG, "list empty");
                    }
                    return;
                } else if (uriList.isEmpty()) {
                    ToastUtil.show(activity, "无效文件，请重新选择");
                    return;
                }
            }
        }
        AccountBindHelper bindHelper = bridgeTask;
        if (bindHelper != null) {
            bindHelper.onActivityResult(requestCode, resultCode, data);
        }
        MivaRiaPresenter authPresenter = faceRecognizer;
        if (authPresenter != null) {
            authPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFragmentPause() {//18464064680458L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18464064680458L).isSupported) {
            return;
        }
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(handler, this, 19417547434504L).isSupported) {
                    return;
                }
                handler.onFragmentPause();
            }
        });
    }

    @Override
    public void onFragmentResume() {//18459769713161L
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 18459769713161L).isSupported) {
            return;
        }
        bridgeManager.traverseHandlers(new WebBridgeManager.IHandlerTraverse() {
            @Override
            public void handle(BaseJsBridgeHandler handler) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(handler, this, 12275016714761L).isSupported) {
                    return;
                }
                handler.onFragmentResume();
            }
        });
    }

    @Override
    public void onResume() {
        MeldeRaNotifier.setListener2(this);
    }

    public String handleChinaMobileStatus(String rs) {//18202071671309L
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(rs, this, 18202071671309L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String simno;
        ChinaMobileEntity chinaMobileEntity = null;
        try {
            JSONObject jSONObject = new JSONObject(rs);
            int status = jSONObject.getInt("status");
            if (status == 1) {
                simno = jSONObject.getString("simno");
                try {
                    JSONObject data = jSONObject.getJSONObject("data");
                    ChinaMobileEntity entity = new ChinaMobileEntity();
                    entity.setPcid(data.optString("user_pseudo_code"));
                    entity.setProductId(data.optString("product_id"));
                    entity.setOrderStatus(data.optInt("order_status"));
                    entity.setEffectiveTime(data.optString("effective_time"));
                    entity.setExpireTime(data.optString("expire_time"));
                    entity.setThreshold(data.optInt("flow_balance"));
                    entity.setSucceed(true);
                    chinaMobileEntity = entity;
                } catch (Exception ignored) {
                }
            } else {
                simno = "";
            }
        } catch (Exception ignored) {
            simno = "";
        }
        ChinaMobileProxyManager.updateStatus(simno, chinaMobileEntity, true);
        return "";
    }

    public String getPlayStatusJson() {//18287971018761L
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 18287971018761L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String status;
        if (PlaybackServiceUtil.isPlaying()) {
            status = "1";
        } else if (PlaybackServiceUtil.isBuffering()) {
            status = "4";
        } else if (PopupRecordStore.isEnabled()) {
            status = "3";
        } else if (!PlaybackServiceUtil.isPaused()) {
            status = "5";
        } else {
            status = "2";
        }
        JSONObject callbackData = new JSONObject();
        try {
            callbackData.put("status", status);
            callbackData.put("hash", PlaybackServiceUtil.getCurrentHash());
            return callbackData.toString();
        } catch (JSONException e) {
            KGLog.reportError(e);
            return "";
        }
    }

    public String getTitleJson() {//18146237095944L
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 18146237095944L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (fragment instanceof KGFelxoWebFragment) {
            String title = ((KGFelxoWebFragment) fragment).getEmptyText();
            if (!TextUtils.isEmpty(title)) {
                try {
                    JSONObject callbackData = new JSONObject();
                    callbackData.put("text", title);
                    return callbackData.toString();
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return "";
    }

    public static class WebBackClickHandler implements TitleDelegate.OnBackClickCallback {
        private IKugouBaseWebCallback webCallback;
        private DelegateFragment fragment;
        private String dialogText = "";
        private MessageDialog dialog;
        private int backState = 0;
        private String jsCallbackName;

        public WebBackClickHandler(IKugouBaseWebCallback callback, DelegateFragment delegateFragment) {
            this.webCallback = callback;
            this.fragment = delegateFragment;
        }

        private void finishFragment() {//15225659291144L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15225659291144L).isSupported) {
                return;
            }

            Activity activity = fragment.getActivity();
            if ((activity instanceof MediaActivity) || !com.zaltatro.common.base.AgreementPageLauncher.isMainMode()) {
                fragment.finish();
            } else {
                activity.finish();
            }
        }

        private void runJsCallback() {//15199889486858L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15199889486858L).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(jsCallbackName)) {
                webCallback.loadUrl("javascript:" + jsCallbackName + "()");
            }
        }

        private void showConfirmDialog() {//15212774388749L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15212774388749L).isSupported) {
                return;
            }
            if (dialog == null) {
                dialog = new MessageDialog(fragment.getContext());
            }
            dialog.setMessageText(dialogText);
            dialog.setTitleVisible(false);
            dialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                @Override // com.zaltatro.common.dialog8.OnPopDialogClickListener
                public void onOptionClick(PopDialogOptions option) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxy.proxy1Arg(option, this, 11398843373069L);
                    }
                }

                @Override // com.zaltatro.common.dialog8.OnPopDialogClickListener
                public void onPositiveClick() {

                    switch (backState) {
                        case 1001:
                            dialog.dismiss();
                            goBackOrFinish();
                            return;
                        case 1002:
                            dialog.dismiss();
                            finishIfIdle();
                            return;
                    }
                }

                @Override // com.zaltatro.common.dialog8.OnPopDialogClickListener
                public void onNegativeClick() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11403138340366L).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        private void goBackOrFinish() {//15221364323343L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15221364323343L).isSupported) {
                return;
            }
            Stack<String> history = KugouTingWebLogicOld.getHistory();
            if (history != null && history.size() > 0) {
                String url = history.pop();
                KugouTingWebLogicOld.setCurrentUrl(webCallback, url);
                webCallback.loadUrl(url);
                if (KGLog.loggingActive) {
                    KGLog.logInfo("cwt log 分类读取网址：" + url);
                    return;
                }
                return;
            }
            finishFragment();
        }

        private void finishIfIdle() {//15217069356046L
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15217069356046L).isSupported) {
                return;
            }
            if (!webCallback.isFullScreen2()) {
                finishFragment();
            }
        }

        public void setDialogText(String text) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 15208479421452L).isSupported) {
                return;
            }
            dialogText = text;
        }

        public void setJsCallback(String callbackName) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callbackName, this, 15204184454155L).isSupported) {
                return;
            }
            jsCallbackName = callbackName;
        }

        public void setBackState(int state) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 15191299552264L).isSupported) {
                return;
            }
            switch (state) {
                case 0:
                case 1:
                case 3:
                    backState = state;
                    return;
                case 2:
                    int i = backState;
                    if (i == 0 || i == 1001) {
                        backState = 1001;
                        return;
                    } else if (i == 1) {
                        backState = 1002;
                        return;
                    } else if (i != 1002) {
                        backState = 1002;
                        return;
                    } else {
                        return;
                    }
            }
        }

        @Override
        public void onBackClick(View view) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 15195594519561L).isSupported) {
                return;
            }
            switch (backState) {
                case 0:
                    goBackOrFinish();
                    return;
                case 1:
                    finishIfIdle();
                    return;
                case 1001:
                case 1002:
                    showConfirmDialog();
                    return;
                case 3:
                    runJsCallback();
                    return;
                default:
                    return;
            }
        }
    }

    public interface IConvertState {}
}
