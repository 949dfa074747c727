// Stand-in for Tencent Kuikly's core (not served by a registry): the direction a container lays its
// children out in.
package com.tencent.kuikly.core.layout

enum class FlexDirection(val value: String) {
    COLUMN("column"),
    COLUMN_REVERSE("column-reverse"),
    ROW("row"),
    ROW_REVERSE("row-reverse")
}
