package app.funnel;

/**
 * One funnel event (an exposure or a click on a page) as FunnelStatistics turns it into report
 * parameters. A source id of -1 means none was set, and a negative num value is left out.
 */
public class FunnelEntity {
    private int pageId;
    private int sourceId = -1;
    private int buttonId;
    private boolean showType;
    private boolean error;
    private String hashValue;
    private String extContent;
    private int numValue = -1;
    private String songFo;
    private String mixsongId;
    private String errcode;
    private String errmsg;
    private String orderId;
    private String svar1;
    private String traceId;

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getButtonId() {
        return buttonId;
    }

    public void setButtonId(int buttonId) {
        this.buttonId = buttonId;
    }

    /** True for an exposure, false for a click. */
    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public boolean isError() {
        return error;
    }

    public String getHashValue() {
        return hashValue;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public String getExtContent() {
        return extContent;
    }

    public void setExtContent(String extContent) {
        this.extContent = extContent;
    }

    public int getNumValue() {
        return numValue;
    }

    public String getSongFo() {
        return songFo;
    }

    public String getMixsongId() {
        return mixsongId;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSvar1() {
        return svar1;
    }

    public String getTraceId() {
        return traceId;
    }
}
