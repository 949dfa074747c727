package com.zaltatro.modulesv.garnero.materialUi3;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import material.PickerOptions;
import media.filter.MaterialFilter;

/**
 * The dynamic-video flow's material picker: the device's videos, newest first, under the title
 * that PickerOptions holds. A tap checks the picker's filters (a refused video shows the filter's
 * reason) and returns the chosen video to the caller as "selected_material", a list of one
 * MaterialItem.
 */
public class KGMaterialPickerForDynamicVideoActivity extends Activity {
    /** The material type the flow picks: 2, videos (PickerOptions' selection mode). */
    public static final int DEFAULT_TYPE = 2;

    private final List<MaterialItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = PickerOptions.getInstance().getTitle();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        List<String> names = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                items.add(new MaterialItem(path, cursor.getString(1), cursor.getLong(2), cursor.getInt(3),
                        cursor.getInt(4), cursor.getLong(5)));
                names.add(new File(path).getName());
            }
        } catch (RuntimeException e) {
            // no readable media store: an empty list
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(items.get(position));
            }
        });
        setContentView(listView);
    }

    private void choose(MaterialItem item) {
        for (MaterialFilter filter : PickerOptions.getInstance().getFilters()) {
            if (filter.appliesTo(item) && !filter.isSelectable(item)) {
                filter.showRejectReason(this, item);
                return;
            }
        }
        ArrayList<MaterialItem> selected = new ArrayList<>();
        selected.add(item);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selected_material", selected));
        finish();
    }
}
