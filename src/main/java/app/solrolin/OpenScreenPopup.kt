/*
 * Shows a full-screen promotional popup whose images, names, link and end time come from the page
 * parameters, with a live countdown that closes the page once the end time passes. onCreatePager
 * copies each parameter into observable fields and starts tickCountdown. tickCountdown re-arms
 * itself through fetchWithCallback(1000) and rewrites countdown until endTime is reached. body
 * lays everything out in units of ux (page width divided by 360) and reads the fields reactively,
 * so later updates re-render. The tipIsShowing flag is shared by the tip icon, the root click
 * handler and the vif overlay: while it is true, a click hides the tip instead of closing the
 * popup.
 */
package app.solrolin

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.layout.FlexDirection
import app.jalderel.module.FxModule
import app.json.JsonObject2
import com.tencent.kuikly.core.reactive.handler.observable
import dialog.BasePager
import dialog.fetchWithCallback
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewBuilder

class OpenScreenPopup : BasePager() {
    /**
     * Each tick reads the current calendar time and either closes the page or renders the
     * remaining milliseconds with the pattern mm:ss and schedules one further tick, so at most one
     * chain of ticks runs from the single call in onCreatePager.
     */
    private fun tickCountdown() {
        val currentTime = calendarModule.newCalendarInstance().timeInMillis()
        // The comparison is <=, so reaching the end time exactly also closes the page. A missing
        // end_time leaves endTime at 0, which is already in the past, so the popup closes on the
        // first tick.
        if (endTime <= currentTime) {
            closePage()
            // The early return stops the chain; without it a further tick would be scheduled after
            // the page has closed.
            return
        }
        // 格式化为分秒
        countdown = calendarModule.formatTime(endTime - currentTime, "mm:ss")
        // The next tick is started from a callback rather than by a direct call, so the call stack
        // does not grow with each second.
        fetchWithCallback(1000) { tickCountdown() }
    }
    /**
     * The module is acquired on first use, which is the first tick started from onCreatePager.
     */
    private val calendarModule by lazy { acquireModule("KRCalendarModule") as CalendarModule }
    /**
     * The text shown under the main title, replaced on every tick.
     */
    private var countdown by observable("")
    private var openScreenTip by observable("")
    private var senderName by observable("")
    private var senderUserIcon by observable("")
    private var mask by observable("")
    private var starPage by observable("")
    private var starName by observable("")
    private var jumpLink by observable("")
    private var h5SuperviewClassName by observable("")
    private var mainBackground by observable("")
    /**
     * When true, the vif overlay is built and the next click anywhere hides it instead of closing
     * the page.
     */
    private var tipIsShowing by observable(false)
    /**
     * endTime and safeArea are plain fields, not observables, so assigning them does not by itself
     * re-render the view.
     */
    private var endTime = 0L
    private var mLevelIcon by observable("")
    private var safeArea = 0

    /**
     * If the page has no params, every field keeps its empty default and tickCountdown is never
     * started, so there is neither a countdown nor an automatic close.
     */
    override fun onCreatePager(pagerId: String, pageData: JsonObject2) {
        super.onCreatePager(pagerId, pageData)
        pageInfo?.params?.let { params ->
            senderName = params.optString("sender_name", "")
            // endTime is compared with timeInMillis in tickCountdown, so end_time must be given in
            // epoch milliseconds.
            endTime = params.optLong("end_time", 0L)
            senderUserIcon = params.optString("sender_logo", "")
            mask = params.optString("mask", "")
            starPage = params.optString("star_page", "")
            starName = params.optString("star_name", "")
            mLevelIcon = params.optString("m_level", "")
            h5SuperviewClassName = params.optString("h5_superview_class_name", "")
            jumpLink = params.optString("jump_link", "")
            // Used as the card's bottom margin, lifting it clear of the bottom inset.
            safeArea = params.optInt("safe_area", 0)
            mainBackground = params.optString("main_background", "")
            // The honorStr key feeds openScreenTip, the one-line text under the sender name.
            openScreenTip = params.optString("honorStr", "")
            // The first tick runs only after every field, including endTime, has been assigned.
            // Starting it earlier would compare against 0 and close the page at once.
            tickCountdown()
        }
    }

