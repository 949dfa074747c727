package com.zaltatro.pulu.songlist.adapter

/**
 * 试听歌曲回调接口。
 */
interface TryListenCallBack {
}
