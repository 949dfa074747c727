/*
 * Boot task that builds the KGUIManager configuration with the app context from AppState.
 */
package app.boot.task

import app.AppState
import com.zaltatro.uilib.KGUIManager

class KGUILibInitTask : BootTask(
    "KGUILibInitTask", false, 10,
    {
        KGUIManager.getInstance().getBuild()
            .setAppContext(AppState.getContext())
            .build()
    }
)
