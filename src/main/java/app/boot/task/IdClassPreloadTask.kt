/*
 * Boot task that loads and initialises the R.id class through Class.forName.
 */
package app.boot.task

import com.zaltatro.android.R

class IdClassPreloadTask : BootTask(
    "IdClassPreloadTask",
    true,
    12,
    {
        Class.forName(R.id::class.java.name)
    }
)
