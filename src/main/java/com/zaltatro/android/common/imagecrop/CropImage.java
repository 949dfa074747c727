/*
 * An Activity that decodes the given picture once, shows a preview of the centred crop, and on
 * save writes the scaled crop as a JPEG to one fixed file in the cache directory. crop reads the
 * ratio and size extras on every call, so the preview and the saved image use the same frame. A
 * cancel, an unreadable picture or a failed write all return RESULT_CANCELED.
 */
package com.zaltatro.android.common.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture at the intent's data Uri to the requested ratio (extra_custom_ratio_x/y when
 * extra_is_use_custom_ratio is set, else aspectX/aspectY), taking the largest centred frame, and
 * scales it to outputX x outputY. The result intent's action is the Uri of the saved JPEG, which
 * is how the pickers read it back; a picture that can't be read or saved cancels.
 */
public class CropImage extends Activity {

    /**
     * Decoded once in onCreate and used by every crop call; once onCreate has not cancelled, it is
     * not null.
     */
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole picture is decoded at full size. A null Uri, a missing stream or a failed
        // decode all cancel.
        source = decode(getIntent().getData());
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The preview shows the unscaled frame, because outputX and outputY apply only when
        // saving.
        image.setImageBitmap(crop(false));
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** The centred frame of the requested ratio; scaled to the output size when scaled is set. */
    private Bitmap crop(boolean scaled) {
        Intent intent = getIntent();
        boolean custom = intent.getBooleanExtra("extra_is_use_custom_ratio", false);
        // The custom ratio defaults to 1:1 when only the flag is set. The aspect extras default to
        // 0, and a zero or negative ratio skips cropping and keeps the whole picture.
        int ratioX = custom ? intent.getIntExtra("extra_custom_ratio_x", 1) : intent.getIntExtra("aspectX", 0);
        int ratioY = custom ? intent.getIntExtra("extra_custom_ratio_y", 1) : intent.getIntExtra("aspectY", 0);
        int width = source.getWidth();
        int height = source.getHeight();
        Rect frame = new Rect(0, 0, width, height);
        if (ratioX > 0 && ratioY > 0) {
            // Cross-multiplying in long keeps large sizes times ratios from overflowing an int.
            // Example: a 4000x3000 picture at 1:1 gives 4000 > 3000, so w = 3000 and the frame
            // runs from x 500 to 3500 at full height.
            if ((long) width * ratioY > (long) height * ratioX) {
                int w = (int) ((long) height * ratioX / ratioY);
                frame.set((width - w) / 2, 0, (width - w) / 2 + w, height);
            } else {
                // Example: a 1000x2000 picture at 16:9 gives h = 1000*9/16 = 562 and a frame from
                // y 719 to 1281.
                int h = (int) ((long) width * ratioY / ratioX);
                frame.set(0, (height - h) / 2, width, (height - h) / 2 + h);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
        int outX = intent.getIntExtra("outputX", 0);
        int outY = intent.getIntExtra("outputY", 0);
        // Scaling happens only when both outputX and outputY are positive, and it stretches to
        // that size whatever the frame's ratio.
        if (!scaled || outX <= 0 || outY <= 0) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, outX, outY, true);
    }

    private void save() {
        // Every save overwrites the same file, so the caller must read it before another crop is
        // saved.
        File file = new File(getCacheDir(), "crop_image.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            crop(true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent(Uri.fromFile(file).toString()));
        finish();
    }
}
