/*
 * A ConfigManager2 subclass whose constructor passes a null string to the parent.
 */
package app.network2;

import com.android.kugouvolley.ConfigManager2;

public class EmptyUrlRequest extends ConfigManager2 {

    protected EmptyUrlRequest() {
        super((String) null);
    }

}
