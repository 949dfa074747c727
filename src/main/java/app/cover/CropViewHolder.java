/*
 * Holds the crop image view and edit player view found under a root view, shows a bitmap for
 * cropping with a default highlight, and copies the highlighted area into a new bitmap. `showCrop`
 * must have run and its posted task must have created a highlight before `getCroppedBitmap`
 * returns anything. `hide` and `clearHighlight` drop the current highlight so the next `showCrop`
 * starts from none.
 */
package app.cover;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IdRes;

import app.resids.IdRes2;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.modulesv.crop.CropImageView;
import com.zaltatro.modulesv.crop.HighlightView;
import com.zaltatro.modulesv.utils.VideoEditUtils;
import com.zaltatro.publish.cover.UploadCoverEditFromVideoFragment;
import com.zaltatro.shortvideo.media.api.player.EditPlayerView;

public class CropViewHolder {
    private final View rootView;
    private CropImageView cropImageView;
    private final EditPlayerView playerView;
    private Bitmap croppedBitmap;

    public CropViewHolder(View rootView) {
        this.rootView = rootView;
        cropImageView = findView(IdRes2.cropImage);
        // With this flag set, `getCroppedBitmap` takes the crop view's fixed crop rect in place of
        // the highlight's own rect.
        cropImageView.fixHighlightView = true;
        playerView = findView(IdRes2.editPlayer);
    }

    /**
     * Both removes the highlight from the view and nulls the field, because the task posted by
     * `showCrop` only creates a new highlight when the field is null.
     */
    public void clearHighlight() {
        HighlightView highlight = cropImageView.highlightView;
        if (highlight != null) {
            cropImageView.removeHighlightView(highlight);
            cropImageView.highlightView = null;
        }
    }

    public void hide() {
        clearHighlight();
        cropImageView.setVisibility(View.INVISIBLE);
    }

    public void showCrop(Bitmap bitmap) {
        // A null or recycled bitmap is ignored, leaving the current image and highlight as they
        // were.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(UploadCoverEditFromVideoFragment.TAG, "onShowCrop  bitmap: width " + bitmap.getWidth() + ", height:" + bitmap.getHeight());
        }

        clearHighlight();
        cropImageView.setVisibility(View.VISIBLE);
        cropImageView.setSourceBitmap(bitmap, true);

        // Wait until the view has been laid out before creating the default highlight.
        cropImageView.post(new Runnable() {
            @Override
            public void run() {
                // Before layout the width is 0, so the task reposts itself until the view has a
                // size, then posts once more so the highlight is created on a later message-loop
                // pass.
                int width = getCropView().getWidth();
                if (width <= 0) {
                    getCropView().post(this);
                    return;
                }
                getCropView().post(new Runnable() {
                    @Override
                    public void run() {
                        // If `showCrop` ran several times, each chain reaches this check, but only
                        // the first creates a highlight.
                        if (getCropView().highlightView == null) {
                            getCropView().createHighlightView();
                            getCropView().invalidate();
                        }
                    }
                });
            }
        });
    }

    private CropImageView getCropView() {
        return cropImageView;
    }

    /**
     * Returns null when there is no highlight, no source bitmap or the target bitmap can't be
     * allocated. Otherwise it draws the crop rect into a bitmap of the same size, so the copy is
     * 1:1; for example, a 100x50 rect gives a 100x50 result.
     */
    public Bitmap getCroppedBitmap() {
        Rect cropRect = null;
        if (getCropView() != null) {
            if (getCropView().highlightView != null) {
                cropRect = getCropView().highlightView.getCropRect();
                if(getCropView().fixHighlightView){
                    cropRect = getCropView().getFixHighlightViewCrop();
                }
            } else {
                return null;
            }
        }
        if (getCropView().getBitmap() == null) {
            return null;
        }

        int width = cropRect.width();
        int height = cropRect.height();
        // `RGB_565` drops alpha and uses 2 bytes per pixel, so a 100x50 crop takes 10,000 bytes.
        croppedBitmap = VideoEditUtils.createBitmapSafe(width, height, Bitmap.Config.RGB_565);

        if (croppedBitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(croppedBitmap);
        Rect dstRect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(getCropView().getBitmap(), cropRect, dstRect, paint);
        return croppedBitmap;
    }

    /**
     * The result type is inferred at the call site, so asking for the wrong view type fails with a
     * `ClassCastException` where the result is assigned.
     */
    public <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

}
