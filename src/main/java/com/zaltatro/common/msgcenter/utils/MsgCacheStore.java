/*
 * Keeps per-user message ids in one SharedPreferences file named by prefsName. It holds two kinds
 * of data: comma-separated lists of message ids still to be deleted, keyed by user id plus tag,
 * and JSON message lists keyed by user id plus "online" or "offline". addMsgId appends an id,
 * removeMsgIds drops given ids, clearMsgIds drops a tag's whole list, and getMsgIds reads a list
 * back. getMsgList parses stored JSON through parseMsgList, and getMsgId searches the online list
 * for a tag. Every static method first offers the call to SwordProxy and returns its result, or
 * returns at once, when the proxy reports it supported; every method except parseMsgList does
 * nothing, or returns null or -1, for user id 0.
 */
package com.zaltatro.common.msgcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgCacheStore
{
	/**
	 * One preferences file holds both kinds of data; the id-list methods open it with
	 * MODE_PRIVATE, while getMsgList and clearOfflineMsgs use MODE_MULTI_PROCESS.
	 */
	private static String prefsName = "msg_offline_del";
	
	public MsgCacheStore(){
		
	}
	
	/**
	 * 清除已删除的在线消息的msgid
	 * @param ids 批量下线消息批量删除ID
	 */
	public static void removeMsgIds(long userid, String tag, long[] ids)
	{
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(userid, tag, ids, null, 151242979078677L).isSupported) {
			return;
		}
		if (userid == 0)
		{
			return;
		}

		// Example: user 42 and tag "star" read the key "42star"; a stored value such as "5,7,9" is
		// split below.
		String msgidstrs = getMsgIds(userid, tag);
		Log.e("msgdebug", "msgidstrs:" + msgidstrs);
		// A null from getMsgIds or an empty stored list leaves preferences untouched.
		if(TextUtils.isEmpty(msgidstrs))
			return;

		String[] msgids = msgidstrs.split(",");
		// Arrays.asList returns a fixed-size view, so the ids are copied into an ArrayList before
		// anything is removed.
		List<String> msgstrAList = Arrays.asList(msgids);
		List<String> msgstrLList = new ArrayList<>();
		msgstrLList.addAll(msgstrAList);
		Log.e("msgdebug","list:"+msgids.toString());
		for (long id :ids){
			Log.e("msgdebug","id:"+id);
			// remove(Object) drops only the first equal string, so an id stored twice keeps one
			// copy; ids compare as their decimal text.
			if (msgstrLList.contains(""+id))
				msgstrLList.remove(""+id);
		}

		// Rejoins the remaining ids with commas: removing 7 from "5,7,9" gives "5,9", and removing
		// every id stores an empty string rather than deleting the key.
		String msgidstrs2 = "";
		for (String item : msgstrLList) {
			if (!TextUtils.isEmpty(msgidstrs2))
				msgidstrs2 += "," + item;
			else
				msgidstrs2 = item;
		}
		Log.e("msgdebug","msgidstrs2:"+msgidstrs2);
		SharedPreferences.Editor edit = AppState.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		edit.putString(userid + tag, msgidstrs2);
		edit.apply();
	}
	
	/**
	 * 获取指定栏目的离线消息的msgid列表
	 */
	public static String getMsgIds(long userid, String tag)
	{
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(userid, tag, null, 151234389144083L);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
		}
		// Returns null for user 0 or an empty tag, and an empty string when nothing is stored
		// under userid + tag.
		if(userid == 0 || TextUtils.isEmpty(tag))
			return null;
		return AppState.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(userid + tag, "");
	}
	
	/**
	 * Returns the msgid of the first entry in the user's online list whose tag equals msgTag; an
	 * empty tag, "musichubmsg", user 0 or no match all give -1.
	 */
	public static long getMsgId(String msgTag,long userId){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(msgTag, userId, null, 151260158948369L);
			if (proxyResult.isSupported) {
				return (Long) proxyResult.result;
			}
		}
		if (TextUtils.isEmpty(msgTag)){
			return -1L;
		}
		
		if ("musichubmsg".equals(msgTag)){
			return -1L;
		}
		
		if (userId == 0){
			return -1;
		}
		
		ArrayList<MsgEntity> list = getMsgList(userId,false);
		if (null != list && list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				if (msgTag.equals(list.get(i).tag)){
					return list.get(i).msgid;
				}
			}
		}
		
		return -1L;
	}
	
	
	/**
	 * Reads the JSON under userid + "offline" or userid + "online" and hands it to parseMsgList;
	 * returns null for user 0 and an empty list when nothing is stored.
	 */
	public static ArrayList<MsgEntity> getMsgList(long userid, boolean offline)
	{
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(userid, offline, null, 151255863981072L);
			if (proxyResult.isSupported) {
				return (ArrayList<MsgEntity>) proxyResult.result;
			}
		}
		if (userid == 0)
		{
			return null;
		}
		SharedPreferences pre = AppState.getContext().getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
		ArrayList<MsgEntity> list;
		String jsonstr;
		if (offline)
		{
			jsonstr = pre.getString(userid + "offline", "");
			list = parseMsgList(jsonstr);
		}else
		{
			jsonstr = pre.getString(userid + "online", "");
			list = parseMsgList(jsonstr);
		}
		return list;
	}
	
	/**
	 * 清除指定栏目的在线消息离线msgid列表
	 */
	public static void clearMsgIds(long userid, String tag)
	{
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userid, tag, null, 151238684111380L).isSupported) {
			return;
		}
		if (userid == 0)
		{
			return;
		}
		SharedPreferences.Editor edit = AppState.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		// Drops the tag's whole list, whereas removeMsgIds keeps ids that were not named.
		edit.remove(userid + tag);
		edit.apply();
	}
	
	/**
	 * 清除缓存的离线消息
	 */
	public static void clearOfflineMsgs(long userid)
	{
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userid, null, 151251569013271L).isSupported) {
			return;
		}
		if (userid == 0)
		{
			return;
		}
		SharedPreferences.Editor edit = AppState.getContext().getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit();
		edit.remove(userid + "offline");

		// commit writes synchronously before returning, unlike the apply calls elsewhere in this
		// class.
		edit.commit();
	}
	
	/**
	 * 添加需要删除的消息的msgid
	 */
	public static void addMsgId(long userid, MsgEntity entity)
	{
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userid, entity, null, 151230094176786L).isSupported) {
			return;
		}
		if (userid == 0 || entity == null)
		{
			return;
		}
		// Appends without checking for duplicates: stored "5,7" plus msgid 9 gives "5,7,9", and
		// adding 7 again gives "5,7,9,7".
		String msgidstrs = getMsgIds(userid, entity.tag);
		if (TextUtils.isEmpty(msgidstrs)){
			msgidstrs = "" + entity.msgid;
		}else
			msgidstrs = msgidstrs + "," + entity.msgid;

		SharedPreferences.Editor edit = AppState.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		edit.putString(userid + entity.tag, msgidstrs);
		edit.apply();
	}
	
	/**
	 * Parses a JSON array of objects with "tag" and "msgid" into MsgEntity items; optString and
	 * optLong turn a missing tag into an empty string and a missing msgid into 0.
	 */
	public static ArrayList<MsgEntity> parseMsgList(String jsonstr){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(jsonstr, null, 151268748882963L);
			if (proxyResult.isSupported) {
				return (ArrayList<MsgEntity>) proxyResult.result;
			}
		}
		ArrayList<MsgEntity> msgList = new ArrayList<MsgEntity>();
		// Empty or null input yields an empty list, never null.
		if (TextUtils.isEmpty(jsonstr))
			return msgList;
		try{
			JSONArray json = new JSONArray(jsonstr);
			for (int i = 0; i < json.length(); i ++)
			{
				MsgEntity entity = new MsgEntity();
				JSONObject json2 = (JSONObject) json.getJSONObject(i);
				entity.tag = json2.optString("tag");
				entity.msgid = json2.optLong("msgid");
				msgList.add(entity);
			}
			
		}catch(JSONException e){
			// Entries parsed before the failing element stay in msgList and are still returned
			// after the error is reported.
			DebugLog.reportError(e);
		}
		
		return msgList;
	}
}
