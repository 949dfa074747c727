/*
 * Adds class-loading context to crash reports whose text mentions NoClassDefFoundError. It appends
 * the string form of the app class loader's pathList field, then the AppState foreground and ready
 * flags under the labels isRestore and isLoadDexFile.
 */
package app.crash;

import android.content.Context;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import java.lang.reflect.Field;

import app.AppState;
import app.files.ReflectUtils;

public class ClassLoaderPathCrashAdapter implements JCrashedProcessAdapter {

    /**
     * Reads the pathList field by reflection. Any failure is reported through KGLog and yields an
     * empty string, so the message simply gains nothing.
     */
    private String describeDexPathList() {
        try {
            Field declaredField = ReflectUtils.findFieldOrThrow(AppState.getContext().getClassLoader(), "pathList");
            return declaredField.get(AppState.getContext().getClassLoader()).toString();
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return "";
    }

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        if (bean.hasKeyword("NoClassDefFoundError")) {
            bean.appendMessage(describeDexPathList());
            bean.appendMessage(" isRestore: " + AppState.isForeground());
            bean.appendMessage(" isLoadDexFile: " + AppState.isReady() + "\n");
        }
    }

}
