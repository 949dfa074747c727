package app.resid;

/** The theme the start privacy notice dialog is created with. */
public final class StringResIds {
    /**
     * Despite the class and field names, this holds a platform dialog theme, not a string.
     */
    public static int titleRes = android.R.style.Theme_Material_Light_Dialog_NoActionBar;
}
