/*
 * Collects per-key replacement bitmaps and replacement text for an SVGA animation, plus an index
 * processor. Each map is created lazily on the first add, so its getter returns null until
 * something has been added. Every method first asks the SwordProxy hook, which can handle the call
 * instead.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.animationrender.core.config.roll.IMultiResourceIndexProcessor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicData {
    private IMultiResourceIndexProcessor multiCarramIndex;
    private Map<String, Bitmap> imageDataMap;
    private Map<String, String> textDataMap;

    public void addDynamicImageData(String originUrl, Bitmap bitmap) {
        // When switches3 is set and the proxy reports the call supported, the proxy's handling
        // replaces this body and nothing is stored.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(originUrl, bitmap, this, 243357142512668L).isSupported) {
            return;
        }
        if (imageDataMap == null) {
            imageDataMap = new HashMap<>();
        }

        // HashMap.put overwrites an earlier bitmap for the same key, and it accepts null keys and
        // values.
        imageDataMap.put(originUrl, bitmap);
    }

    public void addDynamicTextData(String originUrl, String replaceContent) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(originUrl, replaceContent, this, 243348552578074L).isSupported) {
            return;
        }
        if (textDataMap == null) {
            textDataMap = new HashMap<>();
        }

        // The same key rule applies as for images: a second call with one key keeps only the later
        // text.
        textDataMap.put(originUrl, replaceContent);
    }

    public Map<String,Bitmap> getDynamicImageDatas(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 243361437479965L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        // Returns the live map, not a copy, so changes by callers affect this object; the result
        // is null if no image was added.
        return imageDataMap;
    }

    public Map<String,String>getDynamicTextDatas(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 243352847545371L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        return textDataMap;
    }

    public IMultiResourceIndexProcessor getMultiCarramIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 243365732447262L);
            if (result.isSupported) {
                return (IMultiResourceIndexProcessor) result.result;
            }
        }
        return multiCarramIndex;
    }

    public void setMultiCarramIndex(IMultiResourceIndexProcessor multiCarramIndex) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(multiCarramIndex, this, 243370027414559L).isSupported) {
            return;
        }
        this.multiCarramIndex = multiCarramIndex;
    }

}
