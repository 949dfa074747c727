/*
 * Declares the operations an effect player offers. It can start, stop and force rendering, each
 * with an int result, and load an effect resource. It updates plain and Krc parameters, registers
 * running, timestamp and library-preload callbacks, and takes audio timestamps. It also sets a
 * speed and creates, clears and destroys a View.
 */
package pritalia.Manager;

import pritalia.State.SVAEKrcParam;
import pritalia.State.SVAEPreLoadLibraryCallback;
import pritalia.State.SVAERunningCallback;
import pritalia.State.SVAERunningInfo;
import pritalia.State.SVAETimestampGetter;

import android.content.Context;
import android.view.View;

import java.util.Map;

public interface SVAEEffectInterface
{
    int startRender();

    int stopRender();

    int forceRender();

    int updateEffectResource(String str);

    void updateParam(Map<String, Object> map);

    void updateKrcParam(SVAEKrcParam svaeKrcParam);

    void cleanKrc();

    void setRunningCallback(SVAERunningCallback svaeRunningCallback);

    void setTimestampGetter(SVAETimestampGetter svaeTimestampGetter);

    void enableAudioTimestamp(boolean z);

    void updateAudioTimestamp(long j);

    SVAERunningInfo getRunningInfo();

    void setPreLoadLibraryCallback(SVAEPreLoadLibraryCallback svaePreLoadLibraryCallback);

    void setSpeed(float f);

    View createView(Context  context);

    void clearView();

    void destory();
}
