/*
 * Opens KGImagePickerAlbumActivity the way app code does, through OptionsCreatorFactory on a plain
 * host activity, after setting up privacy, AppState, skin and UI framework state. The tests then
 * drive the picker through its views. MediaStoreFiles registers under the media authority and
 * answers the picker's queries from an in-memory SQLite table whose rows point at files in a
 * TemporaryFolder. The picker loads off the main thread, so waitFor alternates between draining
 * the main looper and sleeping until a condition holds. The tests cover the confirm button's
 * states, the album list and folder switching, the selection limit and the tap-to-return mode.
 */
package com.zaltatro.android.gallery.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.widget.button.KGCommonButton;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.AppState;
import app.boot.task.UIFrameworkInitTask;
import app.picker.MediaType;
import app.picker.OptionsCreator;
import app.picker.OptionsCreatorFactory;
import com.zaltatro.android.gallery.data.MediaItem;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import gallery.preview.MediaSelectionHolder;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import process.ProcessDescriptor;

/** The image picker opens from the app's picker options; its confirm button stays disabled until a photo is picked. */
@RunWith(RobolectricTestRunner.class)
public class KGImagePickerAlbumActivityTest {

    /** Opens the picker as the web page's image chooser does: images only, at most three. */
    private static KGImagePickerAlbumActivity openPicker() {
        return openPicker(false);
    }

