/*
 * Shows the image at the Intent's Uri and lets the user confirm it with a send button in the title
 * bar, which returns RESULT_OK with the same Uri and a file path in "path". onCreate opens an
 * image list for the Uri and closes the activity when no bitmap can be loaded, and onDestroy
 * closes that list. Any pause sets RESULT_CANCELED and finishes, so leaving the screen ends the
 * preview as cancelled.
 */
package com.zaltatro.android.app.msgchat.picture;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.android.common.imagecrop.IImage;
import com.zaltatro.android.common.imagecrop.IImageList;
import com.zaltatro.android.common.imagecrop.ImageManager;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.ImageUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.media5.MediaPathResolver;

/**
 * 图片预览
 */
public class PreViewActivity extends KGSwipeBackActivity {

    /**
     * Opened in onCreate and held until onDestroy closes it.
     */
    private IImageList imageList;
    private Bitmap previewBitmap;
    /**
     * Sent back as "path"; stays null when the list has no image for the Uri.
     */
    private String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 75926432989709L).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        final ContentResolver cr = getContentResolver();
        setContentView(R.layout.kg_msg_preview_layout);
        Uri uri = getIntent().getData();
        imageList = ImageManager.createImageList(cr, uri, 1);
        IImage image = imageList.getImageByUri(uri);
        if (image != null) {
            imagePath = image.getPath();
            // When the image's own path is not an existing file, the path is resolved from the Uri
            // instead.
            if(!MediaPathResolver.isFileExists(imagePath)){
                imagePath = MediaPathResolver.resolvePath(this, uri);
            }
            int wWidth = getResources().getDisplayMetrics().widthPixels;
            int wHeight = getResources().getDisplayMetrics().widthPixels;
            previewBitmap = image.getScaledBitmap(Math.min(wWidth, wHeight), wWidth * wHeight, true, false);
            // Falls back to a plain load from the image's own path, not from imagePath.
            if (previewBitmap == null) {
                previewBitmap = ImageUtil.loadBitmap(image.getPath());
            }
        }
        // finish() does not stop this method, so the lines below still run and the view receives a
        // null bitmap.
        if (previewBitmap == null) {
            finish();
        }
        ImageView imageView = (ImageView) findViewById(R.id.capture_preview);
        imageView.setImageBitmap(previewBitmap);

        enableTitleDelegate();
        initDelegates();
    }

    @Override
    public void setupTitleBar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 75930727957006L).isSupported) {
            return;
        }

        super.setupTitleBar();
        getTitleDelegate().setShadowVisible(false);
        getTitleDelegate().setSearchVisible(false);
        getTitleDelegate().setFeedbackVisible(false);
        getTitleDelegate().setTitle("预览");
        getTitleDelegate().setCustomTextVisible(true);
        getTitleDelegate().setCustomText("发送");
        getTitleDelegate().getCustomTextView().setBackgroundResource(R.drawable.bg_common_title_bar_btn);
        getTitleDelegate().setCustomTextCallback(new TitleDelegate.OnCustomTextClickCallback() {
            @Override
            public void onCustomTextClick(View v) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(v, this, 75922138022412L).isSupported) {
                    return;
                }

                Intent intent = new Intent();
                // Returns the Uri it received plus imagePath; PictureActivity copies both to its
                // own caller under request 13.
                intent.setData(getIntent().getData());
                intent.putExtra("path", imagePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 75939317892104L).isSupported) {
            return;
        }

        // imageList is still null when onCreate returned through the proxy check before assigning
        // it.
        if (imageList != null) {
            imageList.close();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 75935022924303L).isSupported) {
            return;
        }

        super.onPause();
        // Any pause, such as switching apps, cancels the preview with no data, so PictureActivity
        // takes its data == null branch and finishes.
        setResult(RESULT_CANCELED);
        finish();
    }
}
