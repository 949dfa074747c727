/*
 * An Activity whose title, menu, back, finish and result callbacks have empty bodies that do not
 * call the superclass. setTitle shows nothing, and because onCreateOptionsMenu returns false, no
 * options menu is displayed. A back press or a call to finish() does not close the activity, and
 * activity results are dropped. Only onCreate and onDestroy reach Activity.
 */
package net.jaltador.small.webkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class WebActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    private boolean backEnabled = true;
    private boolean progressShown = false;
    private boolean webFinished = false;

    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
