/*
 * Holds one video time span; initWithParam uses the first start and last end.
 */
package pritalia.Encoder;

import pritalia.State.SVAEAdditionLayerInfo;

import java.util.ArrayList;

public class SVAEEncodeVideoSegment {
    public int _startTime;
    public int _endTime;
    public boolean _isCycle;
    public ArrayList<SVAEAdditionLayerInfo> _layers;
}
