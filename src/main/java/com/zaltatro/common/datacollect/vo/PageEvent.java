/*
 * Models page, frame page, dialog and web page show and hide events for analytics and turns them
 * into upload messages. The constructor maps the event type to a numeric type id. For show types
 * it also works out an entry source by reading and updating the shared foreground collector from
 * DataCollector. getSentResult builds a PageData protobuf from hashed paths and a page id read
 * from the page class's PageInfoAnnotation. toPairActionStream and toUploadPairBean build pairing
 * payloads from the same view path. The setters run after construction, so resolveSource always
 * sees frame mode off and the default empty last path.
 */
package com.zaltatro.common.datacollect.vo;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.admin.gui.connect.vo.ActionStreamVo.PairActionStream;
import com.zaltatro.common.datacollect.admin.gui.connect.vo.ActionStreamVo.Payload;
import com.zaltatro.common.datacollect.pair.vo.Event_info;
import com.zaltatro.common.datacollect.pair.vo.UploadPairBean;
import com.zaltatro.common.datacollect.senter.vo.nano.PageDataListVo;
import com.zaltatro.common.datacollect.util.PathUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import app.AppState;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;

public class PageEvent extends AnalyticsEvent {
    /**
     * Set by setPageId and overwritten by getSentResult; toUploadPairBean sends whatever value it
     * holds at that moment, 0 if neither ran.
     */
    private int pageId;
    String title;
    /**
     * When true, PageShow maps to type id 21 instead of 1 and FramePageShow to 23 instead of 3.
     */
    boolean frameMode = false;
    /**
     * 最后访问页面的路径
     */
    String lastPath = "";
    /**
     * 首页相关的页面名称
     */
    String[] ignoredFragments = new String[]{
            "MediaActivity", "KanSvTabFragment", "XTingMainFragment", "TingMainFragment",
            "RecAllTabFragment", "KanLiveFragment", "KtvMainFragment", "NavigationFragment", "KanMainFragment",
            "KtvXMainFragment", "MineMainFragment"};
    /**
     * 页面类名
     */
    String className;
    /**
     * 页面加载来源
     */
    int source;

    /**
     * The class name also serves as the view name for the superclass. The source is resolved last
     * because resolveSource reads className, which is assigned just before.
     */
    public PageEvent(EventType eventType, String className) {
        super(eventType, className);
        this.className = className;
        this.source = resolveSource();
    }

