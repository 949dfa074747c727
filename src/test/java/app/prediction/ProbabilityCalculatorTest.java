/*
 * Runs ProbabilityCalculator's page weighting with the default locale set to Germany, where
 * formatted decimals use a comma. AppState is initialised first, the locale is swapped only around
 * the call, and one page item goes in.
 */
package app.prediction;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import com.zaltatro.boot.process.ProcessIdentity;
import predictionmodel.PageProbabilityItem;
import process.ProcessDescriptor;

/** The blend of default and user page shares, on a device whose locale writes decimals with a comma. */
@RunWith(RobolectricTestRunner.class)
public class ProbabilityCalculatorTest {

    @Test
    public void aCommaLocaleStillWeighsEachPage() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // The previous default is kept so the finally block restores it even when the assert
        // fails, leaving later tests on their usual locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // A single PageProbabilityItem with 50f as its share; the weight is then read from the
            // first result.
            List<PageProbabilityItem> pages = ProbabilityCalculator.Companion.calculateProbabilities("页面", 0, 0, 0,
                    Collections.singletonList(new PageProbabilityItem(2, 50f, null, 0L)), null);
            // the default formula is empty, which weighs 0
            assertEquals(0f, pages.get(0).getWeight(), 0f);
        } finally {
            Locale.setDefault(before);
        }
    }
}
