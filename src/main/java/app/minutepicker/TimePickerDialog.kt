package app.minutepicker

import picker.FXDataPickerView
import app.solrolin.ScaledDataSet
import t30.Image
import t30.Text
import t30.View
import app.jalderel.view.Button
import app.pager2.a0_2
import app.pager2.q_2
import app.pager2.s_2
import app.pager2.u_2
import app.pager2.x0_2
import app.pager2.y_2

/**
 * Dialog for picking a start and end time; hours run 06 to 21 and minutes 00 to 59, each shown as
 * two digits.
 */
class TimePickerDialog : a0_2<PickerPageState, y_2>() {

    /**
     * Tracks which of the two time boxes the picker wheel edits; starts on the start-time box.
     */
    private var isFirstSection: Boolean by p20.a_2.a(this, n20.d_2.a.a(), true)

    /**
     * Read on every access, so the holder must be set on the page state before the dialog builds.
     */
    private val pageState: PeriodSelection
        get() = B0().holder

    override fun s0(): PickerPageState {
        return PickerPageState()
    }

    override fun t0(): y_2 {
        return y_2()
    }

    override fun a2(): x0_2<*, *>.() -> Unit = {

        val scaledDataSets = arrayListOf<ScaledDataSet>()
        val strList = arrayListOf<String>()
        for (i in 6..21) {
            // Pads single digits, e.g. 6 becomes "06" and 9 becomes "09".
            strList.add(if (i < 10) "0$i" else "$i")
        }
        val minuteList = arrayListOf<String>()
        for (i in 0..59) {
            minuteList.add(if (i < 10) "0$i" else "$i")
        }
        View {
            attr {
                P1()
                // Card height is 0.445 of the value from r0().i(); the rest, less 20 and the
                // spacing, is taken up above the card.
                B1(r0().i() - r0().i() * 0.445f - 20f - pageState.spacing)
                V0(pageState.spacing + 20f)
                r1()
                // The card spans 0.915 of the width from r0().j(), so half of the remaining 0.085
                // centres it.
                f1(r0().j() * (1 - 0.915f) / 2)
                O0(u_2.c.d())
                S0(10f)
                A1(r0().j() * 0.915f, r0().i() * 0.445f)
            }
            Image {
                attr {
                    r1()
                    A1(20f, 20f)
                    // Places the 20x20 close icon 10 in from the top-right corner of the card.
                    d0(10f, r0().j() * 0.915f - 10f - 20f, r0().i() * 0.445f - 10f, 10f)
                    src("res://fx?fa_underage_dialog_close_icon.png")
                }
                event {
                    A0 {
                        pageState.onCancel()
                    }
                }
            }
            //弹窗内容区的点击不做处理
            event {
                // An empty handler stops taps inside the card from reaching whatever lies behind
                // it.
                A0 { }
            }
            Text {
                attr {
                    b2(pageState.title)
                    S1()
                    M1(u_2.c.a())
                    fontSize(18f)
                }
            }
            View {
                attr {
                    S1()
                    P1()
                    l1(25f)
                }
                //开始时间
                View {
                    attr {
                        P1()
                        A1(135f, 34f)
                        S0(4f)
                        // A green border marks the box the wheel is editing; the other box gets a
                        // grey border.
                        R0(q_2(0.5f, s_2.SOLID, if (isFirstSection) u_2(0xFF17e66d) else {
                            u_2(0xFFebeff0)
                        }))
                    }
                    event {
                        A0 {
                            isFirstSection = true
                        }
                    }
                    Text {
                        attr {
                            M1(u_2.c.a())
                            fontSize(13f)
                            // Indexes both lists directly, so the stored pair must stay within
                            // 0..15 and 0..59.
                            b2("${strList[pageState.periodFirstLastIndex.first]}:${minuteList[pageState.periodFirstLastIndex.second]}")
                        }
                    }
                }
                View {
                    attr {
                        A1(10f, 1f)
                        p1(0.5f)
                        N0(0xFFebeff0L)
                        j1(5f)
                        k1(5f)
                    }
                }
                //结束时间
                View {
                    attr {
                        P1()
                        A1(135f, 34f)
                        S0(4f)
                        R0(q_2(0.5f, s_2.SOLID, if (isFirstSection) {
                            u_2(0xFFebeff0)
                        } else u_2(0xFF17e66d)))
                    }
                    event {
                        A0 {
                            isFirstSection = false
                        }
                    }
                    Text {
                        attr {
                            M1(u_2.c.a())
                            fontSize(13f)
                            b2("${strList[pageState.periodSecondLastIndex.first]}:${minuteList[pageState.periodSecondLastIndex.second]}")
                        }
                    }
                }
            }
            View {
                attr {
                    S1()
                    P1()
                    l1(23.5f)
                    i1(32.5f)
                }
                // The wheels start at the start-time indices, even when the end box is the one
                // selected.
                scaledDataSets.add(ScaledDataSet(30f, strList.toTypedArray(), pageState.periodFirstLastIndex.first))
                scaledDataSets.add(ScaledDataSet(30f, minuteList.toTypedArray(), pageState.periodFirstLastIndex.second))
                //时分选择器
                FXDataPickerView(scaledDataSets.toTypedArray()) {
                    attr {
                        alignSelfCenter(3)
                        width(45f)
                        height(15f)
                        borderRadius(18f)
                        startPadding(u_2(0xFF999999))
                        endPadding(u_2(0xFF17e66d))
                    }
                    event {
                        change {
                            // Only a two-wheel result (hour, minute) is stored; any other size is
                            // ignored.
                            if (it.size == 2) {
                                if (isFirstSection) {
                                    // The selection goes to whichever box is active, so switching
                                    // boxes does not move the wheels.
                                    pageState.periodFirstLastIndex = (it[0].index to it[1].index)
                                } else {
                                    pageState.periodSecondLastIndex = (it[0].index to it[1].index)
                                }
                            }
                        }
                    }
                }
            }
            View {
                attr {
                    S1()
                    P1()
                }
                Button {
                    attr {
                        A1(140f, 45f)
                        S0(6f)
                        N0(0xFFf2f4f5L)
                        titleAttr {
                            b2("取消")
                            S1()
                            M1(u_2.c.a())
                            fontSize(15f)
                        }
                        k1(10f)
                    }
                    event {
                        A0 {
                            pageState.onCancel()
                        }
                    }
                }
                Button {
                    attr {
                        A1(140f, 45f)
                        S0(6f)
                        N0(0xFF40ff8fL)
                        titleAttr {
                            b2("确认")
                            S1()
                            M1(u_2.c.a())
                            fontSize(15f)
                        }
                    }
                    event {
                        A0 {
                            // Sends a text such as "08:05-17:30", built from the two stored index
                            // pairs.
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
