package music.predict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ObjectOutputStream;

import app.AppState;
import app.ml.LogisticRegression;
import process.ProcessDescriptor;

/**
 * The music-preference model that the taste prediction (RallaTiaModelController) asks: a model saved
 * after its two training passes is loaded and classifies each feature row; a model saved part-way,
 * or none, is not used, and prediction answers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassificationModelWorkerTest {
    private Application app;

    /** A model whose class is the sign of the first feature. */
    static class SignModel extends LogisticRegression {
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
            // Only a positive first feature gives class 1, so zero counts as class 0.
            return x[0] > 0 ? 1 : 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
    }

    /**
     * Writes the model to the file the worker loads. The pass count is set by reflection: 2 makes
     * it ready, and 1 does not.
     */
    private void saveModel(int iterations) throws Exception {
        SignModel model = new SignModel();
        ReflectionHelpers.setField(model, "iterations", iterations);
        // Mode 0 is the private mode, which replaces any file saved earlier in the test.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("music_predict_model.temp", 0))) {
            out.writeObject(model);
        }
    }

    @Test
    public void aModelSavedAfterBothPassesClassifiesEachRow() throws Exception {
        saveModel(2);
        // Built after the save so that it finds the file.
        ClassificationModelWorker worker = new ClassificationModelWorker();

        assertTrue(worker.isModelReady());
        // Rows {0.5, 1} and {-2, 1} give 1 and 0: one class per row, in row order.
        assertArrayEquals(new int[]{1, 0}, worker.predict(new double[][]{{0.5, 1}, {-2, 1}}));
    }

    @Test
    public void aModelSavedPartWayOrNoneIsNotUsed() throws Exception {
        // Nothing has been saved yet in this test, so there is no model and predict answers null.
        assertNull(new ClassificationModelWorker().predict(new double[][]{{1}}));

        // A model saved after one pass counts as part-way.
        saveModel(1);
        ClassificationModelWorker worker = new ClassificationModelWorker();
        assertFalse(worker.isModelReady());
        assertNull(worker.predict(new double[][]{{1}}));
    }
}
