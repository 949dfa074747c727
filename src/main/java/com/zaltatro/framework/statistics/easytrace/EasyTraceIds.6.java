package com.zaltatro.framework.statistics.easytrace;

/**
 * Holds each trace event as a public static final constant, built once when the class is loaded.
 * The ids are not kept in numeric order, so search by number rather than by position. Two ids are
 * used twice: 17225 and 17303 each sit on two constants with different modules or targets, and
 * only the First/Second suffix tells those constants apart. eventId17211 and eventId17213 have
 * identical module, action and target under different ids, so the constant you pick, not its text,
 * decides which id is used.
 */
public class EasyTraceIds implements Function2Part1 {

    /**
     *小程序-点击
     *二楼页面_我的收藏_更多
     */
    public static final EasyTraceEvent eventId18430 = new EasyTraceEvent(18430, "小程序", "点击", "二楼页面_我的收藏_更多");

    /**
     *sword-曝光
     *sword加载
     */
    public static final EasyTraceEvent eventId18432 = new EasyTraceEvent(18432, "sword", "曝光","sword加载");

    /**
     *sword-曝光
     *swordhook
     */
    public static final EasyTraceEvent eventId18561 = new EasyTraceEvent(18561, "sword", "曝光","swordhook");

    /**
     *小程序-曝光
     *小程序模块
     */
    public static final EasyTraceEvent eventId17942 = new EasyTraceEvent(17942, "个人中心音乐-小程序", "曝光","小程序模块");

    /**
     *小程序-点击
     *小程序模块
     */
    public static final EasyTraceEvent eventId17943 = new EasyTraceEvent(17943, "个人中心音乐-小程序", "点击","小程序模块");

    /**
     *小程序-曝光
     *有新小程序提示
     */
    public static final EasyTraceEvent eventId17944 = new EasyTraceEvent(17944, "个人中心音乐", "曝光","有新小程序提示");

    /**
     *小程序-点击
     *有新小程序提示
     */
    public static final EasyTraceEvent eventId17945 = new EasyTraceEvent(17945, "个人中心音乐", "点击","有新小程序提示");

    /**
     *小程序-曝光
     *睡眠专区首页入口
     */
    public static final EasyTraceEvent eventId18797 = new EasyTraceEvent(18797, "小程序", "曝光","睡眠专区首页入口");

    /**
     *小程序-点击
     *睡眠专区首页入口
     */
    public static final EasyTraceEvent eventId18798 = new EasyTraceEvent(18798, "小程序", "点击","睡眠专区首页入口");

    /**
     *小程序-点击
     *睡眠专区入口关闭
     */
    public static final EasyTraceEvent eventId18799 = new EasyTraceEvent(18799, "小程序", "点击","睡眠专区入口关闭");

    /**
     * 个人中心-点击
     * 豪气值条栏
     */
    public static final EasyTraceEvent eventId17104 = new EasyTraceEvent(17104, "个人中心", "点击", "豪气值条栏");


    /**
     * 个人中心-曝光
     * 专辑支付弹窗
     */
    public static final EasyTraceEvent eventId17111 = new EasyTraceEvent(17111, "个人中心", "曝光", "专辑支付弹窗");

    /**
     * 个人中心-点击
     * 专辑支付弹窗
     * 确认支付
     */
    public static final EasyTraceEvent eventId17112 = new EasyTraceEvent(17112, "个人中心", "点击", "专辑支付弹窗-确认支付");

    /**
     * 个人中心-曝光
     * 红包挂件
     */
    public static final EasyTraceEvent eventId17113 = new EasyTraceEvent(17113, "个人中心", "曝光", "红包挂件");


    /**
     * 个人中心-点击
     * 红包挂件
     * 点击红包挂件
     */
    public static final EasyTraceEvent eventId17114 = new EasyTraceEvent(17114, "个人中心", "点击", "红包挂件");



    /**
     * 个人中心-曝光
     * vip领取弹窗
     */
    public static final EasyTraceEvent eventId17115 = new EasyTraceEvent(17115, "个人中心", "曝光", "vip领取弹窗");

    /**
     * 个人中心-点击
     * vip领取弹窗
     * 确认领取
     */
    public static final EasyTraceEvent eventId17116 = new EasyTraceEvent(17116, "个人中心", "点击", "vip领取弹窗-确认领取");

