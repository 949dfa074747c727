/*
 * Holds one current bridge proxy for each of 22 feature interfaces, plus proxyList, a shared list
 * of the registered proxies. Each field starts as its Default implementation. reset() rebuilds
 * every field with a fresh default and refills proxyList with those 22 objects in a fixed order.
 * resetProxy() and setProxy() take any BridgeProxyBase, pick the field by the first interface in
 * their when chains that the object implements, and store it there; resetProxy also takes the old
 * object out of proxyList, while setProxy only appends. Both return false, changing nothing, when
 * the object implements none of the 22 interfaces.
 */
package com.lordaren.lib_webbridge.api.tme

import com.lordaren.lib_webbridge.api.tme.common.TmeCommonProxy
import com.lordaren.lib_webbridge.api.tme.common.TmeCommonProxyDefault
import com.lordaren.lib_webbridge.api.tme.device.DeviceProxy
import com.lordaren.lib_webbridge.api.tme.device.DeviceProxyDefault
import com.lordaren.lib_webbridge.api.tme.gameRecord.GameRecordProxy
import com.lordaren.lib_webbridge.api.tme.gameRecord.GameRecordProxyDefault
import com.lordaren.lib_webbridge.api.tme.info.InfoApiProxy
import com.lordaren.lib_webbridge.api.tme.info.InfoApiProxyDefault
import com.lordaren.lib_webbridge.api.tme.live.LiveProxy
import com.lordaren.lib_webbridge.api.tme.live.LiveProxyDefault
import com.lordaren.lib_webbridge.api.tme.magicBrush.MagicBrushApiProxy
import com.lordaren.lib_webbridge.api.tme.magicBrush.MagicBrushApiProxyDefault
import com.lordaren.lib_webbridge.api.tme.media.EquityCenterProxy
import com.lordaren.lib_webbridge.api.tme.media.EquityCenterProxyDefault
import com.lordaren.lib_webbridge.api.tme.media.MediaProxy
import com.lordaren.lib_webbridge.api.tme.media.MediaProxyDefault
import com.lordaren.lib_webbridge.api.tme.media.MultiMikeProxy
import com.lordaren.lib_webbridge.api.tme.media.MultiMikeProxyDefault
import com.lordaren.lib_webbridge.api.tme.media.OcrMicroGameProxy
import com.lordaren.lib_webbridge.api.tme.media.OcrMicroGameProxyDefault
import com.lordaren.lib_webbridge.api.tme.media.RtcProxy
import com.lordaren.lib_webbridge.api.tme.media.RtcProxyDefault
import com.lordaren.lib_webbridge.api.tme.media.SingProxy
import com.lordaren.lib_webbridge.api.tme.media.SingProxyDefault
import com.lordaren.lib_webbridge.api.tme.media.TmetownProxy
import com.lordaren.lib_webbridge.api.tme.media.TmetownProxyDefault
import com.lordaren.lib_webbridge.api.tme.socialKtv.SocialKtvProxy
import com.lordaren.lib_webbridge.api.tme.socialKtv.SocialKtvProxyDefault
import com.lordaren.lib_webbridge.api.tme.thirdPartyGame.ThirdPartyGameProxy
import com.lordaren.lib_webbridge.api.tme.thirdPartyGame.ThirdPartyGameProxyDefault
import com.lordaren.lib_webbridge.api.tme.town.TownRechargeProxy
import com.lordaren.lib_webbridge.api.tme.town.TownRechargeProxyDefault
import com.lordaren.lib_webbridge.api.tme.webcontain.GameCenterProxy
import com.lordaren.lib_webbridge.api.tme.webcontain.GameCenterProxyDefault
import com.lordaren.lib_webbridge.api.tme.webcontain.KtvRoomGameToolViewProxy
import com.lordaren.lib_webbridge.api.tme.webcontain.KtvRoomGameToolViewProxyDefault
import com.lordaren.lib_webbridge.api.tme.webcontain.LiveInteractGameProxy
import com.lordaren.lib_webbridge.api.tme.webcontain.LiveInteractGameProxyDefault
import com.lordaren.lib_webbridge.api.tme.webcontain.WebContainProxy
import com.lordaren.lib_webbridge.api.tme.webcontain.WebContainProxyDefault
import com.lordaren.lib_webbridge.api.tme.widget.LiveGiftBagProxy
import com.lordaren.lib_webbridge.api.tme.widget.LiveGiftBagProxyDefault
import com.lordaren.lib_webbridge.api.tme.widget.LiveWidgetProxy
import com.lordaren.lib_webbridge.api.tme.widget.LiveWidgetProxyDefault
import com.lordaren.lib_webbridge.core.BridgeProxyBase
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The class and its methods are open, so a subclass can override reset(), resetProxy() or
 * setProxy(). The fields are public vars, and writing one directly bypasses proxyList, so the list
 * keeps whatever object it held before.
 */
