/*
 * Finds the delegate of one exact class in a view's container, or creates, attaches and adds one
 * when none exists. Repeated calls with the same class therefore return the same instance.
 */
package delegate;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import delegatecore.DelegateContainer;

public class DelegateHelper {
    @Nullable
    public static <E extends IViewDelegate> E getOrCreateDelegate(View target, DelegateContainer container, Class<E> delegateClass) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(target, container, delegateClass, null, 269281565497880L);
            if (result.isSupported) {
                return (E) result.result;
            }
        }
        // A null container gives null and creates nothing.
        if (container == null) {
            return null;
        }

        E viewDelegate = null;
        @SuppressWarnings("unchecked") List<E> delegates
                = (List<E>) container.getDelegates();
        for (E existDelegate : delegates) {
            // The classes must match exactly, so an instance of a subclass is not reused for its
            // parent class.
            if (existDelegate.getClass() == delegateClass) {
                viewDelegate = existDelegate;
                break;
            }
        }
        if (viewDelegate == null) {
            try {
                // delegateClass needs a public no-argument constructor. The new delegate is
                // attached to the view before it is added, so the container only ever gains
                // attached delegates.
                E created = delegateClass.getConstructor().newInstance();
                created.attach(target);
                viewDelegate = created;
                container.addDelegate(viewDelegate);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DelegateHelper", "错误的调用KGUI delegate \n" +
                        "View:" + target.toString() + "\n" +
                        " request Class:" + delegateClass.toString()
                );

                // viewDelegate is still null here, so a failed creation returns null after logging
                // the view and the requested class.
                return viewDelegate;
            }
        }
        return viewDelegate;
    }
}
