package userdata;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps an activity's window look (window flags, system UI visibility, cutout mode and requested
 * orientation) so that it can be put back after a fullscreen spell. restore does nothing until
 * save has run.
 */
public class SystemUiStateHolder {

    private boolean saved;
    private int windowFlags;
    private int systemUiVisibility;
    private int cutoutMode;
    private int requestedOrientation;

    public void save(Activity activity) {
        // With no activity or no window, nothing is saved and saved stays as it was.
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        windowFlags = attributes.flags;
        cutoutMode = attributes.layoutInDisplayCutoutMode;
        systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        requestedOrientation = activity.getRequestedOrientation();
        // Set last, only after every field has been read from the window.
        saved = true;
    }

    public void restore(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        // Before any save, the fields are all zero; restoring them would wipe the window's flags.
        if (!saved || window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags = windowFlags;
        attributes.layoutInDisplayCutoutMode = cutoutMode;
        // The flags and cutout mode take effect only when the attributes are set back on the
        // window.
        window.setAttributes(attributes);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(systemUiVisibility);
        activity.setRequestedOrientation(requestedOrientation);
    }
}