open class TmeProxyManager {
    /**
     * CopyOnWriteArrayList copies its backing array on every add or remove, so a reader iterating
     * the list sees a fixed snapshot even while reset(), resetProxy() or setProxy() change it.
     * Within this class the list starts empty and is filled only by those three methods. Before
     * reset() runs, the defaults assigned below sit in the fields but not in this list.
     */
    val proxyList = CopyOnWriteArrayList<BridgeProxyBase>()

    /**
     * Every field below starts with its Default implementation and is only ever reassigned a
     * non-null proxy, so a read never sees null. Each field's declared interface is the type that
     * resetProxy() and setProxy() test with `is` to choose it.
     */
    var sProxyDevice: DeviceProxy = DeviceProxyDefault()
    var sProxyInfoApi: InfoApiProxy = InfoApiProxyDefault()
    var sProxyLive: LiveProxy = LiveProxyDefault()
    var sProxyMagicBrushApi: MagicBrushApiProxy = MagicBrushApiProxyDefault()
    var sProxyEquityCenter: EquityCenterProxy = EquityCenterProxyDefault()
    var sProxyMedia: MediaProxy = MediaProxyDefault()
    var sProxyMultiMike: MultiMikeProxy = MultiMikeProxyDefault()
    var sProxyOcrMicroGame: OcrMicroGameProxy = OcrMicroGameProxyDefault()
    var sProxyRtc: RtcProxy = RtcProxyDefault()
    var sProxySing: SingProxy = SingProxyDefault()
    var sProxyTmetown: TmetownProxy = TmetownProxyDefault()
    var sProxySocialKtv: SocialKtvProxy = SocialKtvProxyDefault()
    var sProxyTownRecharge: TownRechargeProxy = TownRechargeProxyDefault()
    var sProxyGameCenter: GameCenterProxy = GameCenterProxyDefault()
    var sProxyKtvRoomGameToolView: KtvRoomGameToolViewProxy = KtvRoomGameToolViewProxyDefault()
    var sProxyLiveInteractGame: LiveInteractGameProxy = LiveInteractGameProxyDefault()
    var sProxyWebContain: WebContainProxy = WebContainProxyDefault()
    var sProxyTmeCommon: TmeCommonProxy = TmeCommonProxyDefault()
    var sProxyGameRecord: GameRecordProxy = GameRecordProxyDefault()
    var sProxyThirdPartyGame: ThirdPartyGameProxy = ThirdPartyGameProxyDefault()
    var sProxyLiveGiftBag: LiveGiftBagProxy = LiveGiftBagProxyDefault()
    var sProxyLiveWidget: LiveWidgetProxy = LiveWidgetProxyDefault()

