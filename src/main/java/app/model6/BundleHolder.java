/*
 * Wraps a single Android Bundle in a public, mutable field.
 */
package app.model6;

import android.os.Bundle;

public class BundleHolder {
    public Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
