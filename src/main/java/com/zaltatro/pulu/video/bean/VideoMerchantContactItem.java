/*
 * Holds a video's merchant contact data (video id, title, merchant user id and open link) as an
 * IVideoMerchantContact. An instance is built directly or by copying another implementation
 * through from. Each method first defers to SwordProxy when SwordSwitches.switches1 is non-null
 * and the proxy reports the call supported.
 */
package com.zaltatro.pulu.video.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VideoMerchantContactItem implements IVideoMerchantContact, INoProguard {

    private long mVideoId;

    private String mTitle;

    private long mMerchantUserId;

    private String mOpenLink;

    public VideoMerchantContactItem(long mVideoId, String mTitle, long mMerchantUserId, String mOpenLink) {
        this.mVideoId = mVideoId;
        this.mTitle = mTitle;
        this.mMerchantUserId = mMerchantUserId;
        this.mOpenLink = mOpenLink;
    }

    /**
     * Copies the four values read through the source's getters into a new item, so later changes
     * to the source do not reach the copy; a null source yields null rather than an empty item.
     */
    public static VideoMerchantContactItem from(IVideoMerchantContact data) {
        if (SwordSwitches.switches1 != null) {
            // The proxy gets null in place of an instance because the method is static.
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 25872883376143L);
            if (result.isSupported) {
                return (VideoMerchantContactItem) result.result;
            }
        }
        if (data == null) {
            return null;
        }
        return new VideoMerchantContactItem(
            data.getVideoId(), data.getTitle(), data.getMerchantUserId(), data.getOpenLink());
    }

    @Override
    public long getVideoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25877178343944L);
            if (result.isSupported) {
                return (long) result.result;
            }
        }
        return mVideoId;
    }

    @Override
    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25881473311241L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null title and a null open link both come back as empty strings here, unlike most of
        // VideoItem's getters, which return their fields unchanged.
        return mTitle == null ? "" : mTitle;
    }

    @Override
    public long getMerchantUserId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25885768278538L);
            if (result.isSupported) {
                return (long) result.result;
            }
        }
        return mMerchantUserId;
    }

    @Override
    public String getOpenLink() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 25890063245835L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mOpenLink == null ? "" : mOpenLink;
    }
}
