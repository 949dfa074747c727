package app.boot.task

import app.AppState
import com.zaltatro.uilib.KGUIManager

class KGUILibInitTask : BootTask(
    "KGUILibInitTask", false, 10,
    {
        /**
         * Delegate and callback are explicitly null and debug is off.
         */
        KGUIManager.getInstance().builder()
            .setDelegate(null)
            .setCallback(null)
            .setDebug(false)
            .setAppContext(AppState.getContext())
            .build()
    }
)
