package app.boot.task

import com.zaltatro.common.utils.ThreadInfoUtil

class ThreadInitTask : BootTask(
    "ThreadInitTask",
    false,
    10,
    {
        /**
         * Initialises thread info tracking.
         */
        ThreadInfoUtil.init()
    }
)
