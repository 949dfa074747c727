/*
 * Runs a two-step onboarding screen where the user first picks an instrument and then a difficulty
 * level, reusing one PuluPreferenceSelectorView for both. The step field records which screen is
 * showing, and showInstrumentStep and showLevelStep swap the title, the button text and the
 * selector's data to match it. Selections made on either step stay stored while the user moves
 * back and forth. When the last step is confirmed, onNextClicked saves the instrument code and the
 * chosen level to SettingPrefs, posts PreferenceSavedEvent, sends a trace event and finishes.
 */
package com.zaltatro.pulu.guide

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zaltatro.android.R
import com.zaltatro.android.R.id as ViewIds
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.zaltatro.pulu.common.widget.PuluPreferenceSelectorView
import com.zaltatro.pulu.common.widget.PuluPreferenceSelectorView.PreferenceItem

import de.greenrobot.event.EventBus

import app.util.DisplayUtils
import event.PreferenceSavedEvent
import app.mine.model.InstrumentType
import palette.PuluColors
import app.throttle2.Throttle

class PreferenceGuideFragment : DelegateFragment() {

    private val logTag = "PreferenceGuideFragment"
    /**
     * These views resolve through findViewById on first access, so they are only usable once the
     * view exists, from onViewCreated onward.
     */
    private val selectorView by lazy { findSelectorView() }
    private val titleView by lazy { findTitleView() }
    private val tipView by lazy { findTipView() }
    private val nextButton by lazy { findNextButton() }
    // 1: instrument selection, 2: difficulty level selection
    private var step: Int = 1
    /**
     * Both selections outlive step changes: going back to step 1 and forward again keeps
     * selectedLevel, even if the new instrument offers a different list.
     */
    private var selectedInstrument: PreferenceItem? = null
    private var selectedLevel: PreferenceItem? = null
    /**
     * Being lazy, the same PreferenceItem instances are handed to the selector each time, so the
     * indexOf call in showInstrumentStep can find the stored selection again.
     */
    private val instruments by lazy { createInstruments() }
    /**
     * Used only as the fallback level list when the instrument is none of GUITAR, PIANO or
     * UKELILI.
     */
    private val levels by lazy { createLevels() }

