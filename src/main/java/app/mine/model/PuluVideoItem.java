/*
 * Minimal ICollectVideo that carries only a collect id. Without a supported SwordProxy result,
 * title, image URL, author name and play URL are always empty strings and the video id is always
 * 0. The only stored data it exposes is getCollectId, which skips the proxy check.
 */
package app.mine.model;

import com.zaltatro.framework.database.pulu.ICollectVideo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PuluVideoItem implements ICollectVideo {

    private final int collectId;

    /**
     * The collect id is the only constructor input and the only field; nothing else is derived
     * from it.
     */
    public PuluVideoItem(int collectId) {
        this.collectId = collectId;
    }

    @Override
    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35167192743435L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    @Override
    public long getVideoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35150012873743L);
            if (result.isSupported) {
                // The cast to Long and unboxing to long throw if a supported proxy result holds
                // null or another type.
                return (Long) result.result;
            }
        }
        return 0;
    }

    public int getCollectId() {
        return collectId;
    }

    @Override
    public String getImageUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35171487710732L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    @Override
    public String getAuthorName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35158602808841L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    @Override
    public String getPlayUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35162897776138L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

}
