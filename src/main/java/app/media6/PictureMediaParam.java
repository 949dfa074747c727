/*
 * Describes picture media. It is built through the nested Builder, whose label and limit are
 * copied into the instance, and it always targets the shared Pictures directory.
 */
package app.media6;

import android.os.Environment;

import com.quaronex.android.publicdocument.MediaParam;

public class PictureMediaParam extends MediaParam {

    private int limit;
    private String label;

    private PictureMediaParam(Builder builder) {
        super(builder);
        label = builder.label;
        limit = builder.limit;
    }

    @Override
    public String getDirectory() {
        return Environment.DIRECTORY_PICTURES;
    }

    public static class Builder extends MediaParam.Builder<Builder, PictureMediaParam> {
        private int limit;
        private String label;
        public PictureMediaParam build() {
            return new PictureMediaParam(this);
        }
    }
}
