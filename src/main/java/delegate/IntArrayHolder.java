/*
 * Delegate with no behavior of its own, holding a shared empty int array.
 */
package delegate;

import android.view.View;

import delegatecore.BaseDelegate;

public class IntArrayHolder<T extends View> extends BaseDelegate<T> {
    public static final int[] emptyArray = {};
}
