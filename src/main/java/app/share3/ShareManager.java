/*
 * Routes a share request to the handler registered for its ShareChannel. The single instance
 * registers five dispatchers in its constructor, under WX, WX_TIME_LINE, CLIP_BOARD, REPORT and
 * BLACK, and share looks the channel up in the map and passes context and data to that handler.
 * Each method first lets SwordProxy take over the call when SwordSwitches.switches1 is set and the
 * proxy reports the call as supported.
 */
package app.share3;

import android.content.Context;

import com.zaltatro.pulu.share.share.IShare;
import com.zaltatro.pulu.share.share.IShareData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import share.ClipboardShareDispatcher;
import share.ReportShareDispatcher;
import share.UserShareDispatcher;
import share.WeChatFriendShareDispatcher;
import share.WeChatTimelineShareDispatcher;

public class ShareManager {
    private static final ShareManager instance = new ShareManager();

    /**
     * Plain HashMap with no synchronization; registering a channel a second time replaces its
     * earlier handler.
     */
    private final Map<ShareChannel, IShare> shares = new HashMap<>();

    private ShareManager() {
        registerShare(ShareChannel.WX, new WeChatFriendShareDispatcher());
        registerShare(ShareChannel.WX_TIME_LINE, new WeChatTimelineShareDispatcher());
        registerShare(ShareChannel.CLIP_BOARD, new ClipboardShareDispatcher());
        registerShare(ShareChannel.REPORT, new ReportShareDispatcher());
        registerShare(ShareChannel.BLACK, new UserShareDispatcher());
    }

    public static ShareManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 24945170426383L);
            if (result.isSupported) {
                return (ShareManager) result.result;
            }
        }
        return instance;
    }

    public void registerShare(ShareChannel channel, IShare share) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(channel, share, this, 24949465394184L).isSupported) {
            return;
        }
        shares.put(channel, share);
    }

    /**
     * Returns without doing anything when channel or data is null or when no handler is registered
     * for the channel; context is passed through unchecked.
     */
    public void share(Context context,ShareChannel channel, IShareData data) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(context, channel, data, this, 24953760361481L).isSupported) {
            return;
        }
        if (channel == null || data == null) {
            return;
        }

        IShare share = shares.get(channel);
        if (share == null) {
            return;
        }

        share.share(context, data);
    }
}
