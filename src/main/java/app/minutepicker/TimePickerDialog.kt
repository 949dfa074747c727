/*
 * Builds a dialog for choosing a time range that is anchored near the page bottom. Two boxes show
 * the start and end as "HH:mm", and a two-column scroll picker (hours 06–21, minutes 00–59) edits
 * whichever box is active. Both times are kept as index pairs on the PeriodSelection held by the
 * attribute object, and the dialog reads and writes them there. The confirm button formats both
 * pairs into one "HH:mm-HH:mm" string for pageState.onConfirm, and the close icon and the cancel
 * button call pageState.onCancel. isFirstSection is the only local reactive state: it drives the
 * box borders and the vbind that rebuilds the wheels.
 */
package app.minutepicker

import app.pager2.BaseCallbackHolder
import app.solrolin.ScaledDataSet
import app.solrolin.showScrollPicker
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vbind
import com.tencent.kuikly.core.pager.PageData
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button

class TimePickerDialog : ComposeView<PickerPageState, BaseCallbackHolder>() {

    /**
     * True while the start box is active and false while the end box is; it starts on the start
     * box.
     */
    private var isFirstSection: Boolean by observable(true)

    /**
     * Read from the attributes on every access, so a holder set or replaced by the caller is
     * always the one used; reading it before holder is set throws.
     */
    private val pageState: PeriodSelection
        get() = getViewAttr().holder

    /** The size of the page the dialog is shown on. */
    private val pageData: PageData get() = (getPager() as Pager).pagerData

    /**
     * The returned object's lateinit holder is still unset here and has to be filled in by whoever
     * creates the dialog.
     */
    override fun createAttr(): PickerPageState {
        return PickerPageState()
    }

    override fun createEvent(): BaseCallbackHolder {
        return BaseCallbackHolder()
    }

