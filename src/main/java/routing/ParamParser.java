/*
 * Splits a route parameter of the form name@url@path into a `MediaInfo2` holding those three
 * parts.
 */
package routing;

import androidx.annotation.NonNull;

import app.model7.MediaInfo2;

import com.zaltatro.common.utils.CommonUtils;

public class ParamParser {
    static MediaInfo2 parse(@NonNull String param) {
        String[] arr = param.split("@");
        // `split` drops trailing empty parts, so "a@b@" yields two parts. If the assertion does
        // not throw, `arr[2]` then does. Extra parts past three are ignored.
        CommonUtils.assertEqualsInt(arr.length, 3);

        MediaInfo2 mediaInfo = new MediaInfo2();
        mediaInfo.setName(arr[0]);
        mediaInfo.setUrl(arr[1]);
        mediaInfo.setPath(arr[2]);

        return mediaInfo;
    }
}
