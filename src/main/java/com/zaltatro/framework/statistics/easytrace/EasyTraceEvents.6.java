package com.zaltatro.framework.statistics.easytrace;

/**
 * Each constant pairs a numeric event id with three text labels: a page or feature, an action
 * kind, and a target. The action kind is mostly 点击, 曝光 or 统计. Constants are grouped by feature,
 * not sorted by id, so search the whole class for an id before adding a new one.
 */
public class EasyTraceEvents {
    
    public final static EasyTraceEvent EVENT_19981 = new EasyTraceEvent(19981, "看小说首页排行榜", "点击", "排行榜书籍");          // 排行榜书籍
    public final static EasyTraceEvent EVENT_19982 = new EasyTraceEvent(19982, "看小说首页排行榜", "点击", "完整榜单按钮");          // 完整榜单按钮
    
    public final static EasyTraceEvent EVENT_19895 = new EasyTraceEvent(19895, "听歌识曲", "统计","二次识别时间间隔");             // 统计      
    public final static EasyTraceEvent EVENT_19937 = new EasyTraceEvent(19937, "链接识曲", "点击", "点击提取音视频按钮");             // 点击
    
    public final static EasyTraceEvent EVENT_20107 = new EasyTraceEvent(20107, "潮玩", "点击", "龙珠入口-数字藏品按钮");                // 龙珠入口-数字藏品按钮--点击
    public final static EasyTraceEvent EVENT_20110 = new EasyTraceEvent(20110, "潮玩", "曝光", "龙珠入口-数字藏品入口");                 // 龙珠入口-数字藏品入口--曝光
    public final static EasyTraceEvent EVENT_20117 = new EasyTraceEvent(20117, "潮玩", "点击", "我的页-潮玩盲盒按钮");                 // 我的页-潮玩盲盒按钮--点击
    public final static EasyTraceEvent EVENT_20116 = new EasyTraceEvent(20116, "潮玩", "点击", "我的页-数字藏品按钮");                 // 我的页-数字藏品按钮--点击
    
    
    /**
     * These target labels repeat in the notification-bar group from 19903 to 19908. The page label
     * and the id are what separate the two ad placements.
     */
    public final static EasyTraceEvent EVENT_19869 = new EasyTraceEvent(19869, "搜索banner广告", "统计", "广告曝光失败");              // 广告曝光失败
    public final static EasyTraceEvent EVENT_19870 = new EasyTraceEvent(19870, "搜索banner广告", "点击", "广告关闭");               // 广告关闭
    public final static EasyTraceEvent EVENT_19871 = new EasyTraceEvent(19871, "搜索banner广告", "点击", "广告点击");               // 广告点击
    public final static EasyTraceEvent EVENT_19872 = new EasyTraceEvent(19872, "搜索banner广告", "曝光", "广告曝光成功");              // 广告曝光成功
    public final static EasyTraceEvent EVENT_19873 = new EasyTraceEvent(19873, "搜索banner广告", "统计", "广告返回");                   // 广告返回
    public final static EasyTraceEvent EVENT_19874 = new EasyTraceEvent(19874, "搜索banner广告", "统计", "广告请求");                   // 广告请求
    
    public final static EasyTraceEvent EVENT_20005 = new EasyTraceEvent(20005, "新版设置喜欢程度浮层", "曝光", "浮层曝光");        // 浮层曝光
    /**
     * The page label drops the 新版 prefix that EVENT_20005 and EVENT_20009 carry. Matching this
     * overlay by exact page text will therefore split it into two pages.
     */
    public final static EasyTraceEvent EVENT_20006 = new EasyTraceEvent(20006, "设置喜欢程度浮层", "点击", "控件点击");          // 控件点击
    public final static EasyTraceEvent EVENT_20007 = new EasyTraceEvent(20007, "设置喜欢程度浮层", "统计", "控件拖拽");                 // 控件拖拽
    /**
     * The target 控件点击 is the same as in EVENT_20006 and EVENT_20009. Only the id and the page
     * label tell these three events apart.
     */
    public final static EasyTraceEvent EVENT_20008 = new EasyTraceEvent(20008, "已点亮喜欢红心页面", "点击", "控件点击");        // 控件点击
    public final static EasyTraceEvent EVENT_20009 = new EasyTraceEvent(20009, "新版设置喜欢程度浮层", "点击", "控件点击");        // 控件点击
    public final static EasyTraceEvent EVENT_20010 = new EasyTraceEvent(20010, "排序方式浮层", "点击", "按钮点击");               // 按钮点击
    
