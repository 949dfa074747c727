/*
 * Serves named preference files to callers through ContentProvider calls, with the selection
 * string acting as the command and selectionArgs or ContentValues carrying file key, key, type
 * name and value. Delete, insert and query each resolve an accessor for the named file through
 * getManager, then clear the file or read or write one entry. Types are named by String.valueOf of
 * a wrapper class, e.g. "class java.lang.Integer", and values come back from reads as text. Every
 * method first offers the call to SwordProxy whenever SwordSwitches.switches2 is non-null and
 * returns the proxy result when it reports isSupported.
 */
package com.zaltatro.common.preferences.provider.keepalive;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zaltatro.common.preferences.manager.PreferencesManagerRegistry;
import com.zaltatro.common.preferences.manager.SharedPreferencesManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KeepAliveProcessSharedPreferencesProvider extends ContentProvider {


    /**
     * Looks the accessor up in the PreferencesManagerRegistry singleton on every call; nothing is
     * cached here, so each provider call gets whatever manager the registry holds for that key.
     */
    private SharedPreferencesManager.PreferenceAccessor getManager(String fileKey) {
        if (SwordSwitches.switches2 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(fileKey, this, 122698626003991L);
            if (proxy.isSupported) {
                return (SharedPreferencesManager.PreferenceAccessor) proxy.result;
            }
        }
        return PreferencesManagerRegistry.getInstance().getManager(fileKey, 0).openWithMode(-1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy3Arg(uri, selection, selectionArgs, this, 122715805873683L);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        // A null selection clears the whole file named by selectionArgs[0]; "REMOVE" drops the key
        // in selectionArgs[0] from the file in selectionArgs[1]. Any other selection changes
        // nothing, yet 1 is still returned.
        if (selection == null) {
            SharedPreferencesManager.PreferenceAccessor manager = getManager(selectionArgs[0]);
            manager.clear2();
        } else {
            if (selection.equals("REMOVE")) {
                String key = selectionArgs[0];
                SharedPreferencesManager.PreferenceAccessor manager = getManager(selectionArgs[1]);
                manager.remove2(key);
            }
        }
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        if (SwordSwitches.switches2 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(uri, this, 122707215939089L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (SwordSwitches.switches2 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy2Arg(uri, values, this, 122711510906386L);
            if (proxy.isSupported) {
                return (Uri) proxy.result;
            }
        }
        // Expects ContentValues keys "filekey", "TYPE", "key" and "value"; a missing filekey turns
        // into the text "null" through String.valueOf and is used as the file key.
        SharedPreferencesManager.PreferenceAccessor manager = getManager(String.valueOf(values.get("filekey")));
        String cast = String.valueOf(values.get("TYPE"));
        String key = values.getAsString("key");
        // TYPE must equal String.valueOf of the wrapper class, e.g. "class java.lang.Float"
        // selects putFloat2; a type matching none of the five branches writes nothing, and null is
        // returned in every case.
        if (cast.equals(String.valueOf(Integer.class))) {
            manager.putInt3(key, values.getAsInteger("value"));
        } else {
            if (cast.equals(String.valueOf(Long.class))) {
                manager.putLong2(key, values.getAsLong("value"));
            } else {
                if (cast.equals(String.valueOf(String.class))) {
                    manager.putString2(key, values.getAsString("value"));
                } else {
                    if (cast.equals(String.valueOf(Float.class))) {
                        manager.putFloat2(key, values.getAsFloat("value"));
                    } else {
                        if (cast.equals(String.valueOf(Boolean.class))) {
                            manager.putBoolean2(key, values.getAsBoolean("value"));
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        if (SwordSwitches.switches2 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 122694331036694L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (SwordSwitches.switches2 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy5Arg(uri, projection, selection, selectionArgs, sortOrder, this, 122702920971792L);
            if (proxy.isSupported) {
                return (Cursor) proxy.result;
            }
        }
        // GET expects selectionArgs as [type name, file key, key, default as text]; the default is
        // parsed to that type, e.g. "class java.lang.Integer" with "5" calls getInt(key, 5), and a
        // stored 42 is returned as "42".
        if (selection != null) {
            if (selection.equals("GET")) {
                String type = selectionArgs[0];
                String fileKey = selectionArgs[1];
                String key = selectionArgs[2];
                String value = selectionArgs[3];
                Object result = null;
                try {
                    SharedPreferencesManager.PreferenceAccessor manager = getManager(fileKey);
                    if (type.equals(String.valueOf(Integer.class))) {
                        result = manager.getInt(key, Integer.valueOf(value));
                    } else {
                        if (type.equals(String.valueOf(Long.class))) {
                            result = manager.getLong(key, Long.valueOf(value));
                        } else {
                            if (type.equals(String.valueOf(String.class))) {
                                result = manager.getString(key, value);
                            } else {
                                if (type.equals(String.valueOf(Float.class))) {
                                    result = manager.getFloat(key, Float.valueOf(value));
                                } else {
                                    if (type.equals(String.valueOf(Boolean.class))) {
                                        // Boolean.valueOf gives true only for "true" in any letter
                                        // case, so every other default text reads as false.
                                        result = manager.getBoolean3(key, Boolean.valueOf(value));
                                    }
                                }
                            }
                        }
                    }
                } catch (ClassCastException e) {
                    for (String old : selectionArgs) {
                    }
                }
                // The reply is one column named "value" with exactly one row; an unknown type name
                // also yields a null cell.
                MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                cursor.addRow(new String[]{result != null ? String.valueOf(result) : null});
                return cursor;
            }
        }
        // CONTAINS takes [file key, key] and returns a cursor with one empty row when the key
        // exists and null otherwise, so callers test for null rather than read a value; any other
        // selection also returns null.
        if ("CONTAINS".equals(selection)) {
            String fileKey = selectionArgs[0];
            String key = selectionArgs[1];
            SharedPreferencesManager.PreferenceAccessor manager = getManager(fileKey);
            if (manager.contains(key)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{});
                cursor.addRow(new String[]{});
                return cursor;
            }
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where,
                      String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy4Arg(uri, values, where, selectionArgs, this, 122720100840980L);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        // This path applies nothing and returns 0; writes go through insert.
        return 0;
    }
}
