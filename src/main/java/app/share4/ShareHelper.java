/*
 * Builds and shows a share dialog for a web link. shareJsonOnBackground hands a JSON payload to
 * ThreadUtils2.execute, and parseAndShare reads the link fields only when type is "3" and decodes
 * both URLs. It then switches to the UI thread and either shows the dialog at once or first loads
 * the thumbnail with Glide, sharing without a thumbnail if the load fails. shareLink and
 * shareLinkWithItems turn the data into ShareItem entries wrapped in WebpageShareData and open
 * ShareDialog; the latter also splices in caller-supplied items. getChannelName maps five channels
 * to display labels.
 */
package app.share4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import java.net.URLDecoder;
import java.util.List;

import app.adapter.JsonUtils;
import app.share3.ShareChannel;
import app.share.ShareItem;
import share.WebpageShareData;
import app.share2.ShareDialog;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * class: ShareHelper
 * 分享工具类
 */

public class ShareHelper {

    /**
     * The data and error callbacks travel inside WebpageShareData, while touchListener goes to the
     * dialog itself.
     */
    public static void shareLink(final DelegateFragment delegateFragment,
                                 Context context,
                                 String linkUrl,
                                 String title,
                                 String content,
                                 Bitmap thumb,
                                 String copyContent,
                                 Action1<ShareChannel> shareDataCallback,
                                 Action1<Throwable> error,
                                 Action1<ShareChannel> touchListener) {
        List<ShareItem> shareItem = ShareItem.getShareItems(context, new WebpageShareData(linkUrl, title, content, thumb, copyContent, shareDataCallback, error));
        ShareDialog.showDialog(delegateFragment, shareItem, touchListener);
    }

    public static void shareLinkWithItems(final DelegateFragment delegateFragment,
                                          Context context,
                                          String linkUrl,
                                          String title,
                                          String content,
                                          Bitmap thumb,
                                          String copyContent,
                                          Action1<ShareChannel> shareDataCallback,
                                          Action1<Throwable> error,
                                          Action1<ShareChannel> touchListener,
                                          List<ShareItem> itemList) {
        List<ShareItem> shareItem = ShareItem.getShareItems(context, new WebpageShareData(linkUrl, title, content, thumb, copyContent, shareDataCallback, error));
        if (itemList != null && !itemList.isEmpty()) {
            // Extra items go just before the last default item: with 5 defaults the index is 4, so
            // the last default stays at the end; an empty default list gives index 0.
            int index = shareItem.size() - 1 < 0 ? 0 : shareItem.size() - 1;
            // addAll needs the list returned by getShareItems to be mutable.
            shareItem.addAll(index, itemList);
        }
        ShareDialog.showDialog(delegateFragment, shareItem, touchListener);
    }

    private static void parseAndShare(final DelegateFragment delegateFragment, String json,
                                      Action1<ShareChannel> touchListener, Action1<ShareChannel> shareDataCallback
            , Action1<Throwable> error, List<ShareItem> itemList) {
        // Empty JSON or a fragment without a context ends the call silently, with no dialog and no
        // error callback.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        final Context context = delegateFragment.getContext();
        if (context == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            String type = JsonUtils.optString(obj, "type");
            // shareData is a JSON string nested inside the outer object and is parsed again below.
            String shareData = JsonUtils.optString(obj, "shareData");
            //type为3，分享的是链接
            if ("3".equals(type)) {
                JSONObject shareObj = new JSONObject(shareData);
                // linkUrl and picUrl arrive URL-encoded and are decoded as UTF-8 (the charset's name,
                // not the enum constant's "UTF_8"); content and title are used as given.
                final String linkUrl = URLDecoder.decode(JsonUtils.optString(shareObj, "linkUrl"), "UTF-8");
                final String picUrl = URLDecoder.decode(JsonUtils.optString(shareObj, "picUrl"), "UTF-8");
                final String content = JsonUtils.optString(shareObj, "content");
                final String title = JsonUtils.optString(shareObj, "title");
                String copyContentTemp = JsonUtils.optString(shareObj, "copyContent");
                // Each literal "LinkUrl" in copyContent is replaced with the decoded link, so
                // "Listen: LinkUrl" becomes "Listen: " followed by the link; a missing copyContent
                // becomes an empty string.
                final String copyContent = !TextUtils.isEmpty(copyContentTemp) ? copyContentTemp.replace("LinkUrl", linkUrl) : "";
                // The dialog and the image load need the main thread; the parsing above ran on a worker.
                ThreadUtils2.runOnUiThread(() -> {
                // With no picture URL the dialog opens at once without a thumbnail.
                if (TextUtils.isEmpty(picUrl)) {
                    shareLinkWithItems(delegateFragment, context, linkUrl, title, content, null, copyContent, shareDataCallback,
                            error, touchListener, itemList);
                } else {
                    // The bitmap loads asynchronously, and both the success and failure callbacks
                    // below end in shareLinkWithItems, so the dialog opens once loading settles
                    // either way.
                    Glide.with(context)
                            .load(picUrl)
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // 加载失败时不带图标分享
                            shareLinkWithItems(delegateFragment, context, linkUrl, title, content, null, copyContent, shareDataCallback,
                                    error, touchListener, itemList);
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The loaded bitmap becomes the share thumbnail.
                            shareLinkWithItems(delegateFragment, context, linkUrl, title, content, bitmap, copyContent, shareDataCallback,
                                    error, touchListener, itemList);
                        }
                    });
                }
                });
            }
        } catch (Exception e) {
            // JSON or decoding failures are only logged; the error callback passed in is not
            // invoked here.
            DebugLog.logThrowableError(e);
        }
    }


    /**
     * Returns the Chinese label for each of the five listed channels; any other channel, or null,
     * gives an empty string.
     */
    public static String getChannelName(ShareChannel channel) {
        if (channel == ShareChannel.WX) {
            return "微信好友";
        } else if (channel == ShareChannel.WX_TIME_LINE) {
            return "微信朋友圈";
        } else if (channel == ShareChannel.CLIP_BOARD) {
            return "复制链接";
        } else if (channel == ShareChannel.REPORT) {
            return "举报";
        } else if (channel == ShareChannel.BLACK) {
            return "拉黑";
        }
        return "";
    }

    public static void shareJsonOnBackground(final DelegateFragment delegateFragment, final String json,
                                             final Action1<ShareChannel> touchListener, final Action1<ShareChannel> shareDataCallback, final Action1<Throwable> error,
                                             final List<ShareItem> itemList) {
        // The whole parse runs inside the task handed to ThreadUtils2.execute; parseAndShare
        // switches to the UI thread itself before opening the dialog.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                shareJson(delegateFragment, json, touchListener, shareDataCallback, error, itemList);
            }
        });
    }

    /**
     * Package-private entry that parses on the calling thread.
     */
    static void shareJson(final DelegateFragment delegateFragment, String json, Action1<ShareChannel> touchListener,
                          Action1<ShareChannel> shareDataCallback, Action1<Throwable> error, List<ShareItem> itemList) {
        parseAndShare(delegateFragment, json, touchListener, shareDataCallback, error, itemList);
    }

}
