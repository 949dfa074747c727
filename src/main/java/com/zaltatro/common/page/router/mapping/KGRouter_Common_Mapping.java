/*
 * Registers the routes of the group named "Common". getName reports the group name, and loadInto
 * fills a caller-supplied map from integer route ids to RouteMeta records. Each record is built
 * from the id, an int of 1, 2 or 3, the group name and a fully qualified class name held as a
 * string. Both methods first check SwordSwitches.switches2; when it is non-null they offer the
 * call to SwordProxy, and a supported result replaces the normal outcome. The order of the puts
 * matters: several ids are put more than once and the map keeps only the last value, so 58 puts
 * leave 38 distinct keys.
 */
package com.zaltatro.common.page.router.mapping;

import com.zaltatro.android.kgrouter.template.IRouteModule;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import route.RouteMeta;

import java.util.Map;

public final class KGRouter_Common_Mapping implements IRouteModule {
  /**
   * The same string, "Common", is passed as the group of every RouteMeta in loadInto, so changing
   * one without the other makes them differ.
   */
  @Override
  public String getName() {
    // When switches2 is null the proxy is skipped entirely and the method falls through to the
    // literal name.
    if(SwordSwitches.switches2 != null) {
      SwordProxyResult __sword_result = SwordProxy.proxy0Arg(this, 155675385394197L);
      if(__sword_result.isSupported) {
        // The proxy result is cast to String, so a result of any other type would throw
        // ClassCastException here.
        return (String) __sword_result.result;
      }
    }
    return "Common";
  }