    companion object {
        /**
         * The casts throw ClassCastException if the layout holds a different view type under these
         * ids.
         */
        private fun PreferenceGuideFragment.findSelectorView() = findViewById(ViewIds.view_preference) as PuluPreferenceSelectorView
        private fun PreferenceGuideFragment.findNextButton() = findViewById(ViewIds.btn_next) as TextView
        private fun PreferenceGuideFragment.findTipView() = findViewById(ViewIds.tv_tip) as TextView
        private fun PreferenceGuideFragment.findTitleView() = findViewById(ViewIds.tv_title) as TextView

        private fun createInstruments() = listOf(
            PreferenceItem(
                InstrumentType.GUITAR.code,
                "吉他",
                "GUITAR",
                R.drawable.pulu_musical_instrument_guitar
            ),
            PreferenceItem(
                InstrumentType.UKELILI.code,
                "尤克里里",
                "UKULELE",
                R.drawable.pulu_musical_instrument_ukelili
            ),
            PreferenceItem(
                InstrumentType.PIANO.code,
                "钢琴",
                "PIANO",
                R.drawable.pulu_musical_instrument_piano
            ),
            PreferenceItem(
                InstrumentType.OTHER.code,
                "简谱类",
                "SIMPLIFIED",
                R.drawable.pulu_musical_instrument_other
            )
        )

        private fun createLevels() = arrayListOf(
            PreferenceItem(
                0, "基础版", "简化的和弦，较低的弹奏难度"
            ),
            PreferenceItem(
                1, "进阶版", "掌握高阶和弦、节奏型、技巧"
            )
        )

        /**
         * Reads the choice back from selectorView instead of indexing a list, so it works for
         * whichever data set the current step installed.
         */
        private fun PreferenceGuideFragment.onItemSelected(position: Int) {
            // Enabling happens once; later selections skip restyling the button.
            if (!nextButton.isEnabled) {
                nextButton.isEnabled = true
                nextButton.setBackgroundColor(0xFF000000.toInt())
            }

            if (step == 2) {
                selectedLevel = selectorView.getSelectedItem()
            } else {
                selectedInstrument = selectorView.getSelectedItem()
            }
        }

        /**
         * With 500 as its window, a repeated tap returns before any state changes, which keeps
         * finish and the save from running twice.
         */
        private fun PreferenceGuideFragment.onNextClicked(view: View) {
            if (Throttle.isRapidTap(500)){
                return
            }

            // A local copy lets the null check smart-cast the mutable property.
            val selectedInstrument = this.selectedInstrument
            val instrument = if (selectedInstrument == null) {
                InstrumentType.GUITAR
            } else {
                InstrumentType.fromCode(selectedInstrument.id) ?: InstrumentType.GUITAR
            }

            // The second press goes through only for OTHER or when already on step 2. For example,
            // choosing PIANO on step 1 opens the level list, while choosing OTHER saves
            // immediately.
            if (step == 1 && instrument != InstrumentType.OTHER) {
                showLevelStep()
                return
            }

            SettingPrefs.getInstance().saveInt("KEY_CUR_MUSICAL_INSTRUMENT", instrument.code)

            val selectedLevel = this.selectedLevel
            // With no level chosen, for example OTHER picked without ever visiting step 2, only
            // the instrument is written.
            if (selectedLevel != null) {
                val level = selectedLevel.id
                SettingPrefs.getInstance().setMusicalLevel(level)
            }

            EventBus.getDefault().post(PreferenceSavedEvent())

            StarlinkTrace.trace(
                StarlinkEvent.create("element_click")
                    .setField("page_sn", "select_selnozo_level")
                    .setField("element_id", "btn_start_playing")
                    .setField("name", "开启演奏之旅")
            )

            // Finishing after the event is posted lets listeners react to the saved values while
            // this screen closes.
            finish()
        }
    }

    override fun canSlide(): Boolean {
        return false
    }

