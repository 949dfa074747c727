/*
 * A copy-on-write list that runs an optional callback after each mutating method it overrides, so
 * an observer can react to edits; the WithoutNotify methods change the same storage without a
 * callback. Every method first checks SwordSwitches.switches1 and, when it is set, hands its
 * arguments and a per-method key to SwordProxy. If that reports isSupported, the proxy's result is
 * returned and neither the list change nor the callback happens. Otherwise the
 * CopyOnWriteArrayList call runs, and then the listener is called on the calling thread.
 */
package player.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action0;

/**
 * 可监听数据变化的数组
 */
public class ChangeNotifyingList<T> extends CopyOnWriteArrayList<T> {

    /**
     * May be null, in which case every mutator behaves like the plain list; when set, it runs
     * after the base call has returned, so it sees the updated contents.
     */
    private final Action0 changeListener;

    public ChangeNotifyingList(Action0 changeListener) {
        super();

        this.changeListener = changeListener;
    }

    /**
     * 追加元素<br/>
     */
    @Override
    public boolean add(T e) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(e, this, 61516817497098L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        // CopyOnWriteArrayList.add always returns true, so the listener fires on every add that is
        // not taken over by the proxy.
        boolean result = super.add(e);

        if (changeListener != null) {
            changeListener.call();
        }

        return result;
    }

    /**
     * 批量追加元素<br/>
     */
    @Override
    public boolean addAll(@NonNull Collection<? extends T> c) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(c, this, 61529702398989L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        // The listener fires even when c is empty and nothing was added, for example addAll of an
        // empty list returns false but still notifies.
        boolean result = super.addAll(c);

        if (changeListener != null) {
            changeListener.call();
        }

        return result;
    }

    /**
     * 移除元素<br/>
     */
    @Override
    public boolean remove(@Nullable Object o) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(o, this, 61542587301384L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        // Notifies even when o was not in the list and the result is false.
        boolean result = super.remove(o);

        if (changeListener != null) {
            changeListener.call();
        }

        return result;
    }

    /**
     * 批量追加元素，不通知
     */
    public boolean addAllWithoutNotify(@NonNull Collection<? extends T> c) {
        // Appends without calling the listener, so a caller can do several silent edits and
        // announce them at one point of its choosing.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(c, this, 61533997366286L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        return super.addAll(c);
    }

    /**
     * 追加元素，不通知
     */
    public boolean addWithoutNotify(T e) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(e, this, 61521112464395L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        return super.add(e);
    }

    /**
     * 清空，不通知
     */
    public void clearWithoutNotify() {
        // The && short-circuits, so SwordProxy is only consulted when switches1 is non-null.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61559767170572L).isSupported) {
            return;
        }
        super.clear();
    }

    /**
     * 清空
     */
    @Override
    public void clear() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61555472203275L).isSupported) {
            return;
        }

        // Clearing an already empty list still triggers the listener.
        super.clear();

        if (changeListener != null) {
            changeListener.call();
        }
    }

    /**
     * 插入元素<br/>
     */
    @Override
    public void add(int index, T element) {

        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(index, element, this, 61525407431692L).isSupported) {
            return;
        }
        // An index out of range throws IndexOutOfBoundsException from the base call, and the
        // listener is then skipped.
        super.add(index, element);
        if (changeListener != null) {
            changeListener.call();
        }
    }

    /**
     * 批量追加元素<br/>
     */
    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> c) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(index, c, this, 61538292333583L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        // As with addAll(c), the listener fires even when c is empty and the result is false.
        boolean result = super.addAll(index, c);

        if (changeListener != null) {
            changeListener.call();
        }

        return result;
    }

    /**
     * 移除元素<br/>
     */
    @Override
    public T remove(int index) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 61546882268681L);
            if (result.isSupported)
                return (T) result.result;
        }
        // A bad index throws before the listener line is reached, so no notification follows a
        // failed remove.
        T result = super.remove(index);

        if (changeListener != null) {
            changeListener.call();
        }

        return result;
    }

    /**
     * 批量移除元素<br/>
     */
    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(c, this, 61551177235978L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        // Notifies whether or not any element matched c.
        boolean result = super.removeAll(c);

        if (changeListener != null) {
            changeListener.call();
        }

        return result;
    }
}
