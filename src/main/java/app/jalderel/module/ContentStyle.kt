/*
 * Names two content styles carried as the integers 1 and 2.
 */
package app.jalderel.module

enum class ContentStyle(val value: Int) {
    LightContent(1),
    DarkContent(2)
}
