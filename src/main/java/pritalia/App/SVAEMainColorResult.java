/*
 * One color found by the native picker: its color value, proportion, HSV as fractions, and
 * mColorIndex, all filled in by SVAEMainColorPickup.
 */
package pritalia.App;

public class SVAEMainColorResult
{
    public int  mColor;
    public float mProportion;
    public float mH;
    public float mS;
    public float mV;
    public int mColorIndex;

    public SVAEMainColorResult()
    {
        mColor = 0;
        mProportion = 0;
        mH = 0;
        mS = 0;
        mV = 0;
        mColorIndex = 0;
    }
}
