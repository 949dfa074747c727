package delegate;

import android.content.res.TypedArray;
import android.view.ViewGroup;

import delegatecore.BaseDelegate;
import misc.IMiscDelegate;

/**
 * Base of the KGUI layouts' own delegates: init receives the container and its attributes when
 * the host parses them.
 */
public abstract class ViewGroupDelegate extends BaseDelegate<ViewGroup> implements IMiscDelegate {

    public void init(ViewGroup container, TypedArray a) {
    }

    @Override
    public void bindAttrs(ViewGroup view, TypedArray ta) {
        super.bindAttrs(view, ta);
        // Runs after super, so view is already set when init reads the attributes.
        init(view, ta);
    }
}
