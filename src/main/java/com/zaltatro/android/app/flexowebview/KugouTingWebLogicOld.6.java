package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import app.adapter.FileNameParser;
import app.zalvorix.EmptyChecks;
import app.binding.ThirdLoginStatusReporter;
import app.feedback.FeedbackLogHelper;
import app.media.paths.MediaPaths;
import app.util6.ParamCrypto;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.segue.MeldeRaListener;
import com.zaltatro.common.utils.BackgroundExecutor;
import com.zaltatro.common.utils.LogUtil;
import com.zaltatro.common.utils.StringUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.web.IKugouWebLogicCallbackEx;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.zaltatro.pulu.userinfo.fragment.UserInfoFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;
import songfile.SongFileName;
import config3.ConfigManager2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import music.transform.MusicTransformRegistry;
import user.EnvManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Turns JSON messages from a web page into app actions: building song lists, closing pages,
 * posting sticky events and uploading logs. Most methods begin with a SwordProxy check; when
 * switches are present and the proxy reports support, its result replaces the method body.
 */
@Deprecated
public class KugouTingWebLogicOld extends BaseWebLogicCallback implements IKugouWebLogicCallbackEx, MeldeRaListener {
   private static final String TAG;
   private static Stack<String> urlHistory;
   private Activity activity;
   public DelegateFragment fragment;
   private Context context;
   private FlexoWebHelper helper;

   private int dataType;
   private final List<Subscription> subscriptions = new ArrayList<>();
   private WebBackClickHandler backClickCallback;
   /**
    * -1 until a source type is set.
    */
   public int sourceType = -1;
   private boolean active = false;
   protected int errorCode = -3;
   public final WebBridgeManager bridgeManager;
   private String currentUrl2;

   public String pageUrl;
   private ThirdLoginStatusReporter audioHelper;
   private String callbackName = "";
   private int retryCount;

