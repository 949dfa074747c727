/*
 * Boot task that has ThreadStackConfig load its thread stack sizes.
 */
package app.boot.task

import com.zaltatro.common.utils.ThreadStackConfig

class ThreadInitTask : BootTask(
    "ThreadInitTask",
    false,
    10,
    {
        ThreadStackConfig.loadThreadStackSizes()
    }
)
