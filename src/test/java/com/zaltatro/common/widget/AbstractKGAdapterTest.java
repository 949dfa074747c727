package com.zaltatro.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/** A list adapter shows a copy of the caller's items: later changes to the caller's list stay out. */
@RunWith(RobolectricTestRunner.class)
public class AbstractKGAdapterTest {

    static class Titles extends AbstractKGAdapter<String> {
        Titles(List<String> items) {
            super(items);
        }

        @Override
        public View obtainView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            row.setText(getItem(position));
            return row;
        }
    }

    @Test
    public void theListShowsACopyOfTheCallersItems() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> songs = new ArrayList<>(Arrays.asList("晴天", "稻香"));
        Titles adapter = new Titles(songs);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        songs.add("七里香");

        assertEquals(2, adapter.getCount());
        assertEquals("稻香", ((TextView) adapter.getView(1, null, list)).getText().toString());
        assertNull(adapter.getItem(2));

        adapter.setItems(adapter.getItems());
        assertEquals(2, adapter.getCount());
        adapter.setItems(null);
        assertEquals(0, adapter.getCount());
    }
}
