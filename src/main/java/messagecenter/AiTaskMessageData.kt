package messagecenter

import com.zaltatro.jalderel.pages.qupu.messagecenter.ImageMessageData

/** The result of an AI task (a system message); imageUrl may be null when it carries no image. */
data class AiTaskMessageData(
    override val title: String,
    override val content: String,
    override val imageUrl: String?
) : ImageMessageData
