/*
 * Three binding steps for a list component: attach to a parent view, receive a song, apply an item
 * style.
 */
package com.zaltatro.pulu.songlist.handlers

import android.view.ViewGroup
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong
import app.zalnelor.SongItemStyle

interface IPuluSongBinder {

    fun bindView(parent: ViewGroup, business: IHostBusiness)

    fun bindSong(song: IPuluSong)

    fun applyConfig(config: SongItemStyle)
}
