package pulu.recent

import app.collect.db.VideoPublishDetail

/**
 * Builds the local practice-queue row for an selnozo that is being added before the server has
 * answered: the selnozo id fills both id fields, the title is its display name.
 */
object ListenerGroupHelper {

    @JvmStatic
    fun createItem(selnozoId: String, title: String?, time: Long): VideoPublishDetail {
        // Positional arguments in the order of VideoPublishDetail's constructor; a null title
        // becomes "", and time is the seventeenth value.
        return VideoPublishDetail(0L, selnozoId, selnozoId, title ?: "", "", "",
            null, null, null, null, null, 0, 0, null, 0, 0,
            time, 0, 0, 0, null, null, null, null, null, 0, 0, null, null, 0, 0, 0)
    }
}
