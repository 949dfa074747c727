/*
 * Builds slash-separated paths and holds fixed paths made from localized string resources.
 * PathBuilder joins non-empty segments with "/", and build() makes sure there is one leading
 * slash. The static constants read AppState's context when the class is first loaded, so that
 * context must be able to supply the strings by then.
 */
package app.media.paths;

import android.text.TextUtils;

import com.zaltatro.common.R;

import app.AppState;

public class MediaPaths {

    public static PathBuilder newPathBuilder() {
        return new PathBuilder();
    }

    public static class PathBuilder {
        StringBuilder segments = new StringBuilder();

        public PathBuilder append2(String segment) {
            // Null or empty segments are skipped, so append2("a").append2("").append2("b") gives
            // "a/b".
            if (TextUtils.isEmpty(segment) || segments == null) {
                return this;
            }

            // The first segment is added without a separator. Every later segment is prefixed with
            // "/".
            if (segments.length() <= 0) {
                segments.append(segment);
            } else {
                segments.append("/").append(segment);
            }

            return this;
        }

        public String build() {
            if (segments == null) {
                return "/";
            }
            String result = segments.toString();

             // A leading slash is added only when it is missing, so "a/b" becomes "/a/b" and "/a"
             // is kept. An empty builder has indexOf -1, so it yields "/".
             if (result.indexOf("/") != 0) {
                result = "/" + result;
            }

            return result;
        }

        @Override
        public String toString() {
            // Unlike build(), this returns the joined segments without adding a leading slash.
            return segments != null ? segments.toString() : "";
        }
    }


    public static final String mvCachePath = "/MV/" + AppState.getContext().getString(R.string.mv_cache_mv);
    public static final String searchPath = "/搜索/" + AppState.getContext().getString(R.string.mv_match);
    public static final String localMusicPath =  "/" + AppState.getContext().getString(R.string.navigation_local_music);
    /**
     * Unlike the other constants, this path gets no leading "/" added.
     */
    public static final String localPlaylistPath = AppState.getContext().getString(R.string.navigation_local_playlist);

    public static final String myFavPath = "/" + AppState.getContext().getString(R.string.navigation_my_fav);
    public static final String myCloudFavPath = "/" + AppState.getContext().getString(R.string.my_cloud_my_fav);
    public static final String cloudPlaylistPath = "/" + AppState.getContext().getString(R.string.navigation_cloud_playlist);

    public static final String downloadPath = "/" + AppState.getContext().getString(R.string.title_download_media);



}
