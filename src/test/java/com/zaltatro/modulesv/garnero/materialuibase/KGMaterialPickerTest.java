package com.zaltatro.modulesv.garnero.materialuibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.boot.FrameworkContentView;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.preview.KtvMediaPreviewActivity;
import com.zaltatro.modulesv.garnero.widget.SimplePlayerView;
import com.zaltatro.modulesv.crop.SvCropImageActivity;
import com.zaltatro.modulesv.garnero.materialUi3.KGMaterialMvCoverPickerActivity;
import com.zaltatro.modulesv.garnero.materialUi3.KGMaterialPickerForDynamicVideoActivity;
import com.zaltatro.modulesv.syvenor.KGSyveNorForMvUploadActivity;
import com.zaltatro.page.framework.KGFragmentActivity;
import app.video.publish.VideoPublishManager;
import com.zaltatro.publish.cover.UploadCoverEditUploadActivity;
import com.zaltatro.sveditimpl.R;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.AppState;
import app.merchant.contact.UgcPageLauncher;
import process.ProcessDescriptor;
import res.Ids;

/**
 * The material picker, opened by the dynamic video's "pick a video" (UgcPageLauncher) and by the
 * cover editor's album button, lists the media store's videos or pictures (here the test's own
 * provider and files) by album, keeps to the caller's limit and returns the pick.
 */
@RunWith(RobolectricTestRunner.class)
public class KGMaterialPickerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static class Host extends KGFragmentActivity {
        @Override
        public ViewPagerFrameworkDelegate getDelegate() {
            return null;
        }

