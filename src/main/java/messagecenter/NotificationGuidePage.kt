package messagecenter

import app.messagecenter.NotificationGuideTexts
import app.pager.BasePager
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import qupu.comm.MessageCenterModule

/**
 * The notification guide (QupuNotificationGuidePage, opened as a sheet with its "scene"): a card
 * asking to turn notifications on. Showing it is reported for its scene; its button opens the
 * system's notification settings and closes the guide, as does its close control.
 */
class NotificationGuidePage : BasePager() {

    private val texts = NotificationGuideTexts()

    private var scene: String = DEFAULT_SCENE

    private val commModule: MessageCenterModule?
        get() = getModule<MessageCenterModule>("QupuCommModule")

    override fun created() {
        super.created()
        scene = pagerData.params.optString("scene").ifBlank { DEFAULT_SCENE }
        backgroundColor = Color(0x80000000L)
        commModule?.reportNotificationGuideShown(scene)
    }

    private fun openSettings() {
        commModule?.openNotificationSettings(scene)
        closePage()
    }

    override fun createContent(): ViewBuilder {
        val page = this
        return {
            View {
                attr {
                    flex(1.0f)
                    justifyContentFlexEnd()
                    alignItemsCenter()
                }
                View {
                    attr {
                        width(page.pagerData.pageViewWidth - 40f)
                        marginBottom(19f)
                        backgroundColor(Color.WHITE)
                        borderRadius(20f)
                        alignItemsCenter()
                    }
                    View {
                        attr { alignSelfFlexEnd() }
                        event { click { page.closePage() } }
                        Text { attr { text("关闭") } }
                    }
                    Text {
                        attr {
                            text(page.texts.title)
                            fontSize(17f)
                            fontWeightBold()
                        }
                    }
                    Text {
                        attr {
                            text(page.texts.subtitle)
                            fontSize(12f)
                        }
                    }
                    View {
                        attr {
                            backgroundColor(Color.BLACK)
                            borderRadius(24f)
                        }
                        event { click { page.openSettings() } }
                        Text {
                            attr {
                                text(page.texts.buttonText)
                                color(Color.WHITE)
                            }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        const val DEFAULT_SCENE = "home"
    }
}
