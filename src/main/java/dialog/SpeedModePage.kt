/*
 * Renders a speed-mode settings sheet with two choices, smart auto-on and off, driven by one
 * observable flag. created() sets the flag from page params, and two vif blocks read it so only
 * one row shows a check mark at a time. Tapping a row updates the flag first and then sends 1 or 0
 * to the fx module through changeSpeedMode with an empty callback. The close image ends the page,
 * and the modules are fetched lazily, so none is acquired until first used.
 */
package dialog

import com.tencent.kuikly.core.directives.vif
import app.jalderel.module.FxModule
import app.jalderel.module.HrBridgeModule
import app.jalderel.module.ReportModule2
import app.json.JsonObject2
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

/**
 * Layout is built in body(), and the initial selection is applied later in created(), so the first
 * rendered state depends on when created() runs relative to the first build.
 */
class SpeedModePage : BasePager() {

    //极速模式是否开启
    private var enable : Boolean by observable(true)
    
    //极速模式模块
    private val fxModule by lazy { acquireModule("KKFxModule") as FxModule }

    /**
     * Fetched only on first access, with the same cast rule as fxModule.
     */
    private val hrBridgeModule by lazy { acquireModule("HRBridgeModule") as HrBridgeModule }
    
    private val reportModule by lazy { acquireModule("KKReportModule") as ReportModule2 }

    /**
     * Only delegates to the base class; the selection state is not read here but in created().
     */
    override fun onCreatePager(pagerId: String, pageData: JsonObject2) {
        super.onCreatePager(pagerId, pageData)
    }

