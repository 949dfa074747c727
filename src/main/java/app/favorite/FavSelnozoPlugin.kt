package app.favorite

import plugin2.MethodPlugin

/**
 * 主要是处理Kuikly页面关于收藏的一些回调
 */
class FavSelnozoPlugin : MethodPlugin() {

    /**
     * 初始化时注册判断是否收藏的方法
     */
    init {
        // Calls named isMyFavSelnozoSong route through the adapter to IsMyFavHandler.
        registerMethod("isMyFavSelnozoSong", FavMethodAdapter(IsMyFavHandler))
    }
}
