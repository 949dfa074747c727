/*
 * Plain public fields with no methods, holding flags, timestamps, sizes and state codes that other
 * code sets and reads.
 */
package pritalia.State;

public class SVAERunningInfo
{
    public boolean hasInitResource;
    public boolean hasStartRender;
    public boolean hasDestory;
    public long startTime;
    public long stopTime;
    public int width;//轨道宽
    public int height;//轨道高
    public int uiWidth;//父布局宽
    public int uiHeight;//父布局高
    public boolean initResourceSuccess;
    /**
     * dataState and viewState are raw int codes; no values for them are defined here.
     */
    public int dataState;
    public int viewState;
    public boolean hasUpdateKrc;
    public long updateKrcTime1;
    public long updateKrcTime2;
    public boolean updateKrcSuccess;
    public long clearViewTime;
    public long cleanKrcTime;
    public boolean hasOnDraw;
    public boolean viewRun;//native内的视频状态
    public int userStart;
}