    override fun body(): ViewBuilder = {

        val scaledDataSets = arrayListOf<ScaledDataSet>()
        val strList = arrayListOf<String>()
        for (i in 6..21) {
            // 16 entries, hours 6 through 21; an index of 0 gives "06" and 15 gives "21", so
            // stored hour indices must stay in 0..15.
            strList.add(if (i < 10) "0$i" else "$i")
        }
        val minuteList = arrayListOf<String>()
        for (i in 0..59) {
            // 60 entries where the index equals the minute, padded to two digits, e.g. 5 gives
            // "05".
            minuteList.add(if (i < 10) "0$i" else "$i")
        }
        View {
            attr {
                allCenter()
                // The dialog is 44.5% of the page height, and top is chosen so its bottom edge
                // sits 20 + spacing above the page bottom, matching bottom(). Example: page height
                // 800 and spacing 0 give height 356 and top 424.
                top(pageData.pageViewHeight - pageData.pageViewHeight * 0.445f - 20f - pageState.spacing)
                bottom(pageState.spacing + 20f)
                positionAbsolute()
                // Width is 91.5% of the page, so the remaining 8.5% is split evenly on both sides;
                // a 400-wide page gives a 366-wide dialog at left 17.
                left(pageData.pageViewWidth * (1 - 0.915f) / 2)
                backgroundColor(Color.WHITE)
                borderRadius(10f)
                size(pageData.pageViewWidth * 0.915f, pageData.pageViewHeight * 0.445f)
            }
            Image {
                attr {
                    positionAbsolute()
                    size(20f, 20f)
                    // The offsets are derived from the dialog's own width and height, so the 20x20
                    // icon stays 10 in from the dialog's edges on any page size.
                    absolutePosition(10f, pageData.pageViewWidth * 0.915f - 10f - 20f, pageData.pageViewHeight * 0.445f - 10f, 10f)
                    src("res://fx?fa_underage_dialog_close_icon.png")
                }
                event {
                    click {
                        pageState.onCancel()
                    }
                }
            }
            //弹窗内容区的点击不做处理
            event {
                click { }
            }
            Text {
                attr {
                    text(pageState.title)
                    textAlignCenter()
                    color(Color.BLACK)
                    fontSize(18f)
                }
            }
            View {
                attr {
                    flexDirectionRow()
                    allCenter()
                    marginTop(25f)
                }
                //开始时间
                View {
                    attr {
                        allCenter()
                        size(135f, 34f)
                        borderRadius(4f)
                        // The two boxes test isFirstSection in opposite ways, so exactly one of
                        // them has the green border at a time.
                        border(Border(0.5f, BorderStyle.SOLID, if (isFirstSection) Color(0xFF17e66d) else {
                            Color(0xFFebeff0)
                        }))
                    }
                    event {
                        click {
                            isFirstSection = true
                        }
                    }
                    Text {
                        attr {
                            color(Color.BLACK)
                            fontSize(13f)
                            // The first index of the pair picks the hour from strList and the
                            // second picks the minute from minuteList.
                            text("${strList[pageState.periodFirstLastIndex.first]}:${minuteList[pageState.periodFirstLastIndex.second]}")
                        }
                    }
                }
                View {
                    attr {
                        size(10f, 1f)
                        opacity(0.5f)
                        backgroundColor(0xFFebeff0L)
                        marginLeft(5f)
                        marginRight(5f)
                    }
                }
                //结束时间
                View {
                    attr {
                        allCenter()
                        size(135f, 34f)
                        borderRadius(4f)
                        border(Border(0.5f, BorderStyle.SOLID, if (isFirstSection) {
                            Color(0xFFebeff0)
                        } else Color(0xFF17e66d)))
                    }
                    event {
                        click {
                            isFirstSection = false
                        }
                    }
                    Text {
                        attr {
                            color(Color.BLACK)
                            fontSize(13f)
                            text("${strList[pageState.periodSecondLastIndex.first]}:${minuteList[pageState.periodSecondLastIndex.second]}")
                        }
                    }
                }
            }
            View {
                attr {
                    flexDirectionRow()
                    allCenter()
                    marginTop(23.5f)
                    marginBottom(32.5f)
                }
                // The wheels start at the indices of the selected box and are rebuilt when the
                // selected box changes.
                vbind({ isFirstSection }) {
                    // Clearing before refilling leaves exactly two columns on each rebuild instead
                    // of piling up sets from earlier ones.
                    val selected = if (isFirstSection) pageState.periodFirstLastIndex else pageState.periodSecondLastIndex
                    scaledDataSets.clear()
                    // The hour column is added first and the minute column second, which is the
                    // order the listener reads back as it[0] and it[1]; the last argument is the
                    // starting row.
                    scaledDataSets.add(ScaledDataSet(30f, strList.toTypedArray(), selected.first))
                    scaledDataSets.add(ScaledDataSet(30f, minuteList.toTypedArray(), selected.second))
                    //时分选择器
                    showScrollPicker(scaledDataSets.toTypedArray()) {
                        attr {
                            count = 3
                            width = 45f
                            height = 15f
                            radius = 18f
                            startPadding = Color(0xFF999999)
                            endPadding = Color(0xFF17e66d)
                        }
                        event {
                            setItemsListener {
                                // Reports of any size other than two columns are ignored, so
                                // neither pair changes.
                                if (it.size == 2) {
                                    if (isFirstSection) {
                                        // The selection goes to whichever box is active; switching
                                        // boxes rebuilds the wheels at that box's values.
                                        pageState.periodFirstLastIndex = (it[0].index to it[1].index)
                                    } else {
                                        // The end box's pair is stored separately, so editing it
                                        // never changes the start time.
                                        pageState.periodSecondLastIndex = (it[0].index to it[1].index)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            View {
                attr {
                    flexDirectionRow()
                    allCenter()
                }
                Button {
                    attr {
                        size(140f, 45f)
                        borderRadius(6f)
                        backgroundColor(0xFFf2f4f5L)
                        titleAttr {
                            text("取消")
                            textAlignCenter()
                            color(Color.BLACK)
                            fontSize(15f)
                        }
                        marginRight(10f)
                    }
                    event {
                        click {
                            // Same action as the close icon.
                            pageState.onCancel()
                        }
                    }
                }
                Button {
                    attr {
                        size(140f, 45f)
                        borderRadius(6f)
                        backgroundColor(0xFF40ff8fL)
                        titleAttr {
                            text("确认")
                            textAlignCenter()
                            color(Color.BLACK)
                            fontSize(15f)
                        }
                    }
                    event {
                        click {
                            // Example: a start pair of (2, 30) and an end pair of (15, 0) give
                            // "08:30-21:00".
                            pageState.onConfirm("${strList[pageState.periodFirstLastIndex.first]}:" + "${minuteList[pageState.periodFirstLastIndex.second]}" +
                                    "-${strList[pageState.periodSecondLastIndex.first]}:" + "${minuteList[pageState.periodSecondLastIndex.second]}")
                        }
                    }
                }
            }
        }

    }

    companion object

}
