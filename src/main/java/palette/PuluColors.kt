package palette

import com.zaltatro.pulu.R

/** Colour resources the pulu pages paint their controls with. */
object PuluColors {
    /** A button that can't be pressed yet. */
    @JvmField
    val buttonDisabled = R.color.skin_basic_widget_disable
}
