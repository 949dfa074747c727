/*
 * Result of one main-color pick: success flag, found colors, suggested index, and an error code
 * that SVAEMainColorPickup sets negative on failure.
 */
package pritalia.App;

import java.util.ArrayList;

public class SVAEMainColorPickupInfo
{
    public boolean isSuccess;
    public ArrayList<SVAEMainColorResult> results;
    public int chooseIndex;
    public int errorCode;

    public SVAEMainColorPickupInfo()
    {
        isSuccess = false;
        results = null;
        chooseIndex = 0;
        errorCode = 0;
    }
}
