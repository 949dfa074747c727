/*
 * An Activity whose onCreate only forwards to the Activity superclass.
 */
package net.jaltador.small;

import android.app.Activity;
import android.os.Bundle;

public class A extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
