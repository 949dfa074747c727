/*
 * Keeps a process-wide list of music transforms and runs each one, in registration order, on a
 * KGMusic object together with a message object. The static initializer seeds the list with a
 * SongTransform, and later register calls append after it. Both methods first ask SwordProxy; when
 * it reports the call as supported, they return without touching the list.
 */
package music.transform;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.framework.musictransform.IMusicTransform;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.music.transform.SongTransform;

import java.util.ArrayList;
import java.util.List;

public class MusicTransformRegistry {

    private static final List<IMusicTransform> transforms = new ArrayList<>();

    static {
        register(new SongTransform());
    }

    public static void register(IMusicTransform transform) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(transform, null, 188029374517266L).isSupported) {
            return;
        }
        transforms.add(transform);
    }

    public static void transform(KGMusic music, Object msgObj) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(music, msgObj, null, 188033669484563L).isSupported) {
            return;
        }
        // Every registered transform gets the same music and message objects, so changes made by
        // an earlier transform are visible to later ones.
        for (IMusicTransform transform : transforms) {
            transform.transformMusic(music, msgObj);
        }
    }

}
