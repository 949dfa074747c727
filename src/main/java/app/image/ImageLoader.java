/*
 * Loads an image into an ImageView with Glide, either from an inline data URI or from a remote URL
 * sized to the view. Data URIs are Base64-decoded to bytes. Other URLs are rewritten for a pixel
 * size derived from dp and screen density. The image is then shown circle-cropped or
 * center-cropped, each with its own placeholder and error drawable.
 */
package app.image;

import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.imagetransform.CircleCropTransform;

public class ImageLoader {

    public static void loadImage(ImageView imageView, String url, int targetDp, boolean isCircular) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(imageView, url, targetDp, isCircular, null, 34067681099275L).isSupported) {
            return;
        }
        DrawableRequestBuilder requestBuilder;
        
        // A null url takes the sized-URL branch. Only the text after the first comma is decoded;
        // without a comma the payload is empty.
        if (url != null && url.startsWith("data:image")) {
            int commaIndex = url.indexOf(',');
            String base64Data = commaIndex >= 0 ? url.substring(commaIndex + 1) : "";
            byte[] bytes = null;
            try {
                bytes = Base64.decode(base64Data, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                // invalid Base64 leaves bytes null
            }
            requestBuilder = Glide.with(imageView.getContext()).load(bytes);
        } else {
            // Converts dp to px, rounded and never below 1. For example, 48 dp at density 2.75
            // gives 132 px, and 0 dp gives 1.
            int pixelSize = Math.max(1, Math.round(targetDp * imageView.getResources().getDisplayMetrics().density));
            String transformedUrl = ImageUrlUtils.getSizedImageUrl(url, pixelSize);
            requestBuilder = Glide.with(imageView.getContext()).load(transformedUrl);
        }

        // The same drawable serves as both placeholder and error image, and into() starts the
        // load.
        if (isCircular) {
            requestBuilder.placeholder(R.drawable.kg11_default_square_img).error(R.drawable.kg11_default_square_img).transform(new CircleCropTransform(imageView.getContext())).into(imageView);
        } else {
            requestBuilder.placeholder(com.zaltatro.android.R.drawable.exam_textbook_cover_placeholder).error(com.zaltatro.android.R.drawable.exam_textbook_cover_placeholder).transform(new CenterCrop(imageView.getContext())).into(imageView);
        }
    }
}
