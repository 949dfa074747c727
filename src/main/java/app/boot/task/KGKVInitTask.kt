package app.boot.task

import kv.MmkvStore

class KGKVInitTask : BootTask(
    "KGKVInitTask", false, 10,
    {
        /**
         * Called only to create the store instance.
         */
        MmkvStore.getInstance()
    }
)
