package com.zaltatro.framework.musicfees.entity;

/**
 * One user named by a song's fee transport parameters ({@link MusicTransParamEnenty#getUsers()}).
 */
public class TransParamUser {
}
