/*
 * Builds a video share address from a configured template and shares a video page either straight
 * to one channel or through a share dialog. shareVideoAsType hands a WebpageShareData to
 * ShareManager for a fixed channel, while shareVideoWithPoster shows ShareDialog with items built
 * from the same kind of data. The cover variants first load a 200-pixel cover bitmap with Glide
 * behind a progress dialog and then call one of those two with that bitmap, or with no thumbnail
 * when loading fails or no cover is given. shareVideo is shareVideoWithCover without callbacks,
 * and a null channel turns shareVideoWithCoverAsType into the dialog path.
 */
package app.merchant.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.share2.ShareDialog;

import app.share3.ShareChannel;

import app.share.ShareItem;

import app.share3.ShareManager;

import share.WebpageShareData;

import rx.functions.Action1;

import config3.ConfigManager2;

/**
 * 视频分享 URL 拼装与分享入口.
 * <p>
 * 配置项: pulu.url.video_share_base -- 未配置时使用内置默认模板.
 */
public class VideoShareHelper {

    /** 视频分享 URL 模板的配置项 */
    public static final ConfigKey shareBaseUrlKey = new ConfigKey("pulu.url.video_share_base");

    /**
     * 拼装视频分享 URL. base 无配置时使用内置默认模板.
     */
    public static String getVideoShareUrl(long videoId) {
        // When the SwordProxy switches exist and the proxy marks the call as supported, its result
        // is used and the body is skipped; each static method here, both Glide listeners and both
        // success actions start with the same check, and a listener then returns the proxy's
        // boolean.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result;
            result = SwordProxy.proxy1Arg(videoId, null, 38053410809355L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String base = ConfigManager2.getInstance().getString(shareBaseUrlKey);
        if (TextUtils.isEmpty(base)) {
            base = "https://activity.share.example/share/v-b8738b1e/index.html?video_id={video_id}";
        }
        // Every {video_id} becomes the decimal id, so 123 gives video_id=123; a template without
        // the placeholder comes back unchanged.
        return base.replace("{video_id}", String.valueOf(videoId));
    }

    /**
     * 直接分享到指定渠道. 复制链接 (CLIP_BOARD) 不校验网络, 其他渠道无网络时不分享.
     * 分享成功或失败的提示延迟 800ms 弹出.
     * <p>
     * URL 缺失时静默 return.
     */
    public static void shareVideoAsType(final DelegateFragment fragment,
                                        final String title,
                                        final String desc,
                                        final Bitmap thumb,
                                        final String videoUrl,
                                        final String userName,
                                        final ShareChannel shareChannel,
                                        final Action1<ShareChannel> channelClickCallback,
                                        final Action1<ShareChannel> successCallback) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxyALotArgs(new Object[]{fragment, title, desc, thumb, videoUrl, userName, shareChannel, channelClickCallback, successCallback}, null, 38049115842058L).isSupported) {
            return;
        }
        // Each guard here returns before any callback runs: null fragment or channel, fragment
        // without context, empty address.
        if (fragment == null || shareChannel == null) {
            return;
        }
        // The callbacks below capture this context for their toasts and keep it until their
        // delayed posts run.
        final Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // The success and failure actions travel inside the share data; this method never calls
        // them itself.
        WebpageShareData shareData = new WebpageShareData(
                videoUrl, title, desc, thumb, userName,
                new Action1<ShareChannel>() {
                    @Override
                    public void call(ShareChannel shareChannel) {
                        if (SwordSwitches.switches1 != null
                                && SwordProxy.proxy1Arg(shareChannel, this, 38057705776652L).isSupported) {
                            return;
                        }
                        // The caller's callback runs before the toast is scheduled.
                        if (successCallback != null) {
                            successCallback.call(shareChannel);
                        }
                        // The text is read from resources now and only showing it waits; copy-link
                        // gets its own text and any other channel the general success text.
                        final String message = (shareChannel == ShareChannel.CLIP_BOARD)
                                ? context.getString(com.zaltatro.android.R.string.pulu_share_copy_sucs)
                                : context.getString(com.zaltatro.common.R.string.share_success);
                        ThreadUtils2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showText(context, message);
                            }
                        }, 800L);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // A null throwable shows nothing; otherwise its message is posted 800 ms
                        // later.
                        if (throwable != null && context != null) {
                            ThreadUtils2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showText(context, throwable.getMessage());
                                }
                            }, 800L);
                        }
                    }
                });
        // The click callback fires before the network check, so it runs even when the share is
        // then dropped for lack of network.
        if (channelClickCallback != null) {
            channelClickCallback.call(shareChannel);
        }
        // With no network, any channel other than copy-link ends here: no share, and no success or
        // failure action.
        if (shareChannel != ShareChannel.CLIP_BOARD && !NetworkUtils.checkNetworkAvailable(context)) {
            return;
        }
        ShareManager.getInstance().share(context, shareChannel, shareData);
    }

    /**
     * 带封面的指定渠道分享. 渠道为空时改走 {@link #shareVideoWithCover} 弹窗流程.
     * 先加载封面 bitmap (200px), 成功后带缩略图分享, 失败时不带缩略图分享.
     * <p>
     * URL 缺失时静默 return. coverUrl 为空时直接不带缩略图分享.
     */
    public static void shareVideoWithCoverAsType(final DelegateFragment fragment,
                                                 final String title,
                                                 final String desc,
                                                 final String coverUrl,
                                                 final String videoUrl,
                                                 final String userName,
                                                 final ShareChannel shareChannel,
                                                 final Action1<ShareChannel> channelClickCallback,
                                                 final Action1<ShareChannel> successCallback) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxyALotArgs(new Object[]{fragment, title, desc, coverUrl, videoUrl, userName, shareChannel, channelClickCallback, successCallback}, null, 38036230939663L).isSupported) {
            return;
        }
        // A null channel is handed on before any other guard, so even a null fragment reaches
        // shareVideoWithCover, which applies its own checks.
        if (shareChannel == null) {
            shareVideoWithCover(fragment, title, desc, coverUrl, videoUrl, userName,
                    channelClickCallback, successCallback);
            return;
        }
        if (fragment == null) {
            return;
        }
        // getContext is typed AbsBaseActivity here, and Glide.with ties the image load to that
        // activity's lifecycle.
        AbsBaseActivity activity = fragment.getContext();
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // No cover: shares at once with a null thumbnail and without showing the progress dialog.
        if (TextUtils.isEmpty(coverUrl)) {
            shareVideoAsType(fragment, title, desc, null, videoUrl, userName, shareChannel, channelClickCallback, successCallback);
            return;
        }
        // Both listener methods dismiss this dialog before handing off, so each finished load
        // closes it once.
        fragment.showProgressDialog(false);
        // The address is resized to 200 and into(200, 200) starts a 200x200 load; the result
        // reaches the code only through the listener, and the returned target is not kept.
        Glide.with(activity).load(ImageUrlUtils.getResizedUrl(coverUrl, 200))
                .asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception exc, String model, Target<Bitmap> target, boolean isFirstResource) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult swordProxyResult;
                            swordProxyResult = SwordProxy.proxy4Arg(exc, model, target, isFirstResource, this, 37993281266189L);
                            if (swordProxyResult.isSupported) {
                                return ((Boolean) swordProxyResult.result).booleanValue();
                            }
                        }
                        // A failed load still shares, only with a null thumbnail; returning false
                        // leaves Glide's own failure handling in place.
                        fragment.dismissProgressDialog();
                        shareVideoAsType(fragment, title, desc, null, videoUrl, userName, shareChannel, channelClickCallback, successCallback);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult swordProxyResult;
                            swordProxyResult = SwordProxy.proxy5Arg(bitmap, model, target, isFromMemoryCache, isFirstResource, this, 37997576233486L);
                            if (swordProxyResult.isSupported) {
                                return ((Boolean) swordProxyResult.result).booleanValue();
                            }
                        }
                        // The loaded bitmap becomes the share thumbnail; returning false again
                        // leaves Glide's normal handling in place.
                        fragment.dismissProgressDialog();
                        shareVideoAsType(fragment, title, desc, bitmap, videoUrl, userName, shareChannel, channelClickCallback, successCallback);
                        return false;
                    }
                }).into(200, 200);
    }

    /**
     * 带封面的弹窗分享. 先加载封面 bitmap (200px), 成功后带缩略图弹出分享弹窗,
     * 失败时不带缩略图弹出.
     * <p>
     * URL 缺失时静默 return. coverUrl 为空时直接不带缩略图弹出.
     *
     * @param channelClickCallback 用户点击渠道回调, 可 null
     * @param successCallback      分享成功回调, 可 null
     */
    public static void shareVideoWithCover(final DelegateFragment fragment,
                                           final String title,
                                           final String desc,
                                           final String coverUrl,
                                           final String videoUrl,
                                           final String userName,
                                           final Action1<ShareChannel> channelClickCallback,
                                           final Action1<ShareChannel> successCallback) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxyALotArgs(new Object[]{fragment, title, desc, coverUrl, videoUrl, userName, channelClickCallback, successCallback}, null, 38031935972366L).isSupported) {
            return;
        }
        if (fragment == null) {
            return;
        }
        // The guards mirror those of shareVideoWithCoverAsType, in the same order, but no channel
        // is involved.
        AbsBaseActivity activity = fragment.getContext();
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            shareVideoWithPoster(fragment, title, desc, null, videoUrl, userName, channelClickCallback, successCallback);
            return;
        }
        // Same 200-pixel load as shareVideoWithCoverAsType, but each result opens the share dialog
        // through shareVideoWithPoster instead of sharing to a fixed channel.
        fragment.showProgressDialog(false);
        Glide.with(activity).load(ImageUrlUtils.getResizedUrl(coverUrl, 200))
                .asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception exc, String model, Target<Bitmap> target, boolean isFirstResource) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult swordProxyResult;
                            swordProxyResult = SwordProxy.proxy4Arg(exc, model, target, isFirstResource, this, 38070590678543L);
                            if (swordProxyResult.isSupported) {
                                return ((Boolean) swordProxyResult.result).booleanValue();
                            }
                        }
                        // The progress dialog is closed before the share dialog is opened.
                        fragment.dismissProgressDialog();
                        shareVideoWithPoster(fragment, title, desc, null, videoUrl, userName, channelClickCallback, successCallback);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult swordProxyResult;
                            swordProxyResult = SwordProxy.proxy5Arg(resource, model, target, isFromMemoryCache, isFirstResource, this, 38074885646344L);
                            if (swordProxyResult.isSupported) {
                                return ((Boolean) swordProxyResult.result).booleanValue();
                            }
                        }
                        fragment.dismissProgressDialog();
                        shareVideoWithPoster(fragment, title, desc, resource, videoUrl, userName, channelClickCallback, successCallback);
                        return false;
                    }
                }).into(200, 200);
    }

    /**
     * 带封面的弹窗分享, 不带回调.
     */
    public static void shareVideo(DelegateFragment fragment,
                                  String title,
                                  String desc,
                                  String coverUrl,
                                  String videoUrl,
                                  String userName) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy6Arg(fragment, title, desc, coverUrl, videoUrl, userName, null, 38027641005069L).isSupported) {
            return;
        }
        // With both callbacks null, only the toasts set up in shareVideoWithPoster report the
        // result.
        shareVideoWithCover(fragment, title, desc, coverUrl, videoUrl, userName, null, null);
    }

    /**
     * 用给定缩略图 (可为 null) 弹出分享弹窗. URL 缺失时静默 return.
     *
     * @param channelClickCallback 用户点击渠道回调, 可 null
     * @param successCallback      分享成功回调, 可 null
     */
    public static void shareVideoWithPoster(DelegateFragment fragment,
                                            String title,
                                            String desc,
                                            Bitmap squarePoster,
                                            String videoUrl,
                                            String userName,
                                            Action1<ShareChannel> channelClickCallback,
                                            Action1<ShareChannel> successCallback) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxyALotArgs(new Object[]{fragment, title, desc, squarePoster, videoUrl, userName, channelClickCallback, successCallback}, null, 38044820874761L).isSupported) {
            return;
        }
        // A null fragment, no context or an empty address ends the call before any dialog is
        // shown.
        if (fragment == null) {
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Unlike shareVideoAsType, the toasts here appear at once, without the 800 ms delay.
        WebpageShareData shareData = new WebpageShareData(
                videoUrl, title, desc, squarePoster, userName,
                new Action1<ShareChannel>() {
                    @Override
                    public void call(ShareChannel shareChannel) {
                        if (SwordSwitches.switches1 != null
                                && SwordProxy.proxy1Arg(shareChannel, this, 38066295711246L).isSupported) {
                            return;
                        }
                        // Caller callback first, then the copy-link or the general success
                        // message.
                        if (successCallback != null) {
                            successCallback.call(shareChannel);
                        }
                        if (shareChannel == ShareChannel.CLIP_BOARD) {
                            ToastUtil.showMessage(context, com.zaltatro.android.R.string.pulu_share_copy_sucs);
                        } else {
                            ToastUtil.showMessage(context, com.zaltatro.common.R.string.share_success);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A null throwable shows nothing.
                        if (throwable != null && context != null) {
                            ToastUtil.showText(context, throwable.getMessage());
                        }
                    }
                });
        // channelClickCallback goes to the dialog rather than into the share data, and the item
        // list is built from shareData for this context.
        ShareDialog.showDialog(fragment, ShareItem.getShareItems(context, shareData), channelClickCallback);
    }
}
