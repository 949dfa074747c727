/*
 * Describes an effect by id and output size, carrying its name, frame rate and string and float
 * parameters; isSameAs decides whether two keys denote the same effect.
 */
package pritalia.State;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

public class SVAEEffectKey
{
    public String effectId;
    public String effectName;
    public int frameRate = 25;
    
    public int width;
    public int height;

    public Map<String, String> stringParams;
    public Map<String, Float> floatParams;
    
    public boolean isSameAs(SVAEEffectKey key)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(key, this, 279443458271262L);
            if ( proxy.isSupported ) {
                return ((Boolean)proxy.result).booleanValue();
            }
        }
        // Tested before identity, so a key whose effectId is null matches nothing, not even
        // itself.
        if (key == null || key.effectId == null)
        {
            return false;
        }
        
        if (this == key)
            return true;
        
        // frameRate, effectName and both parameter maps play no part in the match.
        if (effectId == null || effectId.compareTo(key.effectId) != 0 || width != key.width || height != key.height)
        {
            return false;
        }
        
        return true;
    }
}