    /**
     * Asks the base class to call refreshPadView once the view has been created.
     */
    override fun needRefreshPadViewAfterViewCreated(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(logTag, "onCreateView: ")
        }
        return inflater.inflate(
            R.layout.pulu_preference_guide_fragment,
            container,
            false
        )
    }

    private fun adjustLayout() {
        // Phones keep the layout XML values; only tablet layouts get centred headers and extra
        // margins.
        if (!DisplayUtils.isTabletLayout()) return

        val titleParams = titleView.layoutParams as LinearLayout.LayoutParams
        titleParams.gravity = Gravity.CENTER_HORIZONTAL
        titleParams.topMargin = SystemUtils.dpToPx(112f)
        titleView.layoutParams = titleParams

        val tipParams = tipView.layoutParams as LinearLayout.LayoutParams
        tipParams.gravity = Gravity.CENTER_HORIZONTAL
        tipView.layoutParams = tipParams

        val nextParams = nextButton.layoutParams as LinearLayout.LayoutParams
        nextParams.bottomMargin = SystemUtils.dpToPx(50f)
        nextButton.layoutParams = nextParams
    }

    /**
     * Back is always consumed. On step 2 it returns to the instrument list and keeps both
     * selections.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode ==  KeyEvent.KEYCODE_BACK) {
            if (step == 2) {
                step = 1
                showInstrumentStep()
            } else {
                // a second back press within 2 s sends the app to the background
                if (Throttle.isRapidScroll(2000)) {
                    activity?.moveTaskToBack(true)
                } else {
                    showToast("再次操作返回桌面")
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        SystemUtils.adjustForStatusBar(v, context, false)

        adjustLayout()

        selectorView.setItemSelectCallback {
            onItemSelected(it)
        }

        nextButton.setOnClickListener {
            onNextClicked(it)
        }

        // The button stays disabled until onItemSelected fires for the first time.
        nextButton.isEnabled = false
        showInstrumentStep()
    }

    /**
     * The step is set here as well as by the caller, so any path into this method leaves step and
     * UI consistent.
     */
    private fun showInstrumentStep() {
        step = 1
        titleView.text = "你主要演奏的乐器是"
        nextButton.text = "下一步"
        selectorView.setData(instruments)
        val selectedInstrument = this.selectedInstrument
        if (selectedInstrument != null) {
            // If the item is not found, indexOf gives -1, which is passed on unchanged.
            selectorView.setSelectIndex(instruments.indexOf(selectedInstrument))
        }
    }

    private fun showLevelStep() {
        step = 2
        titleView.text = "你偏好的曲谱难度是"
        nextButton.text = "开启演奏之旅"
        val selectedInstrument = this.selectedInstrument
        // This mirrors the fallback in onNextClicked, so both methods agree on which instrument is
        // active.
        val instrument = if (selectedInstrument == null) {
            InstrumentType.GUITAR
        } else {
            InstrumentType.fromCode(selectedInstrument.id) ?: InstrumentType.GUITAR
        }

        // Item ids are stored values, not positions. For GUITAR and PIANO, id 2 sits between ids 0
        // and 1 in the display order.
        val data = if (instrument == InstrumentType.GUITAR) {
            arrayListOf(
                PreferenceItem(
                    0, "基础版", "简化的和弦，较低的弹奏难度"
                ),
                PreferenceItem(
                    2, getString(R.string.pulu_musical_level_middle), "掌握常规封闭和弦、节奏型、技巧"
                ),
                PreferenceItem(
                    1, "进阶版", "掌握高阶和弦、节奏型、技巧"
                )
            )
        } else if (instrument == InstrumentType.PIANO) {
            arrayListOf(
                PreferenceItem(
                    0, "基础版", "左手编配简单，掌握少量弹奏技巧、和弦"
                ),
                PreferenceItem(
                    2, getString(R.string.pulu_musical_level_middle), "左手编配适中，掌握常用弹奏技巧、和弦"
                ),
                PreferenceItem(
                    1, "进阶版", "左右手熟练合奏，掌握大多数弹奏技巧、复杂和弦"
                )
            )
        } else if (instrument == InstrumentType.UKELILI) {
            arrayListOf(
                PreferenceItem(
                    0, "基础版", "掌握常规和弦、节奏型、技巧"
                ),
                PreferenceItem(
                    1, "进阶版", "掌握高阶和弦、节奏型、技巧"
                )
            )
        } else {
            // The copy keeps the shared levels list out of the selector's hands.
            ArrayList(levels)
        }
        selectorView.setData(data)
        // The stored level is matched by id, not by object, because each call builds new items.
        // For example, id 2 chosen under GUITAR, followed by a switch to UKELILI, gives -1 here.
        var index = -1
        val selectedLevel = this.selectedLevel
        if (selectedLevel != null) {
            val level = selectedLevel.id
            index = data.indexOfFirst { it.id == level }
        }
        selectorView.setSelectIndex(index)

        // When no item matches, the button is disabled again, so the user must choose a level from
        // the new list before continuing.
        if (selectorView.getSelectedItem() == null) {
            nextButton.isEnabled = false
            nextButton.setBackgroundColor(resources.getColor(PuluColors.buttonDisabled))
        }
    }

    /**
     * On pads, the selector and the button are given half the layout width through the base class
     * helper.
     */
    override fun refreshPadView() {
        refreshPadLayoutWidthOnPad(
            arrayListOf(
                findViewById(ViewIds.view_preference),
                findViewById(ViewIds.btn_next)
            ),
            0.5f
        )
    }
}
