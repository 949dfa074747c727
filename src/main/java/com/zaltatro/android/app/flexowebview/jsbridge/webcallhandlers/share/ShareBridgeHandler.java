/*
 * Serves share-related calls that a web page makes through the JS bridge. Each call arrives as a
 * JSON string at a method tagged with a WebCallCmd code, and that method returns an empty string
 * to the page at once while the real work runs elsewhere. Mini-program launch and share requests
 * run on a pool thread. The general share sheet goes through ShareHelper, with an extra PDF entry
 * that only members can use, and it records click and success traces. A base64 PDF is decoded into
 * the cache on an IO thread and then sent to WeChat as a file on the main thread. Show or hide
 * requests for the top-right share bar are kept in preferences.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import rx.Subscriber;

import com.bumptech.glide.Glide;
import com.zaltatro.android.R;
import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.event.IKGFlexoWebScreenShotEvent;
import com.zaltatro.common.permission.FileProvider;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zalnelor.common.useraccount.MemberStatusManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.share.ShareContent;
import app.share.ShareItem;
import app.share3.ShareChannel;
import app.share4.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import minireport.LegacyFile;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.subscriber.EmptySubscriber;

import config3.ConfigManager2;
import app.AppState;
import app.util13.Base64Codec;
import app.dialog2.MessageDialog;
import app.model6.FlagHolder;
import wechat.WeChatApi;

/**
 * Registered for the bridge through its annotation. mWebCallback, mDelegateFragment and mContext
 * are used below but not declared here, so they are inherited from BaseJsBridgeHandler.
 */
@WebBridgeSupport
public class ShareBridgeHandler extends BaseJsBridgeHandler {

    private IKGFlexoWebScreenShotEvent mIKGFlexoWebScreenShotEvent;

    /**
     * Passes every argument unchanged to BaseJsBridgeHandler and adds no setup of its own.
     */
    public ShareBridgeHandler(int superJSBridgeId, String bridgeName, IKugouBaseWebCallback webCallback,
            DelegateFragment flexoWebViewDelegateFragment, WebBridgeManager.WebBridgeContext bridgeContext) {
        super(superJSBridgeId, bridgeName, webCallback, flexoWebViewDelegateFragment, bridgeContext);
    }

