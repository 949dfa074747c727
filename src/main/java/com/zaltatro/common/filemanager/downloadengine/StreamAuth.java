package com.zaltatro.common.filemanager.downloadengine;

/**
 * The authorisation a tracker gives a stream: FileManager hands it to a download's params when the
 * track's tracker info carries an auth.
 */
public class StreamAuth {

    /**
     * One tracker authorisation for a stream. All three fields are final, so any change needs a
     * new Auth.
     */
    public static class Auth {
        public final String auth;
        public final int moduleId;
        public final String openTime;

        public Auth(String auth, int moduleId, String openTime) {
            this.auth = auth;
            this.moduleId = moduleId;
            this.openTime = openTime;
        }
    }
}
