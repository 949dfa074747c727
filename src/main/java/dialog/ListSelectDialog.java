package dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.dialog.control.BaseDialogControl;

/**
 * A dialog that lists choices under a title; a click on one goes to the item click listener with
 * its position (values[position] is the choice's value). checkedIndex marks a preselected choice,
 * -1 for none.
 */
public class ListSelectDialog extends BaseDialogControl {
    private final CharSequence[] values;
    private final TextView titleView;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Only items are shown. values is kept so that a click's position can be mapped to its value,
     * so it should line up with items.
     */
    public ListSelectDialog(Activity activity, CharSequence[] items, CharSequence[] values, int checkedIndex) {
        super(activity);
        this.values = values;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        // 16dp in pixels, e.g. 48 px at density 3. The bottom gets half of it, so the title sits
        // closer to the list.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding / 2);
        // Hidden until a non-empty title is set, so an untitled dialog has no blank padded row.
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        ListView listView = new ListView(activity);
        // Radio-button rows only when a choice is preselected; without one the rows are plain
        // text.
        listView.setAdapter(new ArrayAdapter<CharSequence>(activity,
                checkedIndex >= 0 ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, items));
        if (checkedIndex >= 0) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setItemChecked(checkedIndex, true);
        }
        // This listener is set once and forwards to the one held at click time, so
        // setItemClickListener works after construction. Clicks before that are dropped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView);
        setContentView(root);
    }

    public void setDialogTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
