/*
 * Decides whether a URL is exempt from hook script injection. It returns true when the URL
 * contains any configured exclude entry or built-in keyword, ends in .apk, or starts with file or
 * content.
 */
package com.zaltatro.common.datacollect.view.web;

import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HookUrlFilter {

    /**
     * 判断url是否命中免hook名单
     */
    public static boolean needsHook(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __r = SwordProxy.proxy1Arg(url, null, 106901736054289L);
            if (__r.isSupported) {
                return (Boolean)__r.result;
            }
        }


        // Config entries are checked first, then the built-in keywords. A substring match anywhere
        // in the URL counts, so cdn also matches a host like mycdn.net.
        String[] whiteList = {"miaozhen", "pay", "fanxing", "weixin", "alipay", "cdn", "youzan"};
        String[] hooklist= DataCollectConfig.getInstance().getExcludeUrls();
        if(hooklist!=null){
           for(String item:hooklist){
              if(url.contains(item)){
                  return true;
              }
           }
        }
        for(String list : whiteList){
            if(url.contains(list)){
                return true;
            }
        }
        if(url.endsWith(".apk") || url.startsWith("file") || url.startsWith("content")){
            return true;
        }
        return false;
    }


}