    /**
     * Calls a page-side JavaScript function with no arguments by loading a javascript: URL. For
     * example, "KgWebMobileCall.shareClickPdfBtn" is loaded as
     * javascript:KgWebMobileCall.shareClickPdfBtn().
     */
    private void callback(String callback) {
        // When the proxy switch table exists and the proxy reports the call as supported, the body
        // is skipped. The same guard opens every method and callback below, and where the method
        // returns a value it returns the proxy's result instead.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, this, 15930033937932L).isSupported) {
            return;
        }
        mWebCallback.loadUrl("javascript:" + callback + "()");
    }

    /**
     * 小游戏分享
     */
    public static void miniProgramSharing(Context context, JSONObject obj) throws Exception {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, obj, null, 15968688644109L).isSupported) {
            return;
        }
        // Builds a WeChat mini-program card from the page's JSON and sends it. This method throws
        // instead of reporting errors, so the caller must catch.
        if (obj == null) {
            return;
        }
        String mpTitle = obj.optString("title");
        String appId = obj.optString("id");
        String miniprogramPath = obj.optString("path");
        String miniprogramUrl = obj.optString("url");
        String miniprogramDoc = obj.optString("doc");
        int mpType = obj.optInt("ver");
        String mpCover = obj.optString("pic");
        // The cover image is the card thumbnail, so no cover means nothing is shared at all.
        if (TextUtils.isEmpty(mpCover)) {
            return;
        }
        // get() blocks until Glide has loaded the bitmap, and Integer.MIN_VALUE for both sides
        // asks for the original size. Because of the block this must run off the main thread;
        // miniProgramRelating calls it from a pool thread.
        Bitmap mpThumB = Glide.with(context).load(mpCover).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

        IWXAPI api = WXAPIFactory.createWXAPI(AppState.getContext(), "YOUR_WECHAT_APP_ID", false);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = miniprogramUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = mpType;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = appId;     // 小程序原始id
        // The page's url is URL-encoded and appended as a url query parameter to the mini-program
        // path. The suffix is added even when url is empty, which gives the path followed by
        // "?url=".
        miniProgramObj.path = miniprogramPath + "?url=" + UrlEncodeUtils.urlEncode(miniProgramObj.webpageUrl);

        // Whether the share carries a share ticket comes from remote config and is false when the
        // key is missing.
        miniProgramObj.withShareTicket = ConfigManager2.getInstance().getBoolean(KGConfigKeys.wxShareWithShareTicket, false);

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mpTitle;                    // 小程序消息title
        msg.description = miniprogramDoc;               // 小程序消息desc
        // The loaded cover is compressed to JPEG bytes for the card's thumbnail.
        msg.thumbData = ImageUtil.toJpegBytes(mpThumB, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        String randomString = "_webpage" + System.currentTimeMillis();
        // The transaction tag is a fixed prefix plus the current time in milliseconds, so two
        // shares in the same millisecond get the same tag.
        req.transaction = "KUGOU_H5" + randomString;
        req.message = msg;
        // In the WeChat SDK, scene 0 is the chat-session scene, so the card goes to a chat rather
        // than to the feed.
        req.scene = 0;
        api.sendReq(req);

        // The report is made right after sendReq, whatever the boolean that sendReq returns.
        LegacyFile.reportMiniProgram(miniProgramObj.userName, miniProgramObj.miniprogramType, miniProgramObj.path, miniProgramObj.webpageUrl, "h5分享微信小程序");
    }

    /**
     * 小游戏唤起
     */
    private void miniProgramCallingOut(JSONObject msgExt) throws Exception {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msgExt, this, 15964393676812L).isSupported) {
            return;
        }
        // Opens a mini program directly. The page's "id" becomes the target userName and "ver"
        // becomes its type.
        if (msgExt == null) {
            return;
        }
        String rules = msgExt.optString("id");
        String path = msgExt.optString("path");
        int msgType = msgExt.optInt("ver");  //0正式, 1测试, 2体验
        IWXAPI api = WXAPIFactory.createWXAPI(AppState.getContext(), "YOUR_WECHAT_APP_ID", false);
        // Unlike the sharing path, a launch first checks that WeChat is installed and shows a
        // toast if it is not.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(getContext(), "请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = rules;
        req.path = path;
        req.miniprogramType = msgType;
        api.sendReq(req);
        // A launch has no web page URL, so the report passes an empty string in that position.
        LegacyFile.reportMiniProgram(req.userName, req.miniprogramType, req.path, "", "h5");
    }

    /**
     * 微信小程序关联
     */
    @WebCallCmd(cmdCode = 269)
    public String miniProgramRelating(final String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(json, this, 15921444003338L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Work is moved to the thread pool because the sharing branch blocks while it loads the
        // cover image. The method still returns "" at once, so the page never learns the outcome.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(json);
                    // optInt returns 0 when "type" is missing, so JSON without a type launches a
                    // mini program. A value of 1 shares one, and any other value does nothing.
                    int type = object.optInt("type");
                    switch (type) {
                        case 0:
                            miniProgramCallingOut(object);
                            break;
                        case 1:
                            miniProgramSharing(getContext(), object);
                            break;
                    }
                } catch (Exception e) {
                    if (DebugLog.isDebug) {
                        DebugLog.logError(e.getMessage());
                    }
                }
            }
        });
        return "";
    }

    @WebCallCmd(cmdCode = 803)
    public String dialogType(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(json, this, 15960098709515L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Apart from the proxy guard, this answers every call with an empty string and does
        // nothing else.
        return "";
    }

    @Override
    public boolean onActivityResult(@IntRange(from = -9223372036854775808L, to = 9223372036854775807L) int requestCode, @IntRange(from = -9223372036854775808L, to = 9223372036854775807L) int resultCode, Intent result) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(requestCode, resultCode, result, this, 15925738970635L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Passes the result straight to the base handler and adds no handling of its own.
        return super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15934328905229L).isSupported) {
            return;
        }
        // Runs the base cleanup first, then removes this handler from the default EventBus.
        super.onDestroy();
        EventBus.getDefault().unregister(ShareBridgeHandler.this);
    }

    /**
     * Opens the share sheet described by msgExt. JSON that fails to parse returns silently.
     */
    public void shareMax(final String msgExt) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msgExt, this, 15947213807624L).isSupported) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(msgExt);
        } catch (JSONException e) {
            return;
        }

        ShareContent contentExt;
        JSONObject biDataJson = jsonObject.optJSONObject("biData");
        // biData is optional, and without it every trace field below is an empty string. Missing
        // keys inside biData also become "".
        if (biDataJson != null) {
            String page_sn = biDataJson.optString("page_sn", "");
            String content_type = biDataJson.optString("content_type", "");
            String content_id = biDataJson.optString("content_id", "");
            String content_name = biDataJson.optString("content_name", "");
            String selnozo_source = biDataJson.optString("selnozo_source", "");
            contentExt = new ShareContent(page_sn, content_type, content_id, content_name, selnozo_source);
        } else {
            contentExt = new ShareContent("", "", "", "", "");
        }
        Context context = getContext();
        List<ShareItem> shareItems = new ArrayList<>();
        // A PDF entry is added to the sheet alongside whatever ShareHelper builds from the JSON.
        shareItems.add(new ShareItem(null, R.drawable.pulu_icon_share_pdf, context.getString(R.string.pulu_share_pdf), ShareChannel.PDF, true));
        // contentExt is assigned in two branches, so it is not effectively final. This copy is
        // what lets the anonymous callbacks below capture it.
        ShareContent finalContentExt = contentExt;
        // Hands the raw JSON to ShareHelper with three callbacks: one for a channel click, one for
        // a successful share and one for an error. The extra item list is passed as the last
        // argument.
        ShareHelper.shareJsonOnBackground(mDelegateFragment,
                msgExt,
                new Action1<ShareChannel>() {
                    @Override
                    public void call(ShareChannel shareChannel) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(shareChannel, this, 15972983611406L).isSupported) {
                            return;
                        }
                        if (shareChannel == ShareChannel.PDF) {
                            // A VIP level of 0 counts as a non-member. Such a user gets a join
                            // prompt, and the early return skips both the page callback and the
                            // click trace.
                            if (MemberStatusManager.INSTANCE.getVipLevel() == 0) {
                                MessageDialog messageDialog = new MessageDialog(mContext);
                                messageDialog.setTitle("开通会员");
                                messageDialog.setMessageText("此功能需要开通会员，前往开通？");
                                messageDialog.setPositiveHint("前往开通");
                                messageDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        // Builds the membership payment URL with source tags and
                                        // opens it in a web fragment. The bundle flag asks for a
                                        // new instance.
                                        String vipPayUrl = MemberStatusManager.INSTANCE.buildVipUrlWithSource("selnozo_detail", "selnozo_share_pdf", 110001);
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("flag_new_instance", true);
                                        NavigationUtils.startWebFragment(AgreementPageLauncher.getCurrentFragment(),
                                                getContext().getString(R.string.pulu_mine_open_member),
                                                vipPayUrl,
                                                bundle);

                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15994458448395L).isSupported) {
                                            return;
                                        }

                                    }

                                    @Override
                                    public void onOptionClick(PopDialogOptions options) {
                                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(options, this, 15990163481098L).isSupported) {
                                            return;
                                        }
                                    }
                                });
                                messageDialog.show();
                                return;
                            }

                            // For members, the page itself handles PDF sharing through this
                            // JavaScript function.
                            callback("KgWebMobileCall.shareClickPdfBtn");
                        }
                        // Every click that the member prompt does not stop is traced, including
                        // the PDF channel for members. The trace fields are read back through
                        // ShareContent's getters.
                        StarlinkTrace.trace(StarlinkEvent.create("share_click").setField("page_sn", finalContentExt.getTitle())
                                .setField("type", ShareHelper.getChannelName(shareChannel))
                                .setField("content_type", finalContentExt.getContent())
                                .setField("content_name", finalContentExt.getLink())
                                .setField("selnozo_source", finalContentExt.getQrCode())
                                .setField("content_id", finalContentExt.getImageUrl())
                        );
                        // share_success is recorded on a 500 ms timer started at the click. It
                        // does not depend on the success callback below.
                        ThreadUtils2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StarlinkTrace.trace(StarlinkEvent.create("share_success").setField("page_sn", finalContentExt.getTitle())
                                        .setField("type", ShareHelper.getChannelName(shareChannel))
                                        .setField("content_type", finalContentExt.getContent())
                                        .setField("content_name", finalContentExt.getLink())
                                        .setField("selnozo_source", finalContentExt.getQrCode())
                                        .setField("content_id", finalContentExt.getImageUrl())
                                );
                            }
                        }, 500);
                    }
                },
                new Action1<ShareChannel>() {
                    @Override
                    public void call(ShareChannel shareChannel) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(shareChannel, this, 15977278578703L).isSupported) {
                            return;
                        }
                        // A clipboard channel shows the copy toast, and every other channel shows
                        // a generic success toast.
                        if (shareChannel == ShareChannel.CLIP_BOARD) {
                            ToastUtil.showRes(context, R.string.pulu_share_copy_sucs);
                        } else {
                            ToastUtil.show(context, "分享成功");
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error toast shows the throwable's own message text.
                        ToastUtil.show(context, throwable.getMessage());
                    }
                }, shareItems);
    }

    @WebCallCmd(cmdCode = 115)
    public String shareMax115(final String msgExt) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msgExt, this, 15955803742218L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Does the share sheet's setup on the caller's thread, then returns "" without waiting for
        // the user's choice.
        shareMax(msgExt);
        return "";
    }

    @WebCallCmd(cmdCode = 1120037)
    public String sharePdf(String msgExt) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msgExt, this, 15951508774921L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        try {
            // With no activity attached, nothing is done.
            if (mDelegateFragment.getActivity() == null) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(msgExt);
            String pdfName = jsonObject.optString("pdfname");
            // getString throws when "base64" is missing, so that case ends in the outer catch. An
            // empty value returns quietly instead.
            String pdfBase64 = jsonObject.getString("base64");
            if (TextUtils.isEmpty(pdfBase64)) {
                return "";
            }


            // Decoding and file writing run on an IO thread, and the WeChat hand-off runs on the
            // main thread. An exception thrown inside this block, such as a failed write, reaches
            // onError below.
            Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> emitter) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 15981573546504L).isSupported) {
                                return;
                            }
                            File shareFolder = new File(mContext.getCacheDir(), "share_pdf");
                            shareFolder.mkdirs();
                            String fileName = pdfName;
                            // The name gets a .pdf suffix when it lacks one: "report" becomes
                            // "report.pdf". An empty pdfname becomes ".pdf".
                            if (!fileName.endsWith(".pdf")) {
                                fileName = fileName + ".pdf";
                            }
                            // 只保留文件名，防止写到缓存目录之外
                            fileName = new File(fileName).getName();
                            //相对应转换后的字节
                            File cacheFile = new File(shareFolder, fileName);
                            byte[] fileBytes = Base64Codec.decode(pdfBase64);
                            // A cached file is reused when its size equals the decoded byte count,
                            // so a different PDF of the same size under the same name is not
                            // rewritten. A size mismatch deletes the file and writes it again.
                            if (cacheFile.exists() && cacheFile.isFile()) {// 存在且为文件
                                if (cacheFile.length() == fileBytes.length) {
                                    emitter.onNext(cacheFile.getPath());
                                    emitter.onCompleted();
                                    return;
                                } else {
                                    cacheFile.delete();
                                }
                            }

                            boolean isTrue = FileUtil.writeBytesToFile(fileBytes, cacheFile.getPath());
                            if (!isTrue) {
                                throw new RuntimeException("share save failed " + cacheFile);
                            }
                            emitter.onNext(cacheFile.getPath());
                            emitter.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptySubscriber<String>() {
                        @Override
                        public void onNext(String path) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(path, this, 15985868513801L).isSupported) {
                                return;
                            }
                            super.onNext(path);
                            File cacheFile = new File(path);
                            // The file is exposed as a content URI through the share FileProvider
                            // authority so that another app can read it.
                            Uri contentUri = FileProvider.getUriForFile(mContext, "com.zaltatro.pulu.file.path.share", cacheFile);
                            WeChatApi weChatApi = new WeChatApi();
                            // Read permission for the WeChat package is granted before the install
                            // check, so it is granted even when the share then stops.
                            mContext.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (!weChatApi.isWxInstalled()) {
                                ToastUtil.show(mContext, "请安装最新版本的微信");
                                return;
                            }
                            WXFileObject wxFileObject = new WXFileObject();
                            // The file object carries the content URI string, not a file system
                            // path. The file name is used for both title and description.
                            wxFileObject.setFilePath(contentUri.toString());
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.title = cacheFile.getName();
                            msg.description = cacheFile.getName();
                            msg.mediaObject = wxFileObject;
                            weChatApi.sendMessage("file", false, msg);
                            return;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.show(mContext, "分享失败");
                        }
                    });
        } catch (Exception e) {
            // Parse errors and a missing base64 field are logged here, and the page still gets "".
            DebugLog.logThrowableError(e);
        }
        return "";
    }

    @WebCallCmd(cmdCode = 709)
    public String showHideRightTopShareBar(String msgExt) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msgExt, this, 15942918839823L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(msgExt);
            // Only isShow == 1 stores the share info; any other value, including a missing one,
            // clears it.
            int isShow = jsonObject.optInt("isShow", 0);
            // getJSONObject throws when shareInfo is missing, so the preference is left unchanged
            // and the error is reported.
            JSONObject shareInfoJson = jsonObject.getJSONObject("shareInfo");
            String linkUrl = shareInfoJson.optString("linkUrl");
            String imageUrl = shareInfoJson.optString("picUrl");
            String description = shareInfoJson.optString("content");
            String title = shareInfoJson.optString("title");
            StringBuilder shareInfoBuilder = new StringBuilder();
            // The fields are joined with commas in the order title, content, picUrl, linkUrl. For
            // example, "A", "", "C", "D" gives "A,,C,D", because missing fields become empty
            // strings.
            shareInfoBuilder.append(title).append(",").append(description).append(",")
                    .append(imageUrl).append(",").append(linkUrl);
            if (isShow == 1) {
                PreferenceUtils.putString(mDelegateFragment.getActivity(), "kg_felxo_web_fragment_show_hide_share",
                        shareInfoBuilder.toString());
            } else {
                PreferenceUtils.putString(mDelegateFragment.getActivity(), "kg_felxo_web_fragment_show_hide_share", "");
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return "";
    }

    @WebCallCmd(cmdCode = 629)
    public String svShowHideRightTopShareBar(String msgExt) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msgExt, this, 15938623872526L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(msgExt);
            // isShow is a boolean here and defaults to false.
            boolean isShow = jsonObject.optBoolean("isShow");
            JSONObject shareInfoJson = jsonObject.getJSONObject("shareData");
            // Unlike cmd 709, this stores the whole shareData object as a JSON string, not a
            // comma-joined summary.
            if (isShow) {
                PreferenceUtils.putString(mDelegateFragment.getActivity(), "kg_felxo_web_fragment_show_hide_share_for_sv",
                    shareInfoJson.toString());
            } else {
                PreferenceUtils.putString(mDelegateFragment.getActivity(), "kg_felxo_web_fragment_show_hide_share_for_sv", "");
            }
            // The flag is posted only after the preference write, so a subscriber that reads the
            // preference when the event arrives sees the new value. A missing shareData throws
            // first, so no event is posted.
            EventBus.getDefault().post(new FlagHolder(isShow));
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return "";
    }

}
