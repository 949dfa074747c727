/*
 * Collects the leaf components under a builder depth first, descending into each ThreadPoolManager
 * child instead of keeping it.
 */
package app.pager2

/** 递归收集所有叶子子组件，穿透 [ThreadPoolManager] 容器层级 */
fun ComponentBuilder<*, *>.flattenChildren(): List<BaseSvipPriceDrawable<*, *>> {
    val result = mutableListOf<BaseSvipPriceDrawable<*, *>>()
    forEachChild { child ->
        if (child.isContainerChild()) {
            // A container's leaves take its place in the list, so sibling order is kept.
            result.addAll((child as ComponentBuilder<*, *>).flattenChildren())
        } else {
            result.add(child)
        }
    }
    return result
}

/** 判断组件是否为容器（需递归展开子节点），而非叶子组件（直接收集） */
fun BaseSvipPriceDrawable<*, *>.isContainerChild(): Boolean {
    return this is ThreadPoolManager
}
