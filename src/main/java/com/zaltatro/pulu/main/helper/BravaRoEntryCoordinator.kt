/*
 * Loads hot items through BravaRoHotViewModel and inserts one BravaRoCard into the host's card
 * list. The card is inserted only once the data has arrived, the page has been marked visible, the
 * feature is on and the entry was not dismissed today. The request callback and onPageVisible both
 * call tryInsertCard, so whichever happens last does the insert. Card clicks are throttled,
 * reported through StarlinkTrace and routed by EntryRouter. release sets destroyed and bumps
 * requestToken so pending work is ignored, and a later loadHotItems clears destroyed again.
 */
package com.zaltatro.pulu.main.helper

import android.content.Context
import app.card.CardAdapter
import app.merchant.contact.BravaRoDismissal
import app.mine.model.BravaRoCardVisibility
import app.throttle2.Throttle
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.pulu.main.bean.BravaRoHotItem
import com.zaltatro.pulu.main.viewmodel.BravaRoHotViewModel
import com.zaltatro.pulu.operncard.bean.ICard
import com.zaltatro.pulu.operncard.bean.impl.BravaRoCard

class BravaRoEntryCoordinator(
    private val host: Host,
    hostFragment: AbsFrameworkFragment
) {

    interface Host {
        fun isFeatureEnabled(): Boolean
        fun getPageSn(): String
        fun getCardContainer(): CardAdapter?
    }

    private val hotViewModel = BravaRoHotViewModel()
    private val assistantState = BravaRoDismissal()
    private val entryRouter = EntryRouter(hostFragment)

    private var hotItems: List<BravaRoHotItem> = emptyList()
    private var dataLoaded = false
    private var pageVisible = false
    private var destroyed = false
    /**
     * Raised for each request and on release. A callback acts only if the token it captured still
     * equals this value.
     */
    private var requestToken = 0
    /**
     * While true, further loadHotItems calls return without starting another request.
     */
    private var requestInFlight = false

    /**
     * Requires both BravaRoCardVisibility.isEligible and that the card was not dismissed today.
     */
    private fun isEntryEnabled(): Boolean {
        return BravaRoCardVisibility(
            host.isFeatureEnabled(),
            assistantState.loadDismissedDate()
        ).isEligible() && !assistantState.isDismissedToday()
    }

    private fun tryInsertCard() {
        // Any missing condition just returns. The next trigger (load completion or onPageVisible)
        // tries again.
        if (destroyed || !dataLoaded || !pageVisible || hotItems.isEmpty()) return
        if (!isEntryEnabled()) return
        val adapter = host.getCardContainer() ?: return
        // Keeps repeated triggers, such as several onPageVisible calls, from inserting a second
        // card.
        if (hasChordCard(adapter)) return

        // Copies the adapter's cards, skipping null entries, so the list may be shorter than
        // dataCount.
        val cards = ArrayList<ICard>(adapter.dataCount + 1)
        for (index in 0 until adapter.dataCount) {
            adapter.getCard(index)?.let { cards.add(it) }
        }
        // 插在第二个位置，列表为空时放在首位
        val insertPosition = minOf(1, cards.size)
        // With cards [A, B] the position is 1 and the list becomes [A, card, B]. With no cards it
        // is 0.
        cards.add(insertPosition, createCard())
        // Replaces the whole list in the adapter rather than inserting a single item.
        adapter.setCards(cards)
    }

    /**
     * The last lambda, reportCardExposure, is how exposure gets reported. The coordinator never
     * calls it directly.
     */
    private fun createCard(): BravaRoCard {
        return BravaRoCard(
            hotItems,
            { handleAssistantClick() },
            { chordName -> handleChordClick(chordName) },
            { handleCloseClick() },
            { reportCardExposure() }
        )
    }

    private fun hasChordCard(adapter: CardAdapter): Boolean {
        for (index in 0 until adapter.dataCount) {
            if (adapter.getCard(index) is BravaRoCard) {
                return true
            }
        }
        return false
    }

    private fun handleAssistantClick() {
        // Checking destroyed makes clicks on a card still shown after release do nothing.
        if (destroyed || Throttle.isRapidTap(300)) return
        reportAssistantClick()
        entryRouter.navigate(EntryRouter.EntrySource.ASSISTANT, null)
    }

    private fun handleCloseClick() {
        if (destroyed || Throttle.isRapidTap(300)) return
        // After this, isEntryEnabled returns false, so tryInsertCard will not put the card back
        // today.
        assistantState.dismissToday()
        host.getCardContainer()?.removeCardById("chord_progression_entry_card")
        reportElementClick("chord_progression_entry_card_close")
    }

    private fun handleChordClick(chordName: String) {
        if (destroyed || Throttle.isRapidTap(300)) return
        // Reports the same element_id as the assistant click but without tab_id, then routes with
        // the chord name.
        reportChordClick()
        entryRouter.navigate(EntryRouter.EntrySource.CHORD_PROGRESSION, chordName)
    }

    private fun reportAssistantClick() {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", host.getPageSn())
                .setField("element_id", "btn_chord_assistant_entry")
                .setField("tab_id", "推荐")
                .setField("name", "和弦助手入口")
        )
    }

    private fun reportElementClick(elementId: String) {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", host.getPageSn())
                .setField("element_id", elementId)
        )
    }

    private fun reportCardExposure() {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_exposure")
                .setField("page_sn", host.getPageSn())
                .setField(
                    "element_id",
                    "chord_progression_entry_card"
                )
        )
    }

    private fun reportChordClick() {
        StarlinkTrace.trace(
            StarlinkEvent.create("element_click")
                .setField("page_sn", host.getPageSn())
                .setField("element_id", "btn_chord_assistant_entry")
                .setField("name", "和弦助手入口")
        )
    }

    fun loadHotItems(context: Context?) {
        // Returns before clearing destroyed, so a released coordinator stays released while the
        // feature is off.
        if (!host.isFeatureEnabled()) return
        destroyed = false
        if (requestInFlight) return
        val token = ++requestToken
        // Clears earlier data and pageVisible, so onPageVisible must be called again after this
        // call for the card to appear.
        hotItems = emptyList()
        dataLoaded = false
        pageVisible = false
        requestInFlight = true
        hotViewModel.loadHotChordProgressions(context, object : BravaRoHotViewModel.Callback {
            override fun onHotItemsLoaded(items: List<BravaRoHotItem>?) {
                // Cleared before the staleness check, so a later loadHotItems can start a request
                // even when this result is dropped.
                requestInFlight = false
                // 已释放或已有更新的请求时丢弃本次结果
                if (destroyed || token != requestToken) return
                // A null result becomes empty; toList takes a separate copy. An empty list sets
                // dataLoaded but inserts nothing.
                hotItems = (items ?: emptyList()).toList()
                dataLoaded = true
                tryInsertCard()
            }
        })
    }

    fun onPageVisible() {
        if (destroyed) return
        pageVisible = true
        tryInsertCard()
    }

    fun release() {
        // A second call does nothing.
        if (destroyed) return
        destroyed = true
        // Makes any callback still pending fail its token check.
        requestToken += 1
        requestInFlight = false
        dataLoaded = false
        pageVisible = false
        hotItems = emptyList()
        hotViewModel.cancel()
        entryRouter.release()
    }

    companion object
}