    /**
     * 个人中心-曝光
     * vip领取成功弹窗
     */
    public static final EasyTraceEvent eventId17117 = new EasyTraceEvent(17117, "个人中心", "曝光", "vip领取成功弹窗");


    /**
     * 个人中心-曝光
     * 专辑领取弹窗
     */
    public static final EasyTraceEvent eventId17118 = new EasyTraceEvent(17118, "个人中心", "曝光", "专辑领取弹窗");

    /**
     * 我的动态-曝光
     * 动态列表神评
     */
    public static final EasyTraceEvent eventId17223 = new EasyTraceEvent(17223, "我的动态", "曝光", "动态列表神评");

    /**
     * 我的动态-点击
     * 动态列表神评
     */
    public static final EasyTraceEvent eventId17224 = new EasyTraceEvent(17224, "我的动态", "点击", "动态列表神评");

    /**
     * 我的动态-点击
     * 评论详情
     */
    public static final EasyTraceEvent eventId17225First = new EasyTraceEvent(17225, "我的动态", "点击", "评论详情");

    /**
     * 我的动态-点击
     * 评论图片
     */
    public static final EasyTraceEvent eventId17225Second = new EasyTraceEvent(17225, "我的动态", "点击", "评论图片");

    /**
     * 我的动态-统计
     * 评论列表上下滑
     */
    public static final EasyTraceEvent eventId17249 = new EasyTraceEvent(17249, "我的动态", "统计", "评论列表上下滑");

    /**
     * 我的动态-统计
     * 播放
     */
    public static final EasyTraceEvent eventId17239 = new EasyTraceEvent(17239, "我的动态", "统计", "播放");


    /**
     * 个人中心-点击
     * 专辑领取弹窗
     * 确认领取
     */
    public static final EasyTraceEvent eventId17119 = new EasyTraceEvent(17119, "个人中心", "点击", "专辑领取弹窗-确认领取");


    /**
     * 个人中心-曝光
     * 专辑领取成功弹窗
     */
    public static final EasyTraceEvent eventId17120 = new EasyTraceEvent(17120, "个人中心", "曝光", "专辑领取成功弹窗");


    /**
     * 个人中心-点击
     * 领取列表
     */
    public static final EasyTraceEvent eventId17121 = new EasyTraceEvent(17121, "个人中心", "点击", "领取列表");


    /**
     * 个人中心-点击
     * 招徒弟挂件
     */
    public static final EasyTraceEvent eventId17246 = new EasyTraceEvent(17246, "个人中心", "点击", "招徒弟挂件");


    /**
     * 个人中心-曝光
     * 招徒弟挂件
     */
    public static final EasyTraceEvent eventId17247 = new EasyTraceEvent(17247, "个人中心", "曝光", "招徒弟挂件");

    /**
     *上报-曝光
     *投稿记录
     */
    public static final EasyTraceEvent eventId16158 = new EasyTraceEvent(16158, "投稿记录", "曝光");

    /**
     *投稿列表-曝光
     */
    public static final EasyTraceEvent eventId16197 = new EasyTraceEvent(16197, "投稿列表", "曝光");

    /**
     *投稿编辑页-曝光
     */
    public static final EasyTraceEvent eventId16198 = new EasyTraceEvent(16198, "投稿编辑页", "曝光");

    /**
     *投稿编辑页-点击
     *投稿
     */
    public static final EasyTraceEvent eventId16199 = new EasyTraceEvent(16199, "投稿编辑页", "点击", "投稿");

    /**
     * 评论-点击
     * 评论页强运营位
     */
    public static final EasyTraceEvent eventId17211 = new EasyTraceEvent(17211, "评论", "点击", "评论页强运营位");

    /**
     * 评论-曝光
     * 评论页强运营位
     */
    public static final EasyTraceEvent eventId17212 = new EasyTraceEvent(17212, "评论", "曝光", "评论页强运营位");

    /**
     * 评论-点击
     * 评论页强运营位
     */
    public static final EasyTraceEvent eventId17213 = new EasyTraceEvent(17213, "评论", "点击", "评论页强运营位");

