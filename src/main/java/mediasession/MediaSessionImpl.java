/*
 * Holds the context, media-button receiver component and PendingIntent that a media session
 * implementation is built from, plus integer codes for the playback type passed to
 * setPlaybackState. The base getSessionToken returns null, while the base updateMetadata and
 * setPlaybackState throw NullPointerException; MediaSessionManager calls these methods on
 * whichever instance it built in initialize.
 */
package mediasession;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.HashMap;

/**
 * MediaSession 实现的基类
 */
public class MediaSessionImpl {
    protected Context context;
    protected ComponentName receiver;
    protected PendingIntent mediaButtonIntent;
    /**
     * Codes for the type argument of setPlaybackState; the values are not contiguous, so compare
     * against the named fields rather than testing ranges.
     */
    public static int typeNone = 0x0000;
    public static int typePlay = 0x0001;
    public static int typePause = 0x0002;
    public static int typeStop = 0x0003;
    public static int typeNext = 0x0004;
    public static int typePrevious = 0x0005;
    public static int typeFastForward = 0x0006;
    public static int typeRewind = 0x0008;
    public static int typeRepeat = 0x000D;
    public static int typeShuffle = 0x000E;

    protected MediaSessionImpl(Context context, String tag,
                               ComponentName mediaButtonReceiverComponent,
                               PendingIntent mediaButtonReceiverIntent) {

        this.context = context;
        this.receiver = mediaButtonReceiverComponent;
        this.mediaButtonIntent = mediaButtonReceiverIntent;
    }

    /**
     * 返回会话 Token，基类中为 null
     */
    public MediaSessionCompat.Token getSessionToken() {
        return null;
    }

    /**
     * @param map {metadataKey,metadataValue}
     */
    public void updateMetadata(HashMap<Integer, Object> map) {
        throw new NullPointerException();
    }

    /**
     * @param type     播放状态类型
     * @param position 播放位置
     */

    protected void setPlaybackState(int type, long position) {

        throw new NullPointerException();
    }


}
