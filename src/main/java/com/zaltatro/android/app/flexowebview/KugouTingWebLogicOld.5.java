package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import app.AppState;
import app.binding.MivaRiaPresenter;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.segue.MeldeRaListener;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.zalnelor.common.relation.entity.RelationActionEntity;
import com.zalnelor.common.relation.entity.RelationListEntity;
import com.zalnelor.common.relation.entity.RelationUserEntity;

import de.greenrobot.event.EventBus;

import app.model6.NameHolder;
import app.model6.PlaceholderData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentSkipListMap;

import app.data.Range;
import org.json.JSONException;
import org.json.JSONObject;

import app.relation2.RelationApi;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import config3.ConfigManager2;
import user.EnvManager;
import utils.ParseUtils;
import utils.SignUtils;

/**
 * 通用底层网页的界面
 */
@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogicCallback implements IKugouWebLogicCallbackEx, MeldeRaListener {

    private final List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Static, so a single history is shared by every instance.
     */
    static private Stack<String> urlHistory;

    private String currentUrl2;

    private static final String TAG = KugouTingWebLogicOld.class.getSimpleName();

    private MivaRiaPresenter faceRecognizer;

    private Context context;
    private Activity activity;

    private String appName;

    public DelegateFragment fragment;

    public final WebBridgeManager bridgeManager;

    public boolean isActive = false;

    protected int pageState = -3;

    private void resetState() {
        notifyStatus("");
    }


    private void notifyStartPlay() {
        if (callback instanceof IKugouTingWebCallback) {
            final IKugouTingWebCallback webCallback = (IKugouTingWebCallback) callback;
            // onStartPlay is always invoked on the UI thread, whatever thread reached here.
            fragment.runOnUITread(new Runnable() {
                @Override
                public void run() {
                    webCallback.onStartPlay();
                }
            });
        }
    }

    private void notifyStatus(final String status) {
    }

    public static void returnStatus(IKugouBaseWebCallback callback, String url) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", 1);
            object.put("url", url);
            // The status passed to the page is always 1, with the given url alongside it.
            callback.loadUrl("javascript:KgWebMobileCall.returnStatus(" + object.toString() + ")");
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, "javascript:KgWebMobileCall.returnStatus(" + object.toString() + ")");
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
    }


    private String buildSignedParams(String params) {
        int appId = ConfigManager2.getInstance().getInt(CommonConfigKeys.webAppId);
        String token = EnvManager.getUsername();
        String imei = CommonSettingPrefs.getInstance().getFormattedUuid(145);
        Context applicationContext = AppState.getContext();
        try {
            // ConcurrentSkipListMap keeps the keys in sorted order, so the signature is computed
            // over entries in key order. It also rejects null values, so any field that resolves
            // to null throws and the method falls through to the catch.
            Map<String, Object> params0 = new ConcurrentSkipListMap<>();
            JSONObject paramsJson = new JSONObject(params);
            // JSONObject.opt never yields Java null for a key it lists, so page-supplied entries
            // always fit into the map.
            for (Iterator<String> iterator = paramsJson.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                params0.put(key, paramsJson.opt(key));
            }
            int platform = 1;
            // The fixed fields are put after the page's own keys, so a page key with the same name
            // (for example "appid" or "times") is overwritten here.
            params0.put("appid", appId);
            params0.put("token", token);
            params0.put("pid", ParseUtils.getInvalidLong());
            params0.put("version", String.valueOf(DisplayUtils.getVersionName(applicationContext)));
            params0.put("platform", platform);
            params0.put("device", imei);
            long currentTimes = System.currentTimeMillis();
            params0.put("times", currentTimes);
            params0.put("channel", SystemUtils.getChannel(applicationContext));
            params0.put("device2", new EncryptUtils().encrypt(DisplayUtils.getMacAddress(applicationContext), "utf-8"));
            params0.put("mid", SystemUtils.getMid(applicationContext));
            params0.put("usemkv", 1);
            params0.put("imei", DisplayUtils.getImei(applicationContext));
            // The signature covers every entry put so far. "sign" is added only afterwards, so the
            // final JSON holds it but it is not part of its own input.
            String signature = SignUtils.sign(params0);
            params0.put("sign", signature);
            return new JSONObject(params0).toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed params or any failure while building gives an empty string, not a partial
            // JSON object.
            return "";
        }
    }

    /**
     * 处理添加关注事件
     */
    private void handleFocusFriend(String params) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            int focusType = paramsJson.optInt("type", -1);
            long focusUserId = optLongValue(paramsJson, "focusuid");
            // The boxed Integer stays null when "source" is absent, which keeps "missing" apart
            // from an explicit 0.
            Integer source = paramsJson.has("source") ? paramsJson.optInt("source") : null;
            // Only type 0 (follow) and 1 (unfollow) with a positive uid are accepted. Anything
            // else is answered straight away with status 0 and error code -1.
            if (focusUserId <= 0 || (focusType != 0 && focusType != 1)) {
                notifyFocusFriendStatus(focusType, focusUserId, 0, -1, "invalid params");
                return;
            }
            Subscription obs;
            if (focusType == 1) {
                obs = RelationApi.instance.unfollow(focusUserId, 0,
                        source).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createFocusResultHandler(focusType, focusUserId),

                                createFocusErrorHandler(focusType, focusUserId));
            } else {
                // The fragment's context is preferred, and the field context is the fallback when
                // there is no fragment.
                Context context = fragment != null ? fragment.getContext() : this.context;
                if (context == null) {
                    notifyFocusFriendStatus(focusType, focusUserId, 0, -1, "context is null");
                    return;
                }
                obs = RelationApi.instance.follow(context, focusUserId, 0, source).observeOn(AndroidSchedulers
                        .mainThread())
                        .subscribe(createFocusResultHandler(focusType, focusUserId),
                                createFocusErrorHandler(focusType, focusUserId));
            }
            addSubscription(obs);
        } catch (Exception e) {
            if (DebugLog.loggingActive) DebugLog.logErrorWithTag(TAG, "handleFocusFriend error:" + e);
            // 1.模拟处理回调,返回给网页
            notifyFocusFriendStatus(-1, 0, 0, -1, e.getMessage());
        }
    }

    private String buildInsertStatusJson() {
        JSONObject json = new JSONObject();
        //"interface: "{"wyyisCanInsert":1,"qqyyisCanInsert":1,"kwisCanInsert":0}"
        String temp = ConfigManager2.getInstance().getString(KGConfigKeys.importSonglistRivalEntry);
        try {
            if (TextUtils.isEmpty(temp)) {
                json.put("status", 0);
            } else {
                json.put("status", 1);
                String[] status = temp.split(",");
                // The config must hold exactly three comma-separated integers, in the order of the
                // three data keys. "1,1,0" gives status 1 plus data, while "0,0,0" or a different
                // count gives status 0.
                if (status.length == 3) {
                    int wyystatus = Integer.parseInt(status[0]);
                    int qqstatus = Integer.parseInt(status[1]);
                    int kwstatus = Integer.parseInt(status[2]);
                    if (wyystatus == 0 && qqstatus == 0 && kwstatus == 0) {
                        json.put("status", 0);
                    } else {
                        JSONObject data = new JSONObject();
                        data.put("wyyisCanInsert", wyystatus);
                        data.put("qqyyisCanInsert", qqstatus);
                        data.put("kwisCanInsert", kwstatus);
                        json.put("data", data);
                    }

                } else {
                    json.put("status", 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("zhpu_ii", "json " + json.toString());
        }
        return json.toString();
    }

    private void refreshState() {
    }

    /**
     * 获取关注列表并返回给网页
     */
    private void handleGetFollowList(String params) {

        // This asks for 100 entries in one request. Only the user ids are forwarded, and entries
        // or ids that are null are skipped.
        Subscription subscription = RelationApi.instance.getFollowList(100, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RelationListEntity>() {
                       @Override
                       public void call(RelationListEntity relationUserGetListEntity) {
                           List<Object> list = new ArrayList<>();
                           if (relationUserGetListEntity != null && relationUserGetListEntity.isSuccess() && relationUserGetListEntity.getData() != null) {
                               List<RelationUserEntity> lists = relationUserGetListEntity.getData().getLists();
                               if (lists != null) {
                                   for (RelationUserEntity entity : lists) {
                                       if (entity != null && entity.getUserId() != null) {
                                           list.add(entity.getUserId());
                                       }
                                   }
                               }
                           }
                           // An unsuccessful or empty response still forwards an empty list, so
                           // the page always gets a reply.
                           forwardSongList(KugouTingWebLogicOld.this, list);
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           if (DebugLog.loggingActive)
                               DebugLog.logErrorWithTag(KugouTingWebLogicOld.getLogTag(), "handleGetFollowList error:" + throwable);
                           // 1.模拟处理回调,返回给网页
                           forwardSongList(KugouTingWebLogicOld.this, new ArrayList<String>());
                       }
                   }
                );
        addSubscription(subscription);
    }

    private void handleStatusEvent(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int status = jsonObject.optInt("status");
            // Only JSONException is caught, so this line needs a non-null fragment. The event
            // carries the status together with the fragment's hashCode.
            EventBus.getDefault().post(new Range(status, fragment.hashCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postPlaceholderEvent() {
        EventBus.getDefault().post(new PlaceholderData());
    }

    private void handleSetStatus(String params) {
    }

    private void dispatchJsEvent(final String message) {
        if (callback instanceof IKugouTingWebCallback) {
            final IKugouTingWebCallback webCallback = (IKugouTingWebCallback) callback;
            fragment.runOnUITread(new Runnable() {
                @Override
                public void run() {
                    webCallback.onJsEvent(message);
                }
            });
        }
    }


    private String handleRecentCount(String action) {
        try {
            JSONObject params = new JSONObject(action);
            // A missing "count" means 0.
            int count = params.optInt("count", 0);
            FlexoWebRecorder.getInstance().finishRecentFragments(count);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return "";
    }

    private String getEmptyResult() {
        return "";
    }

    /**
     * 显示 Toast 弹窗
     */
    private void showToastMessage(String args) {
        try {
            JSONObject jsonObject = new JSONObject(args);
            final String message = jsonObject.optString("msg");
            int msgType = jsonObject.optInt("type");
            // Only type 1 gives a long toast. Any other or missing type gives a short one.
            final boolean isLongType = (msgType == 1);
            // An empty message or a missing fragment shows nothing.
            if (!ImageUrlUtils.isEmpty(message) && fragment != null) {
                fragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLongType) {
                            fragment.showToastLong(message);
                        } else {
                            fragment.showToast(message);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getShoppingAppsStatus() {
        JSONObject json = new JSONObject();
        try {
            // Each key is 1 if that package is installed and 0 otherwise.
            json.put("tmall", SystemUtils.isAppInstalled("com.tmall.wireless") ? 1 : 0);
            json.put("taobao", SystemUtils.isAppInstalled("com.taobao.taobao") ? 1 : 0);
            json.put("jd", SystemUtils.isAppInstalled("com.jingdong.app.mall") ? 1 : 0);
            json.put("pdd", SystemUtils.isAppInstalled("com.xunmeng.pinduoduo") ? 1 : 0);
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }

        return json.toString();
    }

    private String callbackName = "";

    private void handleCallbackName(String params) {
        try {
            JSONObject object = new JSONObject(params);
            String callbackFunction = object.optString("callback");
            if (!ImageUrlUtils.isEmpty(callbackFunction)) {
                EventBus.getDefault().post(new NameHolder(callbackFunction));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String copyToClipboard(String params) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            String value = paramsJson.optString("value");
            // A null fragment or context throws inside the try and ends in a false status.
            ClipboardManager manager = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null) {
                manager.setPrimaryClip(ClipData.newPlainText(null, value));
                return buildStatusJson(true);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return buildStatusJson(false);
    }

    private void handleHideTitleBar(String params) {
        try {
            boolean hide = true;
            // The default is to hide. "hide" wins over "status", and only the value 1 hides: {}
            // hides, {"hide":0} shows, {"status":0} shows.
            if (!TextUtils.isEmpty(params)) {
                JSONObject paramsJson = new JSONObject(params);
                if (paramsJson.has("hide")) {
                    hide = paramsJson.optInt("hide", 1) == 1;
                } else if (paramsJson.has("status")) {
                    hide = paramsJson.optInt("status", 1) == 1;
                }
            }
            if (fragment instanceof AbsBaseFlexoWebFragment) {
                ((AbsBaseFlexoWebFragment) fragment).setHideTitleBar(hide);
            }
        } catch (JSONException e) {
            // Unparsable params fall back to hiding the title bar.
            if (fragment instanceof AbsBaseFlexoWebFragment) {
                ((AbsBaseFlexoWebFragment) fragment).setHideTitleBar(true);
            }
        }

    }

    private Action1<Throwable> createFocusErrorHandler(final int focusType, final long focusUserId) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                forwardFocusFriendStatus(KugouTingWebLogicOld.this, focusType, focusUserId, 0, -1,
                        throwable == null ? "" : throwable.getMessage());
            }
        };
    }

    private Action1<RelationActionEntity> createFocusResultHandler(final int focusType, final long focusUserId) {
        return new Action1<RelationActionEntity>() {
            @Override
            public void call(RelationActionEntity response) {
                // A null response is reported as status 0, error code -1 and an empty message.
                int status = response != null && response.isSuccess() ? 1 : 0;
                int errorCode = response != null ? response.getErrorCode() : -1;
                String errorMesg = response != null ? response.getError() : "";
                forwardFocusFriendStatus(KugouTingWebLogicOld.this, focusType, focusUserId, status, errorCode, errorMesg);
            }
        };
    }

    private List<KGMusic> parseSongListOrEmpty(String response) {
        return parseSongList(response, false);
    }

    private void openWebPage(String params) {
        // Without a network nothing is opened and the page receives no reply.
        if (!NetworkUtils.checkNetworkAvailable(fragment.getContext())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            jsonObject.optInt("show_progress");
            if (!ImageUrlUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                KugouWebUtils.openContributeFragment(fragment.getContext(), bundle, url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
