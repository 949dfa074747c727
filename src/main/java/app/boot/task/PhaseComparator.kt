/*
 * Orders boot phase names by a fixed rank, so a sort gives AppAttachContext, PreCreate,
 * PostCreated, FirstFace, Completed, Stable, Idle.
 */
package app.boot.task

import java.util.Comparator

class PhaseComparator : Comparator<String> {

    private fun phaseOrder(phase: String): Int {
        // Ranks 1 to 6 follow the phaseState sequence in ArkBootPhaseWatcher; any other name
        // throws IllegalArgumentException, so comparing it fails too.
        return when (phase) {
            "Phase(CalnoNexPreCreate)" -> 1
            "Phase(CalnoNexPostCreated)" -> 2
            "Phase(CalnoNexStable)" -> 5
            "Phase(CalnoNexCompleted)" -> 4
            "Phase(AppAttachContext)" -> 0
            "Phase(CalnoNexFirstFace)" -> 3
            "Phase(CalnoNexIdle)" -> 6
            else -> throw IllegalArgumentException("Unknown phase: $phase")
        }
    }

    override fun compare(o1: String, o2: String): Int {
        return phaseOrder(o1).compareTo(phaseOrder(o2))
    }
}
