/*
 * Maps numeric command codes and string API names to the handler classes that serve web bridge
 * calls, and exposes both maps through the IWebBridgeFinder getters. The code map is filled once
 * in a static initializer when the class is first initialized, which the language guarantees
 * happens before any instance method can run. Both getters hand back the shared static maps
 * themselves, with SwordProxy given the first chance to supply a different map whenever
 * SwordSwitches.switches1 is set.
 */
package app.webbridge;

import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.CommonBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.account.AccountBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.business.ColorBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.business.MeetBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.collect.CollectCmdHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.device.CalendarBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.device.DeviceInfoBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.device.DeviceOprBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.file.FileBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.kugou.ClientInfoBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.kugou.ClientOprBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.kugou.UIOprBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore.MusicalScoreCmdHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore.PracticeQueueCmdHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.network.NetworkBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.pagejump.CommonPageJumpBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.pay.PayBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.pulu_bi.PuluBiCmdHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.share.ShareBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.third.ThirdBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.tmesec.TmeSecBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.touch.TouchBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.video.VideoBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.vip.DiscountBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.vip.VipBridgeHandler;
import com.zaltatro.common.webbridge.IWebBridgeFinder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class WebBridgeRegistry implements IWebBridgeFinder {
    /**
     * Static, so every registry instance shares this one name map, and getApiClasses returns it by
     * reference.
     */
    private static final HashMap<String, Class> handlersByName = new HashMap<>();
    /**
     * Keys are boxed Integer codes and values are handler Class objects rather than instances, so
     * registering a code creates no handler. Several codes share one class; for example both 101
     * and 807 resolve to AccountBridgeHandler.class.
     */
    private static final HashMap<Integer, Class> handlersByCode = new HashMap<>();

    /**
     * Returns the live static map, not a copy, so a caller that puts or removes entries changes
     * what every later caller sees. A proxy-supplied map is returned instead only when switches1
     * is set and the proxy reports support.
     */
    @Override
    public HashMap<Integer, Class> getCmdClasses() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 24253680681486L);
            if (result.isSupported) {
                return (HashMap) result.result;
            }
        }
        return handlersByCode;
    }

    /**
     * Same shape as getCmdClasses but for lookups by API name; the proxy is asked with a different
     * long key from the one getCmdClasses uses.
     */
    @Override
    public HashMap<String, Class> getApiClasses() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 24257975648783L);
            if (result.isSupported) {
                return (HashMap) result.result;
            }
        }
        return handlersByName;
    }

    static {
        // Entries follow no numeric order, which does not matter because HashMap lookups ignore
        // insertion order; what matters is that each code appears once, since a second put with
        // the same code would silently replace the earlier class. The int literals autobox to
        // Integer, so lookups must use an int or Integer: get(1120017L) boxes to Long, which never
        // equals an Integer, and finds nothing.
        handlersByCode.put(1120017, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120016, VideoBridgeHandler.class);
        handlersByCode.put(769, FileBridgeHandler.class);
        handlersByCode.put(1120018, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120021, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120020, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120023, DiscountBridgeHandler.class);
        handlersByCode.put(774, ClientInfoBridgeHandler.class);
        handlersByCode.put(1120022, DiscountBridgeHandler.class);
        handlersByCode.put(775, ClientInfoBridgeHandler.class);
        handlersByCode.put(1120025, PracticeQueueCmdHandler.class);
        handlersByCode.put(1120027, PracticeQueueCmdHandler.class);
        handlersByCode.put(266, MeetBridgeHandler.class);
        handlersByCode.put(267, NetworkBridgeHandler.class);
        handlersByCode.put(1120029, PracticeQueueCmdHandler.class);
        handlersByCode.put(1120028, PracticeQueueCmdHandler.class);
        // ShareBridgeHandler gathers codes far apart from one another: 115, 269, 629, 709, 803 and
        // 1120037.
        handlersByCode.put(269, ShareBridgeHandler.class);
        handlersByCode.put(1120031, MusicalScoreCmdHandler.class);
        // Neighbouring codes need not share a handler: 1120001 and 1120003 map to
        // CollectCmdHandler while 1120002, between them, maps to MusicalScoreCmdHandler, so each
        // code has to be checked on its own.
        handlersByCode.put(1120001, CollectCmdHandler.class);
        handlersByCode.put(1120003, CollectCmdHandler.class);
        handlersByCode.put(1120002, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120005, PuluBiCmdHandler.class);
        handlersByCode.put(788, ClientInfoBridgeHandler.class);
        handlersByCode.put(1120004, CollectCmdHandler.class);
        handlersByCode.put(1120009, CollectCmdHandler.class);
        handlersByCode.put(1120008, MusicalScoreCmdHandler.class);
        handlersByCode.put(281, CommonPageJumpBridgeHandler.class);
        handlersByCode.put(794, CommonBridgeHandler.class);
        handlersByCode.put(1120011, MusicalScoreCmdHandler.class);
        handlersByCode.put(795, ClientInfoBridgeHandler.class);
        handlersByCode.put(1120013, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120012, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120015, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120014, MusicalScoreCmdHandler.class);
        handlersByCode.put(803, ShareBridgeHandler.class);
        handlersByCode.put(807, AccountBridgeHandler.class);
        handlersByCode.put(295, NetworkBridgeHandler.class);
        handlersByCode.put(812, FileBridgeHandler.class);
        handlersByCode.put(1120033, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120032, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120035, MusicalScoreCmdHandler.class);
        handlersByCode.put(1120037, ShareBridgeHandler.class);
        handlersByCode.put(1120036, MusicalScoreCmdHandler.class);
        handlersByCode.put(824, VipBridgeHandler.class);
        // NetworkBridgeHandler serves codes spread from 173 up to 1472, 1337 among them, so it
        // sits in both the low range and the four-digit range.
        handlersByCode.put(1337, NetworkBridgeHandler.class);
        handlersByCode.put(827, AccountBridgeHandler.class);
        handlersByCode.put(1085, CalendarBridgeHandler.class);
        handlersByCode.put(831, AccountBridgeHandler.class);
        handlersByCode.put(832, AccountBridgeHandler.class);
        handlersByCode.put(1092, NetworkBridgeHandler.class);
        handlersByCode.put(602, UIOprBridgeHandler.class);
        handlersByCode.put(1372, UIOprBridgeHandler.class);
        // 101, 102 and 103 form a run that all go to AccountBridgeHandler, the same class as 807,
        // 827, 831 and 832.
        handlersByCode.put(101, AccountBridgeHandler.class);
        handlersByCode.put(102, AccountBridgeHandler.class);
        handlersByCode.put(103, AccountBridgeHandler.class);
        handlersByCode.put(879, FileBridgeHandler.class);
        handlersByCode.put(115, ShareBridgeHandler.class);
        handlersByCode.put(629, ShareBridgeHandler.class);
        handlersByCode.put(885, ThirdBridgeHandler.class);
        handlersByCode.put(122, ClientInfoBridgeHandler.class);
        handlersByCode.put(891, FileBridgeHandler.class);
        handlersByCode.put(123, CommonPageJumpBridgeHandler.class);
        handlersByCode.put(124, DeviceInfoBridgeHandler.class);
        handlersByCode.put(129, DeviceInfoBridgeHandler.class);
        handlersByCode.put(133, DeviceInfoBridgeHandler.class);
        handlersByCode.put(139, PayBridgeHandler.class);
        handlersByCode.put(142, PayBridgeHandler.class);
        handlersByCode.put(148, ClientInfoBridgeHandler.class);
        handlersByCode.put(149, UIOprBridgeHandler.class);
        handlersByCode.put(1176, DeviceOprBridgeHandler.class);
        handlersByCode.put(154, VipBridgeHandler.class);
        handlersByCode.put(166, UIOprBridgeHandler.class);
        handlersByCode.put(935, ClientInfoBridgeHandler.class);
        handlersByCode.put(173, NetworkBridgeHandler.class);
        // Some classes are reached through a single code only, such as TmeSecBridgeHandler through
        // 1456 and ColorBridgeHandler through 1467; removing that one entry leaves the class with
        // no route from a code.
        handlersByCode.put(1456, TmeSecBridgeHandler.class);
        handlersByCode.put(1203, NetworkBridgeHandler.class);
        handlersByCode.put(180, DeviceOprBridgeHandler.class);
        handlersByCode.put(182, CommonPageJumpBridgeHandler.class);
        handlersByCode.put(186, NetworkBridgeHandler.class);
        handlersByCode.put(1467, ColorBridgeHandler.class);
        handlersByCode.put(189, ClientInfoBridgeHandler.class);
        handlersByCode.put(1214, TouchBridgeHandler.class);
        handlersByCode.put(1472, NetworkBridgeHandler.class);
        handlersByCode.put(194, CommonPageJumpBridgeHandler.class);
        handlersByCode.put(195, UIOprBridgeHandler.class);
        handlersByCode.put(709, ShareBridgeHandler.class);
        handlersByCode.put(710, ClientOprBridgeHandler.class);
        handlersByCode.put(717, ClientInfoBridgeHandler.class);
        handlersByCode.put(210, UIOprBridgeHandler.class);
        handlersByCode.put(733, ClientOprBridgeHandler.class);
        handlersByCode.put(1246, NetworkBridgeHandler.class);
        handlersByCode.put(734, ClientOprBridgeHandler.class);
        handlersByCode.put(740, DeviceInfoBridgeHandler.class);
        handlersByCode.put(1254, NetworkBridgeHandler.class);
        handlersByCode.put(231, ClientInfoBridgeHandler.class);
        handlersByCode.put(232, UIOprBridgeHandler.class);
        handlersByCode.put(1267, NetworkBridgeHandler.class);
        handlersByCode.put(243, PayBridgeHandler.class);
        handlersByCode.put(757, NetworkBridgeHandler.class);
        handlersByCode.put(245, CommonPageJumpBridgeHandler.class);
        handlersByCode.put(758, UIOprBridgeHandler.class);
        handlersByCode.put(247, CommonPageJumpBridgeHandler.class);
        // 1016 routes to CollectCmdHandler, the same class as 1120001, 1120003, 1120004 and
        // 1120009, so one handler class covers codes in both number ranges.
        handlersByCode.put(1016, CollectCmdHandler.class);
        handlersByCode.put(250, ClientInfoBridgeHandler.class);
        handlersByCode.put(764, NetworkBridgeHandler.class);
        handlersByCode.put(252, ClientInfoBridgeHandler.class);
        // Worked lookup on the default map: getCmdClasses().get(767) returns
        // DeviceInfoBridgeHandler.class, as do 124, 129, 133 and 740, while a code with no entry,
        // such as 768, makes HashMap.get return null.
        handlersByCode.put(767, DeviceInfoBridgeHandler.class);
    }
}