    /**
     *投稿编辑页-点击
     *AI生成封面
     */
    public static final EasyTraceEvent eventId128316 = new EasyTraceEvent(128316, "投稿编辑页", "点击", "AI生成封面点击");
    /**
     *投稿编辑页-点击
     *AI生成封面使用
     */
    public static final EasyTraceEvent eventId128320 = new EasyTraceEvent(128320, "投稿编辑页", "点击", "AI生成封面使用");

    /**
     *视频热搜页-曝光
     *视频
     */
    public static final EasyTraceEvent eventId17097 = new EasyTraceEvent(17097, "视频热搜页", "曝光", "视频");

    /**
     *视频热搜页-点击
     *视频
     */
    public static final EasyTraceEvent eventId17098 = new EasyTraceEvent(17098, "视频热搜页", "点击", "视频");

    /**
     *视频热搜页-点击
     *广告位
     */
    public static final EasyTraceEvent eventId17099 = new EasyTraceEvent(17099, "视频热搜页", "点击", "广告位");

    /**
     *视频热搜页-曝光
     *广告位
     */
    public static final EasyTraceEvent eventId17100 = new EasyTraceEvent(17100, "视频热搜页", "曝光", "广告位");

    /**
     * 我的好友-关注tab
     * 点击好友推荐位开关
     */
    public static final EasyTraceEvent eventId17210 = new EasyTraceEvent(17210, "我的好友-关注tab", "点击", "点击好友推荐位开关");

    /**
     *搜索
     *搜索页-点击重复搜索按钮
     */
    public static final EasyTraceEvent eventId17230 = new EasyTraceEvent(17230, "搜索", "搜索页-点击重复搜索按钮");


    /**
     *听歌识曲-点击
     *重新识别
     */
    public static final EasyTraceEvent eventId17240 = new EasyTraceEvent(17240, "听歌识曲", "点击", "重新识别");

    /**
     *点击
     *关联推荐页
     */
    public static final EasyTraceEvent eventId17070 = new EasyTraceEvent(17070, "播放页-关联推荐", "点击", "上滑打开关联推荐页");

    /**
     *点击
     *关联推荐页打开评论
     */
    public static final EasyTraceEvent eventId17071 = new EasyTraceEvent(17071, "播放页-关联推荐", "点击", "点击关联推荐页评论入口");

    /**
     *点击
     *歌词
     */
    public static final EasyTraceEvent eventId17072 = new EasyTraceEvent(17072, "播放页", "点击", "点击歌词进入全屏");

    /**
     *播放页-歌词-点击
     *双击歌词进入全屏
     */
    public static final EasyTraceEvent eventId19337 = new EasyTraceEvent(19337, "播放页-歌词", "点击", "双击歌词进入全屏");

    /**
     *点击电台信息
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17151 = new EasyTraceEvent(17151, "电台播放页-相关tab", "点击", "电台信息");

    /**
     *点击主播其他电台列表项
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17152 = new EasyTraceEvent(17152, "电台播放页-相关tab", "点击", "主播其他电台列表项");

    /**
     *点击主播其他电台更多按钮
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17153 = new EasyTraceEvent(17153, "电台播放页-相关tab", "点击", "主播其他电台更多按钮");

    /**
     *点击相似电台列表项
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17154 = new EasyTraceEvent(17154, "电台播放页-相关tab", "点击", "相似电台列表项");

    /**
     *点击相似电台更多按钮
     *电台播放页-相关tab
     */
    public static final EasyTraceEvent eventId17155 = new EasyTraceEvent(17155, "电台播放页-相关tab", "点击", "相似电台更多按钮");

    /**
     *点击
     *酷群电台主播入口点击
     */
    public static final EasyTraceEvent eventId17167 = new EasyTraceEvent(17167, "酷群", "点击", "酷群电台主播入口点击");

    /**
     *上报
     *酷群电台主播入口曝光
     */
    public static final EasyTraceEvent eventId17168 = new EasyTraceEvent(17168, "酷群", "曝光", "酷群电台主播入口曝光");

