/*
 * Gathers report records in memory: each add method parses a byte array into its protobuf nano
 * message type and appends it to a list kept per kind, mostly skipping records the list already
 * contains. Getters hand out those live lists and maps, and the build methods package them into
 * output messages. Action and pandora payloads take a further path through buildActionData, which
 * joins their bytes as text and compresses the result into one payload. Nothing in the class
 * synchronizes access, so every caller works on the same lists across add, get and build calls.
 * Every method first consults SwordProxy when SwordSwitches.switches2 is non-null, and if the
 * proxy reports the call as supported it returns that result, or for void methods just returns,
 * instead of running its own body.
 */
package app.report4;

import com.jcraft.jzlib.DataZipUtil;
import com.zaltatro.common.datacollect.senter.vo.nano.BusinessDataVo;
import com.zaltatro.common.datacollect.senter.vo.nano.FileOperateVo;
import com.zaltatro.common.datacollect.senter.vo.nano.KGAppAppendInfoDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.KGMediaAssetInfoDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MobileActionVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MobileHeartBeatVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorBatteryVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorBlockVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorLeakVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorMetricVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorPageInfoVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorTrafficVo;
import com.zaltatro.common.datacollect.senter.vo.nano.NewSongDataVo;
import com.zaltatro.common.datacollect.senter.vo.nano.PageDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.PlayerOperationVo;
import com.zaltatro.common.datacollect.senter.vo.nano.ViewClickDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.ViewListBSDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.ViewSlideDataListVo;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ReportCollector {

    /**
     * Returned live by getTimestampList; getFirstTimestamp and getLastTimestamp read its two ends
     * and logCounts logs its size, so its order decides what counts as first and last.
     */
    private List<Long> timestamps = new ArrayList<>();

    /**
     * This list and the one below appear in the class only as live references returned by their
     * getters, so whatever one caller adds is seen by every later caller.
     */
    private List<Long> uniqueTimestamps = new ArrayList<>();
    private List<Long> pendingTimestamps = new ArrayList<>();
    /**
     * Stays 0 until setStartTime stores a value, and getStartTimeValue returns it unchanged.
     */
    private long startTime = ((long) 0);

    /**
     * Shortcut for buildActionData on the action list, so it returns null in the same cases,
     * including when no action records are stored.
     */
    public MobileActionVo.ActionList getActionData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103216654059031L);
            if (result.isSupported) {
                return (MobileActionVo.ActionList) result.result;
            }
        }
        return buildActionData("MOBILE_ACTION_TYPE");
    }

    // Joins the payloads line by line, compresses them and replaces the list with a single record holding the result.
    public MobileActionVo.ActionList buildActionData(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 103220949026832L);
            if (result.isSupported) {
                return (MobileActionVo.ActionList) result.result;
            }
        }
        List<MobileActionVo.ActionPayload> actionList = null;
        // type.equals is called on the argument, so a null type throws NullPointerException
        // instead of reaching the null return for unknown types.
        if (type.equals("MOBILE_ACTION_TYPE")) {
            actionList = actionRecords;
        } else if (type.equals("MOBILE_PANDORA_TYPE")) {
            actionList = pandoraRecords;
        } else {
            // Any type other than the two literals gives null, as does an empty list below, so
            // callers must handle a null result.
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int actionLen = actionList.size();

        DebugLog.logDebugWithPrefix("siganid", "binopointzlib find content size : " + actionLen);
        // Checked before any text is built, so an empty list never produces a compressed empty
        // payload.
        if (actionLen == 0) return null;
        for (MobileActionVo.ActionPayload actionPayload : actionList) {
            try {
                // Each payload is decoded as UTF-8 and followed by CR LF, so payloads "a" and "bc"
                // become a, CR, LF, b, c, CR, LF: seven characters, counting the separator after
                // the last payload.
                String content = new String(actionPayload.payload, "UTF-8");
                DebugLog.logDebugWithPrefix("siganid", "binopointzlib content : " + content);
                sb.append(content).append('\r').append('\n');
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run; if it did, only that payload would be left out and the rest
                // would still be joined.
                e.printStackTrace();
            }
        }

        try {
            DebugLog.logDebugWithPrefix("siganid", "binopointzlib all : " + sb.toString());
            // The joined text is encoded back to UTF-8 before DataZipUtil.zip, so the compressed
            // bytes also cover the CR LF separators, including the trailing one.
            byte[] bytes = sb.toString().getBytes("UTF-8");
            DebugLog.logDebugWithPrefix("siganid", "binopointzlib before : " + bytes.length);
            byte[] contents = DataZipUtil.zip(bytes, -1);
            DebugLog.logDebugWithPrefix("siganid", "binopointzlib after : " + contents.length);
            MobileActionVo.ActionPayload actionPayload = new MobileActionVo.ActionPayload();
            actionPayload.payload = contents;
            // A new local list holds the one compressed record, so the stored records stay as
            // they were and a second call compresses the original payloads again.
            actionList = new ArrayList<>();
            actionList.add(actionPayload);
            DebugLog.logDebugWithPrefix("siganid", "binopointzlib finish : " + actionList.size());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The array is sized to the list, so toArray fills and returns that same array; after a
        // successful compression it holds exactly one element.
        MobileActionVo.ActionList array = new MobileActionVo.ActionList();
        MobileActionVo.ActionPayload[] items = new MobileActionVo.ActionPayload[actionList.size()];
        array.actions = (MobileActionVo.ActionPayload[]) actionList.toArray(items);

        return array;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes what
     * buildPageData, countRecords and logSortedPages see.
     */
    public List<PageDataListVo.PageData> getPageRecords() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103263898700306L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return pageRecords;
    }

    public PageDataListVo.PageDataList buildPageData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103259603733009L);
            if (result.isSupported) {
                return (PageDataListVo.PageDataList) result.result;
            }
        }
        // Each call builds a fresh array holding the same PageData objects in insertion order;
        // sorting or replacing slots in it leaves pageRecords untouched, but changing a PageData's
        // fields changes the stored record too.
        PageDataListVo.PageDataList array = new PageDataListVo.PageDataList();
        PageDataListVo.PageData[] items = new PageDataListVo.PageData[pageRecords.size()];
        array.items = (PageDataListVo.PageData[]) pageRecords.toArray(items);
        return array;
    }

    public List<String> getPaths() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103268193667603L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return pathList;
    }

    List<String> pathList = new ArrayList<>();

    public ArrayList<byte[]> getStartUpData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103152229549072L);
            if (result.isSupported) {
                return (ArrayList) result.result;
            }
        }
        return startUpData;
    }

    /**
     * Holds the byte arrays exactly as passed to addStartUpData, without parsing or duplicate
     * checks; getStartUpData returns this live list.
     */
    ArrayList<byte[]> startUpData = new ArrayList<>();

    public List<Long> getUniqueTimestamps() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103242423863317L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return uniqueTimestamps;
    }

    public void logSortedPages() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 103366977916946L).isSupported) {
            return;
        }

        // Returns before any copying or sorting when DebugLog.loggingActive is false, so the work
        // below runs only while debug logging is on.
        if (DebugLog.loggingActive == false) return;

        // pages is filled from a fresh buildPageData array on each read, so the sort below
        // reorders only this local copy and never pageRecords.
        PageDataListVo.PageData[] pages = new PageDataListVo.PageData[buildPageData().items.length];
        for (int i = 0; i < buildPageData().items.length; i++) {
            pages[i] = buildPageData().items[i];
        }

        // Sorts ascending by timestampB, so 30, 10, 20 becomes 10, 20, 30; Arrays.sort on objects
        // is stable, and because equal values compare as 0, pages with the same timestampB keep
        // their insertion order.
        Arrays.sort(pages, new Comparator<PageDataListVo.PageData>() {
            @Override
            public int compare(PageDataListVo.PageData lhs, PageDataListVo.PageData rhs) {
                // The comparator runs the same proxy check on every comparison, passing both
                // pages.
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy2Arg(lhs, rhs, this, 103379862818837L);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                }
                if (lhs.timestampB > rhs.timestampB) {
                    return 1;
                } else if (lhs.timestampB < rhs.timestampB) {
                    return -1;
                }
                return 0;
            }
        });

        for (int i = 0; i < pages.length; i++) {
            PageDataListVo.PageData pageData = pages[i];

            // Writes one line per page in sorted order, giving pageId, timestampA, timestampB,
            // durationMs and errorCount in that order after the literal labels.
            DebugLog.logDebugWithPrefix("siganid", (((("id:" + pageData.pageId) + " path:") + pageData.timestampA) + " time:") + pageData.timestampB + " lastPath:" + pageData.durationMs + "duration:" + pageData.errorCount);
        }
    }

    public void logCounts() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 103375567851540L).isSupported) {
            return;
        }
        // The message is built from escaped literals around two numbers: the size of timestamps
        // and the total from countRecords.
        DebugLog.logDebugWithPrefix("siganid", "\u4ece\u6570\u636e\u53d6\u51fa\u7684\u603b\u6761\u6570\uff1a" + timestamps.size() + "\u53bb\u91cd\u540e\u6570\u636e\u6761\u6570\uff1a" + countRecords());
    }

    public void putLongValue(int key, long value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, value, this, 103246718830614L).isSupported) {
            return;
        }
        // HashMap.put replaces any earlier value for the same key, and getLongValueMap hands out
        // this same map.
        longValues.put(key, value);
    }

    public void putStringValue(int key, String value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(key, value, this, 103255308765712L).isSupported) {
            return;
        }
        // Same rule as putLongValue: a later value for an existing key replaces the earlier one.
        stringValues.put(key, value);
    }

    HashMap<Integer, String> stringValues = new HashMap<>();
    HashMap<Integer, Long> longValues = new HashMap<>();

    public void setStartTime(long startTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(startTime, this, 103276783602197L).isSupported) {
            return;
        }
        this.startTime = startTime;
    }


    /**
     * These lists, with several declared further down, are filled by their add methods in call
     * order and summed by countRecords.
     */
    List<ViewSlideDataListVo.ViewSlideData> slideRecords = new ArrayList<>();
    List<ViewClickDataListVo.ViewClickData> clickRecords = new ArrayList<>();
    List<PageDataListVo.PageData> pageRecords = new ArrayList<>();
    List<ViewListBSDataListVo.ViewListBSData> listBsRecords = new ArrayList<>();
    List<PlayerOperationVo.PlayerOperation> playerRecords = new ArrayList<>();


    /**
     * Counts eight lists: click, slide, page, list-bs, player, app-append, file-operate and
     * media-asset; the monitor, business, action, pandora, new-song, heart-beat and start-up lists
     * are not included. For example, 2 clicks, 1 page and 3 media-asset records give 6.
     */
    int countRecords() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103371272884243L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return ((((((clickRecords.size() + slideRecords.size()) + pageRecords.size()) + listBsRecords.size()) + playerRecords.size()) + appAppendRecords.size()) + fileOperateRecords.size()) + mediaAssetRecords.size();
    }

    List<KGAppAppendInfoDataListVo.AppendInfoItem> appAppendRecords = new ArrayList<>();
    List<FileOperateVo.FileOperatePayload> fileOperateRecords = new ArrayList<>();
    List<MonitorBlockVo.MonitorBlockData> blockRecords = new ArrayList<>();
    List<MonitorLeakVo.MonitorLeakData> leakRecords = new ArrayList<>();
    List<MonitorMetricVo.MonitorMetricData> metricRecords = new ArrayList<>();
    List<MonitorPageInfoVo.PageInfo> pageInfoRecords = new ArrayList<>();
    List<MonitorBatteryVo.MonitorBatteryData> batteryRecords = new ArrayList<>();
    List<MonitorTrafficVo.TrafficInfo> trafficRecords = new ArrayList<>();
    List<KGMediaAssetInfoDataListVo.MediaAssetInfoDataList> mediaAssetRecords = new ArrayList<>();
    List<BusinessDataVo.BusinessDataItem> businessRecords = new ArrayList<>();
    /**
     * actionRecords and pandoraRecords are the two sources that buildActionData chooses between by
     * its type argument.
     */
    List<MobileActionVo.ActionPayload> actionRecords = new ArrayList<>();
    List<MobileActionVo.ActionPayload> pandoraRecords = new ArrayList<>();
    List<NewSongDataVo.Payload2> newSongRecords = new ArrayList<>();
    List<MobileHeartBeatVo.MobileHeartBeatData> heartBeatRecords = new ArrayList<>();

    public void addAppAppendRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103306848373780L).isSupported) {
            return;
        }
        // Parses content twice, once for the contains test and once for the stored object;
        // contains relies on the message type's equals, so a record is skipped only when that
        // equals matches one already stored.
        if (!appAppendRecords.contains(KGAppAppendInfoDataListVo.AppendInfoItem.parseFrom(content))) {
            appAppendRecords.add(KGAppAppendInfoDataListVo.AppendInfoItem.parseFrom(content));
        }
    }

    public void addMediaAssetRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103341208112660L).isSupported) {
            return;
        }
        // Parses once and uses the same object for both the check and the add, with the same
        // outcome as the two-parse form in addAppAppendRecord.
        KGMediaAssetInfoDataListVo.MediaAssetInfoDataList record = KGMediaAssetInfoDataListVo.MediaAssetInfoDataList.parseFrom(content);
        if (!mediaAssetRecords.contains(record)) {
            mediaAssetRecords.add(record);
        }
    }

    public void addBusinessRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103345503079957L).isSupported) {
            return;
        }
        BusinessDataVo.BusinessDataItem record = BusinessDataVo.BusinessDataItem.parseFrom(content);
        if (!businessRecords.contains(record)) {
            businessRecords.add(record);
        }
    }

    public void addFileOperateRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103311143341077L).isSupported) {
            return;
        }
        if (!fileOperateRecords.contains(FileOperateVo.FileOperatePayload.parseFrom(content))) {
            fileOperateRecords.add(FileOperateVo.FileOperatePayload.parseFrom(content));
        }
    }
    public void addHeartBeatRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103362682949649L).isSupported) {
            return;
        }
        // Unlike most add methods there is no contains check here, so the same heartbeat bytes
        // added twice are stored twice.
        heartBeatRecords.add(MobileHeartBeatVo.MobileHeartBeatData.parseFrom(content));
    }

    public void addActionRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103349798047254L).isSupported) {
            return;
        }
        // Parsing throws InvalidProtocolBufferNanoException on malformed bytes, and in that case nothing is added.
        MobileActionVo.ActionPayload record = MobileActionVo.ActionPayload.parseFrom(content);
        // A repeated payload left out here is also left out of the text that buildActionData joins
        // and compresses.
        if (!actionRecords.contains(record)) {
            actionRecords.add(record);
        }
    }

    public void addBatteryRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103332618178066L).isSupported) {
            return;
        }
        if (!batteryRecords.contains(MonitorBatteryVo.MonitorBatteryData.parseFrom(content))) {
            batteryRecords.add(MonitorBatteryVo.MonitorBatteryData.parseFrom(content));
        }
    }

    public void addBlockRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103315438308374L).isSupported) {
            return;
        }
        if (!blockRecords.contains(MonitorBlockVo.MonitorBlockData.parseFrom(content))) {
            blockRecords.add(MonitorBlockVo.MonitorBlockData.parseFrom(content));
        }
    }

    public void addLeakRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103319733275671L).isSupported) {
            return;
        }
        if (!leakRecords.contains(MonitorLeakVo.MonitorLeakData.parseFrom(content))) {
            leakRecords.add(MonitorLeakVo.MonitorLeakData.parseFrom(content));
        }
    }

    public void addMetricRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103324028243472L).isSupported) {
            return;
        }
        if (!metricRecords.contains(MonitorMetricVo.MonitorMetricData.parseFrom(content))) {
            metricRecords.add(MonitorMetricVo.MonitorMetricData.parseFrom(content));
        }
    }

    public void addPageInfoRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103328323210769L).isSupported) {
            return;
        }
        if (!pageInfoRecords.contains(MonitorPageInfoVo.PageInfo.parseFrom(content))) {
            pageInfoRecords.add(MonitorPageInfoVo.PageInfo.parseFrom(content));
        }
    }

    public void addTrafficRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103336913145363L).isSupported) {
            return;
        }
        if (!trafficRecords.contains(MonitorTrafficVo.TrafficInfo.parseFrom(content))) {
            trafficRecords.add(MonitorTrafficVo.TrafficInfo.parseFrom(content));
        }
    }

    public void addNewSongRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103358387982352L).isSupported) {
            return;
        }
        // No duplicate check: every parsed payload is appended, even one equal to a record already
        // stored.
        newSongRecords.add(NewSongDataVo.Payload2.parseFrom(content));
    }

    public void addPageRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103293963471889L).isSupported) {
            return;
        }
        // A PageData that matches a stored one is dropped, so pageRecords, and with it
        // buildPageData and logSortedPages, hold each matching record once.
        if (!pageRecords.contains(PageDataListVo.PageData.parseFrom(content))) {
            pageRecords.add(PageDataListVo.PageData.parseFrom(content));
        }
    }

    public void addPandoraRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103354093014551L).isSupported) {
            return;
        }
        // Feeds the pandora branch of buildActionData; malformed bytes throw during parsing before
        // anything is added.
        MobileActionVo.ActionPayload record = MobileActionVo.ActionPayload.parseFrom(content);
        if (!pandoraRecords.contains(record)) {
            pandoraRecords.add(record);
        }
    }

    public void addPlayerRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103302553406483L).isSupported) {
            return;
        }
        if (!playerRecords.contains(PlayerOperationVo.PlayerOperation.parseFrom(content))) {
            playerRecords.add(PlayerOperationVo.PlayerOperation.parseFrom(content));
        }
    }

    public void addStartUpData(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103281078569494L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("siganid", "find db to monery cache addStartUpData:");
        // Stores the caller's array reference without copying or parsing it, so later writes to
        // that array show up in startUpData.
        startUpData.add(content);
    }

    public void addClickRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103289668504592L).isSupported) {
            return;
        }
        if (!clickRecords.contains(ViewClickDataListVo.ViewClickData.parseFrom(content))) {
            clickRecords.add(ViewClickDataListVo.ViewClickData.parseFrom(content));
        }
    }

    public void addListBsRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103298258439186L).isSupported) {
            return;
        }
        if (!listBsRecords.contains(ViewListBSDataListVo.ViewListBSData.parseFrom(content))) {
            listBsRecords.add(ViewListBSDataListVo.ViewListBSData.parseFrom(content));
        }
    }

    public void addSlideRecord(byte[] content) throws InvalidProtocolBufferNanoException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(content, this, 103285373536791L).isSupported) {
            return;
        }
        if (!slideRecords.contains(ViewSlideDataListVo.ViewSlideData.parseFrom(content))) {
            slideRecords.add(ViewSlideDataListVo.ViewSlideData.parseFrom(content));
        }
    }

    public long getFirstTimestamp() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103139344646677L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Returns the first element only when it is not negative; an empty list or a negative
        // first value gives -1, so [5, 9] gives 5 and [-3, 9] gives -1. A null element would throw
        // when unboxed for the comparison.
        if (timestamps.size() > 0 && timestamps.get(0) >= 0) {
            return timestamps.get(0);
        }
        return -1;
    }

    public long getLastTimestamp() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103143639613974L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Same rule for the last element: [5, 9] gives 9, while [5, -2] and an empty list both
        // give -1.
        if (timestamps.size() > 0 && timestamps.get(timestamps.size() - 1) >= 0) {
            return timestamps.get(timestamps.size() - 1);
        }
        return -1;
    }

    public List<Long> getPendingTimestamps() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103251013797911L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return pendingTimestamps;
    }

    public long getStartTimeValue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103272488634900L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return startTime;
    }

    public List<Long> getTimestampList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103238128896020L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return timestamps;
    }

    public HashMap<Integer, Long> getLongValueMap() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103135049679380L);
            if (result.isSupported) {
                return (HashMap) result.result;
            }
        }
        // Returns the live map written by putLongValue, so the caller sees later puts and its own
        // changes reach the collector.
        return longValues;
    }
}
