package drawable;

import android.graphics.drawable.StateListDrawable;

/**
 * State list of a button icon's tinted normal, pressed and disabled forms; its type tells a
 * drawable that is tinted already from one still to tint.
 */
public class TintStateListDrawable extends StateListDrawable {
}
