/*
 * Holds fixed tables of accepted message tags and message types and answers questions about them:
 * whether a tag or type is accepted, whether a message should appear in the message center or as a
 * status-bar notification, and how group-chat tags are read. The static initializer fills the
 * tables once when the class loads. After that, addNewMsg is the only code that changes them, and
 * it grows the shared arrays and map in place. Type lookups use Arrays.binarySearch, so each type
 * array has to stay in ascending order. addMsgTypeToArray keeps that order for every array it
 * builds.
 */
package com.zaltatro.common.msgcenter;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.msgcenter.uikitmsg.model.UikitMsg;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFilter {

  /**
   * Tags accepted by isMsgTagLeagal, which matches them against the text before the first ':' of
   * the incoming tag. addNewMsg can add entries at runtime.
   */
  private static Set<String> sLegalMsgTagSet;

  /**
   * Extra types that isKuqunMsgTypeLegal accepts in addition to those in sLegalMsgTypeArray.
   */
  private static int[] sKuqunLegalMsgTypeArray;

  /**
   * General accepted types. The static block sorts them once, and addMsgTypeToArray keeps them
   * sorted, because isMsgTypeLegal and isKuqunMsgTypeLegal binary-search this array.
   */
  private static int[] sLegalMsgTypeArray;

  /**
   * Maps a tag to the sorted types it must not show in the message center. Lookups use the
   * caller's tag unchanged as the key, so a key such as "gfm:" matches only a tag equal to that
   * exact string.
   */
  private static HashMap<String, int[]> sMsgCenterHideMap;

  /**
   * Types kept out of status-bar notifications whatever their tag. canNotifyShow binary-searches
   * it, so it must stay ascending.
   */
  private static int[] sNotifyHideArray;

  /**
   * Tags that isShowInMsgCenterLeagal accepts, compared with the text before the first ':'. No
   * method in this class adds to it after the static block.
   */
  private static Set<String> sLegalShowInMsgCenter;

  /**
   * Registers a tag and type at runtime and can mark the type as hidden from the message center
   * for this tag, or hidden from notifications for all tags.
   */
  public static void addNewMsg(String tag, int msgType, boolean showInMsgCenter,
      boolean showInStatusBar) {
    // When SwordSwitches.switches2 is non-null, the call is first passed to SwordProxy together
    // with a fixed id. If the result reports isSupported, the method returns there and skips its
    // own body. Every method in this class starts with this same check.
    if (SwordSwitches.switches2 != null && SwordProxy
        .proxy4Arg(tag, msgType, showInMsgCenter, showInStatusBar,
            null, 152316720918551L).isSupported) {
      return;
    }
    // A null or empty tag returns before any change, so its msgType is not registered as legal
    // either.
    if (TextUtils.isEmpty(tag)) {
      return;
    }
    // The tag is stored as given. Because isMsgTagLeagal looks only at the text before ':', adding
    // "abc" also makes "abc:7" pass.
    if (sLegalMsgTagSet != null && (!sLegalMsgTagSet.contains(tag))) {
      sLegalMsgTagSet.add(tag);
    }
    // The result must be assigned back, because a new type produces a new sorted array. For
    // example, {1, 4} plus 2 gives {1, 2, 4}.
    sLegalMsgTypeArray = addMsgTypeToArray(sLegalMsgTypeArray, msgType);
    if (!showInMsgCenter) {
      // This adds msgType to any existing hide entry for the tag, keeping the types it already
      // hides, such as "syscmd" with {91, 92, 93}.
      int[] hidden = sMsgCenterHideMap.get(tag);
      // A new one-element array is trivially sorted, so the binarySearch in canMsgCenterShow still
      // works on it.
      sMsgCenterHideMap.put(tag,
          hidden == null ? new int[]{msgType} : addMsgTypeToArray(hidden, msgType));
    }
    if (!showInStatusBar) {
      // canNotifyShow takes no tag, so hiding type 7 here hides type 7 in notifications for every
      // tag, not just this one.
      sNotifyHideArray = addMsgTypeToArray(sNotifyHideArray, msgType);
    }
  }

  /**
   * Decides whether a message counts toward the message center, like canMsgCenterShow but also
   * rejecting messages whose sender and receiver are the same positive id.
   */
  public static boolean canMsgCenterReadShow(String tag, int msgType, int chatType, long msgFromId,
      long msgToId) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_102 = SwordProxy
          .proxy5Arg(tag, msgType, chatType, msgFromId, msgToId, null, 152290951114769L);
      if (proxyResult_102.isSupported) {
        return ((Boolean) proxyResult_102.result).booleanValue();
      }
    }
    // chatType 7 is rejected before the tag or type is looked at.
    if (chatType == 7) {
      return false;
    }
    // The guard needs a positive id. From 1001 to 1001 returns false, but from 0 to 0 goes on to
    // the tag lookup.
    if (msgFromId == msgToId && msgFromId > 0) {
      return false;
    }
    // A tag with no hide entry shows every type.
    int[] array = sMsgCenterHideMap.get(tag);
    if (array == null) {
      return true;
    } else {
      // A non-negative index means the type is listed as hidden. For tag "syscmd", type 92 is
      // found and gives false, while type 90 gives a negative index and true.
      int i = Arrays.binarySearch(array, msgType);
      return i < 0;
    }
  }

  /**
   * Same rule as canMsgCenterReadShow without the self-sent check, so a message from 5 to 5 can
   * still return true here.
   */
  public static boolean canMsgCenterShow(String tag, int msgType, int chatType, long msgFromId,
      long msgToId) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_99 = SwordProxy
          .proxy5Arg(tag, msgType, chatType, msgFromId, msgToId, null, 152286656147472L);
      if (proxyResult_99.isSupported) {
        return ((Boolean) proxyResult_99.result).booleanValue();
      }
    }
    if (chatType == 7) {
      return false;
    }
    // Exact-key lookup. For a tag of "gfm:123" this uses the whole string as the key, not "gfm:".
    int[] array = sMsgCenterHideMap.get(tag);
    if (array == null) {
      return true;
    } else {
      int i = Arrays.binarySearch(array, msgType);
      return i < 0;
    }
  }

  /**
   * Decides whether a status-bar notification may show. The choice depends only on type, chatType
   * and the self-sent check, never on the tag.
   */
  public static boolean canNotifyShow(int msgType, int chatType, long msgFromId, long msgToId) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_103 = SwordProxy
          .proxy4Arg(msgType, chatType, msgFromId, msgToId, null, 152295246082066L);
      if (proxyResult_103.isSupported) {
        return ((Boolean) proxyResult_103.result).booleanValue();
      }
    }
    if (chatType == 7) {
      return false;
    }
    if (msgFromId == msgToId && msgFromId > 0) {
      return false;
    }
    int[] array = sNotifyHideArray;
    // Checks sNotifyHideArray. For example, type 91 is listed there and returns false, while type
    // 5 is absent and returns true.
    int i = Arrays.binarySearch(array, msgType);
    return i < 0;
  }

  /**
   * The IntRange annotation is only a lint hint and is not checked at runtime. Every type that
   * isMsgTypeLegal accepts is also accepted here, because the second search is the same one.
   */
  public static boolean isKuqunMsgTypeLegal(@IntRange(from = -1) int msgType) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_80 = SwordProxy.proxy1Arg(msgType, null, 152256591375889L);
      if (proxyResult_80.isSupported) {
        return ((Boolean) proxyResult_80.result).booleanValue();
      }
    }
    int pos;
    // The group-chat array is searched first. A miss there falls through to the general array.
    pos = Arrays.binarySearch(sKuqunLegalMsgTypeArray, msgType);
    if (pos >= 0) {
      return true;
    }
    pos = Arrays.binarySearch(sLegalMsgTypeArray, msgType);
    if (pos >= 0) {
      return true;
    }
    return false;
  }

  /**
   * The "gfm:" prefix test is case-sensitive. "gfm:88" and "gfmsys" return true, while "GFM:88"
   * and "gfm" return false.
   */
  public static boolean isKuqunMsgTag(String tag) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_96 = SwordProxy.proxy1Arg(tag, null, 152299541049363L);
      if (proxyResult_96.isSupported) {
        return ((Boolean) proxyResult_96.result).booleanValue();
      }
    }
    if (TextUtils.isEmpty(tag)) {
      return false;
    }
    return tag.startsWith("gfm:") || tag.equals("gfmsys");
  }

  /**
   * Narrower than isKuqunMsgTag: "gfmsys" returns false here, because only the "gfm:" prefix
   * counts.
   */
  public static boolean isKuqunNormalMsgTag(String tag) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_92 = SwordProxy.proxy1Arg(tag, null, 152308130983957L);
      if (proxyResult_92.isSupported) {
        return ((Boolean) proxyResult_92.result).booleanValue();
      }
    }
    if (TextUtils.isEmpty(tag)) {
      return false;
    }
    if (tag.startsWith("gfm:")) {
      return true;
    }
    return false;
  }

  /**
   * Reads the group id after "gfm:" and returns 0 when there is none or it cannot be parsed.
   */
  public static int getKuqunNormalTagGroupId(String tag) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_86 = SwordProxy.proxy1Arg(tag, null, 152312425951254L);
      if (proxyResult_86.isSupported) {
        return ((Integer) proxyResult_86.result).intValue();
      }
    }
    if (!TextUtils.isEmpty(tag)) {
      // Lowercasing only affects this prefix test, so "GFM:42" passes here even though
      // isKuqunNormalMsgTag rejects it.
      if (tag.toLowerCase().startsWith("gfm:")) {
        // split drops trailing empty strings. "gfm:42" gives ["gfm", "42"] and so 42, and
        // "gfm:12:3" gives 12.
        String gidStr[] = tag.split(":");
        try {
          // "gfm:" splits to a single element, so index 1 throws, and "gfm:abc" fails to parse.
          // Both exceptions are caught and reported, and the method returns 0.
          return Integer.parseInt(gidStr[1]);
        } catch (Exception e) {
          DebugLog.reportError(e);
        }
      }
    }
    return 0;
  }

  /**
   * Exact, case-sensitive match against five fixed comment and star tags. A null tag returns
   * false.
   */
  public static boolean isFilterOldMsg(String tag) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_72 = SwordProxy.proxy1Arg(tag, null, 152273771245077L);
      if (proxyResult_72.isSupported) {
        return ((Boolean) proxyResult_72.result).booleanValue();
      }
    }
    if (tag == null) {
      return false;
    }
    return TextUtils.equals("ucomments", tag) || TextUtils.equals("k_review", tag) || TextUtils
        .equals("k_star", tag) || TextUtils.equals("gc_review", tag) || TextUtils
        .equals("gc_star", tag);
  }

  /**
   * Only the text before the first ':' is compared. "gfm:123" is reduced to "gfm" and returns
   * true, while ":abc" is reduced to the empty string and returns false.
   */
  public static boolean isShowInMsgCenterLeagal(String tag) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_30 = SwordProxy.proxy1Arg(tag, null, 152269476277780L);
      if (proxyResult_30.isSupported) {
        return ((Boolean) proxyResult_30.result).booleanValue();
      }
    }
    if (tag == null) {
      return false;
    }
    String realTag;
    if (tag.contains(":")) {
      // When a tag contains ':', index 0 of the split always exists. Even "abc:" gives ["abc"].
      String sa[] = tag.split(":");
      realTag = sa[0];
    } else {
      realTag = tag;
    }
    if (sLegalShowInMsgCenter.contains(realTag)) {
      return true;
    }
    return false;
  }

  /**
   * Accepts a tag whose text before the first ':' is in sLegalMsgTagSet, or which
   * UikitMsg.isMsgTagLegal accepts.
   */
  public static boolean isMsgTagLeagal(String tag) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_29 = SwordProxy.proxy1Arg(tag, null, 152260886343186L);
      if (proxyResult_29.isSupported) {
        return ((Boolean) proxyResult_29.result).booleanValue();
      }
    }
    if (tag == null) {
      return false;
    }
    String realTag;
    if (tag.contains(":")) {
      String sa[] = tag.split(":");
      realTag = sa[0];
    } else {
      realTag = tag;
    }
    if (sLegalMsgTagSet.contains(realTag)) {
      return true;
    }
    // Asked only when the local set has no match, with the already-trimmed tag.
    if (UikitMsg.isMsgTagLegal(realTag, true)) {
      return true;
    }
    return false;
  }

  /**
   * Membership in sLegalMsgTypeArray only. Types added through addNewMsg are included, because
   * that method reassigns the same field.
   */
  public static boolean isMsgTypeLegal(int msgType) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_71 = SwordProxy.proxy1Arg(msgType, null, 152252296408592L);
      if (proxyResult_71.isSupported) {
        return ((Boolean) proxyResult_71.result).booleanValue();
      }
    }
    int pos = Arrays.binarySearch(sLegalMsgTypeArray, msgType);
    if (pos >= 0) {
      return true;
    }
    return false;
  }

  /**
   * Exact match on "comments", "star" or "tome". Null returns false.
   */
  public static boolean isNewCommentMsg(String tag) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_73 = SwordProxy.proxy1Arg(tag, null, 152278066212374L);
      if (proxyResult_73.isSupported) {
        return ((Boolean) proxyResult_73.result).booleanValue();
      }
    }
    if (tag == null) {
      return false;
    }
    return TextUtils.equals("comments", tag) || TextUtils.equals("star", tag) || TextUtils
        .equals("tome", tag);
  }

  /**
   * Plain equality with no positive-id guard, so 0 and 0 return true here, while
   * canMsgCenterReadShow lets that pair through.
   */
  public static boolean isMySend(long msgFromId, long msgToId) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_79 = SwordProxy.proxy2Arg(msgFromId, msgToId, null, 152282361179671L);
      if (proxyResult_79.isSupported) {
        return ((Boolean) proxyResult_79.result).booleanValue();
      }
    }
    return msgFromId == msgToId;
  }

  // 加入数组并保持升序；已存在时返回原数组
  private static int[] addMsgTypeToArray(int[] a, int msgType) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_63 = SwordProxy.proxy2Arg(a, msgType, null, 152321015886352L);
      if (proxyResult_63.isSupported) {
        return (int[]) proxyResult_63.result;
      }
    }
    // The array must be non-null, because its length is read first. Each static array is set in
    // the static block before any call.
    int len = a.length;
    int[] ret = new int[len + 1];
    // Copies a into a slot one longer and puts msgType in the last slot. Meeting an equal element
    // on the way returns the original array reference, with nothing allocated that the caller
    // keeps.
    for (int i = 0; i <= len; i++) {
      if (i == len) {
        ret[i] = msgType;
      } else {
        if (msgType == a[i]) {
          return a;
        }
        ret[i] = a[i];
      }
    }
    // Sorting restores ascending order after the append. For example, {2, 5, 9} plus 4 becomes {2,
    // 5, 9, 4} and then {2, 4, 5, 9}.
    Arrays.sort(ret);
    return ret;
  }

  /**
   * True only for a lowercase "gfm:" tag whose whole text equals "gfm:" plus gid, ignoring case.
   * Gid 42 matches "gfm:42" but not "gfm:420" or "GFM:42".
   */
  public static boolean isCurrentKuqunchat(String tag, int gid) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_90 = SwordProxy.proxy2Arg(tag, gid, null, 152303836016660L);
      if (proxyResult_90.isSupported) {
        return ((Boolean) proxyResult_90.result).booleanValue();
      }
    }
    return !TextUtils.isEmpty(tag) && tag.startsWith("gfm:") && ("gfm:" + gid)
        .equalsIgnoreCase(tag);
  }

  public static boolean isFxChatMsg(String msgTag) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_54 = SwordProxy.proxy1Arg(msgTag, null, 152325310853649L);
      if (proxyResult_54.isSupported) {
        return ((Boolean) proxyResult_54.result).booleanValue();
      }
    }
    if (TextUtils.isEmpty(msgTag)) {
      return false;
    }
    // The equals test adds nothing beyond startsWith, so any tag beginning with "fxchat:" returns
    // true and "fxchat" alone returns false.
    return msgTag.startsWith("fxchat:") || msgTag.equals("fxchat:");
  }

  public static boolean isFxNoticeMsg(String msgTag) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_56 = SwordProxy.proxy1Arg(msgTag, null, 152329605820946L);
      if (proxyResult_56.isSupported) {
        return ((Boolean) proxyResult_56.result).booleanValue();
      }
    }
    // Without a supported proxy result, this returns false for every tag.
    return false;
  }

  /**
   * Parses skinRShowInfo as JSON. It returns true only when its "jumptype" equals jumpType and
   * DisplayUtils.getSdkVersion() is at most 23.
   */
  public static boolean isMiniAppTypeilLeagal(int jumpType, String skinRShowInfo) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult_21 = SwordProxy
          .proxy2Arg(jumpType, skinRShowInfo, null, 152265181310483L);
      if (proxyResult_21.isSupported) {
        return ((Boolean) proxyResult_21.result).booleanValue();
      }
    }

    try {
      JSONObject jsonObject = new JSONObject(skinRShowInfo);
      // optInt returns 0 for a missing or non-numeric key, so a jumpType of 0 also matches JSON
      // that has no "jumptype".
      if (jsonObject.optInt("jumptype") == jumpType && DisplayUtils.getSdkVersion() <= 23) {
        return true;
      }
    } catch (JSONException e) {
      // Malformed JSON is printed and then treated as not legal, returning false.
      e.printStackTrace();
    }
    return false;
  }

  static {

    // Listed in no particular order and with some repeats. The sort further down puts it in order
    // before any binarySearch can run, and repeats do not change whether a type is found.
    sLegalMsgTypeArray = new int[]{
        -1, -2, -6, -11,                                        // 用车消息，群消息推送，酷狗推送，听歌排行
        1, 2, 4, 5, 12,                                                    // 群消息，群消息，通知，VIP状态刷新通知，账户资产状态刷新
        91,                                                            // 新控制命令
        101, 102, 103, 104, 105, 106, 107,                    // 聚合vip通知
        108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 124, 125, 131, // 聚合系统通知
        150, 151, 152, 153, 154, 156, 157, 158, 159, 160, 161, 162, 164, 170, 171, 182, 192, // 评论/赞/用户个人信息改变通知
        201, 202, 203, 204, 205, 208, 209, 210, 211, 213, 214, 217, 218, 220, 221, 222, 223,// 直播事件提醒
        299,																				// 公告
        298, 250, 251, 252, 253, 254, 255, 256, 260, 266, // 评论/赞/喜欢/榜单通知
        271, 272, 273, 274, 275, 276, 277, 282, 284, 285, 286, // 粉丝折扣通知
        301, 302, 303, 304, 305, 306, 358, 359, 360,      //付费 活动消息
        370, 371, 372, 377, 378,
        401, 402,																	// ktv通知，房间相关消息
        501, 502, 503, 504,																// 群聊 群通知 群公告 群管理
        501, 502, 503, 504,                    // ktv新加的群聊 群通知 群公告 群管理
        505, 506, 507,                                          // 音乐新加的cmd消息系统消息 相册管理 评论与回复
        601, 602, 603, 604, 605, 606, 607,         // 公告通告
        612, 613, 615, 616, 617, 618, 619, 621, 622, 620, 623,         // 公告通告
        632, 633,				//平台化其他类型
        2302, 699,      //强制更新提示，好友推荐
        630, //游戏中心消息
        640,
        698, // marquee_bar
        650, 654, 261, 652, 653,
        1001, 1101, 2031, 655, 262,
        656, 658, 659, 660, 1002,
        657,
        267,
        2004, 663,
        710, //微视新的评论
        711, //ktv唱腔相关
        667, 2000, 2001,2004, //ktv节目信息更新, 房间资源更新, 升级, 合唱作品
        670, 671, // 黑胶会员消息
        2101, 2106, // 听歌数据相关
        2201, 264,
    };

    // Extra group-chat types checked by isKuqunMsgTypeLegal before the general array.
    sKuqunLegalMsgTypeArray = new int[]{
        107,                                               								// 展示模板
        201, 202, 203, 204,                                								// 群语音
        502, 223,															// 群通知 群公告
        4000, 4001, 4004,                                        // 群聊单向消息
    };

    // Needed because the list above is unordered, and every binarySearch on this array assumes
    // ascending order.
    Arrays.sort(sLegalMsgTypeArray);

    // Tags here are compared after trimming at ':'. Adding "gfm" therefore covers "gfm:123" in
    // isMsgTagLeagal.
    sLegalMsgTagSet = new HashSet();
    sLegalMsgTagSet.add("system");
    sLegalMsgTagSet.add("chat");
    sLegalMsgTagSet.add("mchat");
    sLegalMsgTagSet.add("pulu_product");
    sLegalMsgTagSet.add("offpull");
    sLegalMsgTagSet.add("singer");
    sLegalMsgTagSet.add("gfm");
    sLegalMsgTagSet.add("friend");
    sLegalMsgTagSet.add("fans");
    sLegalMsgTagSet.add("gfmsys");
    sLegalMsgTagSet.add("fxassi");							// 后台返回的还是小写的
    sLegalMsgTagSet.add("fxfollow");
    sLegalMsgTagSet.add("xyffollow");
    sLegalMsgTagSet.add("kulivenewfollow");
    sLegalMsgTagSet.add("kassi");
    sLegalMsgTagSet.add("kgift");
    sLegalMsgTagSet.add("krank");
    sLegalMsgTagSet.add("k_review");
    sLegalMsgTagSet.add("k_for");
    sLegalMsgTagSet.add("k_star");
    sLegalMsgTagSet.add("gc_review");
    sLegalMsgTagSet.add("gc_reward");
    sLegalMsgTagSet.add("gc_star");
    sLegalMsgTagSet.add("game");
    sLegalMsgTagSet.add("special");
    sLegalMsgTagSet.add("offline");
    sLegalMsgTagSet.add("consumption"); // 消费记录
    sLegalMsgTagSet.add("sys_act");		// 系统活动

    sLegalMsgTagSet.add("kcompetition"); // 比赛
    sLegalMsgTagSet.add("kjudgeinfo"); // 感恩比赛信息
    sLegalMsgTagSet.add("mine_card"); // 走心卡
    sLegalMsgTagSet.add("ktvfriendfeed");  // ktv好友动态
    sLegalMsgTagSet.add("feedback");   //意见反馈类型的消息
    sLegalMsgTagSet.add("fxeventnotify");   //新的事件通知类型
    sLegalMsgTagSet.add("ucomments");   //新的评论消息类型
    sLegalMsgTagSet.add("popup");   //新的pop消息
    sLegalMsgTagSet.add("user_assets"); //新的账户资产通知
    sLegalMsgTagSet.add("fxdailytasklucky");   //日常任务的抽奖活动结果显示
    sLegalMsgTagSet.add("notification");//系统通知，顶踩和收藏排行榜消息
    sLegalMsgTagSet.add("k_general"); // 通用消息
    sLegalMsgTagSet.add("ktveventnotify"); //通知中心推过来的事件消息
    sLegalMsgTagSet.add("uupgrade"); //酷狗升级推送消息
    sLegalMsgTagSet.add("gfm_notify"); //新的群通知微信消息推送
    sLegalMsgTagSet.add("comments");
    sLegalMsgTagSet.add("tome"); //新的动态通知中atme消息
    sLegalMsgTagSet.add("mcomment2"); //新的评论，回复中的消息
    sLegalMsgTagSet.add("musiceventnoti");
    sLegalMsgTagSet.add("musicflownotice"); //听歌排行的不可见消息
    sLegalMsgTagSet.add("star"); //通知中心推过来的star消息
    sLegalMsgTagSet.add("singlesout"); //你已被xx挑中
    sLegalMsgTagSet.add("general"); //utp 推送的通用消息
    sLegalMsgTagSet.add("advertisement");// 消息中心的运营广告展示 广告类

    sLegalMsgTagSet.add("fxwaken");					// 语音唤醒
    sLegalMsgTagSet.add("fxradioroom");          // 语音电台房间系统消息

    sLegalMsgTagSet.add("fxvideo");                 // fx语音相关视频推送

    sLegalMsgTagSet.add("kphone");

    sLegalMsgTagSet.add("kliveroom");		 //直播精选开播

    sLegalMsgTagSet.add("babu");		//社区音乐交互

    sLegalMsgTagSet.add("fxvideo_operation");		//fxvideo 运营推送

    sLegalMsgTagSet.add("kgrpeventnotify");		//serviceroom 通知

    sLegalMsgTagSet.add("kgrpusermsgtag"); //serviceroom 自己类型消息

    sLegalMsgTagSet.add("fx_coupon");//粉丝代金券领取通知
    sLegalMsgTagSet.add("fx_song_coupon");//点单券领取通知

    sLegalMsgTagSet.add("gfmall");   // 群聊全员在线消息
    sLegalMsgTagSet.add("red_packet");   // 个聊红包消息
    sLegalMsgTagSet.add("k_room"); //k房
    sLegalMsgTagSet.add("musichubmsg");

    sLegalMsgTagSet.add("singer_qa"); //歌手问答
    sLegalMsgTagSet.add("listen_statistic_v1");//听歌数据

    sLegalMsgTagSet.add("asksong");//点歌

    sLegalMsgTagSet.add("friendcmd");// 好友管理
    sLegalMsgTagSet.add("friendchat");// 私聊
    sLegalMsgTagSet.add("fxchat");			// 语聊
    sLegalMsgTagSet.add("fxspam"); 		// 语聊crash消息

    sLegalMsgTagSet.add("fxnotice");		// 语聊通知
    sLegalMsgTagSet.add("online_horn");//线上喇叭
    sLegalMsgTagSet.add("soundradio");//声音电台 主播通知 互动推送
    sLegalMsgTagSet.add("ys_reward");
    sLegalMsgTagSet.add("syscmd");
    sLegalMsgTagSet.add("tchatnoti");
    sLegalMsgTagSet.add("tchat");
    sLegalMsgTagSet.add("tchatevent");
    sLegalMsgTagSet.add("comment_push");//新版评论
    sLegalMsgTagSet.add("home_pendant");//皮肤点亮
    sLegalMsgTagSet.add("musichubsys"); //听歌识曲系统
    sLegalMsgTagSet.add("musicpush_plan"); //听歌识曲消息推送计划
    sLegalMsgTagSet.add("kings_pk_flow");// 多人PK玩法 cmd透传
    sLegalMsgTagSet.add("minigame_over");// 轻游戏结束消息
    sLegalMsgTagSet.add("detect");
    sLegalMsgTagSet.add("freepackage");//免流提醒消息tag
    sLegalMsgTagSet.add("unicom_freeflow");
    sLegalMsgTagSet.add("flexi_bundle");
    sLegalMsgTagSet.add("VIPCouponPopup");
    sLegalMsgTagSet.add("vipstatusnotify");
    sLegalMsgTagSet.add("VIPDirectPopup"); //Vip购买弹窗消息

    sLegalMsgTagSet.add("genting");//轻量级游戏中心
    sLegalMsgTagSet.add("gentingsys");
    sLegalMsgTagSet.add("gamecenter");

    sLegalMsgTagSet.add("refer_friend");   // 邀请好友，关系链消息
    sLegalMsgTagSet.add("rl_new_opus");
    sLegalMsgTagSet.add("ktvsystem");
    sLegalMsgTagSet.add("nrgcom");
    sLegalMsgTagSet.add("lx_comments");
    sLegalMsgTagSet.add("lx_kgift");
    sLegalMsgTagSet.add("lx_star");
    sLegalMsgTagSet.add("lx_listen_opus");
    sLegalMsgTagSet.add("lx_ktvnewopus");
    sLegalMsgTagSet.add("lx_chorusopus");

    sLegalMsgTagSet.add("visitremind"); //语聊新加语音通知消息
    sLegalMsgTagSet.add("allfxchatinkg");
    sLegalMsgTagSet.add("fx_allfxchatinkg_new");
    sLegalMsgTagSet.add("notifikation_bar");
    sLegalMsgTagSet.add("marquee_bar");
    sLegalMsgTagSet.add("freemode_update");// 免流商品更新消息
    sLegalMsgTagSet.add("mstc_task_done");// 中国移动任务完成消息
    sLegalMsgTagSet.add("freemode_open_pc"); // 手机PC端同步
    sLegalMsgTagSet.add("comment_musician");
    sLegalMsgTagSet.add("__offline_push__");//客户端离线推送
    sLegalMsgTagSet.add("import_ext");// 扩展类
    sLegalMsgTagSet.add("ktvoperate");// 移动运营平台 【全屏消息\锦鲤\文字】
    sLegalMsgTagSet.add("__official_number__");// 全平台消息广播，官方号消息
    sLegalMsgTagSet.add("iot_cast"); //iot投屏
    sLegalMsgTagSet.add("client_cmd"); //客户端cmd消息

    // Each value array below is written in ascending order, as the binarySearch in
    // canMsgCenterShow and canMsgCenterReadShow requires.
    sMsgCenterHideMap = new HashMap<String, int[]>();
    // gfm的部分消息在消息中心不显示
    sMsgCenterHideMap.put("gfmsys", new int[]{
        101, 102, 103, 105, 106, 107, 109, 110, 112, 114, 115, 116, 117, 118, 124, 125, 131, 154, 171,
    });
    // Keys ending in ':' match only when the caller passes that exact string, because get does no
    // prefix matching.
    sMsgCenterHideMap.put("gfm:", new int[]{
        101, 102, 103, 104, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 122, 131, 154, 171,
    });
    // 聚合的评论通知不在消息中心显示
    sMsgCenterHideMap.put("mcomment2", new int[]{507});
    // 好友加密语音,不显示
    sMsgCenterHideMap.put("friend", new int[]{503});
    // 移除好友提示不显示
    sMsgCenterHideMap.put("kulivenewfollow", new int[]{358});
    // 点赞回复排行榜不显示
    sMsgCenterHideMap.put("popup", new int[]{505});
    // 日常任务 不在消息中心显示
    sMsgCenterHideMap.put("user_assets", new int[]{12});
    //vip直通弹窗消息弹出显示，消息中心不显示
    sMsgCenterHideMap.put("VIPDirectPopup", new int[]{5});
    sMsgCenterHideMap.put("k_general", new int[]{650, 661});
    sMsgCenterHideMap.put("ktveventnotify", new int[]{-6});

    sMsgCenterHideMap.put("general", new int[]{4});

    sMsgCenterHideMap.put("musiceventnoti", new int[]{-11});
    sMsgCenterHideMap.put("online_horn", new int[]{-11});
    sMsgCenterHideMap.put("musicflownotice", new int[]{-11});
    sMsgCenterHideMap.put("fx_coupon", new int[]{306});//粉丝代金券领取通知不在会话显示
    sMsgCenterHideMap.put("fx_song_coupon", new int[]{372});//点单券领取通知不在会话显示
    sMsgCenterHideMap.put("syscmd", new int[]{91, 92, 93}); // 新控制命令不在消息中心显示
    sMsgCenterHideMap.put("tchatnoti", new int[] { 31 });
    sMsgCenterHideMap.put("tchat:", new int[] { 31 });
    sMsgCenterHideMap.put("tchatevent", new int[] { 555 });
    sMsgCenterHideMap.put("kings_pk_flow", new int[] { 657 });// 玩法结果提示语不单独在消息中心显示
    sMsgCenterHideMap.put("home_pendant", new int[] { 5 });// 皮肤点亮消息不在消息中心显示

    sMsgCenterHideMap.put("friendcmd", new int[]{3000});// cmd消息不在消息中心显示
    sMsgCenterHideMap.put("friendchat", new int[]{3000});// cmd消息不在消息中心显示
    // Types 0–7 and 4000–4007 are hidden for the exact key "fxchat:", in ascending order.
    sMsgCenterHideMap.put("fxchat:", new int[]{
        0, 1, 2, 3, 4, 5, 6, 7,
        4000, 4001, 4002, 4003, 4004, 4005, 4006, 4007,
    }); // 语聊通知中的部分消息不在消息中心显示

    sMsgCenterHideMap.put("gentingsys", new int[] { 3011 });
    sMsgCenterHideMap.put("genting:", new int[] {	// 轻游戏
        801, 3001, 3002, 3012,

        3020, 3021, 3022, 3050,

        3051, 3052, 3059, 3060,

        3061, 3062, 3063, 3064,
        3066, 3067, 3068, 3069, 3070
    });
    //游戏中心 消息不在消息中心显示
    sMsgCenterHideMap.put("gamecenter", new int[]{
        1
    });

    //Ktv 房间投放 消息不在消息中心显示
    sMsgCenterHideMap.put("ktvsystem", new int[]{
        667,
        2000
    });

    sMsgCenterHideMap.put("nrgcom:", new int [] {
        801, 4001, 4002, 4003, 4004
    });

    sMsgCenterHideMap.put("lx_comments", new int[]{
        601
    });

    sMsgCenterHideMap.put("lx_kgift", new int[]{
        612
    });

    sMsgCenterHideMap.put("lx_star", new int[]{
        603
    });

    sMsgCenterHideMap.put("lx_listen_opus", new int[]{
        667
    });

    sMsgCenterHideMap.put("lx_ktvnewopus", new int[]{
        2000
    });

    sMsgCenterHideMap.put("lx_chorusopus", new int[]{
        2004
    });

    // This list is searched with Arrays.binarySearch in canNotifyShow, and addNewMsg adds to
    // it.
    sNotifyHideArray = new int[]{
        -11, -6,												// 听歌排行,收藏顶踩排行榜
        2, 4, 31, 91, 										// 群消息,通知,新的控制命令
        101, 102, 103, 104, // gfm群vip
        108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 122, 124, 125, 131, 	// 群活动
        150, 151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 		// 评论，点赞，关系链，推荐
        171, 299, 306, 359, 378, 503, 505, 507,									// 最美专辑;精选图标;处理类型;邀请好友,群签到,好友管理,相册管理
        555, 657, 711, //ktv小节目消息\互动音乐消息\ktv唱腔消息
        801, 2004, 2031,
        3000, 3001, 3002, 3012, 3020, 3021, 3022, 3050, 3051, 3052, 3059, 3060, 3061, 3062, 3063, 3064, 3066, 3067, 3068, 3069, 3070, //移动应用平台
        4000, 4001, 4002, 4003, 4004, 4005, 4006, 4007, //新的chat 消息类型
    };

    // The set checked by isShowInMsgCenterLeagal, using the text before the first ':'. It is
    // separate from sLegalMsgTagSet, so a tag can be legal without being listed for the message
    // center, as "chat:"-style tags show when they are absent here.
    sLegalShowInMsgCenter = new HashSet();
    sLegalShowInMsgCenter.add("system");
    sLegalShowInMsgCenter.add("chat");
    sLegalShowInMsgCenter.add("mchat");
    sLegalShowInMsgCenter.add("pulu_product");
    sLegalShowInMsgCenter.add("gfm");
    sLegalShowInMsgCenter.add("singer");
    sLegalShowInMsgCenter.add("friend");
    sLegalShowInMsgCenter.add("fans");
    sLegalShowInMsgCenter.add("gfmsys");
    sLegalShowInMsgCenter.add("soundradio");//声音电台 主播通知 互动推送

    sLegalShowInMsgCenter.add("fxassi");
    sLegalShowInMsgCenter.add("kassi");
    sLegalShowInMsgCenter.add("kgift");
    sLegalShowInMsgCenter.add("krank");
    sLegalShowInMsgCenter.add("k_for");
    sLegalShowInMsgCenter.add("consumption"); // 消费记录

    sLegalShowInMsgCenter.add("kcompetition"); // 比赛
    sLegalShowInMsgCenter.add("kjudgeinfo"); // 感恩比赛信息
    sLegalShowInMsgCenter.add("feedback");   //意见反馈类型的消息
    sLegalShowInMsgCenter.add("ucomments");  //新的评论消息类型
    sLegalShowInMsgCenter.add("notification");//系统通知，顶踩和收藏排行榜消息
    sLegalShowInMsgCenter.add("uupgrade");//手机版本升级
    sLegalShowInMsgCenter.add("comments");
    sLegalShowInMsgCenter.add("star");  // 通知中心的点赞
    sLegalShowInMsgCenter.add("tome");  // 动态中#atme
    sLegalShowInMsgCenter.add("singlesout");  //你已被xx挑中

    sLegalShowInMsgCenter.add("kphone");
    sLegalShowInMsgCenter.add("k_room");   	//k房用来显示通告入消息中心
    sLegalShowInMsgCenter.add("babu");

    sLegalShowInMsgCenter.add("fxvideo_operation"); //fxvideo_operation 运营信息中心

    sLegalShowInMsgCenter.add("singer_qa");
    sLegalShowInMsgCenter.add("asksong");				// 点歌消息
    sLegalShowInMsgCenter.add("ktvfriendfeed");  // ktv好友动态

    sLegalShowInMsgCenter.add("refer_friend");   // 邀请好友，关系链消息

    sLegalShowInMsgCenter.add("visitremind"); //语聊新加语音通知消息
    sLegalShowInMsgCenter.add("allfxchatinkg");
    sLegalShowInMsgCenter.add("fx_allfxchatinkg_new");
    sLegalShowInMsgCenter.add("__official_number__");//官方号消息也展示
    sLegalShowInMsgCenter.add("ys_reward");

  }
}