    public final static EasyTraceEvent EVENT_20028 = new EasyTraceEvent(20028, "收藏单曲", "点击", "点击编辑按钮");              // 点击编辑按钮
    
    public final static EasyTraceEvent EVENT_20185 = new EasyTraceEvent(20185, "我喜欢页-筛选", "曝光", "筛选结果页");  // 筛选结果页
    public final static EasyTraceEvent EVENT_20186 = new EasyTraceEvent(20186, "我喜欢页", "点击", "筛选条件");             // 筛选条件
    public final static EasyTraceEvent EVENT_20187 = new EasyTraceEvent(20187, "我喜欢页", "点击", "搜索");            // 搜索
    
    public final static EasyTraceEvent EVENT_20487 = new EasyTraceEvent(20487, "我喜欢页", "点击", "");
    
    // 通知栏广告
    // 广告请求
    public final static EasyTraceEvent EVENT_19903 = new EasyTraceEvent(19903, "通知栏广告", "统计", "广告请求"); 
    // 广告返回成功
    public final static EasyTraceEvent EVENT_19904 = new EasyTraceEvent(19904, "通知栏广告", "统计", "广告返回成功");   
    // 广告曝光成功 
    public final static EasyTraceEvent EVENT_19905 = new EasyTraceEvent(19905, "通知栏广告", "曝光", "广告曝光成功");  
    // 广告点击
    public final static EasyTraceEvent EVENT_19906 = new EasyTraceEvent(19906, "通知栏广告", "点击", "广告点击");   
    // 广告曝光失败
    public final static EasyTraceEvent EVENT_19907 = new EasyTraceEvent(19907, "通知栏广告", "统计", "广告曝光失败");  
    // 广告关闭
    public final static EasyTraceEvent EVENT_19908 = new EasyTraceEvent(19908, "通知栏广告", "点击", "广告关闭"); 
    //关闭弹窗取消
    public final static EasyTraceEvent EVENT_20092 = new EasyTraceEvent(20092, "通知栏广告", "点击", "关闭弹窗取消");     
    //关闭弹窗去设置
    public final static EasyTraceEvent EVENT_20093 = new EasyTraceEvent(20093, "通知栏广告", "点击", "关闭弹窗去设置"); 
    //关闭弹窗曝光   
    public final static EasyTraceEvent EVENT_20094 = new EasyTraceEvent(20094, "通知栏广告", "曝光", "关闭弹窗曝光");    
    
    //服务端广告返回成功
    public final static EasyTraceEvent EVENT_20095 = new EasyTraceEvent(20095, "通知栏广告", "统计", "服务端广告返回成功");
    
    
    
    
    // 底部横幅广告
    public final static EasyTraceEvent EVENT_19926 = new EasyTraceEvent(19926, "小说底部横幅广告", "统计", "广告请求");            // 广告请求
    /**
     * Ids 19926 to 19934 run in one unbroken sequence for this banner's flow, from request through
     * exposure and click to the close dialog. Keep new steps for this banner out of that range so
     * it stays contiguous.
     */
    public final static EasyTraceEvent EVENT_19927 = new EasyTraceEvent(19927, "小说底部横幅广告", "统计", "广告请求AMS");        // 广告请求AMS
    public final static EasyTraceEvent EVENT_19928 = new EasyTraceEvent(19928, "小说底部横幅广告", "统计", "AMS返回成功");         // AMS返回成功
    public final static EasyTraceEvent EVENT_19929 = new EasyTraceEvent(19929, "小说底部横幅广告", "曝光", "广告曝光成功");     // 广告曝光成功
    public final static EasyTraceEvent EVENT_19930 = new EasyTraceEvent(19930, "小说底部横幅广告", "点击", "广告点击");          // 广告点击
    public final static EasyTraceEvent EVENT_19931 = new EasyTraceEvent(19931, "小说底部横幅广告", "点击", "广告点击关闭");     // 广告点击关闭
    public final static EasyTraceEvent EVENT_19932 = new EasyTraceEvent(19932, "小说底部横幅广告", "曝光", "关闭弹窗曝光");     // 关闭弹窗曝光
    public final static EasyTraceEvent EVENT_19933 = new EasyTraceEvent(19933, "小说底部横幅广告", "点击", "关闭弹窗点击看视频"); // 关闭弹窗点击看视频
    public final static EasyTraceEvent EVENT_19934 = new EasyTraceEvent(19934, "小说底部横幅广告", "点击", "关闭弹窗点击关闭广告"); // 关闭弹窗点击关闭广告
    
    
    public final static EasyTraceEvent EVENT_19088 = new EasyTraceEvent(19088, "小说插屏广告-激励视频", "点击", "激励视频广告");  
    