        @Override
        public FrameworkContentView getContentView() {
            return null;
        }
    }

    public static class Page extends AbsFrameworkFragment {
    }

    /** The media store: one "files" table that the test fills. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Robolectric creates the provider instance itself, so the table is handed over through
         * this static field. setUp fills it before the provider is registered.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored and every query reads the one table. Images and videos are told
            // apart only by the picker's own selection on media_type.
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        VideoPublishManager.getInstance();
        skin.SkinManager.getInstance().init();
        // A fresh in-memory database each test, so no rows leak between tests.
        MediaProvider.db = SQLiteDatabase.create(null);
        // The column names are MediaStore's own, so the picker's projections, selections and sort
        // orders resolve against this table.
        MediaProvider.db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, width INTEGER, height INTEGER, _size INTEGER, duration INTEGER,"
                + " datetaken INTEGER, date_modified INTEGER)");
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @After
    public void tearDown() {
        // the page framework's delegate registered for the main tab outlives the test otherwise
        ReflectionHelpers.<Map<Integer, ?>>getStaticField(AgreementPageLauncher.class, "delegatesById").remove(1);
        // the pickers' shared selection count
        media.filter.DurationTracker.reset();
    }

    private String addMedia(String bucket, String name, String mime, int mediaType, long modified) throws Exception {
        // A real, empty file gives each row an existing path.
        File file = folder.newFile(name);
        // Every file, picture or not, is registered with Robolectric's extractor and retriever as
        // a 1280×720 AVC High-profile mp4. Code that opens the path therefore finds a video track
        // and a mime type.
        DataSource source = DataSource.toDataSource(file.getPath());
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
        ShadowMediaExtractor.addTrack(source, format, new byte[0]);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        // Size, dimensions and a 20000 duration are the same for every row. datetaken and
        // date_modified both take the given value, which decides the newest-first order, and the
        // bucket id and name are both the album name.
        MediaProvider.db.execSQL("INSERT INTO files (_data, mime_type, media_type, bucket_id, bucket_display_name, width, height,"
                        + " _size, duration, datetaken, date_modified) VALUES (?, ?, ?, ?, ?, 1280, 720, 1000, 20000, ?, ?)",
                new Object[]{file.getPath(), mime, mediaType, bucket, bucket, modified, modified});
        return file.getPath();
    }

    /** The picker's page once it lists the given number of items (the store is read off the main thread). */
    private static KGMaterialPickerFragment pageListing(KGMaterialPickerActivity picker, int count) throws InterruptedException {
        // The store is read off the main thread, so this retries up to 200 rounds of 10 ms, idling
        // the main looper each time before checking the count.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            // The picker's page is expected to be its first fragment.
            KGMaterialPickerFragment page = (KGMaterialPickerFragment) picker.getSupportFragmentManager().getFragments().get(0);
            if (page.adapter.getCount() == count) {
                return page;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the picker did not list " + count + " items");
    }

    /** The dynamic video's "pick a video" (UgcPageLauncher) from the current page, and the picker it opens. */
    private static KGMaterialPickerActivity openDynamicVideoPicker() {
        // Host only needs to host a fragment and start the picker; its delegate and content view
        // are never used.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page current = new Page();
        host.getSupportFragmentManager().beginTransaction().add(current, "current").commitNow();
        // A delegate with key 1 whose current fragment is the added page, made current on the next
        // line, gives the launcher a page to start the picker from.
        ReflectionHelpers.setField(new ViewPagerFrameworkDelegate(1, host, null), "currentFragment", current);
        AgreementPageLauncher.setCurrentKey(1);
        UgcPageLauncher.openMaterialPicker();
        // Robolectric does not launch started activities, so the picker is built from the intent
        // the host started.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(KGMaterialPickerForDynamicVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(KGMaterialPickerForDynamicVideoActivity.class, intent).setup().get();
    }

    @Test
    public void aTappedThumbnailOpensThePreviewWhoseButtonPicksIt() throws Exception {
        // Modified at 100 against 200, so "newer" lists first and position 0 is the one the
        // preview opens on.
        addMedia("Camera", "older.mp4", "video/mp4", 3, 100);
        String newer = addMedia("Camera", "newer.mp4", "video/mp4", 3, 200);
        KGMaterialPickerActivity picker = openDynamicVideoPicker();
        KGMaterialPickerFragment page = pageListing(picker, 2);

        // Tapping the image, rather than the select container, opens the preview instead of
        // selecting.
        page.adapter.getView(0, null, page.getView().findViewById(R.id.sv_pick_medias_gridView))
                .findViewById(R.id.image_item_image).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(KtvMediaPreviewActivity.class.getName(), intent.getComponent().getClassName());
        KtvMediaPreviewActivity preview = Robolectric.buildActivity(KtvMediaPreviewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // the page's items, opened at the tapped one
        ViewPager pager = preview.findViewById(R.id.sv_preview_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.sv_preview_index)).getText().toString());
        // The preview tags each page's view with View's class name plus its index, so this finds
        // the first page.
        SimplePlayerView video = pager.findViewWithTag(View.class.getName() + 0);
        assertEquals("选择", video.selectView.getText().toString());

        video.selectView.performClick();
        assertTrue(preview.isFinishing());
        // The preview's button records the pick in the picker's view model, and the preview
        // finishes.
        List<MaterialItem> picked = picker.mMaterialViewModel.getSelectedItems();
        assertEquals(1, picked.size());
        assertEquals(newer, picked.get(0).getPath());
    }

    @Test
    public void thePickerListsTheStoresVideosAndReturnsThePickedOne() throws Exception {
        String older = addMedia("Camera", "older.mp4", "video/mp4", 3, 100);
        String newer = addMedia("Camera", "newer.mp4", "video/mp4", 3, 200);
        // media_type 1 is an image and 3 a video; the dynamic video's picker lists only the
        // videos.
        addMedia("Camera", "photo.jpg", "image/jpeg", 1, 300);
        // Another album, modified at 50: the all-albums list shows it after the Camera videos.
        String other = addMedia("Download", "other.mp4", "video/mp4", 3, 50);

        KGMaterialPickerActivity picker = openDynamicVideoPicker();
        KGMaterialPickerFragment page = pageListing(picker, 3);
        // the videos newest first, the photo left out
        List<MaterialItem> items = page.adapter.getItems();
        assertEquals(3, items.size());
        assertEquals(newer, items.get(0).getPath());
        assertEquals(older, items.get(1).getPath());
        assertEquals(other, items.get(2).getPath());

        GridView grid = page.getView().findViewById(R.id.sv_pick_medias_gridView);
        // Selects "older" first; the tap on "newer" that follows goes over the one-video limit.
        page.adapter.getView(1, null, grid).findViewById(R.id.image_item_select_container).performClick();
        // the flow takes one video: a second one is refused
        page.adapter.getView(0, null, grid).findViewById(R.id.image_item_select_container).performClick();
        assertEquals("最多选择1个视频", ShadowToast.getTextOfLatestToast());
        View cell = page.adapter.getView(1, null, grid);
        // The cell shows the pick's number in the selection, and "older" stays number 1.
        assertEquals("1", ((TextView) cell.findViewById(R.id.image_item_select_2)).getText().toString());

        picker.findViewById(R.id.sv_pick_confirm).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picks come back in the "ext" bundle under "mediaList", so one list key serves both
        // the result and the editor.
        List<MaterialItem> picked = shadowOf(picker).getResultIntent().getBundleExtra("ext").getParcelableArrayList("mediaList");
        assertEquals(1, picked.size());
        assertEquals(older, picked.get(0).getPath());
        // the flow's pick goes on to the upload editor
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(KGSyveNorForMvUploadActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("kg_dynamic_video", editor.getStringExtra("business_type"));
        assertEquals(older, ((MaterialItem) editor.getBundleExtra("ext").getParcelableArrayList("mediaList").get(0)).getPath());
    }

    @Test
    public void theCoverEditorsPickerShowsAnAlbumsPicturesAndHandsOneToTheCrop() throws Exception {
        addMedia("Camera", "camera.jpg", "image/jpeg", 1, 100);
        String shot = addMedia("Screenshots", "shot.png", "image/png", 1, 50);
        // The cover picker lists pictures only, so the video is left out and the first listing
        // holds 2 items.
        addMedia("Camera", "clip.mp4", "video/mp4", 3, 200);

        UploadCoverEditUploadActivity editor = Robolectric.buildActivity(UploadCoverEditUploadActivity.class,
                new Intent().putExtra("HANDLE_TYPE", "FINISH")).setup().get();
        // Runs work posted during the editor's setup before the album button is tapped.
        ShadowLooper.idleMainLooper();
        editor.findViewById(Ids.pick_material_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        KGMaterialPickerActivity picker = Robolectric.buildActivity(KGMaterialMvCoverPickerActivity.class, pick.intent).setup().get();
        pageListing(picker, 2);

        // the title opens the album list, whose screenshots album shows its one picture
        picker.findViewById(R.id.sv_pick_album_name).performClick();
        ListView albums = picker.findViewById(R.id.sv_pick_album_list_dir);
        ListAdapter rows = ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter();
        // Three rows for the two albums.
        assertEquals(3, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, albums);
            // The row is matched by its name, so the order of the album rows does not matter.
            if ("Screenshots".equals(((TextView) row.findViewById(R.id.sv_pick_album_item_name)).getText().toString())) {
                row.performClick();
            }
        }
        // Switching album reloads the listing, so the page is waited for again at the album's
        // count.
        KGMaterialPickerFragment page = pageListing(picker, 1);
        assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.sv_pick_album_name)).getText().toString());
        page.adapter.getView(0, null, page.getView().findViewById(R.id.sv_pick_medias_gridView))
                .findViewById(R.id.image_item_select_container).performClick();
        picker.findViewById(R.id.sv_pick_confirm).performClick();

        // The picker's result is fed back to the editor with the same intent it started, as the
        // editor's result handler expects.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SvCropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(shot)), crop.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_SOURCE"));
    }

    @Test
    public void aPickerAfterAnEarlierOneInTheProcessStillTakesAPick() throws Exception {
        // Each picker lists one item: the first lists the video, the second the picture.
        addMedia("Camera", "clip.mp4", "video/mp4", 3, 200);
        String photo = addMedia("Camera", "camera.jpg", "image/jpeg", 1, 100);
        // the dynamic video's picker takes its one video
        KGMaterialPickerActivity first = openDynamicVideoPicker();
        KGMaterialPickerFragment videos = pageListing(first, 1);
        videos.adapter.getView(0, null, videos.getView().findViewById(R.id.sv_pick_medias_gridView))
                .findViewById(R.id.image_item_select_container).performClick();
        assertEquals(1, first.mMaterialViewModel.getSelectedItems().size());

        // then the cover editor's album opens a picker of its own, which takes a picture too
        UploadCoverEditUploadActivity editor = Robolectric.buildActivity(UploadCoverEditUploadActivity.class,
                new Intent().putExtra("HANDLE_TYPE", "FINISH")).setup().get();
        ShadowLooper.idleMainLooper();
        editor.findViewById(Ids.pick_material_button).performClick();
        KGMaterialPickerActivity picker = Robolectric.buildActivity(KGMaterialMvCoverPickerActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        KGMaterialPickerFragment page = pageListing(picker, 1);
        GridView grid = page.getView().findViewById(R.id.sv_pick_medias_gridView);
        page.adapter.getView(0, null, grid).findViewById(R.id.image_item_select_container).performClick();
        // Even so, the second picker numbers its own pick 1 and holds only the picture.
        assertEquals("1", ((TextView) page.adapter.getView(0, null, grid).findViewById(R.id.image_item_select_2)).getText().toString());
        List<MaterialItem> picked = picker.mMaterialViewModel.getSelectedItems();
        assertEquals(1, picked.size());
        assertEquals(photo, picked.get(0).getPath());
    }
}
