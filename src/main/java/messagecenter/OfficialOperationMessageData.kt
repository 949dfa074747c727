/*
 * Immutable ImageMessageData value with the same shape: title, content and a nullable image URL.
 */
package messagecenter

import com.zaltatro.jalderel.pages.qupu.messagecenter.ImageMessageData

data class OfficialOperationMessageData(
    override val title: String,
    override val content: String,
    override val imageUrl: String?
) : ImageMessageData
