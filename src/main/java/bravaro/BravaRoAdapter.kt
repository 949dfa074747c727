/*
 * RecyclerView adapter that shows each item's title and songs text and reports the item's
 * progressionId on click. submitList swaps in a whole new list and redraws everything. During
 * binding the title falls back to the id, all-digit titles get dashes between digits, and the
 * songs text gets the label prefix, break points after dashes and a grey tint on its first five
 * characters.
 */
package bravaro

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zaltatro.android.R
import com.zaltatro.pulu.main.bean.BravaRoHotItem

internal class BravaRoAdapter(
    private val onItemClick: (String?) -> Unit,
) : RecyclerView.Adapter<BravaRoAdapter.BravaRoViewHolder>() {

    /**
     * Starts empty, so nothing shows until submitList is called.
     */
    private var items: List<BravaRoHotItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BravaRoViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.pulu_chord_progression_item_layout, parent, false)

        return BravaRoViewHolder(itemView)

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BravaRoViewHolder, position: Int) {

        val item = items[position]

        holder.bind(
            title = item.title?.takeIf { it.isNotBlank() } ?: item.progressionId,
            songs = item.songNames,
            progressionId = item.progressionId,
            onItemClick = onItemClick
        )

    }

    fun submitList(items: List<BravaRoHotItem>) {
        // The caller's list is kept as given; changing it later without calling submitList again
        // leaves the view out of step.
        this.items = items
        // Redraws every row, since no diff against the old list is computed.
        notifyDataSetChanged()
    }

    class BravaRoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView =
            itemView.findViewById(R.id.chord_progression_item_title)
        private val songsView: TextView =
            itemView.findViewById(R.id.chord_progression_item_songs)

        fun bind(
            title: String?,
            songs: String?,
            progressionId: String?,
            onItemClick: (String?) -> Unit
        ) {

            titleView.text = formatTitle(title)
            // The label is added before formatting because formatSongs only tints when it finds
            // the label.
            songsView.text = formatSongs(prefixSongLabel(songs))

            itemView.setOnClickListener {

                // The id is captured per bind, so a recycled view reports its newest item.
                onItemClick(progressionId)

            }

        }

        private fun formatTitle(title: String?): String {

            val cleanTitle = title?.trim().orEmpty()

            // Empty and one-character titles skip digit handling, so "7" stays "7".
            if (cleanTitle.length < 2) {
                return cleanTitle
            }

            val isMostlyNumeric = cleanTitle.all { it.isDigit() }

            // Titles made only of digits are shown with the digits joined by dashes
            return if (isMostlyNumeric) {
                // Example: "145" becomes "1-4-5"; "14a" fails the digit check and stays unchanged.
                cleanTitle.toCharArray().joinToString(separator = "-")
            } else {
                cleanTitle
            }

        }


        private fun prefixSongLabel(songs: String?): String {
            // Null or empty songs give an empty string with no label, and formatSongs then applies
            // no span.
            if (songs.isNullOrEmpty()) {
                return ""
            }

            // A label already present anywhere in the text is not added twice.
            val normalized = if (songs.contains("代表歌曲：")) {
                songs
            } else {
                val prefix = "代表歌曲："

                prefix + songs
            }

            // A zero-width space after each dash allows line breaks there
            return normalized.replace("-", "-\u200B")
        }

        private fun formatSongs(songs: String): SpannableString {

            val spannable = SpannableString(songs)

            if (songs.contains("代表歌曲：")) {
                // The span covers characters 0 to 5, the label's length, so when the label leads
                // the text exactly the label is greyed.
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            itemView.context,
                            com.zaltatro.common.R.color.color_black_50
                        )
                    ),
                    0,
                    5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannable
        }

    }

}
