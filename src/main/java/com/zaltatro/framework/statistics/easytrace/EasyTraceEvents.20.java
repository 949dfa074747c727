package com.zaltatro.framework.statistics.easytrace;

// Static EasyTraceEvent constants that describe individual tracked events.
public class EasyTraceEvents
{

/**
 * Each constant pairs a numeric event id, passed first, with three text labels. Several constants
 * below have identical labels, and in those cases the id is the only value that tells them apart.
 * Every field is an independent static final with no reference to another, so the order of
 * declarations carries no meaning and ids need not ascend.
 */
public static final EasyTraceEvent EVENT_127096 = new EasyTraceEvent(127096,"伴唱入口引导toast","曝光","伴唱");
public static final EasyTraceEvent EVENT_127097 = new EasyTraceEvent(127097,"伴唱功能面板","曝光","伴唱");
/**
 * 127098 and 127099 carry exactly the same labels. Swapping one constant for the other changes
 * only the id that is passed along.
 */
public static final EasyTraceEvent EVENT_127098 = new EasyTraceEvent(127098,"伴唱功能面板","点击","伴唱");
public static final EasyTraceEvent EVENT_127099 = new EasyTraceEvent(127099,"伴唱功能面板","点击","伴唱");
/**
 * 127100 and 127106 share their labels as well, so choose between them by id and not by the text.
 */
public static final EasyTraceEvent EVENT_127100 = new EasyTraceEvent(127100,"伴唱功能面板","统计","伴唱");
public static final EasyTraceEvent EVENT_127101 = new EasyTraceEvent(127101,"伴唱k歌入口引导toast","曝光","伴唱");
public static final EasyTraceEvent EVENT_127102 = new EasyTraceEvent(127102,"伴唱上新引导","曝光","伴唱");
public static final EasyTraceEvent EVENT_127103 = new EasyTraceEvent(127103,"伴唱上新引导","点击","伴唱");
public static final EasyTraceEvent EVENT_127104 = new EasyTraceEvent(127104,"双行歌词标识位","曝光","伴唱");
public static final EasyTraceEvent EVENT_127105 = new EasyTraceEvent(127105,"双行歌词标识位","点击","伴唱");
public static final EasyTraceEvent EVENT_127106 = new EasyTraceEvent(127106,"伴唱功能面板","统计","伴唱");
public static final EasyTraceEvent EVENT_127079 = new EasyTraceEvent(127079,"成绩单","点击","查看详情");
public static final EasyTraceEvent EVENT_127080 = new EasyTraceEvent(127080,"成绩单","点击","分享");
public static final EasyTraceEvent EVENT_127592 = new EasyTraceEvent(127592,"成绩单","点击","展开更多");
public static final EasyTraceEvent EVENT_127593 = new EasyTraceEvent(127593,"成绩单","点击","收起");
public static final EasyTraceEvent EVENT_127127 = new EasyTraceEvent(127127,"评论","点击","评论发布面板外露表情");
public static final EasyTraceEvent EVENT_127074 = new EasyTraceEvent(127074,"音色制作人","点击","送礼入口点击");
public static final EasyTraceEvent EVENT_127075 = new EasyTraceEvent(127075,"音色制作人","曝光","送礼入口点击");
public static final EasyTraceEvent EVENT_127076 = new EasyTraceEvent(127076,"音色制作人","点击","歌曲评论_x人支持点击");
public static final EasyTraceEvent EVENT_127077 = new EasyTraceEvent(127077,"音色制作人","曝光","歌曲评论_x人支持点击");

public static final EasyTraceEvent EVENT_127143 = new EasyTraceEvent(127143,"搜索","曝光","单曲二级标签");

public static final EasyTraceEvent EVENT_127144 = new EasyTraceEvent(127144,"搜索综合tab页","曝光","查看全部按钮");
public static final EasyTraceEvent EVENT_127145 = new EasyTraceEvent(127145,"搜索综合tab页","曝光","展开更多按钮");

public static final EasyTraceEvent EVENT_127081 = new EasyTraceEvent(127081,"热门搜索页","点击","自定义榜单排序页保存按钮");
public static final EasyTraceEvent EVENT_127082 = new EasyTraceEvent(127082,"热门搜索页","点击","自定义榜单排序按钮");
public static final EasyTraceEvent EVENT_127083 = new EasyTraceEvent(127083,"热门搜索页","曝光","自定义榜单排序按钮");

public static final EasyTraceEvent EVENT_127149 = new EasyTraceEvent(127149,"听歌识曲","点击","识曲榜") ;
public static final EasyTraceEvent EVENT_127150 = new EasyTraceEvent(127150,"","点击","识曲失败页") ;


public static final EasyTraceEvent EVENT_128234 = new EasyTraceEvent(128234,"航母铃声","点击","音轨裁剪") ;

public static final EasyTraceEvent EVENT_128272 = new EasyTraceEvent(128272,"航母铃声","统计","铃声会员领取");
public static final EasyTraceEvent EVENT_128271 = new EasyTraceEvent(128271,"航母铃声","曝光","铃声会员领取") ;

/**
 * 127549 and 127550 are another pair with identical labels; only the id differs.
 */
public static final EasyTraceEvent EVENT_127549 = new EasyTraceEvent(127549,"裁剪页面","点击","更多入口") ;
public static final EasyTraceEvent EVENT_127550 = new EasyTraceEvent(127550,"裁剪页面","点击","更多入口") ;

public static final EasyTraceEvent EVENT_127551 = new EasyTraceEvent(127551,"航母铃声","点击","铃声列表播放") ;
public static final EasyTraceEvent EVENT_127552 = new EasyTraceEvent(127552,"航母铃声","点击","设彩铃/设铃声") ;

public static final EasyTraceEvent EVENT_127553 = new EasyTraceEvent(127553,"航母铃声","曝光","banner") ;
public static final EasyTraceEvent EVENT_127554 = new EasyTraceEvent(127554,"航母铃声","点击","banner") ;

public static final EasyTraceEvent EVENT_127555 = new EasyTraceEvent(127555,"航母铃声","曝光","首页顶部铃声tab") ;
public static final EasyTraceEvent EVENT_127154 = new EasyTraceEvent(127154,"音色制作人","点击","音面板里_点击生成新作品调") ;
public static final EasyTraceEvent EVENT_127155 = new EasyTraceEvent(127155,"音色制作人","点击","调音设置面板里调整按钮") ;

public static final EasyTraceEvent EVENT_127421 = new EasyTraceEvent(127421,"账号","统计","用户登录行为") ;
public static final EasyTraceEvent EVENT_127422 = new EasyTraceEvent(127422,"账号","统计","未执行自动登录行为") ;
public static final EasyTraceEvent EVENT_127787 = new EasyTraceEvent(127787,"账号","统计","侧边栏启动-自动登录") ;
public static final EasyTraceEvent EVENT_127788 = new EasyTraceEvent(127788,"账号","统计","侧边栏启动") ;
public static final EasyTraceEvent EVENT_127882 = new EasyTraceEvent(127882,"登录","统计","客户端离线在线登录态标记") ;
public static final EasyTraceEvent EVENT_127892 = new EasyTraceEvent(127892,"登录","统计","网络切换通知时的登录重试流程") ;
public static final EasyTraceEvent EVENT_127893 = new EasyTraceEvent(127893,"登录","统计","退出登录") ;
public static final EasyTraceEvent EVENT_127156 = new EasyTraceEvent(127156,"音色制作人","点击","点击调音按钮") ;
/**
 * Through 127208 these constants use the two-label constructor, an id plus two strings. Unlike the
 * four-argument form used elsewhere in this file, they carry no separate action label such as 点击
 * or 曝光.
 */
public static final EasyTraceEvent EVENT_127199 = new EasyTraceEvent(127199,"搜索"," 搜索结果页-更多新歌预约") ;
public static final EasyTraceEvent EVENT_127200 = new EasyTraceEvent(127200,"搜索","搜索结果页-新歌预约按钮") ;
public static final EasyTraceEvent EVENT_127201 = new EasyTraceEvent(127201,"搜索","搜索结果页-新歌预约") ;
public static final EasyTraceEvent EVENT_127202 = new EasyTraceEvent(127202,"搜索","搜索结果页-单曲-更多-新歌预约") ;
public static final EasyTraceEvent EVENT_127203 = new EasyTraceEvent(127203,"搜索","搜索结果页-单曲-新歌预约按钮") ;
public static final EasyTraceEvent EVENT_127204 = new EasyTraceEvent(127204,"搜索","搜索结果页-单曲-新歌预约") ;
public static final EasyTraceEvent EVENT_127205 = new EasyTraceEvent(127205,"搜索","搜索结果页-曝光新歌预约标签") ;
public static final EasyTraceEvent EVENT_127206 = new EasyTraceEvent(127206,"搜索","搜索结果页-单曲-曝光新歌预约标签") ;
public static final EasyTraceEvent EVENT_127207 = new EasyTraceEvent(127207,"搜索","搜索结果页-新歌预约成功") ;
public static final EasyTraceEvent EVENT_127208 = new EasyTraceEvent(127208,"搜索","搜索结果页-点击单曲更多预约") ;
public static final EasyTraceEvent EVENT_127804 = new EasyTraceEvent(127804,"3.0歌曲鉴权","统计","3.0歌曲鉴权") ;
public static final EasyTraceEvent EVENT_127271 = new EasyTraceEvent(127271,"音乐推","曝光","任务歌曲标识（金币）曝光") ;
public static final EasyTraceEvent EVENT_127378 = new EasyTraceEvent(127378,"登录","曝光","登录账号") ;
public static final EasyTraceEvent EVENT_127379 = new EasyTraceEvent(127379,"登录","点击","登录账号") ;
public static final EasyTraceEvent EVENT_127600 = new EasyTraceEvent(127600,"瀑布流","曝光","排行榜卡片") ;
public static final EasyTraceEvent EVENT_127601 = new EasyTraceEvent(127601,"瀑布流","点击","排行榜卡片") ;

public static final EasyTraceEvent EVENT_127281 = new EasyTraceEvent(127281,"播放页","曝光","播放页歌词加载文案曝光") ;
public static final EasyTraceEvent EVENT_128047 = new EasyTraceEvent(128047,"下载失败批量处理统计","统计","统计批量处理失败原因信息") ;


public static final EasyTraceEvent EVENT_127270 = new EasyTraceEvent(127270, "热门搜索页", "点击", "恢复默认弹窗确定按钮") ;

public static final EasyTraceEvent EVENT_127380 = new EasyTraceEvent(127380, "蒙层联动挂件", "曝光", "广告曝光宽口径") ;
public static final EasyTraceEvent EVENT_127381 = new EasyTraceEvent(127381, "蒙层联动挂件", "曝光", "广告曝光严口径") ;
public static final EasyTraceEvent EVENT_127382 = new EasyTraceEvent(127382, "蒙层联动挂件", "点击", "点击广告") ;
public static final EasyTraceEvent EVENT_127383 = new EasyTraceEvent(127383, "蒙层联动挂件", "点击", "关闭广告") ;
public static final EasyTraceEvent EVENT_127384 = new EasyTraceEvent(127384, "蒙层联动挂件", "统计", "广告播放") ;

public static final EasyTraceEvent EVENT_127465 = new EasyTraceEvent(127465, "搜索", "点击", "sug页歌手快捷入口") ;
public static final EasyTraceEvent EVENT_127466 = new EasyTraceEvent(127466, "搜索", "曝光", "sug页歌手快捷入口") ;

public static final EasyTraceEvent EVENT_127922 = new EasyTraceEvent(127922, "IO监控", "统计", "IO耗时监控") ;
public static final EasyTraceEvent EVENT_127573 = new EasyTraceEvent(127573, "播放队列", "统计", "播放队列") ;

/**
 * 127899 and 127900 both carry 会员 / 统计 / 会员订单. The id is the only thing that distinguishes the
 * two.
 */
public static final EasyTraceEvent EVENT_127899 = new EasyTraceEvent(127899, "会员", "统计", "会员订单") ;

public static final EasyTraceEvent EVENT_127900 = new EasyTraceEvent(127900, "会员", "统计", "会员订单") ;
/**
 * The action label is not limited to 点击, 曝光 and 统计. This one uses 曝光失败, 128552 uses 会员权益, and
 * 128652 uses exposure. Any code that groups events by that label will see these as values of
 * their own.
 */
public static final EasyTraceEvent EVENT_128663 = new EasyTraceEvent(128663, "统计音质小包曝光失败人数", "曝光失败", "统计音质小包弹窗") ;

public static final EasyTraceEvent EVENT_127452 = new EasyTraceEvent(127452, "播放页", "点击", "场景音乐引导弹窗") ;
public static final EasyTraceEvent EVENT_127453 = new EasyTraceEvent(127453, "播放页", "曝光", "场景音乐引导弹窗") ;
public static final EasyTraceEvent EVENT_128084 = new EasyTraceEvent(128084, "评论", "统计", "播放语音") ;
public static final EasyTraceEvent EVENT_128552 = new EasyTraceEvent(128552, "会员权益", "会员权益", "会员权益使用情况") ;
public static final EasyTraceEvent EVENT_127805 = new EasyTraceEvent(127805, "点播-付费3.0弹窗", "点击", "点击播放") ;
public static final EasyTraceEvent EVENT_128437 = new EasyTraceEvent(128437, "监控", "统计", "网络图片曝光统计") ;
public static final EasyTraceEvent EVENT_128692 = new EasyTraceEvent(128692, "文件存储异常优化", "统计", "存储异常提醒弹窗曝光") ;
public static final EasyTraceEvent EVENT_128693 = new EasyTraceEvent(128693, "文件存储异常优化", "点击", "存储异常提醒弹窗按钮点击") ;
public static final EasyTraceEvent EVENT_127921 = new EasyTraceEvent(127921, "监控", "统计", "弹窗面积上报") ;
public static final EasyTraceEvent EVENT_128028 = new EasyTraceEvent(128028, "排行榜-top500榜", "点击", "滑动/点击") ;
public static final EasyTraceEvent EVENT_128033 = new EasyTraceEvent(128033, "监控", "统计", "页面预测事件") ;
public static final EasyTraceEvent EVENT_128073 = new EasyTraceEvent(128073, "航母铃声", "点击", "设铃声气泡提示") ;
public static final EasyTraceEvent EVENT_128074 = new EasyTraceEvent(128074, "航母铃声", "曝光", "设铃声气泡提示") ;
/**
 * 128265 and 128266 share all three labels, so pick between them by id.
 */
public static final EasyTraceEvent EVENT_128265 = new EasyTraceEvent(128265, "速听", "统计", "速听") ;
public static final EasyTraceEvent EVENT_128266 = new EasyTraceEvent(128266, "速听", "统计", "速听") ;
public static final EasyTraceEvent EVENT_128138 = new EasyTraceEvent(128138, "速听", "曝光", "速听页面") ;
public static final EasyTraceEvent EVENT_128139 = new EasyTraceEvent(128139, "速听", "曝光", "速听页面歌曲卡片") ;
public static final EasyTraceEvent EVENT_128140 = new EasyTraceEvent(128140, "速听", "点击", "听整首按钮点击") ;
public static final EasyTraceEvent EVENT_128141 = new EasyTraceEvent(128141, "播放bar", "曝光", "速听播放bar展示") ;
public static final EasyTraceEvent EVENT_128142 = new EasyTraceEvent(128142, "播放bar", "点击", "速听关闭按钮点击") ;
public static final EasyTraceEvent EVENT_127967 = new EasyTraceEvent(127967, "勋章", "曝光", "勋章弹窗") ;
public static final EasyTraceEvent EVENT_127968 = new EasyTraceEvent(127968, "勋章", "点击", "勋章弹窗") ;
public static final EasyTraceEvent EVENT_128337 = new EasyTraceEvent(128337, "本地音乐", "曝光", "本地音乐-边听边下载引导") ;
public static final EasyTraceEvent EVENT_128338 = new EasyTraceEvent(128338, "本地音乐", "点击", "本地音乐-边听边下载引导") ;
public static final EasyTraceEvent EVENT_128503 = new EasyTraceEvent(128503, "听歌统计", "曝光", "DS流式弹窗曝光") ;
public static final EasyTraceEvent EVENT_128504 = new EasyTraceEvent(128504, "本地音乐", "点击", "DS流式弹窗点击") ;
public static final EasyTraceEvent EVENT_128529 = new EasyTraceEvent(128529, "锁屏歌词页", "点击", "锁屏装扮") ;
public static final EasyTraceEvent EVENT_128652 = new EasyTraceEvent(128652, "猜你喜欢", "exposure", "引导语曝光") ;
public static final EasyTraceEvent EVENT_128752 = new EasyTraceEvent(128752, "会员随心屯", "曝光", "随心屯激活入口") ;
public static final EasyTraceEvent EVENT_128755 = new EasyTraceEvent(128755, " ", "曝光", "随心屯到期自动激活弹窗") ;
}
