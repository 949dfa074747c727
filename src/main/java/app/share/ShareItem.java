/*
 * Describes one share target (data, icon, label, channel and an enabled flag) and builds the
 * ordered list of targets to offer. buildShareItems reads a comma-separated list of channel names
 * from ConfigManager2 under shareListKey. It maps each known name to a prebuilt item and keeps the
 * order given by the config. Every getter, like the two static builders, returns the SwordProxy
 * result instead when SwordSwitches.switches1 is set and the proxy reports the call as supported.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.R;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.pulu.share.share.IShareData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.share3.ShareChannel;

import config3.ConfigManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareItem {

    private final IShareData data;
    private final int iconRes;
    private final String label;
    private final ShareChannel channel;
    private final boolean enabled;

    /**
     * Config entry whose string value lists the channel names to show, for example
     * WX,WX_TIME_LINE,CLIP_BOARD.
     */
    public static final ConfigKey shareListKey=new ConfigKey("pulu.share.switchparam.share_list");

    /**
     * Items built with this constructor have enabled set to false.
     */
    public ShareItem(IShareData data, int iconRes, String label,
                     ShareChannel channel) {
        this(data,iconRes,label,channel,false);
    }

    public ShareItem(IShareData data, int iconRes, String label,
                     ShareChannel channel,boolean enabled) {
        this.data = data;
        this.iconRes = iconRes;
        this.label = label;
        this.channel = channel;
        this.enabled = enabled;
    }

    /**
     * Uses version 0, so the clipboard item gets the regular copy icon.
     */
    public static List<ShareItem> getShareItems(Context context,IShareData data){
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context,data,null,24958055328778L);
            if (result.isSupported) {
                return (List<ShareItem>) result.result;
            }
        }

        return buildShareItems(context,data,0);
    }

    /**
     * Version 1 selects the white copy icon; any other value selects the regular one.
     */
    public static List<ShareItem> buildShareItems(Context context,IShareData data,int version) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context,data,version,null,24962350296075L);
            if (result.isSupported) {
                return (List<ShareItem>) result.result;
            }
        }

        String rawShareList=ConfigManager2.getInstance().getString(shareListKey);
        // A null or empty config value falls back to all three channels in the order WX,
        // WX_TIME_LINE, CLIP_BOARD.
        if(TextUtils.isEmpty(rawShareList)){
            rawShareList="WX,WX_TIME_LINE,CLIP_BOARD";
        }

        // All three candidates are built, and their labels resolved, even when the config lists
        // only some of them; every one has enabled false.
        Map<String,ShareItem> shareItemMap=new HashMap<>();
        shareItemMap.put("WX",new ShareItem(
                data,
                R.drawable.pulu_icon_share_wx ,
                context.getString(R.string.pulu_share_wx),
                ShareChannel.WX));
        shareItemMap.put("WX_TIME_LINE",new ShareItem(
                data,
                R.drawable.pulu_icon_share_wx_timeline ,
                context.getString(R.string.pulu_share_wx_timeline),
                ShareChannel.WX_TIME_LINE));
        if(version==1){
            shareItemMap.put("CLIP_BOARD",new ShareItem(
                    data,
                    R.drawable.pulu_icon_share_copy_white,
                    context.getString(R.string.pulu_share_copy),
                    ShareChannel.CLIP_BOARD
            ));
        }else{
            shareItemMap.put("CLIP_BOARD",new ShareItem(
                    data,
                    R.drawable.pulu_icon_share_copy,
                    context.getString(R.string.pulu_share_copy),
                    ShareChannel.CLIP_BOARD
            ));
        }

        // Tokens are matched exactly, without trimming, so " WX" or an unknown name is skipped. A
        // repeated name such as "WX,WX" adds the same instance twice. An empty result list is
        // possible when no token matches.
        String[] rawShareParams = rawShareList.split(",");
        List<ShareItem> shareItemList=new ArrayList<>();
        for(String shareParam:rawShareParams){
            ShareItem shareItem=shareItemMap.get(shareParam);
            if(shareItem!=null){
                shareItemList.add(shareItem);
            }
        }
        return shareItemList;
    }

    public IShareData getData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24979530165263L);
            if (result.isSupported) {
                return (IShareData) result.result;
            }
        }
        return data;
    }

    public int getIconRes() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24970940230669L);
            if (result.isSupported) {
                // The proxy result is cast and unboxed to int, as the boolean result is in
                // isEnabled.
                return (Integer) result.result;
            }
        }
        return iconRes;
    }

    public ShareChannel getChannel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24983825133064L);
            if (result.isSupported) {
                return (ShareChannel) result.result;
            }
        }
        return channel;
    }

    public String getLabel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24975235197966L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return label;
    }

    public boolean isEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24966645263372L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return enabled;
    }
}
