package com.zaltatro.framework.statistics.easytrace;

/**
 * Holds the tracking events as constants. Interface fields are implicitly public, static and
 * final, so each EasyTraceEvent is built once when the interface is first initialized, and
 * implementing classes can name these constants unqualified. Ids are not declared in numeric
 * order, and several ids appear twice, so neither the position nor the id alone identifies a
 * constant.
 */
public interface Function2Part1 {

    public static final EasyTraceEvent eventCode15505 = new EasyTraceEvent(
            15505, "音频广告", "曝光", "锁屏播放页大图曝光");

    public static final EasyTraceEvent eventCode15507 = new EasyTraceEvent(
            15507, "音频广告", "点击", "广告召回banner点击");

    public static final EasyTraceEvent eventCode15508 = new EasyTraceEvent(
            15508, "音频广告", "曝光", "广告召回banner曝光");

    public static final EasyTraceEvent eventCode15509 = new EasyTraceEvent(
            15509, "音频广告", "点击", "播放页广告图点击");

    public static final EasyTraceEvent eventCode15510 = new EasyTraceEvent(
            15510, "音频广告", "曝光", "播放页广告图曝光");

    public static final EasyTraceEvent eventCode15511 = new EasyTraceEvent(
            15511, "音频广告", "曝光", "播放bar条广告曝光");

    public static final EasyTraceEvent eventCode15512 = new EasyTraceEvent(
            15512, "音频广告", "统计", "播放音频广告");

    public static final EasyTraceEvent eventCode15520 = new EasyTraceEvent(
            15520, "音频广告", "点击", "锁屏播放页大图点击");

    public static final EasyTraceEvent eventCode15872 = new EasyTraceEvent(
            15872, "音频广告", "统计", "音频广告播放时长");

    public static final EasyTraceEvent eventCode15873 = new EasyTraceEvent(
            15873, "音频广告", "点击", "跳过按钮点击");

    public static final EasyTraceEvent eventCode15874 = new EasyTraceEvent(
            15874, "音频广告", "曝光", "跳过按钮曝光");

    public static final EasyTraceEvent eventCode15875 = new EasyTraceEvent(
            15875, "音频广告", "点击", "会员免广告按钮点击");

    public static final EasyTraceEvent eventCode15876 = new EasyTraceEvent(
            15876, "音频广告", "曝光", "会员免广告按钮曝光");
	
	
	//视频广告bi埋点
	public static final EasyTraceEvent eventCode15873Video = new EasyTraceEvent(
			15873, "音频广告", "点击", "跳过按钮点击-视频");
	
	/**
	 * This constant and eventCode15873Video reuse the ids 15509 and 15873 of the audio constants
	 * above. They differ only in a last string ending in video. Anything keyed on the id alone
	 * will merge video and audio clicks, so only the constant name or that string keeps them
	 * apart.
	 */
	public static final EasyTraceEvent eventCode15509Video = new EasyTraceEvent(
			15509, "音频广告", "点击", "播放页广告视频点击");
	
	public static final EasyTraceEvent eventCode16411 = new EasyTraceEvent(
			16411, "音频广告", "统计", "音频广告视频曝光");
            
	public static final EasyTraceEvent eventCode15527 = new EasyTraceEvent(
			15527, "分享", "点击", "酷口令弹窗打开按钮");

	public static final EasyTraceEvent eventCode15528 = new EasyTraceEvent(
			15528, "分享", "曝光", "酷口令弹窗");
	
	public static final EasyTraceEvent eventCode15529 = new EasyTraceEvent(
			15529, "分享", "统计", "酷口令自动跳转");
			
			
    public static final EasyTraceEvent eventCode125920 = new EasyTraceEvent(
            125920, "账号", "点击", "点击资产迁移");

    public static final EasyTraceEvent eventCode125921 = new EasyTraceEvent(
            125921, "账号", "点击", "点击弹窗一键登录迁移");

    public static final EasyTraceEvent eventCode15463 = new EasyTraceEvent(
            15463, "账号", "点击", "点击绑定QQ");

    public static final EasyTraceEvent eventCode15464 = new EasyTraceEvent(
            15464, "账号", "统计", "绑定QQ成功");

    public static final EasyTraceEvent eventCode15468 = new EasyTraceEvent(
            15468, "账号", "曝光", "登陆成功后曝光绑定QQ页面");

    public static final EasyTraceEvent eventCode15469 = new EasyTraceEvent(
            15469, "账号", "统计", "登陆成功后成功绑定QQ");

    public static final EasyTraceEvent eventCode15571 = new EasyTraceEvent(
            15571, "音乐圈", "曝光", "好友的新动态入口");

