package app.fenbevo

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.reactive.handler.observable
import elrelia.page.ElreliaDiangePage

/**
 * 点歌订单卡片属性
 */
class OrderCardState : ComposeAttr() {
    // 当前展示的订单
    var orderData: ElreliaDiangePage.OrderItem = ElreliaDiangePage.OrderItem(
        "", "", "", "", "", "", emptyList(), "", ElreliaDiangePage.OrderStatus.PENDING, 0, "", false
    )

    // 控制操作菜单显示
    var showActionMenu: Boolean by observable(false)

    // 控制申诉弹窗显示
    var showFenbeVo: Boolean by observable(false)
}