    /**
     * 曝光
     * 投稿编辑页自动调序授权状态弹窗
     */
    public static final EasyTraceEvent eventId17161 = new EasyTraceEvent(17161, "投稿编辑页自动调序授权状态弹窗", "曝光");
    /**
     * 点击
     * 投稿编辑页自动调序授权状态弹窗
     */
    public static final EasyTraceEvent eventId17162 = new EasyTraceEvent(17162, "投稿编辑页自动调序授权状态弹窗", "点击");


    /**
     *歌单投稿-统计
     *歌单投稿跳转
     */
    public static final EasyTraceEvent eventId17291 = new EasyTraceEvent(17291, "歌单投稿", "统计", "歌单投稿跳转");

    /**
     *歌单投稿列表-曝光
     *访问歌单投稿列表页
     */
    public static final EasyTraceEvent eventId17303First = new EasyTraceEvent(17303, "歌单投稿列表", "曝光", "访问歌单投稿列表页");
    /**
     *本地音乐搬家工具-曝光
     *我首页、本地音乐
     */
    public static final EasyTraceEvent eventId17303Second = new EasyTraceEvent(17303, "本地音乐搬家工具", "曝光", "我首页、本地音乐");

    /**
     *本地音乐搬家工具-点击
     *我首页、本地音乐
     */
    public static final EasyTraceEvent eventId17308 = new EasyTraceEvent(17308, "本地音乐搬家工具", "点击", "我首页、本地音乐");

    /**
     *歌单评论页-点击
     *评论菜单弹窗
     */
    public static final EasyTraceEvent eventId17274 = new EasyTraceEvent(17274, "歌单评论页", "点击", "评论菜单弹窗");

    /**
     *歌单评论消息-曝光/点击
     *评论我的歌单
     */
    public static final EasyTraceEvent eventId17277 = new EasyTraceEvent(17277, "歌单评论消息", "曝光", "评论我的歌单");
    /**
     * This pairs with eventId17277 under the comment above. Both have the same module and target
     * and differ only in id and in the action, 点击 here and 曝光 there.
     */
    public static final EasyTraceEvent eventId17278 = new EasyTraceEvent(17278, "歌单评论消息", "点击", "评论我的歌单");


    /**
     *消息中心-曝光
     *动态点赞评论消息页曝光
     */
    public static final EasyTraceEvent eventId19223 = new EasyTraceEvent(19223, "消息中心", "曝光", "动态点赞评论消息页曝光");
    /**
     *消息中心-点击
     *动态点赞评论消息页点击
     */
    public static final EasyTraceEvent eventId19222 = new EasyTraceEvent(19222, "消息中心", "点击", "动态点赞评论消息页点击");

    /**
     *上报-曝光
     *入口曝光
     */
    public static final EasyTraceEvent eventId17447 = new EasyTraceEvent(17447, "歌单达人榜", "曝光", "入口曝光");

    /**
     *上报-点击
     *访问榜单
     */
    public static final EasyTraceEvent eventId17448 = new EasyTraceEvent(17448, "歌单达人榜", "点击", "访问榜单");

    /**
     *曝光
     *关注用户的歌单
     */
    public static final EasyTraceEvent eventId17557 = new EasyTraceEvent(17557, "关注用户的歌单", "曝光", "关注用户的歌单封面曝光");

    /**
     *客态歌单详情页-曝光
     *关注引导
     */
    public static final EasyTraceEvent eventId17519 = new EasyTraceEvent(17519, "客态歌单详情页", "曝光", "关注引导");

    /**
     *客态歌单详情页-点击
     *关注引导
     */
    public static final EasyTraceEvent eventId17520 = new EasyTraceEvent(17520, "客态歌单详情页", "点击", "关注引导");

    /**
     *消息和隐私设置-点击
     *关注、粉丝列表可见范围设置项
     */
    public static final EasyTraceEvent eventId17064 = new EasyTraceEvent(17064, "消息和隐私设置", "点击", "“谁可以看我的关注、粉丝列表”设置项");

    /**
     *我的-动态tab-曝光
     *关注tab动态的类型
     */
    public static final EasyTraceEvent eventId17202 = new EasyTraceEvent(17202, "我的-动态tab", "曝光", "上报我的-关注tab动态的类型（接口的s字段）");

    /**
     *我的-关注tab-统计
     *停留时长
     */
    public static final EasyTraceEvent eventId17203 = new EasyTraceEvent(17203, "我的-关注tab", "统计", "我的-关注tab停留时长");


