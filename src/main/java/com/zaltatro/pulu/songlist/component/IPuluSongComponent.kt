/*
 * Song binder that also reports its target view ID and accepts host business.
 */
package com.zaltatro.pulu.songlist.component

import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.handlers.IPuluSongBinder

interface IPuluSongComponent : IPuluSongBinder {

    fun getViewId(): Int

    fun attachBusiness(business: IHostBusiness)

}
