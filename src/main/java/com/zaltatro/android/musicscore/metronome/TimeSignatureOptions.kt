/*
 * Holds the fixed list of 36 time signatures, each beat count from 2 to 13 paired with 4, 8 and
 * 16. It offers lookups that fall back to 4/4 and builds accent patterns that mark strong beats.
 */
package com.zaltatro.android.musicscore.metronome

import app.metronome.ui.BeatType

object TimeSignatureOptions {
    data class TimeSignatureOption(
        val beatCount: Int,
        val beatUnit: Int,
        val label: String = "$beatCount/$beatUnit",
    )

    private val beatCounts = (2..13).toList()
    private val beatUnits = listOf(4, 8, 16)
    private val timeSignatures = beatCounts.flatMap { beatCount ->
        beatUnits.map { beatUnit -> TimeSignatureOption(beatCount, beatUnit) }
    }

    val beatCountOptions: List<Int> = beatCounts

    /**
     * 4/4 is always built into the list, so the fallback to the first entry, 2/4, is never
     * reached.
     */
    val defaultTimeSignature: TimeSignatureOption
        get() = timeSignatures.firstOrNull { it.beatCount == 4 && it.beatUnit == 4 }
            ?: timeSignatures.first()

    fun getBeatUnitOptions(beatCount: Int): List<Int> {
        return if (beatCount in beatCounts) beatUnits else emptyList()
    }

    /**
     * Unknown pairs such as 3/2 quietly return 4/4; hasTimeSignature tells them apart.
     */
    fun getTimeSignature(beatCount: Int, beatUnit: Int): TimeSignatureOption {
        return timeSignatures.firstOrNull { it.beatCount == beatCount && it.beatUnit == beatUnit }
            ?: defaultTimeSignature
    }

    fun hasTimeSignature(beatCount: Int, beatUnit: Int): Boolean {
        return timeSignatures.any { it.beatCount == beatCount && it.beatUnit == beatUnit }
    }

    fun getBeatAccents(beatCount: Int, beatUnit: Int = 4): List<BeatType> {
        val secondaryAccentPositions = getSecondaryAccentPositions(beatCount, beatUnit)
        // A count of zero or less still yields one strong beat. For 7/8 the pattern is strong,
        // weak, strong, weak, strong, weak, weak.
        return List(beatCount.coerceAtLeast(1)) { index ->
            when {
                index == 0 -> BeatType.STRONG
                index in secondaryAccentPositions -> BeatType.STRONG
                else -> BeatType.WEAK
            }
        }
    }

    // 除首拍外同样为强拍的位置
    private fun getSecondaryAccentPositions(beatCount: Int, beatUnit: Int): Set<Int> {
        // Pairs not listed here, such as 4/4 or 6/4, stress only the first beat.
        return when (beatCount to beatUnit) {
            5 to 4 -> setOf(3)
            5 to 8 -> setOf(3)
            5 to 16 -> setOf(3)
            6 to 8 -> setOf(3)
            7 to 8 -> setOf(2, 4)
            9 to 8 -> setOf(3, 6)
            12 to 8 -> setOf(3, 6, 9)
            else -> emptySet()
        }
    }
}
