/*
 * Declares media hooks a host supplies: turning an image URL into a Bitmap delivered through a
 * ProxyCallback, and pausing audio for a given player id.
 */
package com.lordaren.lib_webbridge.proxy;

import android.content.Context;
import android.graphics.Bitmap;

import com.lordaren.lib_webbridge.core.BridgeProxyBase;
import com.lordaren.lib_webbridge.core.ProxyCallback;

public interface BridgeProxyMedia extends BridgeProxyBase {

    /**
     * 图片链接转换为bitmap对象
     * @param activity
     * @param originalCoverUrl
     * @param callback
     */
    void imageUrl2Bitmap(Context activity, String originalCoverUrl, ProxyCallback<Bitmap> callback);


    /**
     * 暂停正在播放的音频
     * @param playerId
     */
    void pausePlayer(int playerId);
}
