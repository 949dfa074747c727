/*
 * Exposes SharedPreferencesManager files through the ContentProvider interface. The operation is
 * chosen by the selection string, not the URI. query handles "GET" for typed reads and "CONTAINS"
 * for presence checks, insert writes one typed value described by the filekey, key, value and TYPE
 * entries, and delete clears a file or removes a key. Type names are compared with String.valueOf
 * of a boxed class, such as "class java.lang.Integer", which is what Class.toString produces on
 * the writing side. Every file access goes through getEditor, and so through the shared
 * PreferencesManagerRegistry cache. Each method defers to SwordProxy first when
 * SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.preferences.provider;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.zaltatro.common.preferences.manager.PreferencesManagerRegistry;
import com.zaltatro.common.preferences.manager.SharedPreferencesManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CommonSharedPreferencesProvider extends ContentProvider {


    /**
     * Resolves a file key to an accessor through the registry singleton, so all provider calls on
     * one key share one cached manager. MODE_PRIVATE applies only if this call is the one that
     * creates the manager.
     */
    private SharedPreferencesManager.PreferenceAccessor getEditor(String filekey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy1Arg(filekey, this, 122612726657043L);
            if (proxyResult_switches2.isSupported) {
                return (SharedPreferencesManager.PreferenceAccessor) proxyResult_switches2.result;
            }
        }
        SharedPreferencesManager manager =
                PreferencesManagerRegistry.getInstance().getManager(filekey,
                        Activity.MODE_PRIVATE);
        return manager.openWithMode(-1);
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String,
     * java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String arg1, String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy3Arg(uri, arg1, selectionArgs, this, 122629906526231L);
            if (proxyResult_switches2.isSupported) {
                return (Integer) proxyResult_switches2.result;
            }
        }
        // A null selection clears the whole file named by selectionArgs[0]. "REMOVE" expects the
        // key first and the file key second, the order PreferenceSettings.remove builds.
        if (arg1 == null) {
            String filekey = selectionArgs[0];
            SharedPreferencesManager.PreferenceAccessor editor = getEditor(filekey);
            editor.clear2();

        } else if (arg1.equals("REMOVE")) {
            String key = selectionArgs[0];
            String filekey = selectionArgs[1];
            SharedPreferencesManager.PreferenceAccessor editor = getEditor(filekey);
            editor.remove2(key);
        }

        // Returns 1 for every selection, recognized or not, so callers counting affected rows see
        // success whenever no exception was thrown.
        return 1;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri arg0) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy1Arg(arg0, this, 122621316591637L);
            if (proxyResult_switches2.isSupported) {
                return (String) proxyResult_switches2.result;
            }
        }
        // No MIME type is reported for any URI.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri arg0, ContentValues values) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy2Arg(arg0, values, this, 122625611558934L);
            if (proxyResult_switches2.isSupported) {
                return (Uri) proxyResult_switches2.result;
            }
        }
        // String.valueOf turns a missing filekey entry into the text "null", which is then used as
        // the file key.
        SharedPreferencesManager.PreferenceAccessor editor = getEditor(String.valueOf(values.get("filekey")));

        // TYPE holds a Class.toString result. Text that matches none of the five branches, such as
        // "NULL" for a null value, causes nothing to be written.
        String clz = String.valueOf(values.get("TYPE"));

        String key = values.getAsString("key");
        if (clz.equals(String.valueOf(Integer.class))) {
            // ContentValues.getAsInteger converts the string the client stored, so "42" becomes
            // 42. The other getAs calls convert their own types the same way.
            editor.putInt3(key, values.getAsInteger("value"));
        } else if (clz.equals(String.valueOf(Long.class))) {
            editor.putLong2(key, values.getAsLong("value"));
        } else if (clz.equals(String.valueOf(String.class))) {
            editor.putString2(key, values.getAsString("value"));
        } else if (clz.equals(String.valueOf(Float.class))) {
            editor.putFloat2(key, values.getAsFloat("value"));
        } else if (clz.equals(String.valueOf(Boolean.class))) {
            editor.putBoolean2(key, values.getAsBoolean("value"));
        }
        // No row URI is produced; the value is stored but the caller receives null.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy0Arg(this, 122608431689746L);
            if (proxyResult_switches2.isSupported) {
                return (Boolean) proxyResult_switches2.result;
            }
        }
        // Nothing to set up, because managers are created lazily on first access.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[],
     * java.lang.String, java.lang.String[], java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] arg1, String selection,
                        String[] selectionArgs, String sortOrder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy5Arg(uri, arg1, selection, selectionArgs, sortOrder, this,
                            122617021624340L);
            if (proxyResult_switches2.isSupported) {
                return (Cursor) proxyResult_switches2.result;
            }
        }
        String value = null;
        // GET expects four arguments in this order: type name, file key, key, and default value as
        // text.
        if (selection != null && selection.equals("GET")) {
            String clz = selectionArgs[0];
            String filekey = selectionArgs[1];
            String key = selectionArgs[2];
            String defaultValue = selectionArgs[3];
            try {
                SharedPreferencesManager.PreferenceAccessor editor = getEditor(filekey);
                Object resultValue = null;
                if (clz.equals(String.valueOf(Integer.class))) {
                    // The default text is parsed with the matching type's valueOf, so type Integer
                    // with default "5" becomes getInt(key, 5).
                    resultValue = editor.getInt(key, Integer.valueOf(defaultValue));
                } else if (clz.equals(String.valueOf(Long.class))) {
                    resultValue = editor.getLong(key, Long.valueOf(defaultValue));
                } else if (clz.equals(String.valueOf(String.class))) {
                    resultValue = editor.getString(key, defaultValue);
                } else if (clz.equals(String.valueOf(Float.class))) {
                    resultValue = editor.getFloat(key, Float.valueOf(defaultValue));
                } else if (clz.equals(String.valueOf(Boolean.class))) {
                    resultValue = editor.getBoolean3(key, Boolean.valueOf(defaultValue));
                }
                // A type name that matches no branch leaves resultValue null, so the row carries
                // null.
                if (resultValue != null) {
                    value = String.valueOf(resultValue);
                }
            } catch (ClassCastException e) {
                for (String arg : selectionArgs) {
                    Log.d("CommonSharedPrefs", "selectionArgs: " + arg);
                }
            }
            // Always one column named value with exactly one row, even when the value is null.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new String[]{value});
            return cursor;
        } else if ("CONTAINS".equals(selection)) {

            // CONTAINS takes the file key first and the key second.
            String filekey = selectionArgs[0];
            String key = selectionArgs[1];
            SharedPreferencesManager.PreferenceAccessor editor = getEditor(filekey);
            boolean has = editor.contains(key);
            // Presence is signalled by returning a cursor at all. The empty one-row cursor carries
            // no data, and null means absent, which is how PreferenceSettings.contains reads it.
            if (has) {
                MatrixCursor cursor = new MatrixCursor(new String[]{});
                cursor.addRow(new String[]{});
                return cursor;
            } else {
                return null;
            }

        }
        // Any other selection, including null, yields no cursor.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues,
     * java.lang.String, java.lang.String[])
     */
    @Override
    public int update(Uri arg0, ContentValues arg1, String arg2, String[] arg3) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult_switches2 =
                    SwordProxy.proxy4Arg(arg0, arg1, arg2, arg3, this,
                            122634201494032L);
            if (proxyResult_switches2.isSupported) {
                return (Integer) proxyResult_switches2.result;
            }
        }
        // Updates change nothing, and zero rows are reported for every call.
        return 0;
    }

}
