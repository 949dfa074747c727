/*
 * Search result song that also carries a song list, sibling version entries, a selected index and
 * a version title.
 */
package com.zaltatro.framework.netmusic.search.entity;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;

import java.util.ArrayList;

/**
 * 搜索版本歌曲实体
 */
public class SearchVersionSongInfo extends KGMusic implements IEntityType {
    private ArrayList<KGSong> songList;
    private ArrayList<SearchVersionSongInfo> versionSongList;
    private int selectedIndex;
    private String versionTitle;

    {
        // The instance initializer runs before any constructor body, so both lists start empty
        // rather than null, and the index starts at -1.
        this.songList = new ArrayList<KGSong>(0);
        this.versionSongList = new ArrayList<SearchVersionSongInfo>(0);
        this.selectedIndex = -1;
        this.versionTitle = "";
    }
}
