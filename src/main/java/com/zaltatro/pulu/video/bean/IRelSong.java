package com.zaltatro.pulu.video.bean;

public interface IRelSong {

    long getSongId();

    String getSongHash();

    /**
     * Cover of the song linked to a video.
     */
    String getSongCover();

    String getSongName();
}
