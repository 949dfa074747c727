/*
 * Read-only song data for list items: names, instrument, the selnozo fields, cover, levels and a
 * display count string, with getoriginalTune exposed as a function.
 */
package com.zaltatro.pulu.songlist.entity

interface IPuluSong {

    val songName: String
    val singerName: String
    val instrument: Int

    val selnozoId: String
    val selnozoName: String
    val selnozoFile: String
    val selnozoLevel: Int
    val selnozoAuthor: String
    val openType: Int
    val selnozoSource: Int
    val selnozoNum: Int
    val songCover: String
    fun getoriginalTune(): String
    val useLevel: Int
    val moveTone: Int
    val mixId: String
    val displayCountStr: String
}