    // 播放失败弹框
    public final static EasyTraceEvent EVENT_19985 = new EasyTraceEvent(19985, "播放失败弹框", "曝光", "播放失败弹框曝光");         // 播放失败弹框曝光
    public final static EasyTraceEvent EVENT_19986 = new EasyTraceEvent(19986, "播放失败弹框", "点击", "弹框-知道了");             // 弹框-知道了
    public final static EasyTraceEvent EVENT_19987 = new EasyTraceEvent(19987, "播放失败弹框", "点击", "弹框-立即设置");         // 弹框-立即设置
    
    public final static EasyTraceEvent EVENT_19988 = new EasyTraceEvent(19988, "播放失败自动切歌开关", "点击", "播放失败开关");     // 播放失败开关
    
    public final static EasyTraceEvent EVENT_19989 = new EasyTraceEvent(19989, "播放行为统计", "统计", "播放相关");                     // 播放相关
    
    public final static EasyTraceEvent EVENT_20200 = new EasyTraceEvent(20200, "主动播放", "点击", "车载蓝牙连上后点播放按钮");   // 车载蓝牙连上后点播放按钮
    
    /**
     * This constant and EVENT_20201_B both use id 20201 and differ only in their labels. Anything
     * that looks an event up or counts it by id alone will merge the two, so change both together
     * or neither.
     */
    public final static EasyTraceEvent EVENT_20201_A = new EasyTraceEvent(20201, "播放", "统计", "播放");   
    // 播放暂停
    public final static EasyTraceEvent EVENT_20201_B = new EasyTraceEvent(20201, "播放暂停", "统计", "暂停来源");   
    
    /**
     * This id is far larger than the 2020x ids around it. It is grouped here by feature, not by
     * number.
     */
    public final static EasyTraceEvent EVENT_128386 = new EasyTraceEvent(128386, "播放中断", "统计", "播放-进程退出");  
  
    public final static EasyTraceEvent EVENT_20202 = new EasyTraceEvent(20202, "复播率", "统计", "失败暂停后播放");              // 失败暂停后播放
    
    /**
     * These two share the page 息屏歌单. The first is a device statistic (统计) and the second a user
     * click (点击).
     */
    public final static EasyTraceEvent EVENT_124408 = new EasyTraceEvent(124408, "息屏歌单", "统计", "设备支持息屏歌单");    // 设备支持息屏歌单
    public final static EasyTraceEvent EVENT_124409 = new EasyTraceEvent(124409, "息屏歌单", "点击", "点击息屏歌单"); // 点击息屏歌单
    
    /**
     * This event and EVENT_124428 have identical page and target labels. Only the id and the
     * action kind (点击 here, 曝光 below) separate them.
     */
    public final static EasyTraceEvent EVENT_124427 = new EasyTraceEvent(124427, "播放页", "点击", "引导自动进入播放页设置弹窗");  // 引导自动进入播放页设置弹窗
    public final static EasyTraceEvent EVENT_124428 = new EasyTraceEvent(124428, "播放页", "曝光", "引导自动进入播放页设置弹窗"); // 引导自动进入播放页设置弹窗  曝光
    
