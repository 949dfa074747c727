package com.zaltatro.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resources load under Robolectric with the ids that the given R classes hold. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesSetupTest {

    @Test
    public void givenIdsResolveToTheManifestsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.zaltatro.pulu", context.getPackageName());
        // The id found by name must equal the R field. If the R classes and the loaded resources
        // came from different builds, this fails here rather than in a later view lookup.
        assertEquals(R.string.app_name,
                context.getResources().getIdentifier("app_name", "string", context.getPackageName()));
        assertEquals("Pulu", context.getString(R.string.app_name));
        // A library's R id must also resolve under the app's package name.
        assertEquals(com.zaltatro.common.permission.R.id.title,
                context.getResources().getIdentifier("title", "id", context.getPackageName()));
    }
}
