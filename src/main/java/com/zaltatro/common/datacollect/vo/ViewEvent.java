/*
 * Records one user interaction with an Android view (click, long click, touch swipe, list scroll,
 * or a click reported from a web page) and turns it into either a protobuf nano message or an
 * upload bean. Each constructor keeps the view only through a weak reference. It then derives
 * parentPath by walking up the hierarchy for a tagged container, a dialog name or the current
 * page, and some constructors also refine row and viewPath from the live view tree. getSentResult
 * picks the message shape from eventType, while getTypeIdByEventType and
 * getTypeForPairActionStream turn the event into numeric codes. For native views the text is read
 * from the view only when a result is built, so results depend on the view still being reachable
 * then.
 */
package com.zaltatro.common.datacollect.vo;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppState;


import com.google.protobuf.nano.MessageNano;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.pair.vo.Event_info;
import com.zaltatro.common.datacollect.pair.vo.Payload;
import com.zaltatro.common.datacollect.pair.vo.UploadPairBean;
import com.zaltatro.common.datacollect.senter.vo.nano.ViewClickDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.ViewListBSDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.ViewSlideDataListVo;
import com.zaltatro.common.datacollect.util.ConnectorUtil;
import com.zaltatro.common.datacollect.util.DataTable;
import com.zaltatro.common.datacollect.util.PathUtils;
import com.zaltatro.common.datacollect.util.SwipeRecord;
import com.zaltatro.common.datacollect.vo.web.WebBean;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.StringUtils2;
import com.zaltatro.common.utils.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ViewEvent extends AnalyticsEvent {
    /**
     * Click ids share their numbers with the slide ids below (1 and 2 overlap); they are told
     * apart by the message class that getSentResult chooses, not by value.
     */
    public static final int TYPE_ID_VALUE_CLICK = 1;
    public static final int TYPE_ID_VALUE_LONGCLICK = 2;
    public static final int TYPE_ID_VALUE_LEFT_SLIDE = 1;
    public static final int TYPE_ID_VALUE_RIGHT_SLIDE = 2;
    public static final int TYPE_ID_VALUE_TOP_SLIDE = 3;
    public static final int TYPE_ID_VALUE_BOTTON_SLIDE = 4;

    /**
     * Equals the bottom-slide value 4, so getTypeForPairActionStream maps both of them to 5.
     */
    public static final int TYPE_ID_NO_ACTION_CLICK = 4;                //无反应的返回或点击事件
    /**
     * Held weakly so a queued event does not keep the view alive; every reader checks for null and
     * falls back to empty text or an empty path.
     */
    WeakReference<View> view;
    /**
     * Segments used for the fallback parent path; entries are searched for the
     * shouldStatistics=true and isFullScreen=true markers.
     */
    List<String> viewPathList;
    /**
     * Swipe details for Touch events; when it is null or invalid, getTypeIdByTouchResult reports a
     * left slide.
     */
    SwipeRecord touchResult;
    /**
     * Coordinates are stored as short; they are set through the setters or, for web events,
     * narrowed from the bean's position.
     */
    short startX;
    short startY;
    short endX;
    short endY;
    /**
     * List position of the view. It stays 0 unless updateViewRow or the row constructor sets it,
     * and the RecyclerView lookup can leave -1.
     */
    int row = 0;
    /**
     * Sent as clickTime in the click message; in this class it is set only through setContentId.
     */
    long contentId = 0;
    int viewWidth = 0;      //view宽度
    int viewHeight = 0;     //view高度
    /**
     * Filled from the web bean, or refreshed from the live view inside getSentResult;
     * toUploadPairBean reads this field as it stands.
     */
    String viewText = "";

    /**
     * Marks events built by the web constructor, whose text comes from the bean instead of a view.
     */
    boolean isWeb = false;
    /**
     * Rows of a list scroll; getSentResult needs it to build the list message.
     */
    DataTable scrollResult;


    /**
     * General constructor. It derives the parent path, tries to locate the list row, then appends
     * a sibling index to viewPath when a sibling shares the path. getParentPath must run after
     * view is assigned, because with view still null it returns an empty parent.
     */
    public ViewEvent(EventType eventType, List<String> viewPathList, View view) {
        super(eventType, ConnectorUtil.getPathStringFromBy(viewPathList));
        this.viewPathList = viewPathList;
        this.view = new WeakReference<>(view);
        this.parentPath = getParentPath();
        // A failure while locating the row is reported and leaves row at 0 instead of aborting the
        // event.
        try {
            updateViewRow();
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        // Runs after getParentPath, so the parent path is worked out from the unsuffixed viewPath.
        updateViewPathWhenWithBrotherViewHasTheSamePath();
    }

    /*
     * 初始化由adapter进行设置的 getView()中的row
     * */
    public ViewEvent(EventType eventType, List<String> viewPathList, View view, int row) {
        super(eventType, ConnectorUtil.getPathStringFromBy(viewPathList));
        this.viewPathList = viewPathList;
        this.view = new WeakReference<>(view);
        // The row comes from the caller, so this constructor skips both updateViewRow and the
        // sibling-index suffix.
        this.row = row;
        this.parentPath = getParentPath();
    }

    /*
     * 初始化滑动click
     * */
    public ViewEvent(EventType eventType, List<String> viewPathList, View view, SwipeRecord touchResult) {
        super(eventType, ConnectorUtil.getPathStringFromBy(viewPathList));
        this.viewPathList = viewPathList;
        this.view = new WeakReference<>(view);
        this.parentPath = getParentPath();
        this.touchResult = touchResult;
        // Swipes get the sibling suffix but no row lookup.
        updateViewPathWhenWithBrotherViewHasTheSamePath();
    }

    /*
     * 初始化滚动数据
     * */
    public ViewEvent(EventType eventType, List<String> viewPathList, View view, DataTable scrollResult) {
        super(eventType, ConnectorUtil.getPathStringFromBy(viewPathList));
        this.viewPathList = viewPathList;
        this.view = new WeakReference<>(view);
        this.parentPath = getParentPath();
        // Scroll events keep viewPath as given: no row lookup and no sibling suffix.
        this.scrollResult = scrollResult;
    }

    /*
     * 初始化没有处理事件的View的点击事件  用于返回键及点击线下无法跳转的
     * */
    public ViewEvent(EventType eventType) {
        super(eventType, eventType.getLabel());
        // No view is held, so getViewText returns an empty string and the parent is this fixed
        // label.
        parentPath = "特殊按钮点击";
    }

    /*
     * 初始化由web进行设置的infos
     * */
    public ViewEvent(WebBean Infos) {
        super(Infos);
        this.eventType = EventType.Click;
        // Only the first info entry is read; an empty info list makes this get(0) throw out of the
        // constructor.
        this.parentPath = Infos.getInfo().get(0).getPage_url();
        // A blank page URL is replaced by the collector's current page path so the click still has
        // a usable parent.
        if (parentPath != null && parentPath.equals("about:blank")) {
            parentPath = DataCollector.getForeCollector().getCurrentPagePath();
        }
        viewPath = Infos.getInfo().get(0).getOrigin_path();
        viewText = Infos.getInfo().get(0).getOrigin_content();
        // Positions are narrowed to short to fit the shared coordinate fields; the end coordinates
        // stay 0.
        startX = (short) Infos.getInfo().get(0).getPosition_x();
        startY = (short) Infos.getInfo().get(0).getPosition_y();
        isWeb = true;
    }

    /*
     * 向上查找child带统计标记的父容器 未找到返回null
     * */
    public ViewRefHolder findByChild(View child) {
        try {
            String shouldStatistics = null;
            // When the grandparent is not a View, the child sits directly under the window root
            // and there is no container to search. A null parent throws here and is reported by
            // the catch.
            if (!(child.getParent().getParent() instanceof View)) {
                KGLog.logDebugWithPrefix("siganid", "findByChild 父view为 impl");
                return null;
            }
            View parentV = (View) child.getParent();
            // Climbs until the root view. The first ancestor carrying a String tag under the key
            // below wins, so the nearest marked container takes precedence.
            while (parentV != null && !parentV.equals(ConnectorUtil.getRootView(child))) {
                // 统计容器标记所用的tag key
                shouldStatistics = (String) parentV.getTag(1342177279);
                if (shouldStatistics != null) {
                    return new ViewRefHolder(shouldStatistics, parentV);
                }
                if (parentV.getParent() instanceof View) {
                    parentV = (View) parentV.getParent();
                }
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return null;
    }

    /**
     * Reads a dialog name stored as a tag on the child's root view, behind the same grandparent
     * guard as findByChild; returns null when no tag is set or on any exception.
     */
    public String findDialogNameByChild(View child) {
        try {
            String shouldStatistics = null;
            if (!(child.getParent().getParent() instanceof View)) {
                KGLog.logDebugWithPrefix("siganid", "findByChild 父view为 impl");
                return null;
            }
            View parentV = (View) child.getParent();
            View root = ConnectorUtil.getRootView(child);
            // 对话框名称所用的tag key
            shouldStatistics = (String) root.getTag(1610612735);
            if (shouldStatistics != null) {
                return shouldStatistics;
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return null;
    }

    /**
     * Chooses the parent path in this order: dialog name, the additional-layout path, the side
     * card label, the nearest marked container or current page entry prefixed with fragment:, then
     * fallbacks from the last event and viewPathList. A missing view gives an empty string, which
     * makes getSentResult drop the event.
     */
    public String getParentPath() {
        if (view == null) {
            return "";
        }
        View targetView = view.get();
        if (targetView == null) {
            return "";
        }
        String dialogName = findDialogNameByChild(targetView);
        if (dialogName != null && dialogName.length() > 0) {
            return dialogName;
        }
        // Used only when the collector holds a non-empty additional layout path.
        if (viewPath.contains("AdditionalLayout") && DataCollector.getForeCollectorLegacy().getAdditionalLayoutPath() != null && DataCollector.getForeCollectorLegacy().getAdditionalLayoutPath().length() > 0) {
            return DataCollector.getForeCollectorLegacy().getAdditionalLayoutPath();

        }
        if (viewPath.contains("ListenSlideFragment")) {
            return "SideCard";
        }
        ViewRefHolder viewRefHolder = null;
        // No-action clicks skip the container search and go straight to the current page entry.
        if (eventType != EventType.OnNoActionClick) {
            viewRefHolder = findByChild(targetView);
        }
        if (viewRefHolder == null) {
            viewRefHolder = DataCollector.getForeCollectorLegacy().getCurrentPageEntry();
        }
        if (viewRefHolder != null) {
            String fragmentpath = viewRefHolder.getName();
            // Example: a holder named Home becomes fragment:Home, then a colon and the holder
            // view's path string; a name already starting with fragment: is kept as is.
            if (!viewRefHolder.getName().startsWith("fragment:"))
                fragmentpath = "fragment:" + viewRefHolder.getName();
            if (viewRefHolder.getName().contains("ListenSlideFragment")) {
                return "SideCard";
            }
            return (fragmentpath + ":" + ConnectorUtil.getPathString(viewRefHolder.getView(),null));
        }
        AnalyticsEvent viewRefHolder1 = DataCollector.getForeCollectorLegacy().getLastEvent();
        // If the previous event's path is contained in this one, this view is treated as nested in
        // it and reuses that path.
        if (viewPath.contains(viewRefHolder1.viewPath)) {
            return viewRefHolder1.viewPath;
        }
        // Worked example: with five segments and the marker at index 2, the loop takes indices 4
        // and 3, in that order. An index of 0 takes nothing and falls back to the previous event's
        // path.
        int indexSubParentPath = getIndexSubParentPath();
        StringBuilder tempPath = new StringBuilder();
        for (int i = viewPathList.size() - 1; i > viewPathList.size() - 1 - indexSubParentPath; i--) {
            tempPath.append(viewPathList.get(i));
        }
        if (tempPath.length() == 0) {
            return viewRefHolder1.viewPath;
        }
        KGLog.logDebugWithPrefix("data", "得到的父路径：" + tempPath);
        return tempPath.toString();
    }

    /**
     * Returns the index of the first segment containing shouldStatistics=true. When there is none,
     * or the match is at index 0, it returns the first isFullScreen=true index instead, or else 0.
     */
    private int getIndexSubParentPath() {
        int index = 0;
        for (int i = 0; i < viewPathList.size(); i++) {
            if (viewPathList.get(i).contains("shouldStatistics=true")) {
                index = i;
                break;
            }
        }
        if (index == 0) {
            for (int i = 0; i < viewPathList.size(); i++) {
                if (viewPathList.get(i).contains("isFullScreen=true")) {
                    return i;
                }
            }
        }
        return index;
    }

    @Override
    public MessageNano getSentResult() {
        // Computed first so every branch can use it; an empty viewPath or parentPath means the
        // event is not sent.
        int typeIdByEventType = getTypeIdByEventType();
        if (viewPath == null || viewPath.length() == 0) {
            return null;
        }
        if (parentPath == null || parentPath.length() == 0) {
            return null;
        }
        // Plain ListScroll is missing from getTypeIdByEventType, so its scrollState is -1; the
        // icon and comment variants carry their EventType codes.
        if ((eventType == EventType.ListScroll
                || eventType == EventType.ListScrollIcon
                || eventType == EventType.ListScrollComment)
                && scrollResult != null) {
            ViewListBSDataListVo.ViewListBSData result = new ViewListBSDataListVo.ViewListBSData();
            result.scrollState = typeIdByEventType;
            // Field mapping: status carries the view path hash, sessionId the parent path hash,
            // listType the uid, and url and title the table's name and title.
            result.status = viewPath.hashCode();
            result.sessionId = PathUtils.getPathHash(parentPath);
            result.startTime = System.currentTimeMillis();
            result.listType = uid;
            if (scrollResult.getName() != null)
                result.url = scrollResult.getName();
            if (scrollResult.getTitle() != null)
                result.title = scrollResult.getTitle();
            // width and height carry the first and last row numbers, which the log below labels
            // startRow and endRow; with no rows both keep their defaults.
            if (scrollResult.getRows() != null && scrollResult.getRows().size() > 0) {
                result.width = scrollResult.getRows().get(0).getRow();
                result.height = scrollResult.getRows().get(scrollResult.getRows().size() - 1).getRow();
            }
            // A null rows list yields an empty id array.
            long[] ids = new long[scrollResult.getRows() == null ? 0 : scrollResult.getRows().size()];
            // ids keep the order of the rows; each entry is that row's content value.
            for (int i = 0; i < ids.length; i++) {
                ids[i] = scrollResult.getRows().get(i).getContent();

            }
            result.ids = ids;
            try {
                String t = "";
                for (long id : ids) {
                    t += "," + id;
                }
                KGLog.logDebugWithPrefix("siganid", "滚动数据startRow:" + result.width + " endRow:" + result.height + " list：" + t);
            } catch (Exception e) {
                KGLog.reportError(e);
            }
            return result;
        } else if (typeIdByEventType == -1) {
            return null;
        } else if (eventType == EventType.Touch) {
            // Native views refresh viewText from the live view here; web events keep the bean's
            // text.
            if (!isWeb) {
                viewText = getViewText();
            }
            ViewSlideDataListVo.ViewSlideData result = new ViewSlideDataListVo.ViewSlideData();
            // Field mapping: speed holds the view path hash, startTime the parent path hash, x and
            // y the start point, width and height the end point, direction the text hash and state
            // the uid.
            result.type = typeIdByEventType;
            result.endTime = System.currentTimeMillis();
            result.speed = viewPath.hashCode();
            result.startTime = PathUtils.getPathHash(parentPath);
            result.x = getStartX();
            result.y = getStartY();
            result.width = getEndX();
            result.direction = viewText.hashCode();
            result.state = uid;
            result.height = getEndY();
            return result;
        } else {
            if (!isWeb) {
                viewText = getViewText();
            }
            ViewClickDataListVo.ViewClickData result = new ViewClickDataListVo.ViewClickData();
            // Field mapping: positionY holds the view path hash, startTime the parent path hash,
            // viewType and positionX the start x and y, width the text hash, clickTime the content
            // id, clickCount the uid and height the row.
            result.pageType = typeIdByEventType;
            result.endTime = System.currentTimeMillis();
            result.positionY = viewPath.hashCode();
            result.startTime = PathUtils.getPathHash(parentPath);
            result.viewType = getStartX();
            result.positionX = getStartY();
            result.width = viewText.hashCode();
            result.clickTime = contentId;
            result.clickCount = uid;
            result.height = row;
            return result;
        }
    }

    /**
     * Readable dump for logs. The scroll section sits in a try because scrollResult can be null
     * for those event types; then the exception is reported and the text built so far is returned.
     */
    @Override
    public String getString() {

        StringBuilder str = new StringBuilder();
        str.append("[类型]：").append(eventType.getLabel()).append("[typeId]:").append(getTypeIdByEventType()).append(" x:").append(getStartX()).append(" y:").append(getStartY()).append("\r\n");
        str.append("[父目录]：").append(parentPath).append("\r\n");
        str.append("[当前控件]：").append(viewPath).append("[code]：").append(viewPath.hashCode()).
                append(" row:" + row).append(" content:" + contentId).append("\r\n");
        try {
            if (eventType == EventType.ListScroll
                    || eventType == EventType.ListScrollIcon
                    || eventType == EventType.ListScrollComment) {
                str.append("[items]：" + scrollResult.getRows().toString());
                str.append("scid：" + scrollResult.getName());
                str.append("mixId：" + scrollResult.getTitle());
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return str.toString();
    }


    /**
     * Maps eventType to the id sent in messages. Types not listed, plain ListScroll among them,
     * give -1, which getSentResult treats as unsendable except for scroll events that have rows.
     */
    public int getTypeIdByEventType() {
        int typeIdExpected;
        switch (eventType) {
            case Click:
            case ItemClick:
            case BackPress:
                typeIdExpected = TYPE_ID_VALUE_CLICK;
                break;
            case OnLongClick:
                typeIdExpected = TYPE_ID_VALUE_LONGCLICK;
                break;
            case OnNoActionClick:
                typeIdExpected = TYPE_ID_NO_ACTION_CLICK;
                break;
            case Touch:
                typeIdExpected = getTypeIdByTouchResult();
                break;
            case ListScrollIcon:
                typeIdExpected = EventType.ListScrollIcon.getCode();
                break;
            case ListScrollComment:
                typeIdExpected = EventType.ListScrollComment.getCode();
                break;
            default:
                typeIdExpected = -1;
        }
        return typeIdExpected;
    }

    /**
     * Shifts ids for the pair upload stream: 1 stays 1, 2 to 6 become 3 to 7, and anything else,
     * including -1, becomes 0. Example: a long click (2) becomes 3, and both a no-action click and
     * a bottom slide (4) become 5.
     */
    public int getTypeForPairActionStream() {
        switch (getTypeIdByEventType()) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Returns a left slide when there is no valid swipe record or its direction falls outside 1 to
     * 4.
     */
    public int getTypeIdByTouchResult() {
        int typeIdExpected = TYPE_ID_VALUE_LEFT_SLIDE;
        if (touchResult == null || !touchResult.isValid()) {
            return typeIdExpected;
        }
        switch (touchResult.getDirection()) {
            case 1:
                typeIdExpected = TYPE_ID_VALUE_LEFT_SLIDE;
                break;
            case 2:
                typeIdExpected = TYPE_ID_VALUE_RIGHT_SLIDE;
                break;
            case 3:
                typeIdExpected = TYPE_ID_VALUE_TOP_SLIDE;
                break;
            case 4:
                typeIdExpected = TYPE_ID_VALUE_BOTTON_SLIDE;
                break;
        }
        return typeIdExpected;
    }

    public short getStartX() {
        return startX;
    }

    public short getStartY() {
        return startY;
    }

    public short getEndX() {
        return endX;
    }

    public short getEndY() {
        return endY;
    }

    /**
     * Appends the view's index within its parent to viewPath when another child shares the same
     * path and the view is not inside a list container. For example, a path ending in Button at
     * child index 2 ends in Button2. Inside a list the path is left unchanged.
     */
    void updateViewPathWhenWithBrotherViewHasTheSamePath() {
        if (!isWithBrotherViewHasTheSamePath()) {
            return;
        }
        if (view == null) {
            return;
        }
        View targetView = view.get();
        boolean isWithinListParent = ConnectorUtil.getParentListView(targetView) != null;
        if (isWithBrotherViewHasTheSamePath() || isWithinListParent) {

            if (!isWithinListParent) {
                ViewGroup parentV = (ViewGroup) targetView.getParent();
                int currentChildIndex = parentV.indexOfChild(targetView);
                viewPath += currentChildIndex;
            }
        }
    }


    /**
     * True only when the view has a ViewGroup parent with at least two children, and some other
     * child's path from ConnectorUtil.getViewPathBy equals this event's current viewPath.
     */
    boolean isWithBrotherViewHasTheSamePath() {
        if (view == null || view.get() == null) {
            return false;
        }
        if (view.get().getParent() == null) {
            return false;
        }
        if (!(view.get().getParent() instanceof ViewGroup)) {
            return false;
        }
        View targetView = view.get();
        ViewGroup parentV = (ViewGroup) targetView.getParent();
        if (parentV.getChildCount() < 2) {
            return false;
        }
        int currentChildIndex = parentV.indexOfChild(targetView);
        String currentViewPath;
        for (int i = 0; i < parentV.getChildCount(); i++) {
            // The view's own index is skipped so it never matches its own path.
            if (i == currentChildIndex) {
                KGLog.logDebugWithPrefix("siganid", "isWithBrotherViewHasTheSamePath:" + i);
            } else {
                currentViewPath = ConnectorUtil.getViewPathBy(parentV.getChildAt(i));
                if (currentViewPath.equals(this.viewPath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * 得到指定View 在ListView中所在行 如果找到所在行 row 将被覆盖
     * */
    void updateViewRow() {
        if (view == null) {
            return;
        }
        View v = view.get();
        if (v == null) {
            return;
        }
        // itemView tracks the ancestor directly under the list container, because the position
        // lookups need the item view, not a nested child.
        View itemView = v;
        ViewParent parent = v.getParent();
        while (true) {
            // Reaching the root, or a view with no parent, means no list container was found and
            // row keeps its value.
            if (parent == null || parent == ConnectorUtil.getRootView(v)) {
                parent = null;
                break;
            }
            if (parent instanceof ListView
                    || parent instanceof RecyclerView
                    || parent instanceof GridView) {
                //如果接下来要找到的是这种同是Comemn View则要终止否则则继续
                break;
            } else {
                itemView = (View) parent;
                parent = parent.getParent();
            }
        }

        if (parent != null) {
            // ListView and GridView are both AdapterViews and resolve through getPositionForView.
            if (parent instanceof AdapterView) {//如果是单列的
                row = ((AdapterView) parent).getPositionForView(itemView);
            } else if (parent instanceof RecyclerView) {//如果是RecycleView类型
                RecyclerView p = ((RecyclerView) parent);
                row = p.getChildAdapterPosition(itemView);
                // When no adapter position is available (-1), the layout position is used instead;
                // it can also be -1.
                if (row == -1) {
                    row = p.getChildLayoutPosition(itemView);
                }
            }
            KGLog.logDebugWithPrefix("siganid", "找到listView:row为：" + row);
        }
    }

    public int getViewPathHashCode() {
        if (viewPath != null) {
            return viewPath.hashCode();
        } else {
            return 0;
        }
    }

    public long getViewParentPathHashCode() {
        return PathUtils.getPathHash(parentPath);
    }

    /**
     * Native events read the text from the live view each time, while web events use the stored
     * text; null text hashes to 0.
     */
    public int getViewContentHashCode() {
        String viewContent = "";
        if (!isWeb) {
            viewContent = getViewText();
        } else {
            viewContent = viewText;
        }
        if (viewContent != null) {
            return viewContent.hashCode();
        } else {
            return 0;
        }
    }

    /**
     * Returns the view's own text when it is a TextView. Otherwise it joins, with no separator,
     * the non-empty texts of the TextView children of its parent in child order; siblings Play and
     * 3:20 give Play3:20. A released view or a parent that is not a ViewGroup gives an empty
     * string.
     */
    public String getViewText() {
        String text = "";
        if (view == null) {
            return "";
        } else {
            View view = this.view.get();
            if (view == null) {
                return "";
            } else {
                if (view instanceof TextView) {
                    return ((TextView) view).getText().toString();
                } else {
                    if (!(view.getParent() instanceof ViewGroup)) {
                        return "";
                    }
                    ViewGroup parentView = (ViewGroup) view.getParent();
                    for (int i = 0; i < parentView.getChildCount(); i++) {
                        if (parentView.getChildAt(i) instanceof TextView) {
                            if (((TextView) parentView.getChildAt(i)).getText() != null
                                    && ((TextView) parentView.getChildAt(i)).getText().length() > 0) {
                                text += ((TextView) parentView.getChildAt(i)).getText().toString();
                            }
                        }
                    }
                }

            }
        }
        return text;
    }

    public void setStartX(short startX) {
        this.startX = startX;
    }

    public void setStartY(short startY) {
        this.startY = startY;
    }

    public void setEndX(short endX) {
        this.endX = endX;
    }

    public void setEndY(short endY) {
        this.endY = endY;
    }

    public int getRow() {
        return row;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /**
     * Builds the pair upload bean with api version 1, platform 2, a timestamp in seconds and the
     * screen size as two entries. Paths are sent both hashed and raw. viewText is the stored
     * field, so native events carry text only after getSentResult has filled it. Any exception is
     * reported and the partly filled bean is still returned.
     */
    @Override
    public UploadPairBean toUploadPairBean() {
        UploadPairBean upBean = new UploadPairBean();
        try {
            upBean.setApi_version(1);
            upBean.setApp_version(SystemUtils.getVersionCode(AppState.getContext()) + "");
            upBean.setSys_version(StringUtils2.getSysVersion(SystemUtils.getSystemVersion()));
            upBean.setPlat(2);
            Payload payload = new Payload();
            upBean.setPayload(payload);
            payload.setEvent_type(getTypeForPairActionStream());
            payload.setTimestamp(System.currentTimeMillis() / 1000L);
            ArrayList<Integer> dimensions = new ArrayList<>();
            int[] temp = SystemUtils.getScreenSize(AppState.getContext());
            dimensions.add(temp[0]);
            dimensions.add(temp[1]);
            payload.setMain_screen(dimensions);
            Event_info event_info = new Event_info();
            payload.setEvent_info(event_info);
            event_info.setPath(viewPath.hashCode());
            event_info.setParent_path(PathUtils.getPathHash(parentPath));
            event_info.setOrigin_path(viewPath);
            event_info.setOrigin_parent_path(parentPath);
            event_info.setRow(row);
            event_info.setContent(viewText.hashCode());
            event_info.setOrigin_content(viewText);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return upBean;
    }

    /**
     * Variant of the sibling suffix that also handles lists. Outside a list it appends the child
     * index as before. Inside one, it finds the ancestor just below the list and, when
     * ConnectorUtil reports a repeated path there, appends the index suffix it computes.
     * Exceptions are logged and reported, leaving viewPath as far as it got.
     */
    void updateViewPathWhenWithBrotherViewHasTheSamePathForNew() {
        try {
            if (view == null) {
                return;
            }
            View targetView = view.get();
            if (targetView == null) {
                return;
            }
            ViewGroup listParentView = ConnectorUtil.getParentListView(targetView);

            boolean isWithinListParent = listParentView != null;
            // Goes on when a sibling shares the path or the view lies in a list.
            if (!isWithBrotherViewHasTheSamePath() && !isWithinListParent) {
                return;
            }

            if (!isWithinListParent) {
                ViewGroup parentV = (ViewGroup) targetView.getParent();
                int currentChildIndex = parentV.indexOfChild(targetView);
                viewPath += currentChildIndex;
            }

            if (isWithinListParent) {
                KGLog.logDebugWithPrefix("siganid", "在listView里面有没有相同路径信息");
                ViewParent topParentView = ConnectorUtil.findParentViewBelowListView(listParentView, targetView);
                if (ConnectorUtil.isSamePathInTopParentView(targetView, (View) topParentView)) {
                    viewPath += ConnectorUtil.getPathHasViewShowIndexWhenHasSamePath(targetView, (View) topParentView);
                }
            }
        } catch (Exception e) {
            KGLog.logDebugWithPrefix("siganid", "updateViewPathWhenWithBrotherViewHasTheSamePath:exception");
            KGLog.reportError(e);
        }

    }
}
