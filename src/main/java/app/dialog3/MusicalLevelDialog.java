package app.dialog3;

import android.app.AlertDialog;
import android.content.Context;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;

import java.util.ArrayList;
import java.util.List;

import app.mine.model.InstrumentType;
import app.mine.model.LevelType;
import rx.functions.Action1;

/**
 * Lets the user pick the playing level for one instrument: basic, the middle level (guitar and
 * piano only) and advanced, in that order. A pick closes the dialog and hands on the level's value.
 */
public class MusicalLevelDialog {

    private final AlertDialog dialog;

    public MusicalLevelDialog(DelegateFragment fragment, final Action1<Integer> onSelected, LevelType current, InstrumentType instrument) {
        Context context = fragment.requireContext();
        final List<LevelType> levels = new ArrayList<>();
        levels.add(LevelType.Basic);
        if (instrument == InstrumentType.GUITAR || instrument == InstrumentType.PIANO) {
            levels.add(LevelType.OutDoor);
        }
        levels.add(LevelType.Forward);
        String[] labels = new String[levels.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = context.getString(labelOf(levels.get(i)));
        }
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, levels.indexOf(current), (d, which) -> {
                    d.dismiss();
                    if (onSelected != null) {
                        onSelected.call(levels.get(which).getValue());
                    }
                })
                .create();
    }

    private static int labelOf(LevelType level) {
        if (level == LevelType.Forward) {
            return R.string.pulu_musical_level_forward_simple;
        }
        return level == LevelType.OutDoor ? R.string.pulu_musical_level_middle_simple : R.string.pulu_musical_level_base_simple;
    }

    public void show() {
        dialog.show();
    }
}
