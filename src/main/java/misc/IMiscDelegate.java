package misc;

import android.view.ViewGroup;

import com.zaltatro.uilib.widget.baseDelegate.IViewDelegate;

/**
 * A KGUI layout's delegate made from the layout's own attributes (ViewDelegateFactory.createMiscDelegates).
 */
public interface IMiscDelegate extends IViewDelegate<ViewGroup> {
}
