/*
 * A plain data holder for a system message. It extends MsgEntityBaseForUI with title, content,
 * sender, logo and image fields, and a jumptype taken from the JUMPTYPE_ codes 1 through 15.
 */
package com.zaltatro.common.msgcenter.entity;

import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;

public class MsgSystemEntity extends MsgEntityBaseForUI{
	public static final int JUMPTYPE_WEBVIEW =1;			//webview
	public static final int JUMPTYPE_CLOUDMUSIC =2;		//云音乐
	public static final int JUMPTYPE_ALBUM =3;				//专辑
	public static final int JUMPTYPE_SINGER =4;				//歌手
	public static final int JUMPTYPE_RANK =5;
	public static final int JUMPTYPE_TYPE =6;
	public static final int JUMPTYPE_AUDIO =7;
	public static final int JUMPTYPE_KAN =8;
	public static final int JUMPTYPE_CHANG =9;
	public static final int JUMPTYPE_GAME =10;
	public static final int JUMPTYPE_GROUP =11;
	public static final int JUMPTYPE_HARDWARE =12;
	public static final int JUMPTYPE_RINGTONE =13;			// 彩铃
	public static final int JUMPTYPE_VIPINFO =14;
	public static final int JUMPTYPE_LIANTONG =15;

	public String title;						// 消息标题
	public String content;					// 消息内容
	public String userIcon;					// 用户头像
    public String userName; 			// 用户名称
    public String nickname;
    public String logourl;					// logo图标
    public String imgurl;						// 消息图片
    public Button2 button;
    public Extras extrasObj;
	/**
	 * Meant to hold one of the JUMPTYPE_ values. Nothing in this class checks it, so any other int
	 * passes through unchanged.
	 */
	public int jumptype;			// 跳转方式
	public long userId;
    public String sessionTag;


	/**
	 * Button2 and Extras declare no members, so button and extrasObj carry no data of their own
	 * here.
	 */
	public static class Button2  {
	}
	public static class Extras  {
	}
}