    public final static EasyTraceEvent EVENT_124768 = new EasyTraceEvent(124768, "播放", "统计", "音量平衡");  // 音量平衡
    
    
    public final static EasyTraceEvent EVENT_124995 = new EasyTraceEvent(124995, "播放相关", "统计", "异常中断");  // 异常中断
    public final static EasyTraceEvent EVENT_124996 = new EasyTraceEvent(124996, "播放相关", "统计", "服务异常");   // 服务异常
    public final static EasyTraceEvent EVENT_124997 = new EasyTraceEvent(124997, "播放相关", "统计", "没有前台服务"); // 没有前台服务
    public final static EasyTraceEvent EVENT_124998 = new EasyTraceEvent(124998, "播放相关", "统计", "点击播放bar");  // 点击播放bar
    public final static EasyTraceEvent EVENT_125175 = new EasyTraceEvent(125175, "播放相关", "统计", "自动播放");    // 自动播放
    
    public final static EasyTraceEvent EVENT_125446 = new EasyTraceEvent(125446, "播放器", "点击", "点击上一首"); // 点击上一首
    public final static EasyTraceEvent EVENT_125938 = new EasyTraceEvent(125938, "播放器", "点击", "点此解决");  // 点此解决

    public final static EasyTraceEvent EVENT_126029 = new EasyTraceEvent(126029, "下载", "统计", "母带下载"); // 母带下载
    
    

    public final static EasyTraceEvent EVENT_126898 = new EasyTraceEvent(126898, "本地音乐", "统计", "播放失败");  // 播放失败
    
    
    // 独占USB输出
    public final static EasyTraceEvent EVENT_126193 = new EasyTraceEvent(126193, "播放器", "统计", "独占USB输出");
    /**
     * Same page and target as EVENT_126193 above. Here the action kind is 点击 instead of 统计.
     */
    public final static EasyTraceEvent EVENT_126213 = new EasyTraceEvent(126213, "播放器", "点击", "独占USB输出");
    

    
    /**
     * This event pairs with EVENT_126331 on the same dialog. The click is 126330 and the exposure
     * is 126331.
     */
    public final static EasyTraceEvent EVENT_126330 = new EasyTraceEvent(126330, "播放器", "点击", "播放异常弹窗");
    public final static EasyTraceEvent EVENT_126331 = new EasyTraceEvent(126331, "播放器", "曝光", "播放异常弹窗");
    
    public final static EasyTraceEvent EVENT_126854 = new EasyTraceEvent(126854, "播放", "统计", "播放时长");  // 播放时长
    public final static EasyTraceEvent EVENT_127446 = new EasyTraceEvent(127446, "播放", "统计", "播放下架音质降级");  // 播放下架音质降级
    
    public final static EasyTraceEvent EVENT_20211 = new EasyTraceEvent(20211, "设置", "点击", "设置歌曲缓存上限");// 设置歌曲缓存上限
    public final static EasyTraceEvent EVENT_20212 = new EasyTraceEvent(20212, "设置", "曝光", "设置歌曲缓存上限页面曝光");             // 设置歌曲缓存上限页面曝光
    
    public final static EasyTraceEvent EVENT_124993 = new EasyTraceEvent(124993, "存储占用", "统计", "专辑写真重拉率");  // 专辑写真重拉率
    public final static EasyTraceEvent EVENT_124994 = new EasyTraceEvent(124994, "存储占用", "统计", "专辑写真占用");           // 专辑写真占用
    public final static EasyTraceEvent EVENT_125184 = new EasyTraceEvent(125184, "存储空间", "统计", "缓存使用率");   // 缓存使用率
    
    /**
     * The action kind here is 播放, not one of the usual 点击, 曝光 or 统计. Code that branches on the
     * action text will not treat this event as a statistic.
     */
    public final static EasyTraceEvent EVENT_125574 = new EasyTraceEvent(125574, "播放", "播放" , "第二播放器");   // 第二播放器
    
    /**
     * These three events share the target 播放质量 and the action 统计. Only the page label and the id
     * distinguish them.
     */
    public final static EasyTraceEvent EVENT_126871 = new EasyTraceEvent(126871, "3D旋转", "统计", "播放质量");   // 播放质量
    public final static EasyTraceEvent EVENT_126872 = new EasyTraceEvent(126872, "声音骤降", "统计", "播放质量"); // 播放质量
    public final static EasyTraceEvent EVENT_126873 = new EasyTraceEvent(126873, "响度", "统计", "播放质量");  // 播放质量 
    
