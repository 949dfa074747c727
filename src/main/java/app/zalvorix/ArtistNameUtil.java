/*
 * Finds a music source type from substrings of a file path, and normalizes an artist string by
 * splitting it on the delimiter for that source and joining the trimmed parts.
 */
package app.zalvorix;

import android.text.TextUtils;

import com.zaltatro.common.utils.ImageUrlUtils;

public class ArtistNameUtil {
    public static int getSourceType(String name) {
        // Each test applies only if the ones before it failed, so the earliest matching substring
        // decides the type. An empty path gives 0.
        int ret = 0;
        if (TextUtils.isEmpty(name)) {
            return ret;
        }
        if (name.contains("netease/cloudmusic/Music")) {
            ret = 3;
        } else if (name.contains("KuwoMusic/music/")) {
            ret = 2;
        } else if (name.contains("Baidu_music/download/")) {
            ret = 1;
        } else if (name.contains("12530/download")) {
            ret = 4;
        } else if (name.contains("")) {
            ret = 5;
        }
        return ret;
    }


    /**
     * Input that gives fewer than two parts is only trimmed: with type 1, "A," splits to just "A"
     * because split drops trailing empties, so "A," is returned. For type 3, any plain-text part
     * returns the input unchanged. Empty parts are skipped before joining.
     */
    public static String normalizeArtist(String artist, String path) {
        int srcType = getSourceType(path);
        String[] artistSplit = null;
        switch (srcType) {
            case 1:
                // 百度音乐
                if (artist.contains(",")) {
                    artistSplit = artist.split(",");
                }
                break;
            case 3:
                // 网易云
                if (artist.contains(" ")) {
                    artistSplit = artist.split(" ");
                }
                break;
            case 4:
                // 12530
                if (artist.contains("-")) {
                    artistSplit = artist.split("-");
                }
                break;
            case 5:
                if (artist.contains("&")) {
                    artistSplit = artist.split("&");
                }
                break;
        }

        String result = "";
        if (artistSplit != null && artistSplit.length >= 2) {

            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < artistSplit.length; i++) {
                if (srcType == 3 && ImageUrlUtils.isPlainText(artistSplit[i])) {
                    return artist;
                }
                if (!TextUtils.isEmpty(artistSplit[i])) {
                    buf.append(artistSplit[i].trim());
                    if (i != (artistSplit.length - 1)) {
                        buf.append("");
                    }
                }
            }
            result = buf.toString();
        } else {
            result = artist.trim();
        }

        return result;
    }
}
