/*
 * Turns an activity translucent at runtime, choosing between the public setTranslucent call and
 * reflective calls into hidden Activity methods. makeTranslucent is the only public entry and
 * picks the path from the running SDK level.
 */
package app.ui2;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;

public class TranslucentHelper {

    /**
     * Chooses the path by SDK level. Only level 30 and above use the public setTranslucent call;
     * every lower level goes through reflection.
     */
    public static void makeTranslucent(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, null, 77674484705292L).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            makeTranslucentApi30(activity);
        } else {
            makeTranslucentLegacy(activity);
        }
    }

    // Calls the hidden Activity#convertToTranslucent through reflection; any failure is ignored.
    private static void makeTranslucentLegacy(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, null, 77683074639886L).isSupported) {
            return;
        }
        try {
            // The activity's current options are fetched first so that convertToTranslucent can be
            // called with them.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            // The listener type is found by name among Activity's nested classes, and if several
            // match, the last one wins. If none matches, the parameter type stays null, the method
            // lookup below finds nothing, and the catch ends the attempt.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            int length = classes.length;
            for (int i = 0; i < length; i++) {
                Class<?> declaredClass = classes[i];
                if (declaredClass.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = declaredClass;
                }
            }

            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // A null listener means no callback is made when the conversion finishes; options
            // passes on whatever getActivityOptions returned.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable th) {
        }
    }

    @RequiresApi(api = 30)
    private static void makeTranslucentApi30(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, null, 77687369607183L).isSupported) {
            return;
        }
        // Guarded by @RequiresApi(30), and makeTranslucent only reaches it on SDK 30 or above.
        activity.setTranslucent(true);
    }
}
