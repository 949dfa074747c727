package app.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The image loader's uri model (UriStreamLoader): a local file is read through the content
 * resolver, an app asset address goes to the asset fetcher under its asset path, and a network
 * address with no network loader gets no fetcher.
 */
@RunWith(RobolectricTestRunner.class)
public class UriStreamLoaderTest {

    /**
     * Wraps a uri in the model that getResourceFetcher takes.
     */
    private static UriModel model(Uri uri) {
        UriModel model = new UriModel();
        model.uri = uri;
        return model;
    }

    @Test
    public void localFileIsReadAssetAndNetworkAreRouted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "cover.png");
        Files.write(file.toPath(), "png".getBytes(StandardCharsets.UTF_8));
        // No network loader is given, which is why the https address below gets no fetcher.
        UriStreamLoader loader = new UriStreamLoader(context, null);

        // A local file uri is read through the content resolver and gives back the three bytes
        // written above.
        DataFetcher<InputStream> local = loader.getResourceFetcher(model(Uri.fromFile(file)), 10, 10);
        try (InputStream in = local.loadData(Priority.NORMAL)) {
            byte[] read = new byte[3];
            assertEquals(3, in.read(read));
            assertEquals("png", new String(read, StandardCharsets.UTF_8));
        }

        DataFetcher<InputStream> asset = loader.getResourceFetcher(model(Uri.parse("file:///android_asset/svgfile/loading_pulu.json")), 10, 10);
        assertTrue(asset instanceof StreamAssetPathFetcher);
        assertEquals("svgfile/loading_pulu.json", asset.getId());

        // With no network loader, a network address gets null rather than a fetcher.
        assertNull(loader.getResourceFetcher(model(Uri.parse("https://example.invalid/a.png")), 10, 10));
    }
}
