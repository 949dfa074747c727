/*
 * Subprocess host whose callback registration does nothing locally: both methods only pass the
 * callback to SwordProxy when switches3 is set, and they ignore the result. All other behavior
 * comes from SubProcessHost, including the process info passed at construction.
 */
package app.process2;

import androidx.annotation.Nullable;

import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StubSubProcessHost extends SubProcessHost {

    public StubSubProcessHost(FAProcessInfo info) {
        super(info);
    }

    @Override
    public void registerCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy1Arg(callback, this, 262585711383577L);
        }
    }

    @Override
    public void unregisterCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy1Arg(callback, this, 262590006350874L);
        }
    }
}