  /**
   * Adds this group's routes into the given map rather than creating one, so existing entries
   * under the same ids are replaced and all others are kept. The map must be non-null and accept
   * put unless the proxy takes the call. Class names are plain strings, so renaming or moving a
   * class does not fail compilation here and the string has to be updated by hand.
   */
  @Override
  public void loadInto(Map<Integer, RouteMeta> routeMetaMap) {
    // A supported proxy result makes the method return before any put, so this method itself then
    // adds nothing.
    if(SwordSwitches.switches2 != null &&
        SwordProxy.proxy1Arg(routeMetaMap, this, 155679680361494L).isSupported) {
      return;
    }
    // Each key equals the id given to RouteMeta.create. Key 477479318 is put again further down
    // with KgUserLoginAndRegActivity, and since Map.put replaces the value, this
    // UserLoginAndRegActivity entry does not remain.
    routeMetaMap.put(477479318, RouteMeta.create(477479318, 2, "Common", "com.zalnelor.common.useraccount.login.UserLoginAndRegActivity"));
    routeMetaMap.put(351527719, RouteMeta.create(351527719, 2, "Common", "com.zaltatro.android.common.imagecrop.CropImage"));
    routeMetaMap.put(841112913, RouteMeta.create(841112913, 2, "Common", "com.zaltatro.android.app.dialog.confirmdialog.DialogChangeDownloadDir"));
    routeMetaMap.put(124468266, RouteMeta.create(124468266, 2, "Common", "com.zaltatro.android.app.dialog.confirmdialog.UpdateAppDialog"));
    routeMetaMap.put(116751992, RouteMeta.create(116751992, 2, "Common", "com.zaltatro.android.innertest.KgInnerTestFastLoginActivity"));
    routeMetaMap.put(378968873, RouteMeta.create(378968873, 2, "Common", "com.zaltatro.android.gallery.preview.KGImagePickerPreviewActivity"));
    routeMetaMap.put(353769667, RouteMeta.create(353769667, 2, "Common", "com.zaltatro.android.gallery.albums.KGImagePickerAlbumActivity"));
    routeMetaMap.put(631306846, RouteMeta.create(631306846, 1, "Common", "com.zaltatro.common.useraccount.BindWeChatFragment"));
    routeMetaMap.put(337307288, RouteMeta.create(337307288, 2, "Common", "com.zaltatro.common.useraccount.entity.BindLocalAccountActivity"));
    routeMetaMap.put(430711936, RouteMeta.create(430711936, 1, "Common", "com.zaltatro.common.useraccount.BindLocalAccountFragment"));
    // Key 218381682 is put again later with
    // RetrieveByMobileVerdifyActivity.RetrieveByMobileVerdifyFragment, which is the value that
    // remains.
    routeMetaMap.put(218381682, RouteMeta.create(218381682, 1, "Common", "com.zaltatro.common.useraccount.app.RetrieveByMobileVerdifyFragmentV2"));
    routeMetaMap.put(746213998, RouteMeta.create(746213998, 2, "Common", "com.zaltatro.common.useraccount.app.KGStartLoginActivity"));
    routeMetaMap.put(134792568, RouteMeta.create(134792568, 2, "Common", "com.zaltatro.common.useraccount.app.KgUserFirstLoginActivity"));
    // Key 824788819 is put eight times in total, each put overwriting the one before. Only the
    // final one, PhoneLoginActivity under useraccount.app.login, remains after the method returns.
    routeMetaMap.put(824788819, RouteMeta.create(824788819, 2, "Common", "com.zaltatro.common.useraccount.app.login.countryregionpicker.PhoneCountryCodeActivity"));
    // Key 511104445 is put six times, and the last one, UserLoginAndRegFragmentV2, is the one that
    // remains.
    routeMetaMap.put(511104445, RouteMeta.create(511104445, 1, "Common", "com.zaltatro.common.useraccount.app.FirstLoginFragment"));
    routeMetaMap.put(138703591, RouteMeta.create(138703591, 1, "Common", "com.zaltatro.common.useraccount.app.CloudLoginFragment"));
    routeMetaMap.put(851296343, RouteMeta.create(851296343, 1, "Common", "com.zaltatro.common.useraccount.app.RetrieveByEmailCompleteV2Fragment"));
    routeMetaMap.put(477479318, RouteMeta.create(477479318, 2, "Common", "com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity"));
    // Key 611979441 ends on ShortMessageLoginFragment, which is put after this.
    routeMetaMap.put(611979441, RouteMeta.create(611979441, 1, "Common", "com.zaltatro.common.useraccount.app.QRCodeLoginFragment"));
    routeMetaMap.put(511104445, RouteMeta.create(511104445, 1, "Common", "com.zaltatro.common.useraccount.app.FirstLoginWindowFragment"));
    routeMetaMap.put(832930643, RouteMeta.create(832930643, 1, "Common", "com.zaltatro.common.useraccount.app.QuickLoginFragment"));
    routeMetaMap.put(751448116, RouteMeta.create(751448116, 2, "Common", "com.zaltatro.common.useraccount.app.RetrieveByMobileVerdifyActivity"));
    routeMetaMap.put(218381682, RouteMeta.create(218381682, 1, "Common", "com.zaltatro.common.useraccount.app.RetrieveByMobileVerdifyActivity.RetrieveByMobileVerdifyFragment"));
    routeMetaMap.put(611979441, RouteMeta.create(611979441, 1, "Common", "com.zaltatro.common.useraccount.app.ShortMessageLoginFragment"));
    routeMetaMap.put(861183962, RouteMeta.create(861183962, 1, "Common", "com.zaltatro.common.useraccount.app.FirstLoginMainFragment"));
    routeMetaMap.put(822953527, RouteMeta.create(822953527, 1, "Common", "com.zaltatro.common.useraccount.app.BindOldEmailCompleteV2Fragment"));
    routeMetaMap.put(496412395, RouteMeta.create(496412395, 2, "Common", "com.zaltatro.common.useraccount.UserInfoInsertDebugAccountActivity"));
    routeMetaMap.put(743073147, RouteMeta.create(743073147, 2, "Common", "com.zaltatro.common.useraccount.BindWeChatActivity"));
    routeMetaMap.put(510335215, RouteMeta.create(510335215, 1, "Common", "com.zaltatro.common.network.NoNetInfoFragment"));
    routeMetaMap.put(727146895, RouteMeta.create(727146895, 1, "Common", "com.zaltatro.common.userinfo.UserInfoSetBindMobileFragment"));
    // Key 102133551 is put twice with different type ints. The second,
    // KGThirdRegBindMobileFragment with 1, remains, so the int stored for a key also follows the
    // last put.
    routeMetaMap.put(102133551, RouteMeta.create(102133551, 2, "Common", "com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindPhoneActivity"));
    routeMetaMap.put(102133551, RouteMeta.create(102133551, 1, "Common", "com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindMobileFragment"));
    routeMetaMap.put(463467626, RouteMeta.create(463467626, 1, "Common", "com.zaltatro.common.base.MainFragmentContainer"));
    routeMetaMap.put(511104445, RouteMeta.create(511104445, 1, "Common", "com.zalnelor.common.useraccount.login.UserLoginAndRegFragment"));
    routeMetaMap.put(824788819, RouteMeta.create(824788819, 1, "Common", "com.zalnelor.common.useraccount.login.PhoneMsgLoginFragment"));
    routeMetaMap.put(824788819, RouteMeta.create(824788819, 2, "Common", "com.zalnelor.common.useraccount.login.PhoneLoginActivity"));
    routeMetaMap.put(111045898, RouteMeta.create(111045898, 1, "Common", "com.zaltatro.common.useraccount.BindSocialAccountFragment"));
    routeMetaMap.put(824788819, RouteMeta.create(824788819, 2, "Common", "com.zaltatro.common.useraccount.app.QRCodeLoginActivity"));
    routeMetaMap.put(359824525, RouteMeta.create(359824525, 2, "Common", "com.zaltatro.common.useraccount.app.ManageAccountActivity"));
    // Key 246940164 ends on ThirdBindVerifyActivity, which is put later in the list.
    routeMetaMap.put(246940164, RouteMeta.create(246940164, 1, "Common", "com.zaltatro.common.useraccount.app.ThirdBindVerifyFragment"));
    routeMetaMap.put(511104445, RouteMeta.create(511104445, 1, "Common", "com.zaltatro.common.useraccount.app.UserLoginAndRegFragment"));
    routeMetaMap.put(824788819, RouteMeta.create(824788819, 1, "Common", "com.zaltatro.common.useraccount.app.login.PwdLoginFragment"));
    routeMetaMap.put(824788819, RouteMeta.create(824788819, 1, "Common", "com.zaltatro.common.useraccount.app.login.PhoneLoginFragment"));
    // Key 721789662 ends on AccountPwdLoginFragment, which is put later in the list.
    routeMetaMap.put(721789662, RouteMeta.create(721789662, 2, "Common", "com.zaltatro.common.useraccount.app.login.AccountPwdLoginActivity"));
    routeMetaMap.put(451045776, RouteMeta.create(451045776, 1, "Common", "com.zaltatro.common.useraccount.app.login.v3.PhoneMsgLoginFragmentV3"));
    routeMetaMap.put(824788819, RouteMeta.create(824788819, 1, "Common", "com.zaltatro.common.useraccount.app.login.PhoneMsgLoginFragment"));
    routeMetaMap.put(824788819, RouteMeta.create(824788819, 2, "Common", "com.zaltatro.common.useraccount.app.login.PhoneLoginActivity"));
    routeMetaMap.put(721789662, RouteMeta.create(721789662, 1, "Common", "com.zaltatro.common.useraccount.app.login.AccountPwdLoginFragment"));
    routeMetaMap.put(246940164, RouteMeta.create(246940164, 2, "Common", "com.zaltatro.common.useraccount.app.ThirdBindVerifyActivity"));
    routeMetaMap.put(511104445, RouteMeta.create(511104445, 1, "Common", "com.zaltatro.common.useraccount.app.UserLoginAndRegFragmentV3"));
    // Of this pair sharing 789773612, RegisterActivity is put second and remains.
    routeMetaMap.put(789773612, RouteMeta.create(789773612, 1, "Common", "com.zaltatro.common.useraccount.app.register.RegisterFragment"));
    routeMetaMap.put(789773612, RouteMeta.create(789773612, 2, "Common", "com.zaltatro.common.useraccount.app.register.RegisterActivity"));
    routeMetaMap.put(511104445, RouteMeta.create(511104445, 1, "Common", "com.zaltatro.common.useraccount.app.UserLoginAndRegFragmentV2"));
    routeMetaMap.put(982054756, RouteMeta.create(982054756, 1, "Common", "com.zaltatro.common.useraccount.app.ManageAccountFragment"));
    routeMetaMap.put(690874376, RouteMeta.create(690874376, 1, "Common", "com.zaltatro.common.userinfo.BindPhoneDummyFragment"));
    // Key 931041716 likewise ends on KGJalderelRenderActivity, the second of the pair.
    routeMetaMap.put(931041716, RouteMeta.create(931041716, 1, "Common", "com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment"));
    routeMetaMap.put(931041716, RouteMeta.create(931041716, 2, "Common", "com.zaltatro.jalderel.android.KGJalderelRenderActivity"));
    // The only entry with 3 as its second argument, and its key is used once, so moving it does
    // not change which values remain.
    routeMetaMap.put(479965625, RouteMeta.create(479965625, 3, "Common", "com.zaltatro.common.exceptionreport.ERM"));
  }
}