    override fun body(): ViewBuilder {
        return {
            // The singleton initializer is applied before any child is added, so the root
            // container centres its content along the main axis.
            attr(SpeedModeAttrInit)
            //极速模式页面内容区
            View {
                attr {
                    flexDirectionColumn()
                    justifyContentCenter()
                    alignItemsCenter()
                }
                //顶部区域
                View {
                    attr {
                        alignItemsCenter()
                        // flex(1.0f) lets this top block absorb whatever height is left over by
                        // the fixed-height content block below.
                        flex(1.0f)
                    }
                    //白色圆角头部
                    View {
                        attr {
                            // The 21-unit offset matches the 21 units subtracted from the content
                            // height, so header and content together fit the page height.
                            top(scaleWidth(21f))
                            backgroundColor(Color.WHITE)
                            size(pagerData.pageViewWidth, scaleWidth(40f))
                            borderRadius(10f, 10f, 0f, 0f)
                        }
                    }
                    View {
                        attr {
                            backgroundColor(Color.WHITE)
                        }
                        //顶部关闭按钮
                        Image {
                            attr {
                                alignSelfFlexEnd()
                                size(scaleWidth(40f), scaleWidth(40f))
                                src(fxResourceUrl("fx_speed_mode_close_40x40"))
                                marginRight(scaleWidth(20f))
                            }
                            event {
                                click {
                                    //关闭整个页面
                                    closePage()
                                }
                            }
                        }
                        //背景
                        Image {
                            attr {
                                // The negative 41-unit margin, one more than the 40-unit header
                                // height, lifts the background so it overlaps the rounded header.
                                // Because it is absolute, it takes no layout space from the close
                                // button above.
                                marginTop(-scaleWidth(41f))
                                positionAbsolute()
                                size(pagerData.pageViewWidth, scaleWidth(274f))
                                src(fxResourceUrl("fx_speed_mode_720x274"))
                            }
                        }
                    }
                }

                //极速模式内容
                View {
                    attr {
                        backgroundColor(Color.WHITE)
                        alignItemsCenter()
                        // For example, with a page height of H, the block is H minus
                        // scaleWidth(21f), leaving room for the header offset.
                        size(pagerData.pageViewWidth, pagerData.pageViewHeight - scaleWidth(21f))
                        justifyContentCenter()
                    }
                    Text {
                        attr {
                            text("极速模式")
                            color(0xFF101010)
                            fontWeightBold()
                            fontSize(scaleWidth(36f))
                        }
                    }
                    Text {
                        attr {
                            text("开启后可减少手机耗电，缓解发热")
                            color(0xFF999999)
                            marginTop(scaleWidth(20f))
                            fontSize(scaleWidth(24f))
                        }
                    }

                    //选项卡片
                    View {
                        attr {
                            marginTop(scaleWidth(30f))
                            backgroundColor(0xFFF8F8F8)
                            alignItemsFlexStart()
                            borderRadius(scaleWidth(16f))
                            // The card is centred by its parent, so subtracting 100 scaled units
                            // leaves 50 on each side. The divider below reuses this width so it
                            // spans the card exactly.
                            size(pagerData.pageViewWidth - scaleWidth(100f), scaleWidth(206f))
                        }
                        //智能开启
                        View {
                            attr {
                                flexDirectionRow()
                                size(scaleWidth(620f), scaleWidth(116f))
                            }
                            View {
                                attr {
                                    alignItemsFlexStart()
                                    justifyContentCenter()
                                }
                                Text {
                                    attr {
                                        text("智能开启")
                                        color(0xFF101010)
                                        fontWeightBold()
                                        fontSize(scaleWidth(30f))
                                        marginLeft(scaleWidth(36f))
                                        marginTop(scaleWidth(22f))
                                    }
                                }
                                Text {
                                    attr {
                                        text("在低电量或高热状态下自动进入省电优先模式")
                                        color(0xFF000000)
                                        fontSize(scaleWidth(20f))
                                        opacity(0.4f)
                                        marginLeft(scaleWidth(36f))
                                        marginTop(scaleWidth(12f))
                                    }
                                }
                            }
                            //选中标记
                            vif({ enable }) {
                                View {
                                    attr {
                                        marginTop(scaleWidth(36f))
                                        alignSelfFlexEnd()
                                        // Absolute positioning keeps the check mark out of the
                                        // row's flex flow, so showing or hiding it does not shift
                                        // the texts.
                                        positionAbsolute()
                                        marginRight(scaleWidth(30f))
                                        opacity(1.0f)
                                    }
                                    Image {
                                        attr {
                                            size(scaleWidth(44f), scaleWidth(44f))
                                            src(fxResourceUrl("fx_speed_mode_40x40"))
                                        }
                                    }
                                }
                            }
                            event {
                                click {
                                    // The flag is set before the module call, so the check mark
                                    // moves at once. With an empty callback, the flag is not
                                    // changed again whatever the module reports.
                                    enable = true
                                    // 1 selects smart auto-on; the Off row sends 0. Re-tapping the
                                    // current row sends the same value again.
                                    fxModule.changeSpeedMode(1) { }
                                }
                            }
                        }

                        //分割线
                        View {
                            attr {
                                backgroundColor(0xFFEEEEEE)
                                // A 1.0f-high strip between the two 116-unit rows; its colour is
                                // the only visible divider.
                                size(pagerData.pageViewWidth - scaleWidth(100f), 1.0f)
                            }
                        }

                        //关闭
                        View {
                            attr {
                                flexDirectionRow()
                                size(scaleWidth(620f), scaleWidth(116f))
                            }
                            View {
                                attr {
                                    marginLeft(scaleWidth(36f))
                                    marginTop(scaleWidth(30f))
                                    alignSelfFlexEnd()
                                    positionAbsolute()
                                }
                                Text {
                                    attr {
                                        text("关闭")
                                        color(0xFF101010)
                                        fontWeightBold()
                                        fontSize(scaleWidth(30f))
                                    }
                                }
                            }
                            //选中标记
                            vif({ !enable }) {
                                View {
                                    attr {
                                        marginTop(scaleWidth(23f))
                                        alignSelfFlexEnd()
                                        positionAbsolute()
                                        marginRight(scaleWidth(30f))
                                    }
                                    Image {
                                        attr {
                                            size(scaleWidth(44f), scaleWidth(44f))
                                            src(fxResourceUrl("fx_speed_mode_40x40"))
                                        }
                                    }
                                }
                            }
                            event {
                                click {
                                    enable = false
                                    // Sends 0 after clearing the flag, in the same order as the
                                    // auto-on row.
                                    fxModule.changeSpeedMode(0) { }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Page-level attribute initializer, applied first in body, that centers the root
     * content.
     */
    private object SpeedModeAttrInit : Function1<ContainerAttr, Unit> {
        /**
         * As a singleton object, the same instance is reused on every body build instead of a new
         * lambda each time.
         */
        override fun invoke(attr: ContainerAttr) {
            attr.justifyContentCenter()
        }

    }

    override fun created() {
        super.created()
        // If pageInfo or params is null, enable stays true. If params exist without an "enable"
        // key, optBoolean falls back to false, so the Off row is checked.
        pageInfo?.params?.let {
            enable = it.optBoolean("enable", false)
        }
    }
}
