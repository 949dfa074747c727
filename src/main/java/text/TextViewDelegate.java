package text;

import android.widget.TextView;

import delegatecore.BaseDelegate;

/**
 * Base of the text view delegates (ViewDelegateFactory.createTextDelegates): each reads its own
 * attribute group in bindAttrs and applies it to the text view.
 */
public abstract class TextViewDelegate extends BaseDelegate<TextView> {
}
