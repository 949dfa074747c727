/*
 * Builds a DelegateContainer for a view from its styled attributes. obtainStyledAttrs reads the
 * delegate attribute set, and parseDelegates fills a new container with the delegates made by
 * ViewDelegateFactory. When a class-name attribute is present, parseDelegates also adds one more
 * delegate created by reflection.
 */
package delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Constructor;
import java.util.List;

import delegatecore.DelegateContainer;
import app.resources.ResourceIds;
import view.delegate.ViewDelegateFactory;

public class DelegateAttrParser {
    public static TypedArray obtainStyledAttrs(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, attrs, defStyleAttr, null, 269290155432474L);
            if (result.isSupported) {
                return (TypedArray) result.result;
            }
        }
        // Passing defStyleRes 0 means only the XML attributes and the theme style named by
        // defStyleAttr supply values.
        return context.obtainStyledAttributes(attrs, ResourceIds.delegateAttrs, defStyleAttr, 0);
    }

    public static <T extends View> DelegateContainer<T> parseDelegates(TypedArray ta) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ta, null, 269294450399771L);
            if (result.isSupported) {
                return (DelegateContainer) result.result;
            }
        }
        DelegateContainer<T> container = new DelegateContainer<>();
        List<IViewDelegate<T>> delegates
                = ViewDelegateFactory.createViewDelegates(ta);
        container.setDelegates(delegates);
        // The string must be a fully qualified class name with a public no-argument constructor
        // whose instance casts to IntArrayHolder.
        if (ta.hasValue(ResourceIds.delegateClassName)) {
            String className = ta.getString(ResourceIds.delegateClassName);
            try {
                Class<?> clazz = Class.forName(className);
                Constructor<?> constructor = clazz.getConstructor();
                IntArrayHolder holder = (IntArrayHolder) constructor.newInstance();
                container.addDelegate(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return container;
    }
}
