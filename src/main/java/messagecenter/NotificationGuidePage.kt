package messagecenter

import app.messagecenter.NotificationGuideModal
import app.messagecenter.createModal
import app.pager.BasePager
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import qupu.comm.MessageCenterModule

/**
 * The notification guide (QupuNotificationGuidePage, opened as a sheet with its "scene"): the
 * guide's modal card (NotificationGuideModal) asking to turn notifications on. Once the card has
 * come in, showing it is reported for its scene; its button opens the system's notification
 * settings and closes the guide; its close control and the scrim let the card go out and close it.
 */
class NotificationGuidePage : BasePager() {

    private var modal: NotificationGuideModal? = null

    private var scene: String = DEFAULT_SCENE

    private val commModule: MessageCenterModule?
        get() = getModule<MessageCenterModule>("QupuCommModule")

    override fun created() {
        super.created()
        // A blank or missing scene falls back to home, so reports and settings always have a
        // scene.
        scene = pagerData.params.optString("scene").ifBlank { DEFAULT_SCENE }
        // Transparent, so the page beneath shows around the card.
        backgroundColor = Color.TRANSPARENT
    }

    private fun openSettings() {
        commModule?.openNotificationSettings(scene)
        // The guide closes as soon as settings are asked for.
        closePage()
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        // Passes the page's disappearance on to the card.
        modal?.onDisappear()
    }

    override fun createContent(): ViewBuilder {
        // Inside the builder, this is the builder's receiver, so the pager is captured first.
        val page = this
        return {
            page.modal = createModal {
                event {
                    // the card has come in: the guide counts as shown for its scene
                    onDismiss = { page.commModule?.reportNotificationGuideShown(page.scene) }
                    onExit = { page.openSettings() }
                    // the card has gone out (close control or scrim)
                    onEnter = { page.closePage() }
                }
            }
        }
    }

    private companion object {
        const val DEFAULT_SCENE = "home"
    }
}
