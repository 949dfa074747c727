/*
 * Runs RallaTiaModelController's prediction end to end under Robolectric, with app state, the
 * privacy context and a serialized stub model set up first. Rx io work is moved onto the calling
 * thread, so predict fetches, saves and calls back before it returns. The test asks for a
 * prediction of one song and supplies a fetcher that answers with a fixed song object. It then
 * checks that a result map arrived and that the cluster database holds exactly one row for that
 * song's mixId. tearDown clears the Rx hooks, the privacy context and both cached singletons, so
 * each test gets a fresh controller and database helper.
 */
package com.zaltatro.rallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.cluster.sustaincluster.database.ClusterDBHelper;
import com.zaltatro.common.privacy.PrivacyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.AppState;
import app.ml.LogisticRegression;
import process.ProcessDescriptor;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The taste prediction that RallaTiaEntrance starts: a song whose info is not stored yet is fetched,
 * saved once, and the prediction is delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class RallaTiaModelControllerTest {

    /** A model that puts every song in class 1. */
    static class OneClassModel extends LogisticRegression {
        /**
         * Two classes whose labels 0 and 1 come from classes(); predict always answers 1, the
         * second label.
         */
        @Override
        public int numClasses() {
            return 2;
        }

        @Override
        public int[] classes() {
            return new int[]{0, 1};
        }

        @Override
        public int predict(double[] x) {
            return 1;
        }
    }

    @After
    public void tearDown() {
        // Each reset undoes a process-wide value the test set: the io scheduler hook, the privacy
        // context, and the cached controller and database helper, so the next test builds them
        // again from its own application.
        RxJavaHooks.reset();
        PrivacyManager.setAppContext(null);
        ReflectionHelpers.setStaticField(RallaTiaModelController.class, "instance", null);
        ReflectionHelpers.setStaticField(ClusterDBHelper.class, "mDBHelper", null);
    }

    @Test
    public void aSongFetchedForThePredictionIsStoredOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // App state has to exist before the controller or the database helper touch the
        // application.
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // as the boot does before any setting is read
        PrivacyManager.setAppContext(app);
        OneClassModel model = new OneClassModel();
        ReflectionHelpers.setField(model, "iterations", 2);
        // Mode 0 is Context.MODE_PRIVATE; try-with-resources closes the stream, so the whole
        // object is written to the file before the prediction starts.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("music_predict_model.temp", 0))) {
            out.writeObject(model);
        }
        // Every Schedulers.io() task now runs at once on the calling thread, so the asserts below
        // need no waiting.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());

        // the song info as the audio-info request answers it
        KGSong fetched = new KGSong("song") {
            @Override
            public long getMixId() {
                // Must equal the PredictItem's id and the mixId that the row count queries, or the
                // fetched song would not be tied to the requested item.
                return 42L;
            }

            @Override
            public String getGenre() {
                return "3";
            }

            @Override
            public String getPublishDate() {
                return "2020-05-01";
            }
        };
        ArrayList<RallaTiaModelController.PredictItem> items = new ArrayList<>();
        items.add(new RallaTiaModelController.PredictItem(42L, 1, ""));
        AtomicReference<HashMap<Long, Integer>> results = new AtomicReference<>();
        // The third argument ignores the refs it is given and answers every fetch with the fixed
        // song, so no request leaves the test.
        RallaTiaModelController.getInstance().predict(items, results::set, refs -> Collections.singletonList(fetched));

        assertNotNull(results.get());
        SQLiteDatabase db = ClusterDBHelper.getHelper(app).getReadableDatabase();
        try {
            // Exactly one row: a second insert of the same song would make the count 2.
            assertEquals(1, DatabaseUtils.queryNumEntries(db, "MellaNex_table", "mixId = ?", new String[]{"42"}));
        } finally {
            db.close();
        }
    }
}
