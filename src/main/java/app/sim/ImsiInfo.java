/*
 * Holds one snapshot of two SIM slots: an identifier string and a data-state string per slot, plus
 * a dual-SIM flag. Callers fill it through the setters and read it through the getters.
 */
package app.sim;

/**
 * 双卡的 imsi 及数据状态信息
 */
public class ImsiInfo {
    private String imsi0;
    private String dataState0;
    private String imsi1;
    private String dataState1;
    /**
     * Starts false; the other fields start null until a setter or reset() assigns them.
     */
    private boolean isDoubleSim = false;

    //<<< 获取数据模块
    /**
     * 获取sim卡1的数据状态
     */
    public String getDataState0() {
        return dataState0;
    }
    /**
     * 获取sim卡2的数据状态
     */
    public String getDataState1() {
        return dataState1;
    }
    /**
     * 获取sim卡1的imsi
     */
    public String getImsi0() {
        return imsi0;
    }
    /**
     * 获取sim卡2的imsi
     */
    public String getImsi1() {
        return imsi1;
    }
    /**
     * 是否双卡
     */
    public boolean isDoubleSim() {
        return isDoubleSim;
    }
    //>>>


    /**
     * 重置内部数据，所有字段恢复为空值。
     */
    public void reset() {
        // Reset uses empty strings rather than null, so after reset() every string getter returns
        // "" and never null.
        setImsi0("");
        setDataState0("");
        setImsi1("");
        setDataState1("");
        setDoubleSim(false);
    }

    //<<< 设置数据模块
    public void setDataState0(String dataState0) {
        this.dataState0 = dataState0;
    }

    public void setDataState1(String dataState1) {
        this.dataState1 = dataState1;
    }

    public void setDoubleSim(boolean doubleSim) {
        isDoubleSim = doubleSim;
    }

    public void setImsi0(String imsi0) {
        this.imsi0 = imsi0;
    }

    public void setImsi1(String imsi1) {
        this.imsi1 = imsi1;
    }
    //>>>

    @Override
    public String toString() {
        // Prints both identifiers and both data states. The identifiers appear in the text
        // unmasked.
        return "IMSIInfo{" +
                "imsi0='" + imsi0 + '\'' +
                ", imsi1='" + imsi1 + '\'' +
                ", dataState_0='" + dataState0 + '\'' +
                ", dataState_1='" + dataState1 + '\'' +
                ", isDoubleSim=" + isDoubleSim +
                '}';
    }
}
