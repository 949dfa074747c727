/*
 * Adds a BlockUserPage child to the current container and configures it with init.
 */
package app.blockuser

import com.tencent.kuikly.core.base.ViewContainer

/**
 * Compose DSL 扩展：把单条黑名单列表项以声明式方式追加到当前容器。
 */
internal fun ViewContainer<*, *>.BlacklistRow(init: BlockUserPage.() -> Unit) {
    addChild(BlockUserPage(), init)
}
