package listdialog;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaltatro.common.dialog8.PopDialog;

/**
 * A pop dialog whose body is a list of choices; a tap on a row goes to the item click listener.
 */
public class SelectDialog extends PopDialog {
    private final ListView listView;

    public SelectDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setBodyView(listView);
        // No buttons, so picking a row is the only answer the body gives.
        setButtonMode(BUTTON_MODE_NONE);
    }

    public void setItems(CharSequence... items) {
        // Each call replaces the adapter; rows use the platform's one-line text layout.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
