/*
 * Holds the settings the minute page reads: its title, spacing, starting index, and cancel and
 * confirm callbacks.
 */
package app.minutepicker

class PickerHolder {
    var title: String = ""

    //取消事件
    var onCancel: () -> Unit = {}

    //确认事件 返回选中的分钟数
    var onConfirm: String.() -> Unit = {}

    //默认选中下标,29对应30分钟
    var selectedIndex: Int = 29

    //间距
    var spacing: Float = 0f
}
