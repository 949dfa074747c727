/*
 * Lets the user choose one of four instrument tiles and, for three of them, a skill level, and
 * stores both through SettingPrefs. A tile tap goes through selectInstrument, which stores the
 * choice and calls updateInstrumentSelection to repaint every tile. A level-row tap opens a dialog
 * whose callback stores the level and relabels the row. A snapshot of instrument and level is
 * compared with the stored values when the pager selects page 1, and MusicalSettingChangedEvent is
 * posted on a difference. On large devices refreshPadView re-centres and resizes the content after
 * view creation and picture-in-picture changes.
 */
package com.zaltatro.pulu.main.entrytab;

import app.util.DisplayUtils;
import app.util.PadHelper;
import app.mine.model.InstrumentType;
import app.mine.model.LevelType;
import app.dialog3.MusicalLevelDialog;
import app.throttle2.Throttle;
import event.MusicalSettingChangedEvent;

import android.os.Bundle;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.android.app.ListenSlideTopLayout;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import rx.functions.Action1;

/**
 * Of the pager and top-layout callbacks implemented here, only onPageSelected has a body of its
 * own. onScrollStateChanged, onPageScrolled, onPageChanged and onTopLayoutDispatchTouchEvent only
 * pass their arguments to SwordProxy when the switch holder is set and ignore the result. onClick
 * is empty, because each tile and level row gets its own listener.
 */
