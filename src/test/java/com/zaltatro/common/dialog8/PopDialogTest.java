package com.zaltatro.common.dialog8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import app.dialog2.MessageDialog;
import process.ProcessDescriptor;

/** Pop dialogs: shown over a page, their buttons and option rows answer the page's listener. */
@RunWith(RobolectricTestRunner.class)
public class PopDialogTest {
    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // The manager is process-wide: start each test with no dialogs of an earlier one.
        ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.init(activity.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    /** A confirm dialog built the way the app's pages build one (title, message, two buttons). */
    private MessageDialog confirm() {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setButtonMode(PopDialog.BUTTON_MODE_BOTH);
        dialog.setPositiveHint("OK");
        dialog.setNegativeHint("Cancel");
        dialog.setTitle("Delete?");
        dialog.setMessageText("It is gone for good.");
        dialog.setOnDialogClickListener(new OnPopDialogClickListener() {
            @Override
            public void onPositiveClick() {
                answers.add("positive");
            }

            @Override
            public void onNegativeClick() {
                answers.add("negative");
            }

            @Override
            public void onOptionClick(PopDialogOptions option) {
                // getGravity() carries the row's index, so the second shown row answers "option 1
                // second".
                answers.add("option " + option.getGravity() + " " + option.getText());
            }
        });
        return dialog;
    }

    @Test
    public void confirmDialogShowsAndEachButtonAnswersAndCloses() {
        MessageDialog dialog = confirm();
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("It is gone for good.", dialog.getMessageView().getText().toString());
        dialog.getPositiveBtn().performClick();
        assertFalse(dialog.isShowing());

        // The same dialog can be shown again after a click closed it, and it answers again.
        dialog.show();
        dialog.getNegativeBtn().performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("positive", "negative"), answers);
    }

    @Test
    public void optionRowsAnswerWithTheirIndexAndSkipNullTitles() {
        MessageDialog dialog = confirm();
        // A null title makes no row, so rows are counted only over shown titles: "second" has
        // index 1, not 2.
        dialog.addOptionRows("first", null, "second");
        dialog.show();
        assertEquals(2, dialog.getmOptionArea().getChildCount());
        // The rows' texts are joined with no separator.
        assertEquals("firstsecond", dialog.getAllRowText());
        dialog.getmOptionArea().getChildAt(1).performClick();
        assertEquals(List.of("option 1 second"), answers);
    }

    @Test
    public void dialogKeptOpenOnClickStillAnswers() {
        MessageDialog dialog = confirm();
        // With dismiss-on-click off, the listener is still called but the dialog stays open.
        dialog.setDismissOnClickView(false);
        dialog.show();
        dialog.getPositiveBtn().performClick();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("positive"), answers);
    }

    @Test
    public void singleButtonModeHidesTheOtherButtonAndItsHint() {
        MessageDialog dialog = confirm();
        // Single-button mode hides the negative button and empties its hint, and keeps the
        // positive hint.
        dialog.setButtonMode(PopDialog.BUTTON_MODE_POSITIVE);
        assertEquals(View.GONE, dialog.getNegativeBtn().getVisibility());
        assertEquals("", dialog.getNegativeHint());
        assertEquals("OK", dialog.getPositiveHint().toString());
        // With no buttons, the whole bar holding the positive button is hidden, not only the
        // button.
        dialog.setButtonMode(PopDialog.BUTTON_MODE_NONE);
        assertEquals(View.GONE, ((View) dialog.getPositiveBtn().getParent()).getVisibility());
    }

    @Test
    public void aFinishingPageShowsNoDialog() {
        MessageDialog dialog = confirm();
        // The page is finishing before show(), so show() leaves the dialog closed.
        activity.finish();
        dialog.show();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void managedDialogsAreAllClosedByTheManager() {
        MessageDialog dialog = confirm();
        dialog.show();
        // show() registered the dialog with the manager, which is how dismissAll() reaches it.
        DialogManager.getInstance().dismissAll();
        assertFalse(dialog.isShowing());
    }
}
