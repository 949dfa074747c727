package app.accessibility

import com.tencent.kuikly.core.base.Attr

/** What a view is to a screen reader (read out after its label). */
enum class AccessibilityTrait {
    BUTTON
}

/** The label a screen reader speaks for the view. */
fun Attr.contentDescription(text: String) = setProp("accessibility", text)

/** The role a screen reader gives the view. */
fun Attr.accessibilityRole(trait: AccessibilityTrait) = setProp("accessibilityRole", trait.name.lowercase())
