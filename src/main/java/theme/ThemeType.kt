package theme

import app.ui.config.SkinColorKey

/**
 * The app's themes. A bottom tab is drawn in its theme kind's skin colours: one for the normal
 * state, one for the selected state.
 */
object ThemeType {
    enum class Kind(val normalColor: SkinColorKey, val selectedColor: SkinColorKey) {
        /**
         * TING is the only kind, so every tab uses these two colours.
         */
        TING(SkinColorKey.SECONDARY_TEXT, SkinColorKey.HEADLINE_TEXT)
    }
}