    public final static EasyTraceEvent EVENT_126899 = new EasyTraceEvent(126899, "静音", "统计", "播放");               // 播放
    
    public final static EasyTraceEvent EVENT_127664 = new EasyTraceEvent(127664, "播放", "统计", "开始播放前缓冲");               // 开始播放前缓冲
    
    public final static EasyTraceEvent EVENT_127665 = new EasyTraceEvent(127665, "播放", "统计", "开始播放后缓冲");               // 开始播放后缓冲
    
    
    public final static EasyTraceEvent EVENT_127666 = new EasyTraceEvent(127666, "播放", "统计", "无网播放失败");               // 无网播放失败
    public final static EasyTraceEvent EVENT_127667 = new EasyTraceEvent(127667, "播放", "统计", "非曲库歌曲受阻");               // 非曲库歌曲受阻
    
    public final static EasyTraceEvent EVENT_128438 = new EasyTraceEvent(128438, "播放异常切歌", "统计", "播放解码出错");        // 播放解码出错
    /**
     * The target 播放时长 also appears on EVENT_126854 under the page 播放. The page label 播放异常切歌 is
     * what marks this one as belonging to abnormal track skips.
     */
    public final static EasyTraceEvent EVENT_128439 = new EasyTraceEvent(128439, "播放异常切歌", "统计", "播放时长");        // 播放时长
    public final static EasyTraceEvent EVENT_128440 = new EasyTraceEvent(128440, "播放异常切歌", "统计", "播放文件大小");        // 播放文件大小
    

    /**
     * Here the action slot holds 语音播报播放 and the target is the literal "-", not a real target
     * label. Keep this layout if the labels are matched as text.
     */
    public final static EasyTraceEvent EVENT_125406 = new EasyTraceEvent(125406, "歌曲播放", "语音播报播放", "-");   // 语音播报播放
    
    public final static EasyTraceEvent EVENT_125449 = new EasyTraceEvent(125449, "启动", "曝光", "拉起客户端");   // 拉起客户端
    
    // 扫一扫
    public final static EasyTraceEvent EVENT_20023 = new EasyTraceEvent(20023, "扫一扫", "统计", "手机设备");                                                         // 手机设备
    
    public final static EasyTraceEvent EVENT_20130 = new EasyTraceEvent(20130, "播放页视频", "点击", "进入多版本模式");             // 进入多版本模式
    public final static EasyTraceEvent EVENT_20131 = new EasyTraceEvent(20131, "播放页视频", "点击", "退出多版本模式");              // 退出多版本模式
    public final static EasyTraceEvent EVENT_20132 = new EasyTraceEvent(20132, "播放页视频", "曝光", "无竖屏MV提示");                  // 无竖屏MV提示
    public final static EasyTraceEvent EVENT_20174 = new EasyTraceEvent(20174, "播放页视频", "曝光", "空态展示");                         // 空态展示
    
    
    /**
     * The exposure (19959) and the click (19960) carry the same page and target text. Use the id,
     * not the labels, to pick between them.
     */
    public final static EasyTraceEvent EVENT_19959 = new EasyTraceEvent(19959, "设为铃声", "曝光", "设为铃声");                            // 设为铃声--曝光
    public final static EasyTraceEvent EVENT_19960 = new EasyTraceEvent(19960, "设为铃声", "点击", "设为铃声");                         // 设为铃声--点击
    
    public final static EasyTraceEvent EVENT_19935 = new EasyTraceEvent(19935, "我首页", "点击", "卡片有效点击");                         // 卡片有效点击
    
    
    public final static EasyTraceEvent EVENT_20260 = new EasyTraceEvent(20260, "底部音频tab", "点击", "底部音频tab");                         // 底部音频tab
    
    public final static EasyTraceEvent EVENT_20296 = new EasyTraceEvent(20296, "音频tab", "点击", "首页底部");                         // 首页底部
    
    public final static EasyTraceEvent EVENT_19939 = new EasyTraceEvent(19939, "顶部导航设置页", "曝光", "顶部导航设置页");                         // 顶部导航设置页曝光
    
    public final static EasyTraceEvent EVENT_19940 = new EasyTraceEvent(19940, "顶部导航", "点击", "更多按钮");                         // 顶部导航-更多按钮点击
    
}