    /**
     * Sizes are written for a 360-unit-wide design and multiplied by ux. For example, a page width
     * of 390 gives ux ≈ 1.083, so the 542-unit card is about 587 units tall.
     */
    override fun body(): ViewBuilder {
        val ux = pagerData.pageViewWidth / 360f
        return {
            attr {
                // With COLUMN_REVERSE the main axis starts at the bottom, so the single card child
                // is placed at the bottom of the dimmed backdrop rather than the top.
                flexDirection(FlexDirection.COLUMN_REVERSE)
                backgroundColor(0x66000000L)
            }
            event {
                // The backdrop click has two roles: it dismisses an open tip first, and it closes
                // the popup only when no tip is showing.
                click {
                    if (tipIsShowing) {
                        tipIsShowing = false
                    } else {
                        closePage()
                    }
                }
            }
            // The card's children are mostly absolutely positioned inside this 542·ux-tall box.
            // Only the tip/close row and the fan card take part in the flex flow.
            View {
                attr {
                    height(ux * 542f)
                    marginBottom(safeArea.toFloat())
                }
                Image {
                    attr {
                        height(ux * 542f)
                        width(pagerData.pageViewWidth)
                        left(0f)
                        top(0f)
                        // The bundled background asset is the placeholder, while mainBackground,
                        // possibly empty, is the real source.
                        placeholderSrc(ImageUri.pageAssets("fx_m_open_screen_pop_background.png").toUrl(pagerId))
                        positionAbsolute()
                        src(mainBackground)
                    }
                    event {
                        click {
                            // 拦截点击，避免穿透到根视图关闭弹窗
                        }
                    }
                }
                Image {
                    attr {
                        positionAbsolute()
                        height(8f * ux)
                        width(310f * ux)
                        top(77.5f * ux)
                        left(ux * 25f)
                        src(ImageUri.pageAssets("fx_m_open_screen_pop_img_line.png").toUrl(pagerId))
                    }
                }
//              提示与关闭按钮
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        width(pagerData.pageViewWidth - 20f)
                        marginLeft(10f)
                        marginRight(10f)
                        marginTop(10f)
                    }
                    Image {
                        attr {
                            height(ux * 20f)
                            width(ux * 20f)
                            src(ImageUri.pageAssets("fx_m_open_screen_pop_tip.png").toUrl(pagerId))
                        }
                        event {
                            click {
                                // This only sets the flag. Hiding is left to the overlay's own
                                // click handler or the root click handler.
                                tipIsShowing = true
                            }
                        }
                    }
                    Image {
                        attr {
                            height(ux * 20f)
                            width(ux * 20f)
                            src(ImageUri.pageAssets("fx_m_open_screen_pop_close.png").toUrl(pagerId))
                        }
                        event {
                            click {
                                // The qualified call targets the pager's closePage from inside the
                                // nested builder scope.
                                this@OpenScreenPopup.closePage()
                            }
                        }
                    }
                }
//              主播开屏照
                View {
                    attr {
                        positionAbsolute()
                        width(229f * ux)
                        height(305f * ux)
                        alignSelfCenter()
                        top(172f * ux)
                        left(ux * 65.5f)
                    }
                    Image {
                        attr {
                            resizeCover()
                            positionAbsolute()
                            val imageWidth = 165f * ux
                            width(imageWidth)
                            height(220f * ux)
                            // 在遮罩框内居中
                            val offset = (ux * 229f - imageWidth) / 2
                            top(offset)
                            left(offset)
                            src(starPage)
                        }
                    }
                    // The mask is declared after the photo at the same origin, so it is layered
                    // above it and frames it with matching 12-unit corners.
                    Image {
                        attr {
                            positionAbsolute()
                            width(229f * ux)
                            height(ux * 305f)
                            top(0f)
                            left(0f)
                            borderRadius(12f)
                            src(mask)
                        }
                    }
                    View {
                        attr {
                            left(0f)
                            // The strip starts at 235 and is 70 tall, so it ends at 305, the
                            // frame's bottom edge. Only its bottom corners are rounded to match
                            // the mask.
                            top(235f * ux)
                            width(229f * ux)
                            height(ux * 70f)
                            positionAbsolute()
                            borderRadius(0f, 0f, 12f, 12f)
                            backgroundLinearGradient(
                                Direction.TO_TOP, ColorStop(Color(0x22000000L), 0.3f), ColorStop(Color(0L), 1f))
                        }
                    }
                    Text {
                        attr {
                            positionAbsolute()
                            left(15f)
                            top(ux * 269f)
                            fontSize(22f)
                            color(Color.WHITE)
                            // Names longer than 8 characters are cut to 8 and followed by "...".
                            text(formatText(starName, 8))
                        }
                    }
                }
//              粉丝卡
                View {
                    attr {
                        // The negative margin pulls the fan card 11 units up toward the tip row,
                        // which is its only in-flow sibling above it.
                        marginTop(-11f)
                        justifyContentCenter()
                        flexDirection(FlexDirection.COLUMN)
                    }
                    Image {
                        attr {
                            alignSelfCenter()
                            width(130f * ux)
                            maxWidth(140f * ux)
                            height(ux * 47f)
                            src(ImageUri.pageAssets("fx_m_open_screen_pop_main_title.png").toUrl(pagerId))
                        }
                    }
                    Text {
                        attr {
                            alignSelfCenter()
                            color(Color.WHITE)
                            fontSize(15f)
                            height(21f)
                            marginTop(3.5f)
                            text(countdown)
                        }
                    }
                    View {
                        attr {
                            alignSelfCenter()
                            height(40f)
                            marginTop(ux * 20f)
                            flexDirection(FlexDirection.ROW)
                        }
                        Image {
                            attr {
                                width(40f)
                                height(40f)
                                src(senderUserIcon)
                                borderRadius(20f)
                            }
                        }
                        View {
                            attr {
                                height(40f)
                                marginLeft(8f)
                                flexDirection(FlexDirection.COLUMN)
                            }
                            View {
                                attr {
                                    marginTop(1.5f)
                                    flexDirection(FlexDirection.ROW)
                                    alignItemsCenter()
                                    height(21f)
                                }
                                Text {
                                    attr {
                                        alignSelfCenter()
                                        fontSize(15f)
                                        color(0xFFFFD4BA)
                                        // Sender names are cut at 13 characters, which leaves room
                                        // for the level badge on the same row.
                                        text(formatText(senderName, 13))
                                    }
                                }
                                Image {
                                    attr {
                                        marginTop(2f)
                                        alignSelfCenter()
                                        marginLeft(3f)
                                        src(mLevelIcon)
                                        height(13f)
                                        width(24f)
                                    }
                                }
                            }
                            Text {
                                attr {
                                    lines(1)
                                    // The tip line is limited to one line and to the page width
                                    // less 140·ux, which reserves space for the avatar and margins
                                    // in the centred row.
                                    maxWidth(pagerData.pageViewWidth - ux * 140f)
                                    marginTop(2f)
                                    fontSize(12f)
                                    color(0xFFB9ABD8)
                                    text(openScreenTip)
                                }
                            }
                        }
                    }
                    View {
                        attr {
                            alignSelfCenter()
                            marginTop(pagerData.pageViewWidth)
                            flexDirection(FlexDirection.ROW)
                        }
                        Text {
                            attr {
                                text("如何获取开屏推广权益")
                                fontSize(12f)
                                color(0xFFA081DA)
                            }
                        }
                        Image {
                            attr {
                                alignSelfCenter()
                                height(9f)
                                width(5f)
                                marginLeft(2f)
                                src(ImageUri.pageAssets("fx_m_open_screen_pop_bottom_arrow.png").toUrl(pagerId))
                            }
                        }
                        // The page is closed before navigation is requested. If the module is
                        // absent, the click only closes the popup.
                        event {
                            click {
                                closePage()
                                // The nullable cast lets a missing module become null and skip
                                // navigation, but a module of another type would still throw.
                                val fxModule = getModule("KKFxModule") as FxModule?
                                if (fxModule != null) {
                                    // The payload carries the link and the container class name as
                                    // two string keys. Each is empty if its parameter was missing.
                                    val h5Param = JsonObject2()
                                    h5Param.put("h5_url", jumpLink)
                                    h5Param.put("h5_superview_class_name", h5SuperviewClassName)
                                    fxModule.jumpLink(h5Param.toString())
                                }
                            }
                        }
                    }
                }
//              开屏权益提示
                vif({ tipIsShowing }) {
                    View {
                        attr {
                            positionAbsolute()
                            top(0f)
                            left(0f)
                            height(ux * 542f)
                            width(pagerData.pageViewWidth)
                        }
                        event {
                            click {
                                tipIsShowing = false
                            }
                        }
                        // The bubble sits near the top-left tip icon, and the triangle is offset
                        // by 11 so that it points toward that icon.
                        View {
                            attr {
                                top(35f)
                                left(5f)
                            }
                            Image {
                                attr {
                                    marginLeft(11f)
                                    width(10f)
                                    height(5f)
                                    src(ImageUri.pageAssets("fx_m_open_screen_pop_tip_triangle.png").toUrl(pagerId))
                                    borderRadius(4f)
                                }
                            }
                            View {
                                attr {
                                    width(175f)
                                    height(32f)
                                    backgroundColor(0xCC000000)
                                    borderRadius(10f)
                                }
                                Text {
                                    attr {
                                        marginTop(8f)
                                        marginLeft(12f)
                                        fontSize(13f)
                                        color(Color.WHITE)
                                        text("重启app可看到主播开屏照")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 格式化长文本，超过指定长度进行省略并添加"..."
     * @param text 要格式化的文本
     * @param maxLength 最大长度
     * @return 格式化后的文本
     */
    private fun formatText(text: String?, maxLength: Int): String {
        // Null and empty input both give "". For example, "abcdefghij" with a limit of 8 gives
        // "abcdefgh...", and text at or under the limit is returned unchanged.
        if (text.isNullOrEmpty()) return ""
        return if (text.length > maxLength) {
            text.take(maxLength) + "..."
        } else {
            text
        }
    }
}