   /**
    * Builds songs from a page message. Returns null for empty input, an empty array or any parse
    * error, and never an empty list; the play source id is set even when the result is null.
    */
   private List<KGMusic> parseSongList(String info, boolean sendPK) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy2Arg(info, sendPK, this, 18245021344783L);
         if (result_1.isSupported) {
            return (List<KGMusic>) result_1.result;
         }
      }

      if (TextUtils.isEmpty(info)) {
         return null;
      }

      String sourcePath = "";
      if (fragment != null) {
         sourcePath = fragment.getSourcePath();
      }

      try {
         JSONObject jObj = new JSONObject(info);
         String curInfo = jObj.getString("info");
         // The "info" field holds a JSON array encoded as a string, so it is parsed a second time
         // here.
         JSONArray ja = new JSONArray(curInfo);
         List<KGMusic> list = new ArrayList<KGMusic>();
         int size = ja.length();

         String isFromH5PageUrl = jObj.optString("isFromH5PageUrl");
         String sendKPISource = jObj.optString("sendKPISource");

         int sourceId = jObj.optInt("sourceId", -1);
         // The page's sourceId is used only when sendPK is set and the field is present; otherwise
         // the fixed fallback id applies.
         if (sendPK && sourceId != -1) {
            EnvManager.setPlaySourceId(sourceId);
         } else {
            EnvManager.setPlaySourceId(2006);
         }
         setSourceType(sendKPISource);
         String pageTitle = "";
         if (!TextUtils.isEmpty(isFromH5PageUrl)) {

            // String.split drops trailing empty strings, and an all-slash url yields an empty
            // array, leaving pageTitle empty.
            String[] url = isFromH5PageUrl.split("/");
            // last non-empty path segment of the page url
            if (url != null && url.length > 0) {
               for (int i = url.length - 1; i >= 0; i--) {
                  if (!TextUtils.isEmpty(url[i])) {
                     pageTitle = url[i];
                     break;
                  }
               }
            }

            // The first matching category word wins; a segment matching none is kept verbatim as
            // the path suffix.
            if (pageTitle.contains("歌单")) {
               pageTitle = "歌单";
            } else if (pageTitle.contains("专辑")) {
               pageTitle = "专辑";
            } else if (pageTitle.contains("排行榜")) {
               pageTitle = "排行榜";
            }

            sourcePath = MediaPaths.newPathBuilder()
                  .withBase(sourcePath)
                  .withSuffix(pageTitle).build();
         }

         int specialId = jObj.optInt("specialId");
         String globalSpecialIdAndPlayListId =
               jObj.optString("global_collection_id");

         String listName = null;
         // listName stays null for other page titles, so the switch below sets a null list name
         // for them.
         if ("歌单".equals(pageTitle) || "专辑".equals(pageTitle)) {
            listName = jObj.optString("listName");
         }
         // An empty array skips to the null return below.
         if (size > 0){
            for (int i = 0; i < size; i++) {

               JSONObject jo = ja.getJSONObject(i);
               KGMusic song = new KGMusic();

               song.setSourceTypeCode(getSourceTypeCode(sendKPISource));

               String filename = "";
               if (jo.has("filename")) {
                  filename = StringUtil.formatFileName(jo.getString("filename"));
               }
               SongFileName songFileName = FileNameParser.parseBracketTitle(filename);
               song.setSongName(songFileName.getTitle());
               song.setSingerName(songFileName.getArtist());
               long fileSize = 0L;
               if (jo.has("filesize")) {
                  fileSize = jo.getLong("filesize");
                  song.setSize(fileSize);
               }

               if (jo.has("hash")) {
                  String hash = jo.getString("hash");
                  song.setHashValue(hash);
               }

               //设置质量
               song.setQuality(300);
               // Quality is always 300; bitrate is overwritten only when present.
               if (jo.has("bitrate")) {
                  song.setBitrate(jo.getInt("bitrate"));
               }

               if (jo.has("duration")) {
                  // Duration arrives in seconds and is scaled by 1000, so 245 is stored as 245000.
                  long duration = jo.getLong("duration");
                  song.setDuration(duration * 1000);
               }

               if (jo.has("mvhash")) {
                  String mvhash = jo.getString("mvhash");
                  song.setMvHash(mvhash);
               }

               // optInt stores 0 when the key is absent, while the has() checks above leave the
               // setter uncalled.
               song.setM4aSize(jo.optInt("m4afilesize"));

               if (jo.has("320hash")) {
                  song.setHqHash(jo.getString("320hash"));
               }

               if (jo.has("320filesize")) {
                  song.setHqSize(jo.getInt("320filesize"));
               }
               if (jo.has("sqhash")) {
                  song.setSqHash(jo.getString("sqhash"));
               }
               song.setSqSize(jo.optInt("sqfilesize"));
               song.setHighHash(jo.optString("hash_high"));
               song.setHighSize(jo.optLong("filesize_high"));
               song.setHighPrivilege(jo.optLong("privilege_high"));
               song.setFeeType(jo.optInt("feetype"));
               song.setAlbumId(jo.optString("album_id"));
               // album_source and listId come from the outer object, so every song in the list
               // gets the same value.
               song.setAlbumSource(jObj.optInt("album_source"));
               song.setDownloadCouponId(jo.optString("download_coupon_id"));

               song.setAudition(jo.optInt("audition"));

               if (jo.has("mixId")) {
                  song.setMixId(jo.optLong("mixId"));
               }

               if (sourceType == 24) {
                  song.setListId(jObj.optInt("listId"));
               }

               //购买来源
               song.setBuySource(16);
               song.setSourcePath(sourcePath);

               song.setSpecialId(specialId);
               song.setGlobalCollectionId(globalSpecialIdAndPlayListId);

               switch (sourceType) {

                  case 2:
                     song.setListName(listName);
                     song.listSourceType = 1013;
                     break;

                  case 24:
                     song.setListName(listName);
                     song.listSourceType = 1017;
                     break;
               }

               // This runs after the switch, so with no KPI source a type of 1 tags the song as in
               // case 2 and overrides what the switch set.
               if (TextUtils.isEmpty(sendKPISource)) {
                  if (1 == jObj.optInt("type")) {
                     song.setListName(listName);
                     song.listSourceType = 1013;
                  }
               }

               // A privilege failure is caught per song, so the song is still added.
               try {
                  song.setPrivileges(jo.optInt("privilege"), jo.optInt("320privilege"), jo.optInt("sqprivilege"));
                  if (LogUtil.DEBUG) {
                     LogUtil.v("inflateKGSong", "privilege:" + song.getPrivilege());
                  }
               } catch (Exception e) {
                  if (LogUtil.DEBUG) {
                     LogUtil.i("inflateKGSong", Log.getStackTraceString(e));
                  }

               }

               // These hooks run after every field is set, so they see the full song and may
               // overwrite any of it.
               MusicPkgFeeUtilsV3.jsonMusicpackAdvance(jo,song);
               MusicTransformRegistry.transform(song, jo);

               list.add(song);
            }
            return list;
         }
      } catch (Exception e) {
         LogUtil.printException(e);
      }
      return null;
   }

   private String buildStatusJson(int status) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(status, this, 18133352193549L);
         if (result_1.isSupported) {
            return (String) result_1.result;
         }
      }
      try {
         // Yields {"status":n}; the empty string is returned only on JSONException.
         return new JSONObject().put("status", status).toString();
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return "";
   }

   private Initiator createInitiator(String path) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(path, this, 18455474745864L);
         if (result_1.isSupported) {
            return (Initiator) result_1.result;
         }
      }
      // fragment must be non-null here.
      Initiator init = Initiator.fromSpec(fragment.getPageKey()).withSourcePath(path);
      if (callback != null) {
         String parmatersurl = callback.getSessionId();
         // The session id is cut at the first "?", so "a/b?x=1" becomes "a/b"; detail stays unset
         // when callback is null.
         if (!TextUtils.isEmpty(parmatersurl) && parmatersurl.contains("?")) {
            String[] splitUrl = parmatersurl.split("\\?");
            if (splitUrl.length > 1) {
               parmatersurl = splitUrl[0];
            }
         }
         init.detail = parmatersurl;
      }
      return init;
   }

   private void openUserInfo(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 18498424419338L).isSupported) {
         return;
      }
      try {
         // Integer.MIN_VALUE marks an absent userid, so a page sending exactly that value is
         // ignored too.
         long userId = new JSONObject(message).optLong("userid", -2147483648L);
         if (userId == -2147483648L) {
            return;
         }
         UserInfoFragment.Companion companion = UserInfoFragment.Companion;
         AbsFrameworkFragment host = fragment;
         // Falls back to the current fragment when this logic has none.
         companion.start(host == null ? com.zaltatro.common.base.AgreementPageLauncher.getCurrentFragment() : host, userId);
      } catch (JSONException e) {
         LogUtil.printException(e);
      }
   }

   private void postBannerState(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(message, this, 18034567944206L);
         if (result_1.isSupported) {
            return;
         }
      }
      try {
         JSONObject jsonObject = new JSONObject(message);
         int hasBanner = jsonObject.optInt("hasBanner");
         double height = jsonObject.optDouble("height", 0);
         boolean canSwipe = jsonObject.optBoolean("canSwipe");
         int countInfomation;
         // 1 when swipeable with a banner, 2 when swipeable without, 0 whenever swiping is off.
         if (canSwipe) {
            countInfomation = 1 == hasBanner ? 1 : 2;
         } else {
            countInfomation = 0;
         }
         CountRatioPair pair = new CountRatioPair(countInfomation, height);
         // Posted sticky so a subscriber registering later still receives the last state.
         EventBus.getDefault().postSticky(pair);
      } catch (JSONException e) {
         LogUtil.printException(e);
      }


   }

   private void notifyWebType(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 17922898792972L).isSupported) {
         return;
      }
      try {
         final int type = new JSONObject(message).optInt("type", -1);
         if (callback instanceof IKugouTingWebCallback) {
            final IKugouTingWebCallback tingCallback = (IKugouTingWebCallback) callback;
            // The type change is delivered on the UI thread; fragment must be non-null when
            // callback is the ting type.
            fragment.runOnUITread(new Runnable() {
               @Override
               public void run() {
                  tingCallback.onTypeChanged(type);
               }
            });
         }
      } catch (JSONException e) {
         LogUtil.printException(e);
      }
   }

   private void postSwipeState(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 17832704478223L).isSupported) {
         return;
      }
      try {
         boolean canSwipe = new JSONObject(message).optBoolean("canSwipe");
         EventBus.getDefault().postSticky(new SwipeEnableEvent(canSwipe));
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   private String encryptData(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(message, this, 17897128988686L);
         if (result_1.isSupported) {
            return (String) result_1.result;
         }
      }
      String data;
      try {
         data = new JSONObject(message).optString("data");
      } catch (JSONException e) {
         LogUtil.printException(e);
         data = null;
      }
      JSONObject object = new JSONObject();
      // A malformed message is treated like missing data and answered with status "0" and empty
      // data; status values are strings, not numbers.
      if (TextUtils.isEmpty(data)) {
         try {
            object.put("status", "0");
            object.put("data", "");
         } catch (JSONException e) {
            LogUtil.printException(e);
         }
      } else {
         try {
            object.put("data", ParamCrypto.encrypt(data,
                  ConfigManager2.getInstance().getConfig(CommonConfigKeys.WEB_CRYPT_KEY)));
            object.put("status", "1");
         } catch (JSONException e) {
            LogUtil.printException(e);
         }
      }
      return object.toString();
   }

   private String handleNotClose(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(message, this, 17961553499149L);
         if (result_1.isSupported) {
            return (String) result_1.result;
         }
      }
      // Returns {"status":"1"} for any input, including malformed JSON.
      try {
         new JSONObject(message).optInt("isNotClose", 0);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      JSONObject object = new JSONObject();
      try {
         object.put("status", "1");
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return object.toString();
   }

   private void jumpByActionUrl(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 17798344739343L).isSupported) {
         return;
      }
      try {
         String jumpStr = com.zaltatro.android.app.flexowebview.utils.ActionUrlHelper
               .decodeActionUrl(new JSONObject(message).optString("actionUrl"));
         if (LogUtil.DEBUG) {
            LogUtil.v("jump-log", "jump str:" + jumpStr);
         }
         // The decoded action url must itself be JSON; without an "android" key nothing happens.
         JSONObject object = new JSONObject(jumpStr);
         if (!object.has("android")) {
            return;
         }
         JSONObject androidObject = object.getJSONObject("android");
         // With a cmd it is dispatched through superCall, with the param when given; otherwise the
         // whole android object goes to ActionUrlHelper.
         if (androidObject.has("cmd")) {
            int cmd = androidObject.optInt("cmd");
            if (androidObject.has("param")) {
               superCall(cmd, androidObject.optString("param"));
            } else {
               superCall(cmd);
            }
         } else {
            com.zaltatro.android.app.flexowebview.utils.ActionUrlHelper.handleJump(androidObject.toString(), fragment);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   private void finishTopFragment() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy0Arg(this, 18111877357064L);
         if (result_1.isSupported) {
            return;
         }
      }
      List<WeakReference<AbsBaseFlexoWebFragment>> fragments =
            FlexoWebRecorder.getInstance().getFragments();
      if (EmptyChecks.isNotEmpty(fragments)) {
         // The last recorded fragment is the top one.
         fragments.get(fragments.size() - 1).get().finishWithoutAnimation();
      }
   }

   private void startLoader() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy0Arg(this, 17914308858378L);
         if (result_1.isSupported) {
            return;
         }
      }
      // Each call replaces the previous reporter.
      audioHelper = new ThirdLoginStatusReporter(callback);

      audioHelper.pushLoginStatus();
   }

   private void finishCurrentPage() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy0Arg(this, 18184891802121L);
         if (result_1.isSupported) {
            return;
         }
      }
      if (fragment == null) {
         return;
      }
      // Outside MediaActivity in main mode the whole activity is finished; otherwise only the
      // fragment.
      if (!(fragment.getActivity() instanceof MediaActivity) && com.zaltatro.common.base.AgreementPageLauncher.isMainMode()){
         fragment.getActivity().finish();
      } else {
         fragment.finishWithoutAnimation();
      }
   }

   private void handleWebResult(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 17789754804749L).isSupported) {
         return;
      }
      // The fragment gets the raw message before parsing, even when parsing then fails.
      if (fragment instanceof KGFelxoWebFragment) {
         ((KGFelxoWebFragment) fragment).onWebResult(message);
      }
      if (!TextUtils.isEmpty(message)) {
         try {
            JSONObject object = new JSONObject(message);
            object.optInt("status");
            object.optInt("error_code");
            String errorMsg = object.optString("error_msg");
            // With close_webview 1, error_msg is shown and the page closed; the activity is
            // finished too when the fragment has no delegate.
            if (object.optInt("close_webview", 0) == 1) {
               ToastUtil.show(context, errorMsg);
               fragment.finish();
               if (fragment.getDelegate() == null) {
                  fragment.getActivity().finish();
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   private void handleLoadingState(String jsonStr) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(jsonStr, this, 18442589843469L);
         if (result_1.isSupported) {
            return;
         }
      }
      try {
         JSONObject object = new JSONObject(jsonStr);
         int isShow = object.optInt("isShow");
         // Type defaults to 1 and loadingMode to 2 when absent.
         int type = object.optInt("type", 1);
         if (fragment instanceof KGFelxoWebFragment) {
            // Type 4 changes only the loading mode, type 1 changes both visibility and mode, and
            // any other type changes only visibility.
            if (4 != type) {
               ((KGFelxoWebFragment) fragment).setLoadingShown(isShow == 1, true);
            }
            if (type == 1 || type == 4) {
               ((KGFelxoWebFragment) fragment).setLoadingMode(object.optInt("loadingMode", 2));
            }
         }
      } catch (JSONException e) {
         LogUtil.printException(e);
      }
   }

   /**
    * 关闭页面
    */
   private void finishIfAlive() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy0Arg(this, 18180596834824L);
         if (result_1.isSupported) {
            return;
         }
      }
      if (fragment != null && fragment.isAlive()) {
         fragment.getActivity().finish();
      }
   }

   private void handleTicketClose(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(message, this, 17910013891081L);
         if (result_1.isSupported) {
            return;
         }
      }
      try {
         JSONObject jO = new JSONObject(message);
         int closePager = jO.optInt("close");
         String ticket = jO.optString("ticket");
         // The ticket is stored unless close is 1; once the JSON parses, the page closes in every
         // case.
         if (1 != closePager && fragment instanceof KGFelxoWebFragment) {
            ((KGFelxoWebFragment) fragment).setAccountName(ticket);
         }

         fragment.finish();
         if (fragment.getDelegate() == null) {
            fragment.getActivity().finish();
         }

      } catch (JSONException e) {
         LogUtil.printException(e);
      }

   }

   private void uploadAppLog(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(message, this, 18412525071886L);
         if (result_1.isSupported) {
            return;
         }
      }
      String auth_token = null;
      int fid = 0;
      try {
         JSONObject jsonObject = new JSONObject(message);
         auth_token = jsonObject.optString("auth_token");
         fid = jsonObject.optInt("fid", 0);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // Runs only if the token authorizes the callback url; a malformed message leaves the token
      // null and fid 0.
      if (com.zaltatro.android.app.flexowebview.utils.MobileCallAuthUtil
            .isAuthorized(getCallbackUrl(), auth_token)) {
         final int fidValue = fid;
         if (LogUtil.DEBUG) {
            LogUtil.e(TAG, "uploadAppLog-Auth succ, fid: " + fidValue);
         }
         // The upload runs on the background executor, off the calling thread.
         BackgroundExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
               FeedbackLogHelper.uploadAttachment(String.valueOf(fidValue), true, 7);
            }
         });
      } else {
         if (LogUtil.DEBUG) {
            LogUtil.e(TAG, "uploadAppLog-Auth fail");
         }
      }

   }

   private void handleBackType(String message) {
      int back = 0;
      boolean isStack = false;
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(message, this, 18189186769418L);
         if (result_1.isSupported) {
            return;
         }
      }
      try {
         JSONObject jsonObject = new JSONObject(message);
         back = jsonObject.optInt("type");
         int iserror = jsonObject.optInt("isError", 0);
         isStack = jsonObject.optBoolean("isStack");
         int scheme = jsonObject.optInt("openType");
      } catch (JSONException e) {
         // malformed input falls through to the default close below
      }
      // isStack takes precedence over type. Types 2, 5 and 7 behave the same; any other type,
      // including 0 from a missing key, goes to finishIfAlive.
      if (isStack) {
         fragment.finishWithAnimation();
      } else if (back == 1) {
         fragment.finishWithoutAnimation();
      } else if (back == 2) {
         finishCurrentPage();
      } else if (5 == back) {
         finishCurrentPage();
      } else if (7 == back) {
         finishCurrentPage();
      } else {
         finishIfAlive();
      }

   }

   private void uploadFeedbackLog(String message) {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy1Arg(message, this, 18408230104589L);
         if (result_1.isSupported) {
            return;
         }
      }
      String auth_token = null;
      // Defaults when absent or malformed: fid 0, type 0, subtype -1.
      int subType = -1;
      int type = 0;
      int fid = 0;
      try {
         JSONObject jsonObject = new JSONObject(message);
         auth_token = jsonObject.optString("auth_token");
         fid = jsonObject.optInt("fid", 0);
         type = jsonObject.optInt("type", 0);
         subType = jsonObject.optInt("subtype", -1);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      if (com.zaltatro.android.app.flexowebview.utils.MobileCallAuthUtil
            .isAuthorized(getCallbackUrl(), auth_token)) {
         // Copied into finals so the background task can capture them.
         final int fidValue = fid;
         final int typeVal = type;
         final int subType2 = subType;
         if (LogUtil.DEBUG) {
            LogUtil.e(TAG, "uploadFeedbackLog-Auth succ, fid: " + fidValue);
         }
         BackgroundExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
               FeedbackLogHelper.updateFeedbackData(String.valueOf(fidValue), typeVal, subType2);
            }
         });
      } else {
         if (LogUtil.DEBUG) {
            LogUtil.e(TAG, "uploadAppLog-Auth fail");
         }
      }
   }

   /**
    * Apart from the proxy check this does nothing.
    */
   private void probeSwordSupport() {
      if (SwordSwitches.switches1 != null)  {
         SwordProxyResult result_1 = SwordProxy.proxy0Arg(this, 18339510626829L);
         if (result_1.isSupported) {
            return;
         }
      }
   }

}
