/*
 * Fluent builder that writes picker settings straight into the shared PickerOptions singleton and
 * then launches the album activity for a result. The constructor resets the singleton, stores the
 * media-type selection and requests mode 4, so each new builder discards whatever an earlier one
 * configured. Every with* call changes the singleton and returns this for chaining; the builder
 * itself keeps only the activity and fragment. startForResult or startActivity ends the chain.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collection;

public class OptionsCreator {
    private final Activity activity;
    private final Fragment fragment;

    /**
     * Order matters: reset clears the filter list before setSelection appends the selection's
     * filter, and setMode(4) reads the selection just stored, so it must run after setSelection.
     */
    public OptionsCreator(Activity activity, Fragment fragment, Collection<MediaType> mediaTypes) {
        this.activity = activity;
        this.fragment = fragment;

        PickerOptions.getInstance().reset();
        PickerOptions.getInstance().setSelection(mediaTypes);
        PickerOptions.getInstance().setMode(4);
    }

    public OptionsCreator withConfirmText(String text) {
        // When the proxy switch object exists and the proxy reports the call as supported, its
        // result is returned and the option is never written; the same early-return guard fronts
        // the other proxied methods.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(text, this, 213485644524057L);
            if (result.isSupported) {
                return (OptionsCreator) result.result;
            }
        }
        PickerOptions.getInstance().setConfirmText(text);
        return this;
    }

    public OptionsCreator withMaxCount(int maxCount) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(maxCount, this, 213464169687068L);
            if (result.isSupported) {
                return (OptionsCreator) result.result;
            }
        }
        PickerOptions.getInstance().setMaxCount(maxCount);
        Log.i("devTestOptionsCreator", "devTestOptionsCreator");
        return this;
    }

    public OptionsCreator withSpanCount(int spanCount) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(spanCount, this, 213468464654365L);
            if (result.isSupported) {
                return (OptionsCreator) result.result;
            }
        }
        PickerOptions.getInstance().setSpanCount(spanCount);
        return this;
    }

    /** The picker's mode, as PickerOptions.setMode takes it (4 picks it from the selection). */
    public OptionsCreator withMode(int mode) {
        // This method has no proxy guard, so it always writes.
        PickerOptions.getInstance().setMode(mode);
        return this;
    }

    /** The album's grid starts with the camera tile (PickerOptions.isFinished). */
    public OptionsCreator enableCamera() {
        PickerOptions.getInstance().setFinished(true);
        return this;
    }

    public OptionsCreator withMultiSelect() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213481349556760L);
            if (result.isSupported) {
                return (OptionsCreator) result.result;
            }
        }
        PickerOptions.getInstance().setMultiSelect(true);
        return this;
    }

    public OptionsCreator withTitle(String title) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(title, this, 213472759621662L);
            if (result.isSupported) {
                return (OptionsCreator) result.result;
            }
        }
        PickerOptions.getInstance().setTitle(title);
        return this;
    }

    public void startForResult(int requestCode) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(requestCode, this, 213515709295640L).isSupported) {
            return;
        }
        // Passes no bundle, so no "parameters" extra is attached.
        startActivity(requestCode, null);
    }

    public void startActivity(int requestCode, Bundle bundle) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(requestCode, bundle, this, 213520004262937L).isSupported) {
            return;
        }

        // The factory's fragment path takes the activity from fragment.getActivity(), so a
        // fragment that was not attached ends here with only a log line.
        if (this.activity == null) {
            Log.e("OptionsCreator", "start error, activity is null");
            return;
        }

        // Logs the singleton's settings at launch; apart from the optional bundle, the Intent
        // itself carries none of them.
        Log.i("OptionsCreator", String.format("Options: %s", PickerOptions.getInstance().toString()));
        Intent intent = null;
        try {
            // The target class is resolved by name at run time, so a missing class only prints a
            // stack trace and leaves intent null.
            intent = new Intent(this.activity, Class.forName("com.zaltatro.android.gallery.albums.KGImagePickerAlbumActivity"));
        } catch (ClassNotFoundException cue) {
            cue.printStackTrace();
        }

        if (bundle != null && intent != null) {
            intent.putExtra("parameters", bundle);
        }
        // Starting from the fragment routes the result to the fragment's onActivityResult;
        // otherwise it goes to the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            this.activity.startActivityForResult(intent, requestCode);
        }
    }
}
