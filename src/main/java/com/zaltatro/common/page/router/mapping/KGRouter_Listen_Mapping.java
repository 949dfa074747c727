/*
 * Registers the routes of the group named "Listen". getName reports the group name, and loadInto
 * puts 17 RouteMeta records into a caller-supplied map keyed by integer id. Each record repeats
 * its key and the group name and holds its class name as a string. Both methods first offer the
 * call to SwordProxy when SwordSwitches.switches1 is non-null, and a supported result takes the
 * place of the normal outcome.
 */
package com.zaltatro.common.page.router.mapping;

import com.zaltatro.android.kgrouter.template.IRouteModule;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import route.RouteMeta;

import java.util.Map;

public final class KGRouter_Listen_Mapping implements IRouteModule {
  /**
   * Returns "Listen", the group string every entry in loadInto carries, unless a supported proxy
   * result supplies the name; that result is cast to String.
   */
  @Override
  public String getName() {
    // Gated on switches1, not the switches2 flag that KGRouter_Common_Mapping reads.
    if(SwordSwitches.switches1 != null) {
      SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 24240795779595L);
      if(__sword_result.isSupported) {
        return (String) __sword_result.result;
      }
    }
    return "Listen";
  }

  /**
   * Adds entries to the given map without clearing it. The map must be non-null unless the proxy
   * takes the call, and a supported proxy result returns before any put.
   */
  @Override
  public void loadInto(Map<Integer, RouteMeta> routeMetaMap) {
    if(SwordSwitches.switches1 != null &&
        SwordProxy.proxy1Arg(routeMetaMap, this, 24245090746892L).isSupported) {
      return;
    }
    // All 17 keys are distinct and none is used by KGRouter_Common_Mapping. Within this list the
    // order does not change the result, and loading both groups into one map loses no entry.
    routeMetaMap.put(915223834, RouteMeta.create(915223834, 1, "Listen", "com.zaltatro.android.musicscore.tuner.TunerFragment"));
    routeMetaMap.put(619232918, RouteMeta.create(619232918, 1, "Listen", "com.zaltatro.android.app.about.config.ConfigFragment"));
    routeMetaMap.put(389854165, RouteMeta.create(389854165, 1, "Listen", "com.zaltatro.android.app.flexowebview.KGImmersionWebFragment"));
    routeMetaMap.put(214770979, RouteMeta.create(214770979, 1, "Listen", "com.zaltatro.android.app.flexowebview.KGFlexWebFragment"));
    routeMetaMap.put(428811194, RouteMeta.create(428811194, 2, "Listen", "com.zaltatro.android.app.flexowebview.KGFlexoWebNoLaunchModeActivity"));
    routeMetaMap.put(513202759, RouteMeta.create(513202759, 2, "Listen", "com.zaltatro.android.app.flexowebview.page.DialogWebActivity"));
    routeMetaMap.put(625312819, RouteMeta.create(625312819, 1, "Listen", "com.zaltatro.android.app.flexowebview.page.DialogKGFelxoWebFragment"));
    routeMetaMap.put(186525298, RouteMeta.create(186525298, 1, "Listen", "com.zaltatro.android.app.flexowebview.KGFelxoWebActivity.KGFelxoWebFragment2"));
    routeMetaMap.put(939954335, RouteMeta.create(939954335, 1, "Listen", "com.zaltatro.android.app.flexowebview.KGFelxoWebFragment"));
    routeMetaMap.put(458041768, RouteMeta.create(458041768, 1, "Listen", "com.zaltatro.android.setting.privacy.PrivacySettingsFragment"));
    routeMetaMap.put(325585641, RouteMeta.create(325585641, 1, "Listen", "com.zaltatro.pulu.main.entrytab.PuluListenSlideFragment"));
    routeMetaMap.put(857461132, RouteMeta.create(857461132, 1, "Listen", "com.zaltatro.pulu.search.SearchFragment"));
    routeMetaMap.put(652107058, RouteMeta.create(652107058, 1, "Listen", "com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment"));
    routeMetaMap.put(207605141, RouteMeta.create(207605141, 1, "Listen", "com.zaltatro.pulu.main.usercard.ShareCardFragment"));
    routeMetaMap.put(661004247, RouteMeta.create(661004247, 1, "Listen", "com.zaltatro.pulu.main.entrytab.DiscoveryTabFragment"));
    routeMetaMap.put(350369494, RouteMeta.create(350369494, 1, "Listen", "com.zaltatro.pulu.main.entrytab.MineTabFragment"));
    routeMetaMap.put(350369495, RouteMeta.create(350369495, 1, "Listen", "com.zaltatro.pulu.main.entrytab.VideoTabFragment"));
  }
}
