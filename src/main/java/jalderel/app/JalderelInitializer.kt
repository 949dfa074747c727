/*
 * Forces a long list of framework, view, JSON, bridge and registry classes to load and run their
 * static initialization at the moment a JalderelInitializer is constructed. Nothing is stored, and
 * every expression's value is discarded, so only the side effects of loading and construction
 * matter. The constructor declares JsonException because it parses literal JSON text.
 */
package jalderel.app

import adapter.ImageAdapter

import com.tencent.kuikly.core.log.KLog

import bridge.NavigationBridge
import bridge.StorageBridge
import bridge.NetworkBridge
import bridge.DeviceBridge
import bridge.BridgeRegistry
import bridge.DialogBridge

import kotlin.jvm.internal.j0_2

import app.json.JsonArray2
import app.json.JsonException
import app.json.JsonObject2

import views.ListBuilder
import views.ScrollBuilder
import views.ViewBuilder
import views.TextAttr
import views.InputBuilder
import views.TextBuilder
import views.ImageAttr
import views.ImageBuilder
import views.ListAttr
import views.ModalBuilder

import app.jalderel.view.HighlightView2

import base.BaseContext
import app.pager2.BaseModel
import base.BaseView
import app.pager2.BaseCallbackHolder
import base.BaseEvent
import app.pager2.CardAttr

import app.jalderel.GlobalCoroutineScope
import dispatch.Dispatcher
import layout.LayoutNode
import registry.ModuleRegistry
import registry.PageRegistry
import render.RenderView
import theme.ThemeManager
import tracking.Tracker

class JalderelInitializer @Throws(JsonException::class) constructor() {
    // Touches these classes so they are loaded and initialized up front.
    init {
        // Naming a Kotlin object or companion as a bare expression, as here, is enough to trigger
        // its class initialization without creating anything new.
        PageRegistry
        // Parsing the literal empty object and array text is what the constructor's JsonException
        // declaration covers; neither parsed value is kept.
        JsonObject2("{}")
        JsonArray2("[]")
        ModuleRegistry
        BaseContext
        GlobalCoroutineScope
        Dispatcher.Companion
        Tracker
        // These classes are passed to j0_2 as Class references rather than constructed here; a
        // class literal on its own does not initialize a class in the JVM.
        j0_2.b(NoOpPager::class.java).b()
        j0_2.b(ViewBuilder::class.java).b()
        j0_2.b(ScrollBuilder::class.java).b()
        j0_2.b(ListBuilder::class.java).b()
        // Classes with no-argument constructors are instantiated directly, which loads and
        // initializes them, and the instances are dropped at once.
        ListAttr()
        BaseModel()
        ImageAdapter()
        BaseView()
        j0_2.b(JalderelModule::class.java).b()
        j0_2.b(TextBuilder::class.java).b()
        BaseCallbackHolder()
        j0_2.b(InputBuilder::class.java).b()
        j0_2.b(ImageBuilder::class.java).b()
        ImageAttr()
        TextAttr()
        j0_2.b(HighlightView2::class.java).b()
        j0_2.b(ModalBuilder::class.java).b()
        j0_2.b(RenderView::class.java).b()
        LayoutNode.Companion
        CardAttr()
        NavigationBridge()
        StorageBridge()
        NetworkBridge()
        DeviceBridge()
        BridgeRegistry
        DialogBridge()
        j0_2.b(JalderelAdapter::class.java).b()
        KLog
        BaseEvent.Companion
        ThemeManager
    }
}
