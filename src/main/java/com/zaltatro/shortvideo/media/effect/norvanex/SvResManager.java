package com.zaltatro.shortvideo.media.effect.norvanex;

/**
 * The media code's view of the app's resource folders: the app registers its INorvaNex at start,
 * and each getter asks it; before that, or when it has no answer, the getters give null.
 */
public class SvResManager {
    private static final SvResManager sInstance = new SvResManager();
    /**
     * volatile, so a registration made on one thread is seen by getters running on others.
     */
    private volatile INorvaNex mNorvaNex;

    public static SvResManager getInstance() {
        return sInstance;
    }

    public void regiter(INorvaNex norvaNex) {
        mNorvaNex = norvaNex;
    }

    public String getDjAudioDir() {
        // The field is read once, so a re-registration cannot swap it between the null check and
        // the call.
        INorvaNex norvaNex = mNorvaNex;
        return norvaNex == null ? null : norvaNex.getDjAudioDir();
    }

    public String getLookupDir() {
        INorvaNex norvaNex = mNorvaNex;
        return norvaNex == null ? null : norvaNex.getLookupDir();
    }

    public String getTempRootPath() {
        INorvaNex norvaNex = mNorvaNex;
        return norvaNex == null ? null : norvaNex.getTempRootPath();
    }

    public String getWatermarkDir() {
        INorvaNex norvaNex = mNorvaNex;
        return norvaNex == null ? null : norvaNex.getWatermarkDir();
    }
}