    public static final EasyTraceEvent eventCode15570 = new EasyTraceEvent(
            15570, "音乐圈", "点击", "好友的新动态入口");

    public static final EasyTraceEvent eventCode15569 = new EasyTraceEvent(
            15569, "音乐圈", "曝光", "好友的新动态列表");

    public static final EasyTraceEvent eventCode15568 = new EasyTraceEvent(
            15568, "音乐圈", "点击", "好友的新动态列表");

    public static final EasyTraceEvent eventCode15567 = new EasyTraceEvent(
            15567, "音乐圈", "点击", "好友的新动态列表清空按钮");

    public static final EasyTraceEvent eventCode15639 = new EasyTraceEvent(
            15639, "评论页", "点击", "评论页点踩按钮");

    /**
     * These search events use the three-argument constructor and carry no action string, unlike
     * the four-argument events elsewhere in this file. Only the id and the last string distinguish
     * them.
     */
    public static final EasyTraceEvent eventCode15585 = new EasyTraceEvent(
            15585, "搜索", "搜索结果页-单曲-直播中");

    public static final EasyTraceEvent eventCode15584 = new EasyTraceEvent(
            15584, "搜索", "搜索结果页-点击单曲直播中");

    /**
     * 15582 and 15583, like 17799 and 17800 below, differ in their last strings only by where the
     * hyphen and the word 曝光 sit. Reference these constants by name rather than retyping the text.
     */
    public static final EasyTraceEvent eventCode15582 = new EasyTraceEvent(
            15582, "搜索", "搜索结果页-单曲-曝光直播中");

    public static final EasyTraceEvent eventCode15583 = new EasyTraceEvent(
            15583, "搜索", "搜索结果页-曝光单曲直播中");

    public static final EasyTraceEvent eventCode17800 = new EasyTraceEvent(
            17800, "搜索", "搜索结果页-单曲-曝光去顽鸟唱唱K歌");

    public static final EasyTraceEvent eventCode17799 = new EasyTraceEvent(
            17799, "搜索", "搜索结果页-曝光单曲去顽鸟唱唱K歌");

    public static final EasyTraceEvent eventCode17801 = new EasyTraceEvent(
            17801, "搜索", "搜索结果页-单曲-去顽鸟唱唱K歌");

    public static final EasyTraceEvent eventCode17798 = new EasyTraceEvent(
            17798, "搜索", "搜索结果页-点击单曲去顽鸟唱唱K歌");

    /**
     * Filed under 点击 although the description is a count of users and times. The action string and
     * the description are independent labels, so keep them consistent by hand when adding events.
     */
    public static final EasyTraceEvent eventCode15752 = new EasyTraceEvent(
            15752, "账号", "点击", "统计用户展开自建歌单的人数与次数");

    public static final EasyTraceEvent eventCode14243 = new EasyTraceEvent(
            14243, "音乐圈", "曝光", "动态图片");

    public static final EasyTraceEvent eventCode15642 = new EasyTraceEvent(
            15642, "搜索页", "点击", "搜索历史记录展开收起");

    public static final EasyTraceEvent eventCode15764 = new EasyTraceEvent(
            15764, "账号", "统计", "统计用户触发一键登录页面的请求的次数");

    public static final EasyTraceEvent eventCode15765 = new EasyTraceEvent(
            15765, "账号", "统计", "统计用户展开一键登录页面的请求超时次数");

    public static final EasyTraceEvent eventCode15738 = new EasyTraceEvent(
            15738, "音乐圈", "点击", "上次看到这里按钮");

    public static final EasyTraceEvent eventCode15739 = new EasyTraceEvent(
            15739, "音乐圈", "曝光", "上次看到这里按钮");

    public static final EasyTraceEvent eventCode15767 = new EasyTraceEvent(
            15767, "我的动态", "点击", "我的动态直播中按钮");

    public static final EasyTraceEvent eventCode15768 = new EasyTraceEvent(
            15768, "我的动态", "曝光", "我的动态直播中按钮");
            
    public static final EasyTraceEvent eventCode15762 = new EasyTraceEvent(
            15762, "顽鸟影集", "点击", "选择照片页");

    public static final EasyTraceEvent eventCode15746 = new EasyTraceEvent(
            15746, "播放页视频", "曝光", "app导流banner曝光");

    public static final EasyTraceEvent eventCode15747 = new EasyTraceEvent(
            15747, "播放页视频", "点击", "app导流banner点击");

    public static final EasyTraceEvent eventCode15743 = new EasyTraceEvent(
            15743, "歌词", "点击", "查看关闭翻译");

    public static final EasyTraceEvent eventCode15668 = new EasyTraceEvent(
            15668, "每日歌曲推荐页", "曝光", "+30按钮（列表底部）");

