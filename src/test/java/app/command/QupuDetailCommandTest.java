package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import app.mine.model.InstrumentType;
import process.ProcessDescriptor;

/**
 * Command 1120019 reaches QupuDetailCmdProcess through the registry: a song id opens the song's
 * score list (by intent, with no page delegate running) with the named instrument preselected; a
 * bad id opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QupuDetailCommandTest {

    @Test
    public void theScoreListCommandOpensTheSongsScores() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        CommandRegistry registry = CommandRegistry.getInstance();

        // A song id that is not a number makes dispatch return false and start nothing.
        assertFalse(registry.dispatch(1120019L, "{\"jsonStr\":{\"mixsongid\":\"abc\"}}"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The id is trimmed before parsing, so " 42 " becomes 42L, and the instrument name PIANO
        // selects InstrumentType.PIANO.
        assertTrue(registry.dispatch(1120019L,
                "{\"jsonStr\":{\"mixsongid\":\" 42 \",\"songname\":\"Song\",\"instruments\":\"PIANO\"}}"));
        // No page delegate runs, so the fragment is started through the application, with its
        // class name and arguments as extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelnozoDetailListFragment.class.getName(), intent.getStringExtra("fragment_class"));
        Bundle args = intent.getBundleExtra("fragment_bundle");
        assertEquals(42L, args.getLong("KEY_MIX_SONG_ID"));
        assertEquals("Song", args.getString("KEY_SONG_NAME"));
        assertEquals(InstrumentType.PIANO.getValue(), args.getInt("KEY_INITIAL_INSTRUMENTS"));
        // This flag tells the score list that it was opened by command 1120019.
        assertTrue(args.getBoolean("KEY_FROM_CMD_1120019"));
    }
}
