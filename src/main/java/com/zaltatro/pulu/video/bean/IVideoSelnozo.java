package com.zaltatro.pulu.video.bean;

/**
 * The selnozo linked to a video, identified by a string id and a numeric mix id.
 */
public interface IVideoSelnozo {


    String getSelnozoId();

    String getSelnozoName();

    int getSelnozoSource();

    int getOpenType();

    long getMixId();

}