    /**
     * Clearing proxyList first and then adding the 22 new defaults leaves exactly 22 entries, one
     * per field, whatever the list held before. That includes entries left over from setProxy() or
     * added by a subclass.
     */
    open fun reset() {
        proxyList.clear()
        // New default instances are created rather than reused, so any earlier default or custom
        // proxy is dropped from both the fields and the list.
        sProxyDevice = DeviceProxyDefault()
        sProxyInfoApi = InfoApiProxyDefault()
        sProxyLive = LiveProxyDefault()
        sProxyMagicBrushApi = MagicBrushApiProxyDefault()
        sProxyEquityCenter = EquityCenterProxyDefault()
        sProxyMedia = MediaProxyDefault()
        sProxyMultiMike = MultiMikeProxyDefault()
        sProxyOcrMicroGame = OcrMicroGameProxyDefault()
        sProxyRtc = RtcProxyDefault()
        sProxySing = SingProxyDefault()
        sProxyTmetown = TmetownProxyDefault()
        sProxySocialKtv = SocialKtvProxyDefault()
        sProxyTownRecharge = TownRechargeProxyDefault()
        sProxyGameCenter = GameCenterProxyDefault()
        sProxyKtvRoomGameToolView = KtvRoomGameToolViewProxyDefault()
        sProxyLiveInteractGame = LiveInteractGameProxyDefault()
        sProxyWebContain = WebContainProxyDefault()
        sProxyTmeCommon = TmeCommonProxyDefault()
        sProxyGameRecord = GameRecordProxyDefault()
        sProxyThirdPartyGame = ThirdPartyGameProxyDefault()
        sProxyLiveGiftBag = LiveGiftBagProxyDefault()
        sProxyLiveWidget = LiveWidgetProxyDefault()
        // The add order here fixes the starting order of proxyList, with Device at index 0 through
        // LiveWidget at index 21. resetProxy() later moves a replaced entry to the end.
        proxyList.add(sProxyDevice)
        proxyList.add(sProxyInfoApi)
        proxyList.add(sProxyLive)
        proxyList.add(sProxyMagicBrushApi)
        proxyList.add(sProxyEquityCenter)
        proxyList.add(sProxyMedia)
        proxyList.add(sProxyMultiMike)
        proxyList.add(sProxyOcrMicroGame)
        proxyList.add(sProxyRtc)
        proxyList.add(sProxySing)
        proxyList.add(sProxyTmetown)
        proxyList.add(sProxySocialKtv)
        proxyList.add(sProxyTownRecharge)
        proxyList.add(sProxyGameCenter)
        proxyList.add(sProxyKtvRoomGameToolView)
        proxyList.add(sProxyLiveInteractGame)
        proxyList.add(sProxyWebContain)
        proxyList.add(sProxyTmeCommon)
        proxyList.add(sProxyGameRecord)
        proxyList.add(sProxyThirdPartyGame)
        proxyList.add(sProxyLiveGiftBag)
        proxyList.add(sProxyLiveWidget)
    }