    public static final EasyTraceEvent eventCode15669 = new EasyTraceEvent(
            15669, "每日歌曲推荐页", "点击", "+30按钮（列表底部）");
            
    /**
     * Shares id 15669 with eventCode15669. Only the last string separates the list-bottom button
     * from the banner button, so pick the constant by where the tap happened.
     */
    public static final EasyTraceEvent eventCode15669Banner = new EasyTraceEvent(
            15669, "每日歌曲推荐页", "点击", "+30按钮（banner位）");

    public static final EasyTraceEvent eventCode15796 = new EasyTraceEvent(
            15796, "直播", "曝光", "我的页面关注栏曝光");

    public static final EasyTraceEvent eventCode15797= new EasyTraceEvent(
            15797, "直播", "点击", "我的页面关注栏点击");   

    public static final EasyTraceEvent eventCode15664= new EasyTraceEvent(
            15664, "账号", "统计", "统计用户注册时提交的性别");

    public static final EasyTraceEvent eventCode15737= new EasyTraceEvent(
            15737, "账号", "点击", "触发通用验证行为");

    public static final EasyTraceEvent eventCode15822= new EasyTraceEvent(
            15822, "个人空间", "点击", "视频");

    /**
     * Has exactly the same three strings as eventCode15822, and the id is the only difference.
     * Swapping the two constants changes what is recorded with no visible change in the labels.
     */
    public static final EasyTraceEvent eventCode15821= new EasyTraceEvent(
            15821, "个人空间", "点击", "视频");

    public static final EasyTraceEvent eventCode15823= new EasyTraceEvent(
            15823, "个人中心", "曝光", "视频");

    //发现推荐页 
    public static final EasyTraceEvent eventCode15820= new EasyTraceEvent(
            15820, "发现推荐页", "曝光", "首页icon");

    public static final EasyTraceEvent eventCode16126= new EasyTraceEvent(
            16126, "顽鸟相册", "曝光", "个人页");

    /**
     * Identical strings to eventCode16126. Likewise 16129 and 16130 share their strings, as do
     * 16131 through 16133, so only the id separates each group.
     */
    public static final EasyTraceEvent eventCode16127= new EasyTraceEvent(
            16127, "顽鸟相册", "曝光", "个人页");

    public static final EasyTraceEvent eventCode16128= new EasyTraceEvent(
            16128, "顽鸟相册", "曝光", "广场页-视频播放");

    public static final EasyTraceEvent eventCode16129= new EasyTraceEvent(
            16129, "顽鸟相册", "统计", "广场页");

    public static final EasyTraceEvent eventCode16130= new EasyTraceEvent(
            16130, "顽鸟相册", "统计", "广场页");

    public static final EasyTraceEvent eventCode16131= new EasyTraceEvent(
            16131, "顽鸟相册", "点击", "广场页");

    public static final EasyTraceEvent eventCode16132= new EasyTraceEvent(
            16132, "顽鸟相册", "点击", "广场页");

    public static final EasyTraceEvent eventCode16133= new EasyTraceEvent(
            16133, "顽鸟相册", "点击", "广场页");

    public static final EasyTraceEvent eventCode16134= new EasyTraceEvent(
            16134, "顽鸟相册", "曝光", "广场页");

    public static final EasyTraceEvent eventCode16168= new EasyTraceEvent(
            16168, "顽鸟相册", "曝光", "广场页-关注tab");

    //播放页卡片模式按钮统计-点击歌手头像或名字
    public static final EasyTraceEvent eventCode15795 = new EasyTraceEvent(
            15795, "播放页卡片模式", "点击", "歌手头像或名字");

    //播放页卡片模式按钮统计-点击其他版本歌曲
    public static final EasyTraceEvent eventCode15785 = new EasyTraceEvent(
            15785, "播放页卡片模式", "点击", "其他版本歌曲");

    //播放页卡片模式按钮统计-点击其他版本歌曲更多按钮
    public static final EasyTraceEvent eventCode15784 = new EasyTraceEvent(
            15784, "播放页卡片模式", "点击", "其他版本歌曲-更多按钮");

    //播放页卡片模式按钮统计-点击相关串串视频
    public static final EasyTraceEvent eventCode15782 = new EasyTraceEvent(
            15782, "播放页卡片模式", "点击", "相关串串视频");

    //播放页卡片模式按钮统计-点击相关串串视频更多按钮
    public static final EasyTraceEvent eventCode15781 = new EasyTraceEvent(
            15781, "播放页卡片模式", "点击", "相关串串视频-更多按钮");

