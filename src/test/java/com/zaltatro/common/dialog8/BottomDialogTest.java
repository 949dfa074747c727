package com.zaltatro.common.dialog8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/** Bottom sheets: a tapped option row answers with its option and closes the sheet, cancel answers negative. */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {
    private final List<String> answers = new ArrayList<>();
    private BottomDialog sheet;

    @Before
    public void setUp() {
        // Clears the DialogManager singleton, so no instance carries over from an earlier test.
        ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.init(activity.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // As the pages build one (the birthday picker, the web page's photo menu).
        sheet = new BottomDialog(activity);
        sheet.addOptionRow("保存图片");
        sheet.addOptionRow("分享");
        sheet.setClickListener(new OnDialogClickListener() {
            @Override
            public void onNegativeClick() {
                answers.add("negative");
            }

            @Override
            public void onOptionClick(PopDialogOptions option) {
                // The answer is the option's gravity and text.
                answers.add(option.getGravity() + " " + option.getText());
            }
        });
        sheet.show();
    }

    @Test
    public void aTappedRowAnswersWithItsOptionAndCloses() {
        ViewGroup rows = sheet.getLayout().findViewById(R.id.optionArea);
        // One child for each addOptionRow.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        // The tapped second row answers with its option: gravity 1 and its text.
        assertEquals(List.of("1 分享"), answers);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void cancelAnswersNegative() {
        assertTrue(sheet.isShowing());
        // Cancel answers negative and closes the sheet.
        sheet.getLayout().findViewById(R.id.negativeBtn).performClick();
        assertEquals(List.of("negative"), answers);
        assertFalse(sheet.isShowing());
    }
}
