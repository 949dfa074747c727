package com.zaltatro.pulu.main.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.pulu.main.bean.BravaRoHotItem;

import java.util.List;

import bravaro.BravaRoAdapter;
import kotlin.Unit;

/**
 * The chord progression entry card's views (layout view_chord_progression_entry_card): the card
 * opens the progressions, a row of the examples list picks one, the button plays.
 */
public class BravaRoEntryCardView {

    public interface ActionListener {
        void onPrimaryAction();

        void onItemSelected(String id);

        void onSecondaryAction();
    }

    private final BravaRoAdapter adapter;
    private ActionListener actionListener;

    public BravaRoEntryCardView(View itemView) {
        // The listener is read at click time, so it may be set after construction; clicks before
        // then are dropped. Unit is returned because the adapter takes a Kotlin function.
        adapter = new BravaRoAdapter(id -> {
            if (actionListener != null) {
                actionListener.onItemSelected(id);
            }
            return Unit.INSTANCE;
        });
        RecyclerView examples = itemView.findViewById(R.id.chord_progression_examples);
        examples.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        examples.setAdapter(adapter);
        itemView.findViewById(R.id.chord_progression_card_main).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onPrimaryAction();
            }
        });
        itemView.findViewById(R.id.chord_progression_entry_cta).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onSecondaryAction();
            }
        });
    }

    public void submitProgressions(List<BravaRoHotItem> items) {
        adapter.submitList(items);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }
}