@PageInfoAnnotation(id = 325585641)
public class PuluListenSlideFragment extends DelegateFragment
        implements View.OnClickListener, MenuCard.OnPageChangeListener, ListenSlideTopLayout.OnTopLayoutDispatchTouchEvent {
    private TextView listenTitle;
    /**
     * Level read in onViewCreated and again after every MusicalSettingChangedEvent;
     * notifySettingsChanged compares it with the level stored now.
     */
    private int savedSetting;
    /**
     * Instrument value read at the same moments as savedSetting, forming the other half of the
     * snapshot that decides whether a change event is posted.
     */
    private int savedInstrument;
    private TextView listenDesc;
    private FrameLayout guitarFrame;
    private TextView guitarText;
    private FrameLayout ukeleleFrame;
    private TextView ukeleleText;
    private FrameLayout pianoFrame;
    private TextView pianoText;
    private FrameLayout othersFrame;
    private TextView othersText;
    private TextView guitarEnText;
    private TextView ukeleleEnText;
    private TextView pianoEnText;
    private TextView othersEnText;
    private LinearLayout guitarLevelLayout;
    private TextView guitarLevelText;
    private LinearLayout ukeleleLevelLayout;
    private TextView ukeleleLevelText;
    private LinearLayout pianoLevelLayout;
    private TextView pianoLevelText;
    private LinearLayout contentCenter;
    private FrameLayout rootFrame;

    /**
     * Only a view laid out by a LinearLayout is affected; a null view or one with any other kind
     * of layout params is left as it is. Setting the gravity field alone does not move the view,
     * so requestLayout makes the parent lay it out again.
     */
    private void centerView(View view) {
        // When SwordSwitches.switches1 is set and the proxy reports the call as supported, the
        // method returns without running its own body; the same guard opens most methods here.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 38903814346761L).isSupported) {
            return;
        }
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                view.requestLayout();
            }
        }
    }

    @Override
    public void onScrollStateChanged(MenuCard menuCard, int state) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy2Arg(menuCard, state, this, 38963943889423L);
        }
    }

    @Override
    public void onPageScrolled(MenuCard menuCard, int position, float offset, int offsetPixels) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy4Arg(menuCard, position, offset, offsetPixels, this, 38951058987532L);
        }
    }

    @Override
    public void onPageSelected(MenuCard menuCard, int fromPage, int toPage) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(menuCard, fromPage, toPage, this, 38955353954829L).isSupported) {
            return;
        }
        // Only arriving at page index 1 triggers the comparison, and when Throttle.isRapidTap(0)
        // returns true it is skipped, so nothing is posted for that selection.
        if (toPage == 1) {
            if (Throttle.isRapidTap(0)) {
            } else {
                notifySettingsChanged();
            }
        }
    }

    @Override
    public void onPageChanged(MenuCard menuCard, int fromPage, int toPage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy3Arg(menuCard, fromPage, toPage, this, 38959648922126L);
        }
    }

    /**
     * Does nothing while NetworkUtils reports no network, or when the tapped instrument is already
     * the stored one, so tapping the selected tile again causes no repaint. Otherwise the value is
     * stored before the tiles are repainted. Here only OTHER enables the delegate's right menu;
     * for the three instruments with a level row, the showLevelDialog callback enables it once a
     * level is picked.
     */
    private void selectInstrument(InstrumentType item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 38925289183246L).isSupported) {
            return;
        }
        if (NetworkUtils.checkNetworkAvailable(getContext())) {
            if (SettingPrefs.getInstance().getMusicalInstrument() == item.getValue()) {
                return;
            }
            SettingPrefs.getInstance().setMusicalInstrument(item.getValue());
            updateInstrumentSelection(item);
            if (item == InstrumentType.OTHER) {
                if (getDelegate() != null) {
                    getDelegate().setRightMenuEnabled(true);
                }
            }
        }
    }

    private void applySelectedColors(TextView cnText, TextView enText) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(cnText, enText, this, 38933879118344L).isSupported) {
            return;
        }
        // -1 is the ARGB int for opaque white, so the selected tile shows a white main label and a
        // half-transparent white English label.
        cnText.setTextColor(-1);
        enText.setTextColor(ColorUtils.applyAlpha(-1, 0.5f));
    }

    /**
     * Used on every tile before the chosen one is highlighted, turning the main label black.
     */
    private void applyUnselectedColors(TextView cnText, TextView enText) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(cnText, enText, this, 38929584150543L).isSupported) {
            return;
        }
        // The English label again uses half alpha.
        cnText.setTextColor(Color.BLACK);
        enText.setTextColor(ColorUtils.applyAlpha(Color.BLACK, 0.5f));
    }

    /**
     * Only the width field of the existing layout params is changed; no layout is requested, so
     * the caller must trigger one, as refreshPadView does at its end. A null view or a view
     * without params is left alone.
     */
    private void setViewWidth(View view, int width) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, width, this, 38899519379464L).isSupported) {
            return;
        }
        if (view == null) {
        } else {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = width;
            }
        }
    }

    /**
     * Must run before updateInstrumentSelection or refreshLevelViews, which use the level rows and
     * labels without null checks. The click listeners read the label fields at click time, not
     * when created, so they see the TextViews assigned further down this method.
     */
    private void bindLevelViews() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38912404281355L).isSupported) {
            return;
        }
        guitarLevelLayout = (LinearLayout) findViewById(R.id.ll_guitar_level);
        guitarLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelDialog(InstrumentType.GUITAR.getValue(), guitarLevelText);
            }
        });
        ukeleleLevelLayout = (LinearLayout) findViewById(R.id.ll_ukelili_level);
        ukeleleLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelDialog(InstrumentType.UKELILI.getValue(), ukeleleLevelText);
            }
        });
        pianoLevelLayout = (LinearLayout) findViewById(R.id.ll_piano_level);
        pianoLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelDialog(InstrumentType.PIANO.getValue(), pianoLevelText);
            }
        });
        // Each label starts from resolveMusicalLevel for its own instrument, so the three rows can
        // show different levels.
        guitarLevelText = (TextView) findViewById(R.id.tv_guitar_level);
        guitarLevelText.setText(resolveLevelLabel(InstrumentType.GUITAR.getValue(), SettingPrefs.getInstance().resolveMusicalLevel(InstrumentType.GUITAR.getValue())));
        ukeleleLevelText = (TextView) findViewById(R.id.tv_ukelili_level);
        ukeleleLevelText.setText(resolveLevelLabel(InstrumentType.UKELILI.getValue(), SettingPrefs.getInstance().resolveMusicalLevel(InstrumentType.UKELILI.getValue())));
        pianoLevelText = (TextView) findViewById(R.id.tv_piano_level);
        pianoLevelText.setText(resolveLevelLabel(InstrumentType.PIANO.getValue(), SettingPrefs.getInstance().resolveMusicalLevel(InstrumentType.PIANO.getValue())));
    }

    /**
     * Re-reads every instrument's level and the selected instrument from SettingPrefs, so the
     * screen matches values changed elsewhere. It relies on onViewCreated and bindLevelViews
     * having set every field.
     */
    private void refreshLevelViews() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38908109314058L).isSupported) {
            return;
        }
        guitarLevelText.setText(resolveLevelLabel(InstrumentType.GUITAR.getValue(), SettingPrefs.getInstance().resolveMusicalLevel(InstrumentType.GUITAR.getValue())));
        ukeleleLevelText.setText(resolveLevelLabel(InstrumentType.UKELILI.getValue(), SettingPrefs.getInstance().resolveMusicalLevel(InstrumentType.UKELILI.getValue())));
        pianoLevelText.setText(resolveLevelLabel(InstrumentType.PIANO.getValue(), SettingPrefs.getInstance().resolveMusicalLevel(InstrumentType.PIANO.getValue())));
        updateInstrumentSelection(InstrumentType.fromValue(SettingPrefs.getInstance().getMusicalInstrument()));
    }

    /**
     * The instrument argument does not affect the mapping and is only passed to the proxy. Basic
     * maps to the base label, Forward to the forward label and OutDoor to the middle label. Any
     * other value, for example one that matches no LevelType constant, falls back to the base
     * label.
     */
    private String resolveLevelLabel(int instrument, int levelType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(instrument, levelType, this, 38916699248652L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (levelType == LevelType.Basic.getValue()) {
            return getString(R.string.pulu_musical_level_base_simple);
        }
        if (levelType == LevelType.Forward.getValue()) {
            return getString(R.string.pulu_musical_level_forward_simple);
        }
        return levelType == LevelType.OutDoor.getValue() ? getString(R.string.pulu_musical_level_middle_simple) : getString(R.string.pulu_musical_level_base_simple);
    }

    /**
     * Posts only when the instrument or the level differs from the snapshot. The fragment
     * subscribes to this event itself, so onEventMainThread retakes the snapshot and redraws.
     * Example: snapshot GUITAR, the user taps PIANO, page 1 is selected: the instruments differ,
     * the event goes out, and the snapshot becomes PIANO. A later page-1 selection with no new
     * change then posts nothing.
     */
    private void notifySettingsChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38942469052938L).isSupported) {
            return;
        }
        if (savedInstrument == SettingPrefs.getInstance().getMusicalInstrument() && savedSetting == SettingPrefs.getInstance().getMusicalLevel()) {
        } else {
            EventBus.getDefault().post(new MusicalSettingChangedEvent());
        }
    }

    /**
     * A null argument leaves every view untouched. Otherwise all four tiles are reset and all
     * three level rows hidden before the chosen tile is highlighted, so exactly one tile ends up
     * selected whatever was selected before.
     */
    private void updateInstrumentSelection(InstrumentType selectedInstrument) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(selectedInstrument, this, 38938174085641L).isSupported) {
            return;
        }
        if (selectedInstrument == null) {
            return;
        }
        guitarLevelLayout.setVisibility(View.GONE);
        ukeleleLevelLayout.setVisibility(View.GONE);
        pianoLevelLayout.setVisibility(View.GONE);
        guitarFrame.setBackgroundResource(R.drawable.pulu_musical_instrument_unselected_bg);
        applyUnselectedColors(guitarText, guitarEnText);
        ukeleleFrame.setBackgroundResource(R.drawable.pulu_musical_instrument_unselected_bg);
        applyUnselectedColors(ukeleleText, ukeleleEnText);
        pianoFrame.setBackgroundResource(R.drawable.pulu_musical_instrument_unselected_bg);
        applyUnselectedColors(pianoText, pianoEnText);
        othersFrame.setBackgroundResource(R.drawable.pulu_musical_instrument_unselected_bg);
        applyUnselectedColors(othersText, othersEnText);
        // OTHER has no level row, so choosing it leaves every row hidden. A value with no case
        // here leaves all four tiles unselected.
        switch (selectedInstrument) {
            case OTHER:
                othersFrame.setBackgroundResource(R.drawable.pulu_musical_instrument_selected_bg);
                applySelectedColors(othersText, othersEnText);
                return;
            case GUITAR:
                guitarFrame.setBackgroundResource(R.drawable.pulu_musical_instrument_selected_bg);
                guitarLevelLayout.setVisibility(View.VISIBLE);
                applySelectedColors(guitarText, guitarEnText);
                return;
            case UKELILI:
                ukeleleFrame.setBackgroundResource(R.drawable.pulu_musical_instrument_selected_bg);
                ukeleleLevelLayout.setVisibility(View.VISIBLE);
                applySelectedColors(ukeleleText, ukeleleEnText);
                return;
            case PIANO:
                pianoFrame.setBackgroundResource(R.drawable.pulu_musical_instrument_selected_bg);
                pianoLevelLayout.setVisibility(View.VISIBLE);
                applySelectedColors(pianoText, pianoEnText);
                return;
            default:
                return;
        }
    }

    /**
     * Opens MusicalLevelDialog preset with the level stored for this instrument and the matching
     * InstrumentType. Nothing is stored until the dialog calls back.
     */
    private void showLevelDialog(final int instrument, final TextView levelText) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(instrument, levelText, this, 38920994215949L).isSupported) {
            return;
        }
        int level = SettingPrefs.getInstance().resolveMusicalLevel(instrument);
        new MusicalLevelDialog(this, new Action1<Integer>() {
            @Override
            public void call(Integer level) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(level, this, 39071318073864L).isSupported) {
                    return;
                }
                // The callback's level parameter shadows the level read above, so from here on it
                // is the value picked in the dialog. The row is relabelled and the level stored
                // for this instrument only. The right menu is enabled, and an element_click trace
                // records instrument and level as strings.
                levelText.setText(resolveLevelLabel(instrument, level));
                SettingPrefs.getInstance().setMusicalLevelForInstrument(instrument, level);
                if (getDelegate() != null) {
                    getDelegate().setRightMenuEnabled(true);
                }
                StarlinkTrace.trace(StarlinkEvent.create("element_click").setField("element_id", "btn_select_level").setField("instrument", instrument + "").setField("selnozo_level", level + ""));
            }
        }, LevelType.fromValue(level), InstrumentType.fromValue(instrument)).show();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 38886634477069L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // Inflated without attaching (false), because the fragment framework adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.pulu_listen_slide_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38972533824521L).isSupported) {
            return;
        }
        super.onDestroy();
        // Balances the registration in onViewCreated, so no MusicalSettingChangedEvent reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicalSettingChangedEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 38968238857224L).isSupported) {
            return;
        }
        // The snapshot is retaken before redrawing, so a later notifySettingsChanged compares
        // against the values now shown.
        savedInstrument = SettingPrefs.getInstance().getMusicalInstrument();
        savedSetting = SettingPrefs.getInstance().getMusicalLevel();
        refreshLevelViews();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isInPictureInPictureMode, this, 38890929444366L).isSupported) {
            return;
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("PuluListenSlideFragment", "onPictureInPictureModeChanged: isInPictureInPictureMode=" + isInPictureInPictureMode);
        }
        // Pad layout depends on the window state, so it is recomputed after every switch into or
        // out of picture-in-picture mode.
        refreshPadView();
    }

    @Override
    public void onTopLayoutDispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(ev, this, 38946764020235L);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (DebugLog.isDebug) {
            DebugLog.logDebugWithPrefix("PuluListenSlideFragment", "onViewCreated: [view, savedInstanceState]");
        }
        // The snapshot is taken before any view is wired, giving notifySettingsChanged its
        // baseline for this view.
        savedInstrument = SettingPrefs.getInstance().getMusicalInstrument();
        savedSetting = SettingPrefs.getInstance().getMusicalLevel();
        listenTitle = view.findViewById(R.id.tv_listen_title);
        listenDesc = view.findViewById(R.id.tv_listen_desc);
        guitarFrame = view.findViewById(R.id.fl_guitar);
        guitarText = view.findViewById(R.id.tv_guitar);
        contentCenter = view.findViewById(R.id.content_center);
        rootFrame = view.findViewById(R.id.fl_root);
        guitarEnText = view.findViewById(R.id.tv_guitar_en);
        guitarFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectInstrument(InstrumentType.GUITAR);
            }
        });
        ukeleleFrame = view.findViewById(R.id.fl_ukelili);
        ukeleleText = view.findViewById(R.id.tv_ukelili);
        ukeleleEnText = view.findViewById(R.id.tv_ukelili_en);
        ukeleleFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectInstrument(InstrumentType.UKELILI);
            }
        });
        pianoFrame = view.findViewById(R.id.fl_piano);
        pianoText = view.findViewById(R.id.tv_piano);
        pianoEnText = view.findViewById(R.id.tv_piano_en);
        pianoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectInstrument(InstrumentType.PIANO);
            }
        });
        othersFrame = view.findViewById(R.id.fl_others);
        othersText = view.findViewById(R.id.tv_others);
        othersEnText = view.findViewById(R.id.tv_others_en);
        othersFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectInstrument(InstrumentType.OTHER);
            }
        });
        // bindLevelViews has to come before updateInstrumentSelection, which hides and shows the
        // level rows it binds.
        bindLevelViews();
        updateInstrumentSelection(InstrumentType.fromValue(SettingPrefs.getInstance().getMusicalInstrument()));
        refreshPadView();
        // greenrobot EventBus throws when the same subscriber registers twice. The check skips
        // registration if an earlier onViewCreated on this instance already registered it, since
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Calls the base implementation first, then hands the layout work to ThreadUtils2.post so it
     * runs as a separate task. The posted work changes nothing on devices DisplayUtils does not
     * count as large.
     */
    @Override
    public void refreshPadView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38895224411663L).isSupported) {
            return;
        }
        super.refreshPadView();
        if (DebugLog.isDebug) {
            // The message holds a stack trace built from a new exception that is never thrown; it
            // records which caller asked for the refresh.
            DebugLog.logDebugWithPrefix("PuluListenSlideFragment", "refreshPadView: isPadForNewUI=" + Log.getStackTraceString(new IllegalStateException("refreshPadView")));
        }
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (!DisplayUtils.isLargeDevice()) {
                } else if (!PuluListenSlideFragment.this.isAdded() && PuluListenSlideFragment.this.isDetached()) {
                } else {
                    // On a landscape pad the content is fully centered.
                    // Otherwise it is only centered vertically.
                    boolean landscapePad = DisplayUtils.isLandscapePad();
                    if (DebugLog.isDebug) {
                        DebugLog.logDebugWithPrefix("PuluListenSlideFragment", "refreshPadView: isPadForNewUI=" + DisplayUtils.isLargeDevice() + ", isLand=" + DisplayUtils.isLandscapePad());
                    }
                    // Margins are zeroed and the frame gravity set to CENTER_VERTICAL in both
                    // orientations; only the inner gravity of contentCenter depends on landscape.
                    if (contentCenter != null) {
                        contentCenter.setGravity(landscapePad ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
                        ViewGroup.LayoutParams layoutParams = contentCenter.getLayoutParams();
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                            lp.leftMargin = 0;
                            lp.topMargin = 0;
                            lp.gravity = Gravity.CENTER_VERTICAL;
                        }
                    }
                    // centerView changes only views whose layout params are LinearLayout params;
                    // for views in any other parent these calls do nothing.
                    centerView(listenTitle);
                    centerView(listenDesc);
                    int mItemWidthPx = PadHelper.dpToPx(0.5f);
                    if (DebugLog.isDebug) {
                        DebugLog.logDebugWithPrefix("PuluListenSlideFragment", "refreshPadView: width=" + mItemWidthPx + ", mFlGuitar=" + guitarFrame);
                    }
                    // All four tiles get the same width. setViewWidth requests no layout, so the
                    // new widths take effect through the contentCenter.requestLayout at the end.
                    setViewWidth(guitarFrame, mItemWidthPx);
                    setViewWidth(pianoFrame, mItemWidthPx);
                    setViewWidth(ukeleleFrame, mItemWidthPx);
                    setViewWidth(othersFrame, mItemWidthPx);
                    centerView(guitarFrame);
                    centerView(pianoFrame);
                    centerView(ukeleleFrame);
                    centerView(othersFrame);
                    if (PuluListenSlideFragment.this.contentCenter != null) {
                        PuluListenSlideFragment.this.contentCenter.requestLayout();
                    }
                }
            }
        });
    }
}
