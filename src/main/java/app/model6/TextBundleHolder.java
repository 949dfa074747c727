/*
 * Pairs a String with an optional Bundle; the one-argument constructor leaves extras null.
 */
package app.model6;

import android.os.Bundle;

public class TextBundleHolder {
    public String text;
    public Bundle extras;

    public TextBundleHolder(String text) {
        this.text = text;
    }

    public TextBundleHolder(String text, Bundle extras) {
        this.text = text;
        this.extras = extras;
    }
}
