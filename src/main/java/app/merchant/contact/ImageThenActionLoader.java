/*
 * Shares a link through ShareHelper.shareLink, first trying to load the given image as a bitmap
 * with Glide so the image can go with the share. With no image URL, or when the load fails, the
 * same share is sent with a null bitmap. A successful load passes the decoded bitmap instead. The
 * three callbacks reach shareLink in a different order than they arrive, with onShareItemClient
 * moved to the end.
 */
package app.merchant.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.share3.ShareChannel;
import app.share4.ShareHelper;

import rx.functions.Action1;

public class ImageThenActionLoader {
    public static void loadBitmapAndNotify(final DelegateFragment fragment, final Context applicationContext, final String title, final String description, final String jumpLink,
                                    final String imageUrl, final String link, final Action1<ShareChannel> onShareItemClient,
                                    final Action1<ShareChannel> obsoletePushChannel, final Action1<Throwable> pushMessageSize) {
        // When the proxy switch is set and reports the call as supported, the method returns
        // before any image load or share.
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(
                new Object[]{fragment, applicationContext, title, description, jumpLink, imageUrl, link, onShareItemClient, obsoletePushChannel, pushMessageSize},
                null, 38001871200783L
        ).isSupported) {
            return;
        }

        // A null or empty URL skips Glide and shares at once without an image.
        if (TextUtils.isEmpty(imageUrl)) {
            ShareHelper.shareLink(fragment, applicationContext, title, description, jumpLink, null, link, obsoletePushChannel, pushMessageSize, onShareItemClient);
            return;
        }

        // The share is sent from one of the two callbacks, so the method returns before sharing
        // whenever an image is loaded.
        Glide.with(applicationContext).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception exception, Drawable drawable) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(exception, drawable, this, 37890202049549L).isSupported) {
                    return;
                }

                // The superclass handler runs first, and then the share falls back to having no
                // bitmap.
                super.onLoadFailed(exception, drawable);
                ShareHelper.shareLink(fragment, applicationContext, title, description, jumpLink, null, link, obsoletePushChannel, pushMessageSize, onShareItemClient);
            }

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(bitmap, animation, this, 37885907082252L).isSupported) {
                    return;
                }

                // Only this path passes a non-null bitmap to shareLink.
                ShareHelper.shareLink(fragment, applicationContext, title, description, jumpLink, bitmap, link, obsoletePushChannel, pushMessageSize, onShareItemClient);
            }
        });
    }
}
