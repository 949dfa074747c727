package com.zaltatro.modulesv.api.session;

/**
 * The state of the short-video edit session that its pages share while a video is made and
 * published: here the cover the user picked (the cover editor writes it, the publish page reads it
 * back when the editor returns).
 */
public final class SyveNorSessionManager {
    private static final SyveNorSessionManager INSTANCE = new SyveNorSessionManager();

    private volatile String videoCoverPath = "";

    private SyveNorSessionManager() {
    }

    public static SyveNorSessionManager getInstance() {
        return INSTANCE;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath == null ? "" : videoCoverPath;
    }
}