    /**
     *搜索
     *搜索结果页-推荐单曲
     */
    public static final EasyTraceEvent eventId17174 = new EasyTraceEvent(17174, "搜索", "搜索结果页-推荐单曲-展开-MV");
    /**
     * From here to eventId17193 the ids run 17174 through 17193 with no gaps, one per control on
     * the recommended-song row of the search results. Like eventId17174 and eventId17230, these
     * use the three-argument constructor. The third argument holds the whole path, not the 点击/曝光
     * action that constants such as eventId16158 put in that slot. A new control here should
     * follow the same three-argument path form to stay consistent with its neighbours.
     */
    public static final EasyTraceEvent eventId17175 = new EasyTraceEvent(17175, "搜索", "搜索结果页-推荐单曲-展开-评论");
    public static final EasyTraceEvent eventId17176 = new EasyTraceEvent(17176, "搜索", "搜索结果页-推荐单曲-展开-下载");
    public static final EasyTraceEvent eventId17177 = new EasyTraceEvent(17177, "搜索", "搜索结果页-推荐单曲-展开-分享");
    public static final EasyTraceEvent eventId17178 = new EasyTraceEvent(17178, "搜索", "搜索结果页-推荐单曲-展开-收藏");
    public static final EasyTraceEvent eventId17179 = new EasyTraceEvent(17179, "搜索", "搜索结果页-推荐单曲-展开-歌曲名");
    public static final EasyTraceEvent eventId17180 = new EasyTraceEvent(17180, "搜索", "搜索结果页-推荐单曲-展开-歌手名");
    public static final EasyTraceEvent eventId17181 = new EasyTraceEvent(17181, "搜索", "搜索结果页-推荐单曲-展开-歌手头像");
    /**
     * Ids 17182 to 17184 cover icons on the row itself, outside both the 展开 and 更多 groups.
     */
    public static final EasyTraceEvent eventId17182 = new EasyTraceEvent(17182, "搜索", "搜索结果页-推荐单曲-MVicon");
    public static final EasyTraceEvent eventId17183 = new EasyTraceEvent(17183, "搜索", "搜索结果页-推荐单曲-麦克风");
    public static final EasyTraceEvent eventId17184 = new EasyTraceEvent(17184, "搜索", "搜索结果页-推荐单曲-铃铛");
    /**
     * From 17185 on, the ids cover entries in the 更多 menu. 评论, 分享, 收藏 and 下载 appear both under 展开
     * (17175 to 17178) and under 更多 (17188 to 17193) with different ids. Pick the constant by the
     * group the tap came from, not by the label alone. MV likewise has three ids: 17174 under 展开,
     * 17182 for the row icon and 17186 under 更多.
     */
    public static final EasyTraceEvent eventId17185 = new EasyTraceEvent(17185, "搜索", "搜索结果页-推荐单曲-更多-设为铃声");
    public static final EasyTraceEvent eventId17186 = new EasyTraceEvent(17186, "搜索", "搜索结果页-推荐单曲-更多-MV播放");
    public static final EasyTraceEvent eventId17187 = new EasyTraceEvent(17187, "搜索", "搜索结果页-推荐单曲-更多-K歌");
    public static final EasyTraceEvent eventId17188 = new EasyTraceEvent(17188, "搜索", "搜索结果页-推荐单曲-更多-评论");
    public static final EasyTraceEvent eventId17189 = new EasyTraceEvent(17189, "搜索", "搜索结果页-推荐单曲-更多-购买");
    public static final EasyTraceEvent eventId17190 = new EasyTraceEvent(17190, "搜索", "搜索结果页-推荐单曲-更多-分享");
    public static final EasyTraceEvent eventId17191 = new EasyTraceEvent(17191, "搜索", "搜素结果页-推荐单曲-更多-添加到歌单");
    public static final EasyTraceEvent eventId17192 = new EasyTraceEvent(17192, "搜索", "搜索结果页-推荐单曲-更多-收藏");
    public static final EasyTraceEvent eventId17193 = new EasyTraceEvent(17193, "搜索", "搜索结果页-推荐单曲-更多-下载");


}
