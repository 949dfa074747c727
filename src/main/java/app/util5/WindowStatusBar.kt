package app.util5

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import logging2.AppLogger

object WindowStatusBar {

    /**
     * Makes the status bar translucent and lets the window draw the system bar backgrounds.
     */
    @JvmStatic
    fun setStatusBarTranslucent(window: Window?) {
        window ?: return
        try {
            // Needed before statusBarColor or translucency take effect on the system bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        } catch (throwable: Exception) {
            AppLogger.errorWithThrowable("WindowExt", throwable, "setStatusBarTranslucent failed.")
        }
    }

    /**
     * Makes the status bar transparent and lays the content out behind it.
     * When [useSystemFonts] is true the light status bar flag is set, otherwise it is cleared.
     */
    @JvmStatic
    fun setStatusBarTransparent(window: Window?, useSystemFonts: Boolean) {
        window ?: return

        try {
            // Translucent status would override the transparent color, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val newUiVisibility = if (useSystemFonts) {
                (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or
                        // LAYOUT_STABLE plus LAYOUT_FULLSCREEN lets content draw behind the status
                        // bar without insets jumping when bars toggle.
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()) or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.decorView.systemUiVisibility = newUiVisibility
            window.statusBarColor = Color.TRANSPARENT
        } catch (throwable: Exception) {
            AppLogger.errorWithThrowable("WindowExt", throwable, "setStatusBarTransparent failed.")
        }
    }
}