    // Replaces the current proxy of the matching type, also swapping it in proxyList.
    open fun resetProxy(bridgeProxy: BridgeProxyBase): Boolean {
        // The branches are tested top to bottom and only the first match runs. An object
        // implementing two of these interfaces, say MediaProxy and RtcProxy, replaces only
        // sProxyMedia and leaves sProxyRtc and its list entry alone. Kotlin smart-casts
        // bridgeProxy inside each branch, which is what lets it be assigned to the typed field.
        when (bridgeProxy) {
            is DeviceProxy -> {
                // remove() drops the first element equal to the current field. If none is there,
                // as before reset() has filled the list, it returns false silently, and the new
                // proxy is still stored and added.
                proxyList.remove(sProxyDevice)
                sProxyDevice = bridgeProxy
                // Appending instead of inserting at the old index moves the slot to the end. After
                // reset(), replacing the Device proxy turns index 0 into index 21 and shifts the
                // others down by one, while the count stays 22.
                proxyList.add(bridgeProxy)
            }
            is InfoApiProxy -> {
                proxyList.remove(sProxyInfoApi)
                sProxyInfoApi = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is LiveProxy -> {
                proxyList.remove(sProxyLive)
                sProxyLive = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is MagicBrushApiProxy -> {
                proxyList.remove(sProxyMagicBrushApi)
                sProxyMagicBrushApi = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is EquityCenterProxy -> {
                proxyList.remove(sProxyEquityCenter)
                sProxyEquityCenter = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is MediaProxy -> {
                proxyList.remove(sProxyMedia)
                sProxyMedia = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is MultiMikeProxy -> {
                proxyList.remove(sProxyMultiMike)
                sProxyMultiMike = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is OcrMicroGameProxy -> {
                proxyList.remove(sProxyOcrMicroGame)
                sProxyOcrMicroGame = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is RtcProxy -> {
                proxyList.remove(sProxyRtc)
                sProxyRtc = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is SingProxy -> {
                proxyList.remove(sProxySing)
                sProxySing = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is TmetownProxy -> {
                proxyList.remove(sProxyTmetown)
                sProxyTmetown = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is SocialKtvProxy -> {
                proxyList.remove(sProxySocialKtv)
                sProxySocialKtv = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is TownRechargeProxy -> {
                proxyList.remove(sProxyTownRecharge)
                sProxyTownRecharge = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is GameCenterProxy -> {
                proxyList.remove(sProxyGameCenter)
                sProxyGameCenter = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is KtvRoomGameToolViewProxy -> {
                proxyList.remove(sProxyKtvRoomGameToolView)
                sProxyKtvRoomGameToolView = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is LiveInteractGameProxy -> {
                proxyList.remove(sProxyLiveInteractGame)
                sProxyLiveInteractGame = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is WebContainProxy -> {
                proxyList.remove(sProxyWebContain)
                sProxyWebContain = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is TmeCommonProxy -> {
                proxyList.remove(sProxyTmeCommon)
                sProxyTmeCommon = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is GameRecordProxy -> {
                proxyList.remove(sProxyGameRecord)
                sProxyGameRecord = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is ThirdPartyGameProxy -> {
                proxyList.remove(sProxyThirdPartyGame)
                sProxyThirdPartyGame = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is LiveGiftBagProxy -> {
                proxyList.remove(sProxyLiveGiftBag)
                sProxyLiveGiftBag = bridgeProxy
                proxyList.add(bridgeProxy)
            }
            is LiveWidgetProxy -> {
                proxyList.remove(sProxyLiveWidget)
                sProxyLiveWidget = bridgeProxy
                // This last branch is reached only by objects matching none of the 21 interfaces
                // tested above it.
                proxyList.add(bridgeProxy)
            }
            else -> {
                // An unmatched object returns here before any field or proxyList change, so a
                // false result means the manager is untouched.
                return false
            }
        }
        // Reached after any matching branch, with the field and proxyList already swapped. Passing
        // the proxy that is already current removes it and appends it again, which only moves it
        // to the end of the list.
        return true
    }

    // Sets the proxy of the matching type and appends it to proxyList without removing the previous one.
    open fun setProxy(bridgeProxy: BridgeProxyBase): Boolean {
        // This uses the same first-match order as resetProxy(), so an object implementing several
        // interfaces again updates only the first field it matches.
        when (bridgeProxy) {
            is DeviceProxy -> {
                // Only the field changes inside each branch; the list update happens once, after
                // the when, at the append below.
                sProxyDevice = bridgeProxy
            }
            is InfoApiProxy -> {
                sProxyInfoApi = bridgeProxy
            }
            is LiveProxy -> {
                sProxyLive = bridgeProxy
            }
            is MagicBrushApiProxy -> {
                sProxyMagicBrushApi = bridgeProxy
            }
            is EquityCenterProxy -> {
                sProxyEquityCenter = bridgeProxy
            }
            is MediaProxy -> {
                sProxyMedia = bridgeProxy
            }
            is MultiMikeProxy -> {
                sProxyMultiMike = bridgeProxy
            }
            is OcrMicroGameProxy -> {
                sProxyOcrMicroGame = bridgeProxy
            }
            is RtcProxy -> {
                sProxyRtc = bridgeProxy
            }
            is SingProxy -> {
                sProxySing = bridgeProxy
            }
            is TmetownProxy -> {
                sProxyTmetown = bridgeProxy
            }
            is SocialKtvProxy -> {
                sProxySocialKtv = bridgeProxy
            }
            is TownRechargeProxy -> {
                sProxyTownRecharge = bridgeProxy
            }
            is GameCenterProxy -> {
                sProxyGameCenter = bridgeProxy
            }
            is KtvRoomGameToolViewProxy -> {
                sProxyKtvRoomGameToolView = bridgeProxy
            }
            is LiveInteractGameProxy -> {
                sProxyLiveInteractGame = bridgeProxy
            }
            is WebContainProxy -> {
                sProxyWebContain = bridgeProxy
            }
            is TmeCommonProxy -> {
                sProxyTmeCommon = bridgeProxy
            }
            is GameRecordProxy -> {
                sProxyGameRecord = bridgeProxy
            }
            is ThirdPartyGameProxy -> {
                sProxyThirdPartyGame = bridgeProxy
            }
            is LiveGiftBagProxy -> {
                sProxyLiveGiftBag = bridgeProxy
            }
            is LiveWidgetProxy -> {
                sProxyLiveWidget = bridgeProxy
            }
            else -> {
                return false
            }
        }
        // Reached only for a matched type. Worked count: after reset() the list has 22 entries.
        // setProxy with a new DeviceProxy makes 23, with the old default still registered while
        // sProxyDevice points at the new one. Calling setProxy again with that same object adds a
        // second copy, making 24.
        proxyList.add(bridgeProxy)
        // A true result means the field was set and the object was appended; the earlier false
        // return skips the append.
        return true
    }
}
