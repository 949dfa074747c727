package app.minutepicker

import app.pager2.BaseComponent2

//页面状态
class PickerPageState2 : BaseComponent2() {
    //页面初始数据
    lateinit var holder: PickerHolder
}
