package selection

import com.zaltatro.pulu.main.bean.MusicTag

/**
 * The discovery page's selected music tag; null when none is selected, as after an instrument
 * switch.
 */
object TagSelection {

    /**
     * Volatile so a tag set on one thread is seen on the others.
     */
    @Volatile
    private var selected: MusicTag? = null

    @JvmStatic
    fun setSelected(tag: MusicTag?) {
        selected = tag
    }
}
