package com.zaltatro.pulu.video.bean;

public interface IRelSong {

    long getSongId();

    String getSongHash();

    /**
     * Cover of the song linked to a video.
     */
    String getSongCover();

    String getSongName();

    /** The singer id of the related song; the video data carries none, so it is empty. */
    default String getSingerId() {
        return "";
    }
}
