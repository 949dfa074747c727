/*
 * Holds one value and tells registered listeners when it changes. setValue and updateValue store
 * the new value at once and pass the notification to ThreadUtils2.post. The posted task calls
 * notifyListeners, which gives each listener the previous and current values. addListener and
 * removeListener maintain that list. When SwordSwitches.switches1 is set, every method first asks
 * SwordProxy, and skips its own body if the proxy reports the call as supported.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenableValue<T> {

    private T value;
    /**
     * Copy-on-write list, so notifyListeners iterates a snapshot and a listener may add or remove
     * listeners during a callback without breaking the loop.
     */
    private final List<IValueListener<T>> listeners = new CopyOnWriteArrayList<>();

    private void notifyListeners(T pre, T now) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(pre, now, this, 35321811568143L).isSupported) {
            return;
        }

        for (IValueListener<T> listener : listeners) {
            listener.onValueChanged(pre, now);
        }
    }

    public void addListener(IValueListener<T> listener) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 35313221633549L).isSupported) {
            return;
        }

        // Duplicates are ignored, so a listener registered twice is still called once per change.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public T getValue() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35300336731658L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }

        return value;
    }

    public void removeListener(IValueListener<T> listener) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 35317516600846L).isSupported) {
            return;
        }

        listeners.remove(listener);
    }

    public void setValue(T value) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 35304631698955L).isSupported) {
            return;
        }

        updateValue(value, false);
    }

    public void updateValue(T value, boolean force) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(value, force, this, 35308926666252L).isSupported) {
            return;
        }

        if (this.value == null && value == null) {
            return;
        }

        // A change is force, or any pair that fails equals. For example, from "a", setValue("a")
        // posts nothing, while updateValue("a", true) posts ("a", "a").
        if (force || this.value == null || !this.value.equals(value)) {
            // last is captured before the write so the task can report the earlier value. Starting
            // from null, setting A and then B before either task runs yields (null, B) and then
            // (A, B).
            T last = this.value;
            this.value = value;
            // listeners receive the value current at the time the posted task runs
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(last, ListenableValue.this.value);
                }
            });
        }
    }

    /**
     * Called with the previous and new value; pre is null on the first change, because the field
     * starts as null.
     */
    public interface IValueListener<T> {
        void onValueChanged(T pre, T now);
    }

}
