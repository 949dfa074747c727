/*
 * Passes the report text gathered so far to the patch code. The text is saved as an error for the
 * current patch version, handed to Small.a, and passed to PatchUtil.placeholder only when a
 * crashed thread is given.
 */
package app.crash;

import android.content.Context;

import app.crash3.CrashUtils;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import net.jaltador.small.Small;
import patch.PatchUtil;

public class PatchErrorAdapter implements JCrashedProcessAdapter {

    @Override
    public void onJavaCrash(CrashBean mail, Thread crashedThread, Throwable throwable, Context ctx) {
        try {
            String stackTrace = mail.message.toString();
            String patchVersion = PatchUtil.getPatchVersion();
            // A patch version that does not parse becomes 0.
            int version = CrashUtils.parseIntOrDefault(patchVersion, 0);

            PatchUtil.saveError(version, stackTrace);

            Small.a(stackTrace);

            if (crashedThread == null) return;

            PatchUtil.placeholder(stackTrace);
        } catch (OutOfMemoryError e) {
            // Running out of memory is recorded in the report instead of being propagated.
            mail.append("setPatchError_oom<br />");
        }

    }
}