    //播放页卡片模式按钮统计-点击用这首歌制作的短视频
    public static final EasyTraceEvent eventCode15779 = new EasyTraceEvent(
            15779, "播放页卡片模式", "点击", "用这首歌制作的短视频");

    //播放页卡片模式按钮统计-点击用这首歌制作的短视频更多按钮
    public static final EasyTraceEvent eventCode15778 = new EasyTraceEvent(
            15778, "播放页卡片模式", "点击", "用这首歌制作的短视频-更多按钮");
            
     //播放页相关背景位点击
     public static final EasyTraceEvent eventCode124594 = new EasyTraceEvent(
            124594, "播放页相关背景MV", "点击", "相关背景MV点击");

     public static final EasyTraceEvent eventCode124592 = new EasyTraceEvent(
            124592, "播放页相关歌曲视频", "点击", "相关歌曲视频点击");

    //播放页卡片模式按钮统计-点击这首歌的翻唱
    public static final EasyTraceEvent eventCode15776 = new EasyTraceEvent(
            15776, "播放页卡片模式", "点击", "这首歌的翻唱");

    //播放页卡片模式按钮统计-点击这首歌的翻唱更多按钮
    public static final EasyTraceEvent eventCode15775 = new EasyTraceEvent(
            15775, "播放页卡片模式", "点击", "这首歌的翻唱-更多按钮");

    //播放页卡片模式按钮统计-点击正在听这首歌的人
    public static final EasyTraceEvent eventCode15773 = new EasyTraceEvent(
            15773, "播放页卡片模式", "点击", "正在听这首歌的人");

    //播放页卡片模式按钮统计-点击设置按钮
    public static final EasyTraceEvent eventCode15771 = new EasyTraceEvent(
            15771, "播放页卡片模式", "点击", "设置按钮");

    //播放页卡片模式按钮统计-点击隐藏卡片按钮
    public static final EasyTraceEvent eventCode15770 = new EasyTraceEvent(
            15770, "播放页卡片模式", "点击", "隐藏卡片按钮");

    //播放页卡片模式按钮统计-点击音乐画报
     public static final EasyTraceEvent eventCode17496 = new EasyTraceEvent(
            17496, "播放页卡片模式", "点击", "单曲播放页_音乐画报");

     /**
      * Same strings as eventCode17496. eventCode17497 below has the same description with 曝光 as
      * its action, and each of these three is told apart by id only.
      */
     public static final EasyTraceEvent eventCode17498 = new EasyTraceEvent(
            17498, "播放页卡片模式", "点击", "单曲播放页_音乐画报");

    //播放页卡片模式按钮统计-展示其他版本歌曲
    public static final EasyTraceEvent eventCode15786 = new EasyTraceEvent(
            15786, "播放页卡片模式", "曝光", "其他版本歌曲");

    //播放页卡片模式按钮统计-展示相关串串视频
    public static final EasyTraceEvent eventCode15783 = new EasyTraceEvent(
            15783, "播放页卡片模式", "曝光", "相关串串视频");

    //播放页卡片模式按钮统计-展示用这首歌制作的短视频
    public static final EasyTraceEvent eventCode15780 = new EasyTraceEvent(
            15780, "播放页卡片模式", "曝光", "用这首歌制作的短视频");
            
     /**
      * Exposure partner of eventCode124594, one above its click id; 124592 and 124593 pair the
      * same way. This is not a rule across the file: the lock-screen image uses 15505 for exposure
      * and 15520 for click.
      */
     public static final EasyTraceEvent eventCode124595 = new EasyTraceEvent(
            124595, "播放页相关背景MV", "曝光", "相关背景MV曝光");

     public static final EasyTraceEvent eventCode124593 = new EasyTraceEvent(
            124593, "播放页相关歌曲视频", "曝光", "相关歌曲视频曝光");

    //播放页卡片模式按钮统计-展示这首歌的翻唱
    public static final EasyTraceEvent eventCode15777 = new EasyTraceEvent(
            15777, "播放页卡片模式", "曝光", "这首歌的翻唱");

    //播放页卡片模式按钮统计-展示正在听这首歌的人
    public static final EasyTraceEvent eventCode15774 = new EasyTraceEvent(
            15774, "播放页卡片模式", "曝光", "正在听这首歌的人");

    public static final EasyTraceEvent eventCode15825 = new EasyTraceEvent(
            15825, "播放页卡片模式", "曝光", "包含这首歌的热门专辑");

    public static final EasyTraceEvent eventCode15826 = new EasyTraceEvent(
            15826, "播放页卡片模式", "曝光", "歌曲信息");

    public static final EasyTraceEvent eventCode17497 = new EasyTraceEvent(
            17497, "播放页卡片模式", "曝光", "单曲播放页_音乐画报");
	

}