    /** With multiSelect, as the web page asks for it, the picker shows no boxes and a tap on a photo picks it. */
    private static KGImagePickerAlbumActivity openPicker(boolean multiSelect) {
        // A bare Activity is the host, so the started intent can be read back from its shadow and
        // nothing is actually launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the start does before any page reads the privacy state (the thumbnails' Glide setup does)
        com.zaltatro.common.privacy.PrivacyManager.setAppContext(host.getApplication());
        AppState.init(host.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        KGSkinEnv.getInstance().init().setAppContext(host.getApplication());
        // the boot task that gives the pages their framework callbacks
        new UIFrameworkInitTask().execute("test");
        OptionsCreator options = OptionsCreatorFactory.forActivity(host).withSelection(MediaType.ofImage()).withMaxCount(3);
        if (multiSelect) options.withMultiSelect();
        // The request code given here must come back unchanged on the recorded start.
        options.startForResult(104);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        Intent intent = started.intent;
        assertEquals(KGImagePickerAlbumActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(KGImagePickerAlbumActivity.class, intent).setup().get();
    }

    @Test
    public void pickerOpensWithItsConfirmButtonDisabledUntilAPhotoIsPicked() {
        KGImagePickerAlbumActivity picker = openPicker();
        KGCommonButton ok = picker.findViewById(R.id.btn_select_ok);
        assertFalse(ok.isEnabled());
        // A negated state attribute means "not enabled", so the lookup returns the color used
        // while disabled. An alpha below 255 shows that text is drawn translucent.
        int[] disabled = {-android.R.attr.state_enabled};
        assertTrue(Color.alpha(ok.getTextColors().getColorForState(disabled, 0)) < 255);
        // Calling updateSelectedCount directly, with no photo picked, must enable the button, turn
        // its text white and append the count against the maximum of three.
        picker.updateSelectedCount(1);
        assertTrue(ok.isEnabled());
        assertEquals(Color.WHITE, ok.getCurrentTextColor());
        assertTrue(ok.getText().toString().endsWith("(1/3)"));
    }

    /** The system's media store as the picker queries it: one files table, the caller's selection in parentheses. */
    public static class MediaStoreFiles extends ContentProvider {
        /**
         * create(null) makes a memory-only database, so each provider instance starts empty and
         * nothing persists between tests.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT,"
                    + " relative_path TEXT, _data TEXT, mime_type TEXT, media_type INTEGER, width INTEGER, height INTEGER,"
                    + " _size INTEGER, duration INTEGER, datetaken INTEGER, date_modified INTEGER)");
            return true;
        }

        /**
         * Each row is a 640x480 JPEG under DCIM/<bucket>/. Rows in the same folder share a bucket
         * id. taken fills both datetaken and date_modified, so sorting by either column gives the
         * same order.
         */
        public void photo(int bucketId, String bucket, String path, long size, long taken) {
            ContentValues row = new ContentValues();
            row.put("bucket_id", bucketId);
            row.put("bucket_display_name", bucket);
            row.put("relative_path", "DCIM/" + bucket + "/");
            row.put("_data", path);
            row.put("mime_type", "image/jpeg");
            row.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            row.put("width", 640);
            row.put("height", 480);
            row.put("_size", size);
            row.put("datetaken", taken);
            row.put("date_modified", taken);
            db.insert("files", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The selection args bind to the placeholders in the caller's selection, and a null
            // sort leaves out ORDER BY.
            return db.rawQuery("SELECT " + TextUtils.join(",", projection) + " FROM files WHERE (" + selection + ")"
                    + (sort == null ? "" : " ORDER BY " + sort), args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    /** The picker's loads run on its presenter's pool and answer on the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds with a 20 ms sleep give a load about four seconds before the test fails. Each
        // round idles the looper first, so queued main-thread callbacks run before the condition
        // is checked.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("the picker's load did not answer");
    }

    /**
     * The rule gives each test fresh files and deletes them afterwards, so photo paths never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The picker shows only the media store's rows whose files are there. */
    private String photoFile(String name) throws java.io.IOException {
        return storage.newFile(name).getAbsolutePath();
    }

    /**
     * Only MediaItem entries with a path are collected. Other kinds of adapter rows are skipped,
     * and the list holds just the photos in grid order.
     */
    private static List<String> photoPaths(GridView grid) {
        List<String> paths = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MediaItem && ((MediaItem) item).getPath() != null) paths.add(((MediaItem) item).getPath());
        }
        return paths;
    }

    @Test
    public void theAlbumListShowsTheMediaStoresFoldersAndAFolderShowsItsPhotos() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        MediaStoreFiles media = Robolectric.buildContentProvider(MediaStoreFiles.class).create(info).get();
        // The rows go in out of date order: b is taken at 300, s at 200, a at 250, and the empty
        // file at 400 with size 0.
        String b = photoFile("b.jpg"), s = photoFile("s.jpg"), a = photoFile("a.jpg");
        media.photo(1, "Camera", b, 2048, 300);
        media.photo(2, "Screenshots", s, 1024, 200);
        media.photo(1, "Camera", a, 2048, 250);
        // This row is the newest but has zero size. The later counts, three photos overall and two
        // in Camera, show that the picker leaves it out.
        media.photo(1, "Camera", photoFile("empty.jpg"), 0, 400);
        // the Screenshots folder's one photo is a real picture, its cover
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", new File(s));

        KGImagePickerAlbumActivity picker = openPicker();
        ListView albums = picker.findViewById(R.id.album_list_dir);
        // the header row, the recent photos, then one row a folder, newest first
        waitFor(() -> albums.getAdapter().getCount() == 4);
        TextView recent = albums.getAdapter().getView(1, null, albums).findViewById(R.id.album_item_name);
        // Index 0 is the header, so the recent-photos row is index 1 and folders start at index 2.
        // Camera comes before Screenshots because Camera's photos, taken at 250 and 300, are newer
        // than Screenshots' one at 200.
        assertEquals("最近图片", recent.getText().toString());
        TextView camera = albums.getAdapter().getView(2, null, albums).findViewById(R.id.album_item_name);
        assertEquals("Camera", camera.getText().toString());
        TextView count = albums.getAdapter().getView(2, null, albums).findViewById(R.id.album_item_count);
        // Camera has three rows, but the zero-size one is dropped, which leaves b and a.
        assertEquals("2张", count.getText().toString());
        TextView shots = albums.getAdapter().getView(3, null, albums).findViewById(R.id.album_item_name);
        assertEquals("Screenshots", shots.getText().toString());
        // the folder's row shows its cover, not the default picture
        ImageView cover = albums.getAdapter().getView(3, null, albums).findViewById(R.id.album_item_image);
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        GridView grid = picker.findViewById(R.id.images_gridView);
        // All three non-empty photos show in the grid before any folder is chosen.
        waitFor(() -> photoPaths(grid).size() == 3);

        // A click on the Screenshots row switches the grid to that folder's single photo and sets
        // the title above the grid.
        albums.getAdapter().getView(3, null, albums).performClick();
        waitFor(() -> photoPaths(grid).size() == 1);
        assertEquals(s, photoPaths(grid).get(0));
        assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.album_name)).getText().toString());
        albums.getAdapter().getView(2, null, albums).performClick();
        waitFor(() -> photoPaths(grid).size() == 2);
        // In Camera, b comes first because it was taken at 300, after a at 250.
        assertEquals(b, photoPaths(grid).get(0));
    }

