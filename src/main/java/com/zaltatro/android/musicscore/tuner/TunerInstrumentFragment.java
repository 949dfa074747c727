/*
 * Renders a settings screen with two collapsible cards, guitar (group 0) and ukulele (group 1),
 * each listing tuning options from the TunerManager singleton, and writes the user's choice back
 * to that singleton. The whole UI is built in code: rebuildList clears the container and re-adds
 * each card through addSection, which adds a header from createHeaderRow and, only when the group
 * id is in expandedIds, one row per option from createItemRow. Click handlers never patch views in
 * place; they change expandedIds or the manager's instrument type and tunings, then rebuild the
 * whole list so every view matches current state. Group ids double as instrument types, so header
 * and row logic compares them directly with getInstrumentType.
 */
package com.zaltatro.android.musicscore.tuner;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.musicscore.tuner.TunerManager.TuningOption;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.kgnana.dsp.match.Note;
import com.zaltatro.uilib.widget.layout.linearlayout.KGUILinearLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TunerInstrumentFragment extends DelegateFragment {

    private LinearLayout listContainer;
    /**
     * Group ids whose option list is currently shown. It lives only in this fragment instance and
     * is read by addSection, the header arrow rotation and the header check mark, so it must be
     * updated before a rebuild.
     */
    private final Set<Integer> expandedIds = new HashSet<>();

    /**
     * Copies the caller's extras into a fresh Bundle, so the caller's own bundle object is not
     * handed over as the new fragment's arguments.
     */
    public static void open(DelegateFragment fragment, Bundle bundle) {
        Bundle args = new Bundle();
        args.putAll(bundle);
        fragment.startFragment(TunerInstrumentFragment.class, args);
    }

    @Override
    public int getStatusBarActionType() {
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tuner_instrument, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemUtils.adjustStatusBar(findViewById(R.id.adjustStatusBar), getActivity(), true);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listContainer = (LinearLayout) view.findViewById(R.id.ll_tuner_instrument);
        // Builds the cards only once the container reference exists; any earlier call to
        // rebuildList returns without doing anything.
        rebuildList();
    }

    private void rebuildList() {
        // Guards against calls before onViewCreated has set the container, or while the fragment
        // has no context, since every view built below needs getContext().
        if (listContainer == null || getContext() == null) {
            return;
        }
        // Full teardown before rebuilding; without it each refresh would append a second copy of
        // both cards.
        listContainer.removeAllViews();
        addSection(0, getString(R.string.pulu_tuner_instrument_guitar),
                TunerManager.getInstance().getGuitarTuningName(),
                TunerManager.getInstance().getGuitarOptions());
        addSection(1, getString(R.string.pulu_tuner_instrument_ukelili),
                TunerManager.getInstance().getUkuleleTuningName(),
                TunerManager.getInstance().getUkuleleOptions());
    }

    /**
     * options must be non-empty, because options.get(0) is read unconditionally as the option a
     * header tap selects.
     */
    private void addSection(final int groupId, String title, String subtitle,
                            final List<TunerManager.TuningOption> options) {
        KGUILinearLayout section = new KGUILinearLayout(getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        section.setCornerRadii(SystemUtils.dp2px(12.0f), 6);
        section.setBackgroundColor(Color.parseColor("#1B1C1E"));
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sectionParams.leftMargin = dp(20);
        sectionParams.rightMargin = dp(20);
        sectionParams.topMargin = dp(15);
        listContainer.addView(section, sectionParams);

        // The header shows the notes of the stored tuning for this group, or the first option's
        // notes when no stored id matches.
        TuningOption selectedOption = findSelectedOption(groupId, options);
        View header = createHeaderRow(groupId, title, subtitle, selectedOption, options.get(0));
        header.setBackground(createRoundedBackground(Color.parseColor("#0AFFFFFF"), dp(0)));
        section.addView(header);

        if (expandedIds.contains(groupId)) {
            for (int i = 0; i < options.size(); i++) {
                // The last row gets no divider, so no line sits against the card's bottom edge.
                boolean showDivider = i < options.size() - 1;
                section.addView(createItemRow(options.get(i), showDivider, groupId));
            }
        }
    }

    /**
     * option may be null, in which case no note row is added; firstOption is what a header tap
     * selects when this group is not the active instrument.
     */
    private View createHeaderRow(final int groupId, String title, String subtitle, TuningOption option, final TuningOption firstOption) {
        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setPadding(dp(15), 0, dp(15), 0);
        header.setMinimumHeight(dp(80));

        LinearLayout left = new LinearLayout(getContext());
        left.setOrientation(LinearLayout.VERTICAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        TextView titleView = createTextView(title, 16, Color.WHITE, true);
        left.addView(titleView);

        LinearLayout subtitleRow = new LinearLayout(getContext());
        subtitleRow.setGravity(Gravity.CENTER_VERTICAL);
        subtitleRow.setPadding(0, dp(8), dp(20), 0);
        left.addView(subtitleRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView subtitleView = createTextView(subtitle, 13, Color.parseColor("#80FFFFFF"), false);
        subtitleRow.addView(subtitleView);

        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(R.drawable.pulu_icon_tuner_arrow_down);
        arrow.setAlpha(0.5f);
        // The arrow is flipped to point up while the card is expanded.
        arrow.setRotation(expandedIds.contains(groupId) ? 180 : 0);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(12), dp(12));
        arrowParams.leftMargin = dp(4);
        subtitleRow.addView(arrow, arrowParams);

        if (option != null) {
            header.addView(createNoteRow(option.getNotes()));
        }

        // The subtitle row has its own listener, so a tap on it is consumed there and only toggles
        // expansion, even for the inactive instrument; taps elsewhere on the header reach the
        // listener further down.
        subtitleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandedIds.contains(groupId)) {
                    expandedIds.remove(groupId);
                } else {
                    expandedIds.add(groupId);
                }
                refreshListFromFragment(TunerInstrumentFragment.this);
            }
        });

        // The header check shows only while collapsed and only for the active instrument; when
        // expanded, the option rows carry the check instead, so one card never shows it twice.
        boolean selected = !expandedIds.contains(groupId)
                && TunerManager.getInstance().getInstrumentType() == groupId;
        ImageView check = createCheckIcon(selected);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(dp(18), dp(18));
        checkParams.leftMargin = dp(15);
        header.addView(check, checkParams);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the inactive instrument switches to it rather than expanding. For
                // example, with guitar active (type 0), tapping the ukulele header (group 1)
                // selects the ukulele's first option; tapping the guitar header instead toggles
                // its list open or closed.
                if (TunerManager.getInstance().getInstrumentType() != groupId) {
                    selectOption(TunerInstrumentFragment.this, firstOption, groupId);
                    return;
                }
                if (expandedIds.contains(groupId)) {
                    expandedIds.remove(groupId);
                } else {
                    expandedIds.add(groupId);
                }
                refreshListFromFragment(TunerInstrumentFragment.this);
            }
        });
        return header;
    }

    /**
     * Each row is a fixed 60dp line inside a FrameLayout, so the divider can be overlaid along its
     * bottom edge without taking layout space.
     */
    private View createItemRow(final TuningOption option, boolean showDivider, final int groupId) {
        FrameLayout item = new FrameLayout(getContext());
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dp(15), 0, dp(15), 0);
        item.addView(row, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));

        TextView titleView = createTextView(option.getName(), 14, Color.WHITE, false);
        row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        row.addView(createNoteRow(option.getNotes()));

        // A row is checked only if its instrument is active and its id equals that instrument's
        // stored tuning.
        ImageView check = createCheckIcon(isSelected(option));
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(dp(18), dp(18));
        checkParams.leftMargin = dp(15);
        row.addView(check, checkParams);

        if (showDivider) {
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
            dividerParams.leftMargin = dp(15);
            // The divider is 1 pixel tall and inset 15dp on the left, aligned with the row's text
            // padding.
            item.addView(divider, dividerParams);
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(TunerInstrumentFragment.this, option, groupId);
            }
        });
        return item;
    }

    /**
     * Builds a right-aligned strip with one 20x20dp rounded tile per note, each separated by a 2dp
     * left margin; an empty list yields an empty strip.
     */
    private LinearLayout createNoteRow(List<Note> notes) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (Note note : notes) {
            View noteView = createNoteView(note, Color.WHITE, false);
            noteView.setBackground(createRoundedBackground(Color.parseColor("#1AFFFFFF"), dp(4)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(20), dp(20));
            params.leftMargin = dp(2);
            row.addView(noteView, params);
        }
        return row;
    }

    /**
     * Shows the note's enum name joined to its label, followed by its number in smaller text, with
     * both views bottom-aligned so their bottoms line up despite the different sizes; the whole
     * group is centered in the tile.
     */
    private FrameLayout createNoteView(Note note, int textColor, boolean alignBottom) {
        FrameLayout container = new FrameLayout(getContext());
        LinearLayout noteRow = new LinearLayout(getContext());
        noteRow.setOrientation(LinearLayout.HORIZONTAL);
        noteRow.setGravity(Gravity.BOTTOM);

        TextView pitch = new TextView(getContext());
        pitch.setText(note.getName().name() + note.getLabel());
        pitch.setTextColor(textColor);
        // Note text is sized in dp and ignores the
        // user's font scale, unlike createTextView, which uses sp.
        pitch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        pitch.setIncludeFontPadding(false);
        pitch.setGravity(Gravity.BOTTOM);
        noteRow.addView(pitch);

        TextView number = new TextView(getContext());
        // Concatenating with an empty string turns the numeric value into text, so setText is not
        // handed an int.
        number.setText("" + note.getNumber());
        number.setTextColor(textColor);
        number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0F);
        number.setIncludeFontPadding(false);
        number.setGravity(Gravity.BOTTOM);
        noteRow.addView(number);

        FrameLayout.LayoutParams noteParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noteParams.gravity = Gravity.CENTER;
        container.addView(noteRow, noteParams);
        return container;
    }

    private ImageView createCheckIcon(boolean checked) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.pulu_icon_tuner_checked);
        icon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        return icon;
    }

    /**
     * radius is in pixels, so callers convert it through dp() first.
     */
    private GradientDrawable createRoundedBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * setTextSize(float) takes sp, so these labels scale with the user's font size setting, unlike
     * the note tiles.
     */
    private TextView createTextView(String text, int sizeSp, int color, boolean bold) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(sizeSp);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT, android.graphics.Typeface.BOLD);
        }
        return textView;
    }

    /**
     * Converts dp to pixels against the current context, so it is only usable while the fragment
     * is attached.
     */
    private int dp(int value) {
        return SystemUtils.dip2px(getContext(), value);
    }

    /**
     * Any group id other than 0 is treated as the ukulele.
     */
    private int getSelectedTuning(int groupId) {
        return groupId == 0
                ? TunerManager.getInstance().getGuitarTuning()
                : TunerManager.getInstance().getUkuleleTuning();
    }

    /**
     * Returns null only for an empty list; otherwise it falls back to the first option when no id
     * matches the stored tuning, for instance after applySelection has reset this instrument's
     * tuning to 0.
     */
    private TuningOption findSelectedOption(int groupId, List<TuningOption> options) {
        int selected = getSelectedTuning(groupId);
        for (TuningOption option : options) {
            if (option.getId() == selected) {
                return option;
            }
        }
        return options.isEmpty() ? null : options.get(0);
    }

    /**
     * Both checks are needed, because the inactive instrument still has a stored tuning value and
     * would otherwise show a check too.
     */
    private boolean isSelected(TuningOption option) {
        return TunerManager.getInstance().getInstrumentType() == option.getType()
                && getSelectedTuning(option.getType()) == option.getId();
    }

    /**
     * Sets the instrument type from the option, stores its id as that instrument's tuning and
     * resets the other instrument's tuning to 0. It then collapses the group and rebuilds, so the
     * new choice shows as a header check on a closed card. The state changes must come before the
     * rebuild, or the checks would reflect the old selection.
     */
    private void applySelection(TuningOption option, int groupId) {
        TunerManager.getInstance().setInstrumentType(option.getType());
        if (option.getType() == 0) {
            TunerManager.getInstance().setUkuleleTuning(0);
            TunerManager.getInstance().setGuitarTuning(option.getId());
        } else {
            TunerManager.getInstance().setGuitarTuning(0);
            TunerManager.getInstance().setUkuleleTuning(option.getId());
        }
        expandedIds.remove(groupId);
        rebuildList();
        onOptionChanged(option);
        rebuildList();
    }

    private void onOptionChanged(TuningOption option) {
    }

    /**
     * Static entry points used by the anonymous click listeners to reach the fragment's private
     * rebuild and selection methods.
     */
    static void refreshListFromFragment(TunerInstrumentFragment fragment) {
        fragment.rebuildList();
    }

    static void selectOption(TunerInstrumentFragment fragment, TuningOption option, int groupId) {
        fragment.applySelection(option, groupId);
    }

    /**
     * Returns the live set rather than a copy, so changes made through it alter what the next
     * rebuildList renders.
     */
    static java.util.Set getExpandedIds(TunerInstrumentFragment fragment) {
        return fragment.expandedIds;
    }
}
