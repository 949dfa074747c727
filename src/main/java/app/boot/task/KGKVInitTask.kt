package app.boot.task

import app.storage2.MmkvStore

class KGKVInitTask : BootTask(
    "KGKVInitTask", false, 10,
    {
        /**
         * Loads MMKV and opens its state store before any MmkvStore is made.
         */
        MmkvStore.initMmkv()
    }
)