    /** Taps a photo's select box, as a user does. */
    private static void tapBox(GridView grid, String path) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MediaItem && path.equals(((MediaItem) item).getPath())) {
                adapter.getView(i, null, grid).findViewById(R.id.image_item_select_container).performClick();
                return;
            }
        }
        fail("no photo " + path);
    }

    @Test
    public void aBoxTapSelectsUpToTheMaximumAndASecondTapUnselects() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        MediaStoreFiles media = Robolectric.buildContentProvider(MediaStoreFiles.class).create(info).get();
        String[] photos = {photoFile("1.jpg"), photoFile("2.jpg"), photoFile("3.jpg"), photoFile("4.jpg")};
        // The photos get datetaken values 100 to 103, so 4.jpg is the newest.
        for (int i = 0; i < photos.length; i++) media.photo(1, "Camera", photos[i], 2048, 100 + i);

        KGImagePickerAlbumActivity picker = openPicker();
        GridView grid = picker.findViewById(R.id.images_gridView);
        waitFor(() -> photoPaths(grid).size() == 4);
        KGCommonButton ok = picker.findViewById(R.id.btn_select_ok);
        tapBox(grid, photos[0]);
        assertTrue(ok.getText().toString().endsWith("(1/3)"));
        assertTrue(ok.isEnabled());
        // A single pick also makes the preview entry clickable.
        assertTrue(picker.findViewById(R.id.previewTv).isClickable());
        tapBox(grid, photos[1]);
        tapBox(grid, photos[2]);
        // a fourth is refused with the tip, and a selected one is still unselected at the maximum
        tapBox(grid, photos[3]);
        assertEquals("最多只能选择3个", ShadowToast.getTextOfLatestToast());
        assertTrue(ok.getText().toString().endsWith("(3/3)"));
        // Tapping an already-selected photo at the maximum removes it, bringing the count back to
        // two of three.
        tapBox(grid, photos[1]);
        assertTrue(ok.getText().toString().endsWith("(2/3)"));

        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picks come back as a serializable list under result_image_info_list. Photos 1 and 3
        // remain selected, so the list holds two entries.
        List<?> picked = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("result_image_info_list");
        assertEquals(2, picked.size());
    }

    @Test
    public void aTapOnAPhotoInTheTapModeReturnsIt() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        MediaStoreFiles media = Robolectric.buildContentProvider(MediaStoreFiles.class).create(info).get();
        String photo = photoFile("1.jpg");
        media.photo(1, "Camera", photo, 2048, 100);

        KGImagePickerAlbumActivity picker = openPicker(true);
        GridView grid = picker.findViewById(R.id.images_gridView);
        waitFor(() -> photoPaths(grid).size() == 1);
        try {
            // In this mode the image itself is clicked rather than its select box, and that single
            // tap finishes the picker with RESULT_OK.
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_item_image).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            List<?> picked = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("result_image_info_list");
            assertEquals(photo, ((MediaItem) picked.get(0)).getPath());
        } finally {
            // MediaSelectionHolder is reached through getInstance and shared, so clearing it in
            // finally keeps this tap's selection out of other tests.
            MediaSelectionHolder.getInstance().clear();
        }
    }
}
