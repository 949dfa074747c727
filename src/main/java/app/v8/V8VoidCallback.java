/*
 * Void callback for J2V8 whose invoke ignores its receiver and arguments and does nothing.
 */
package app.v8;

import com.eclipsesource.v8.JavaVoidCallback;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;

public final class V8VoidCallback implements JavaVoidCallback {
    @Override
    public void invoke(V8Object v8Object, V8Array v8Array) {

    }
}
