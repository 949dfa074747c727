/*
 * Creates a new NetApmData preset with fixed type and source codes and position 1.
 */
package stats2;

import app.apm2.NetApmData;

public class StatFactory {
    public static NetApmData createDefault() {
        NetApmData netApmData = new NetApmData();
        netApmData.setType("E4");
        netApmData.setSource("100026");
        netApmData.setPosition(1);
        return netApmData;
    }
}
