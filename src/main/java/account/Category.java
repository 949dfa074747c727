/*
 * Records a category's numeric type, name and code, all set once by the constructor and then only
 * read through getters that SwordProxy can answer in place of the fields when
 * SwordSwitches.switches1 is non-null.
 */
package account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Category {
    private int type;
    private String name;
    private String code;

    public Category(int type, String name, String code)
    {
        this.type = type;
        this.name = name;
        this.code = code;
    }

    public String getCode()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94893008851469L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return code;
    }

    public String getName()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94888713884172L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return name;
    }

    public int getType()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94884418916875L);
            if (result.isSupported) {
                // The proxy result is unboxed through Integer, so a supported result must hold an
                // Integer, and a null there throws NullPointerException.
                return (int)(Integer)result.result;
            }
        }

        return type;
    }

    public boolean isDefault()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94901598786063L);
            if (result.isSupported) {
                return (boolean)(Boolean)result.result;
            }
        }

        // Calls getType() rather than reading the field, so a proxied type also decides this
        // answer; a Category built with type 1 is default, while type 0 or 2 is not.
        return getType() == 1;
    }
}