    /**
     * The superclass gets "className:viewName". The path is then prefixed with "fragment:" if
     * needed, so "a.B:V" becomes "fragment:a.B:V", the three-part form that getFragmentName
     * expects.
     */
    public PageEvent(EventType eventType, String viewName, String className) {
        super(eventType, className + ":" + viewName);
        this.className = className;
        // A null viewPath makes startsWith throw; the exception is reported and the path is left
        // as is.
        try {
            if (!this.viewPath.startsWith("fragment:")) {
                viewPath = "fragment:" + viewPath;
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        this.source = resolveSource();
    }

    /**
     * 根据事件类型ID映射来源
     */
    public static int mapEventSource(int typeId) {
        // Frame shows 3 and 23 map to 4 and web show 5 maps to 6. Every other id, including page
        // shows 1 and 21, falls back to 2.
        switch (typeId) {
            case 3:
                return 4;
            case 5:
                return 6;
            case 23:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * 解析出入口
     */
    private int resolveSource() {
        // Non-show events get -1. For show events the checks below run in priority order, and most
        // branches write the chosen source back to the collector so that later events inherit it.
        int typeId = getTypeIdByEventType();
        if (!isFrameEventType(typeId)) {
            return -1;
        }
        // A repeat of the last path reuses the collector's current source and records nothing.
        if (lastPath.equals(viewPath)) {
            return DataCollector.getForeCollector().getCurrentSource();
        }
        // Home pages notify the collector before any source is chosen.
        syncPathState();
        // Navigation pages always get 5 without updating the collector.
        if (className.contains("NavigationFragment")) {
            return 5;
        }
        // Classes the collector marks as special get source 6, which is recorded and made current.
        if (DataCollector.getForeCollector().matchesSpecialSource(className)) {
            DataCollector.getForeCollector().recordSource(6, className);
            DataCollector.getForeCollector().setCurrentSource(6);
            return 6;
        }
        // Once the current source is 6, non-home pages keep it as long as no sources are pending.
        if (DataCollector.getForeCollector().getCurrentSource() == 6 && !isInMainFragment() && !DataCollector.getForeCollector().hasPendingSources()) {
            return DataCollector.getForeCollector().getCurrentSource();
        }
        // With pending sources this class's entry is removed from the collector. The player page
        // still returns 3 after that removal. A found entry becomes current; otherwise a current
        // source other than -1 is reused. If neither applies, control falls through to the default
        // below.
        if (DataCollector.getForeCollector().hasPendingSources() && !isInMainFragment()) {
            int pwSource = DataCollector.getForeCollector().getSourceFromPathAndRemove(className);
            DebugLog.logDebugWithPrefix("页面展示", "getSourceFromPathAndRemove：" + pwSource);
            if (className.contains("com.zaltatro.android.app.player.PlayerFragment")) {
                return 3;
            }
            if (pwSource != -1) {
                DataCollector.getForeCollector().setCurrentSource(pwSource);
                return pwSource;
            } else if (DataCollector.getForeCollector().getCurrentSource() != -1) {
                return DataCollector.getForeCollector().getCurrentSource();
            }
        }
        // Default: 3 while the player is active. Otherwise the collector's entry type maps 1→1,
        // 2→2, 3→4, 4→5 and anything else to -1, and a non-home player page or a current source of
        // 3 overrides that to 3. Example: entry type 3 on a details page with current source 2
        // gives 4.
        int tmpSource = 3;
        // On this branch the class is recorded under 3 here and then again at the end.
        if (DataCollector.getForeCollector().isPlayerPageActive()) {
            DataCollector.getForeCollector().recordSource(3, className);
        } else {
            switch (DataCollector.getForeCollector().getEntryType()) {
                case 1:
                    tmpSource = 1;
                    break;
                case 2:
                    tmpSource = 2;
                    break;
                case 3:
                    tmpSource = 4;
                    break;
                case 4:
                    tmpSource = 5;
                    break;
                default:
                    tmpSource = -1;
                    break;
            }
            // 播放页或当前来源为3且不在首页时，来源记为3
            if ((className.contains("com.zaltatro.android.app.player.PlayerFragment")
                    || DataCollector.getForeCollector().getCurrentSource() == 3) && !isInMainFragment()) {
                tmpSource = 3;
            }
        }
        // The result is recorded against this class and made current even when it is -1.
        DataCollector.getForeCollector().recordSource(tmpSource, className);
        DataCollector.getForeCollector().setCurrentSource(tmpSource);
        return tmpSource;
    }

    /**
     * Accepts the lifecycle ids 10 to 16 and 33 from getTypeIdByEventType, plus 7 and 8, which
     * that method also gives dialogs and the play bar.
     */
    public static boolean isAppEvent(int typeId) {
        return (typeId == 33 || typeId == 10 || typeId == 11 || typeId == 12
                || typeId == 13 || typeId == 14 || typeId == 7 || typeId == 8
                || typeId == 15 || typeId == 16);
    }

    /**
     * 是否为页面展示类事件
     *
     * @param typeId
     * @return
     */
    public static boolean isFrameEventType(int typeId) {
        // These are exactly the ids getTypeIdByEventType returns for PageShow, FramePageShow and
        // PageWebShow, frame mode included.
        return (typeId == 1 || typeId == 21 || typeId == 23 || typeId == 3 || typeId == 5);
    }

    public static boolean isShowEvent(int typeId) {
        return isFrameEventType(typeId);
    }

    /** The hide type that closes a show type: 1 and 21 give 2, 3 and 23 give 4, 5 gives 6. */
    public static int parseHideEventFromShow(int typeId) {
        switch (typeId) {
            case 1:
            case 21:
                return 2;
            case 3:
            case 23:
                return 4;
            case 5:
                return 6;
            default:
                // Ids that are not show types come back unchanged.
                return typeId;
        }
    }

    /**
     * 在首页时通知采集器
     */
    void syncPathState() {
        if (isInMainFragment()) {
            DataCollector.getForeCollector().onMainPageShown();
        }
    }

    /**
     * 获得Fragment名称
     *
     * @return
     */
    public String getFragmentName() {
        // "fragment:a.B:V" splits into three parts and gives V. Any other count, such as a path
        // without a view part or a view name containing a colon, gives null.
        String[] codeString = this.viewPath.split(":");
        if (codeString.length == 3) {
            return codeString[2];
        }
        return null;
    }

    /**
     * 根据页面路径获取页面
     *
     * @return
     */
    public int getPageId() {
        // The second colon-separated part is used as a class name, so "fragment:a.B:V" gives a.B.
        // The id is then read from that class's PageInfoAnnotation by reflection on every call.
        long start = System.currentTimeMillis();
        String fragName = null;
        int curPageid = 0;
        if (viewPath != null && viewPath.length() > 0) {
            String[] codeString = viewPath.split(":");
            if (codeString != null && codeString.length > 1) {
                fragName = codeString[1];
            }
        }

        if (fragName != null) {
            DebugLog.logDebugWithPrefix("siganid", "className for pageid:" + fragName);
            try {
                // A missing class, a class without the annotation or any reflection error leaves
                // the id at 0; the errors are only printed.
                Object object = Class.forName(fragName).getAnnotation(PageInfoAnnotation.class);
                if (object != null) {
                    PageInfoAnnotation pageIfno = (PageInfoAnnotation) object;
                    curPageid = pageIfno.id();
                    DebugLog.logDebugWithPrefix("siganid", "curPageid:" + curPageid);
                    // An annotation id equal to this constant is treated as no id.
                    if (curPageid == 528178838) {
                        curPageid = 0;
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DebugLog.logDebugWithPrefix("siganid", "getpageid 耗时:" + (System.currentTimeMillis() - start));
        return curPageid;
    }

    /**
     * 事件类型
     */
    public byte getEventKind() {
        // Show and hide share a kind: pages give 2, frame pages 1, dialogs 3, web pages 4, and
        // every other type 0.
        byte kind = 0;
        switch (eventType) {
            case PageHide:
            case PageShow:
                kind = 2;
                break;
            case FramePageShow:
            case FramePageHide:
                kind = 1;
                break;
            case DialogShow:
            case DialogHide:
                kind = 3;
                break;
            case PageWebShow:
            case PageWebHide:
                kind = 4;
                break;
            default:
                kind = 0;
                break;
        }
        return kind;
    }

    public String getViewPath2() {
        return viewPath;
    }

    public long getViewPathHash() {
        // A null or empty path gives 0 without calling PathUtils.
        if (!TextUtils.isEmpty(viewPath)) {
            return PathUtils.hashPath(viewPath);
        }
        return 0;
    }

    @Override
    public MessageNano getSentResult() {
        // No message is sent for types whose id is not positive, such as Click (-1), or when there
        // is no path.
        if (getTypeIdByEventType() <= 0 || viewPath == null || viewPath.length() == 0) {
            return null;
        }

        // The title is stored as its String hashCode; a null title leaves 0.
        int title_hash = 0;
        if (title != null) {
            title_hash = title.hashCode();
        }

        long ts_a = 0;
        if (viewPath != null) {
            ts_a = PathUtils.hashPath(viewPath);
        }

        // The default empty last path gives 0. Only PageShow events can carry a non-empty one,
        // because setLastPath ignores other types.
        long ts_b = 0;
        if (lastPath != null && lastPath.length() > 0) {
            ts_b = PathUtils.hashPath(lastPath);
        }

        String last_a = null;
        // Only web show events (type 5) put the raw path, which is the URL, into pageName.
        if (getTypeIdByEventType() == 5) {//如果是网页展示
            last_a = viewPath;
            DebugLog.logDebugWithPrefix("siganid", "设置url:" + viewPath);
        }

        PageDataListVo.PageData pageData = new PageDataListVo.PageData();
        // The stored values do not match the field names. The type id goes to pageId, the path
        // hash to timestampA, the last-path hash to durationMs, the title hash to statusCode, uid
        // to loadCount and the source to retryCount.
        pageData.pageId = getTypeIdByEventType();
        pageData.timestampB = eventTime;
        pageData.statusCode = title_hash;
        pageData.loadCount = uid;
        pageData.retryCount = source;

        pageData.timestampA = ts_a;
        pageData.durationMs = ts_b;

        if (last_a != null) {
            pageData.pageName = last_a;
        }

        // Any id set through setPageId is replaced by the annotation value. flags keeps its
        // default when that value is 0.
        pageId = getPageId();
        if (pageId != 0 && pageId != 528178838) {
            pageData.flags = pageId;
        }

        return pageData;
    }

    @Override
    public String getString() {
        String msg = "[页面]：" + className + "";
        msg += "\r\n" + "[上个页面]：" + lastPath;
        msg += "\r\n" + "[类型]：" + eventType.getLabel() + "[typeId]:" + getTypeIdByEventType();
        msg += "\r\n" + "[目录]：" + viewPath;
        msg += "\r\n" + "[source]：" + this.source;
        msg += "\r\n" + "[viewPath]：" + PathUtils.hashPath(viewPath);
        msg += "[time]：" + eventTime + "[title]:" + title;
        msg += "\r\n" + "[pageId]:" + this.pageId;
        msg += "\r\n" + "[lastPagePath.equals(viewPath)]：" + lastPath.equals(viewPath);
        return msg;
    }

    @Override
    public PairActionStream toPairActionStream() {
        // Only the event type, the path hash and the raw path are filled in; the raw view path
        // goes in as the origin parent path.
        PairActionStream pair = new PairActionStream();

        Payload payload = new Payload();
        pair.setPayload(payload);

        payload.setEvent_type(getTypeForPairActionStream());

        Event_info event_info = new Event_info();
        payload.setEvent_info(event_info);

        long parent_path = PathUtils.hashPath(viewPath);
        event_info.setParent_path(parent_path);

        event_info.setOrigin_parent_path(viewPath);

        return pair;
    }

    @Override
    public UploadPairBean toUploadPairBean() {
        UploadPairBean pairBean = new UploadPairBean();
        // Any failure, including the screen size lookup, is reported, and the partly filled bean
        // is still returned.
        try {
            com.zaltatro.common.datacollect.pair.vo.Payload payload = new com.zaltatro.common.datacollect.pair.vo.Payload();
            pairBean.setPayload(payload);

            payload.setEvent_type(getTypeForPairActionStream());

            com.zaltatro.common.datacollect.pair.vo.Event_info event_info = new com.zaltatro.common.datacollect.pair.vo.Event_info();
            payload.setEvent_info(event_info);

            int[] sdXY = SystemUtils.getScreenSize(AppState.getContext());
            ArrayList<Integer> scree = new ArrayList<>();
            scree.add(sdXY[0]);
            scree.add(sdXY[1]);
            payload.setMain_screen(scree);

            // The timestamp is in whole seconds.
            payload.setTimestamp(System.currentTimeMillis() / 1000);

            event_info.setPath(PathUtils.hashPath(viewPath));
            event_info.setOrigin_path(viewPath);
            event_info.setOrigin_parent_path(parentPath);
            if (title != null && title.length() > 0) {
                event_info.setOrigin_content(title);
            }

            event_info.setPageId(pageId);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return pairBean;
    }

    public int getTypeForPairActionStream() {
        int typeId = getTypeIdByEventType();
        // Only PageShow outside frame mode (1) and PageHide (2) have pair codes, 8 and 9.
        // Everything else gives 0, including frame-mode show 21.
        switch (typeId) {
            case 1:
                return 8;
            case 2:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * 获取事件类型
     *
     * @return
     */
    public int getTypeIdByEventType() {
        int typeId = 0;
        switch (eventType) {
            // The default case shares the Click branch, so unlisted types also give -1, which
            // getSentResult treats as not sendable.
            default:
            case Click:
                typeId = -1;
                break;
            case PageShow:
                typeId = frameMode ? 21 : 1;
                break;
            case PageHide:
                typeId = 2;
                break;
            case PageWebShow:
                typeId = 5;
                break;
            case PageWebHide:
                typeId = 6;
                break;
            case PlayBarShow:
            case DialogShow:
                typeId = 7;
                break;
            case PlayBarHide:
            case DialogHide:
                typeId = 8;
                break;
            case FramePageShow:
                typeId = frameMode ? 23 : 3;
                break;
            case FramePageHide:
                typeId = 4;
                break;
            case AppStart:
                typeId = 10;
                break;
            case ForceAppStart:
                typeId = 33;
                break;
            case AppResume:
                typeId = 11;
                break;
            case AppPause:
                typeId = 12;
                break;
            case AppExit:
                typeId = 13;
                break;
            case AppExitIn10:
                typeId = 15;
                break;
            case AppExitIn60:
                typeId = 16;
                break;
            case AppCrash:
                typeId = 14;
                break;
            case ForcePageHide:
                typeId = 10002;
                break;
        }
        return typeId;
    }

    /**
     * 是否在首页
     *
     * @return
     */
    boolean isInMainFragment() {
        // The match is a substring test on the class name, so any class whose name contains one of
        // these entries counts as a home page.
        for (int i = 0; i < ignoredFragments.length; i++) {
            if (className.contains(ignoredFragments[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 路径是否包含AdditionalLayout
     *
     * @return
     */
    public boolean isAdditionalLayout() {
        if (TextUtils.isEmpty(viewPath)) {
            return false;
        }
        return viewPath.contains("AdditionalLayout");
    }

    //Setter 系列接口

    public void setFrameMode(boolean b) {
        this.frameMode = b;
    }

    public void setLastPath(String path) {
        //只在PageShow时记录
        if (eventType == EventType.PageShow) {
            this.lastPath = path;
        }
    }

    public void setPageId(Integer pageId) {
        // A null id keeps the current value but is still logged.
        if (pageId != null) {
            this.pageId = pageId;
        }
        Log.e("burone-id", "id = " + pageId + ", pageName = " + viewPath);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
