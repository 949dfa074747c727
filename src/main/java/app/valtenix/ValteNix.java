/*
 * Stores a token with a start and an end time and persists it as one Java-serialized object in the
 * app-private file named valtenix. save writes this instance and load reads it back, reporting
 * each caught I/O or class error through KGLog instead of throwing it. When
 * SwordSwitches.switches2 is set, both methods first offer the call to SwordProxy and return early
 * if it reports the call as supported.
 */
package app.valtenix;

import android.content.Context;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * 机器 token
 */
public class ValteNix implements Serializable {
    public String           token;
    public long             endTime;
    public long             startTime;

    /**
     * The parameters come as start then end, while the fields are assigned end first, so callers
     * must pass startTime before endTime.
     */
    public ValteNix(String token, long startTime, long endTime) {
        this.token = token;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    /**
     * load uses this as its fallback result, so a failed read yields a null token with both times
     * zero.
     */
    private ValteNix() {}

    /**
     * Reads the token saved by save from the private file "valtenix". Load never throws an
     * exception listed here. On a missing file, a bad stream or a wrong type it returns an empty
     * token.
     */
    public static ValteNix load(Context aContext) {
        // When the proxy supports this call, its result is cast and returned and the file is never
        // opened.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(aContext, null, 154709017738260L);
            if (result.isSupported) {
                return (ValteNix) result.result;
            }
        }
        ObjectInputStream inStream = null;
        FileInputStream fileInputStream = null;

        ValteNix ret = new ValteNix();
        try {
            fileInputStream = aContext.openFileInput("valtenix");
            inStream = new ObjectInputStream(fileInputStream);
            Object o = inStream.readObject();
            // Any other object type in the file is ignored and the empty token is kept. Changing
            // this class's fields can make earlier files unreadable, and the read then fails with
            // an IOException.
            if (o != null && o instanceof ValteNix) {
                ret = (ValteNix) o;
            }
        } catch (FileNotFoundException e) {
            KGLog.reportError(e);
        } catch (OptionalDataException e) {
            KGLog.reportError(e);
        } catch (StreamCorruptedException e) {
            KGLog.reportError(e);
        } catch (IOException e) {
            KGLog.reportError(e);
        } catch (ClassNotFoundException e) {
            KGLog.reportError(e);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    KGLog.reportError(e);
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    KGLog.reportError(e);
                }
            }
            // Any other failure is swallowed and the current token is returned
            return ret;
        }
    }

    public void save(Context aContext) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(aContext, this, 154704722770963L).isSupported) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream outStream = null;

        try {
            // MODE_PRIVATE replaces any earlier file, so only the last saved token is kept.
            fileOutputStream = aContext.openFileOutput("valtenix", Context.MODE_PRIVATE);
            outStream = new ObjectOutputStream(fileOutputStream);
            outStream.writeObject(this);
        } catch (FileNotFoundException e) {
            KGLog.reportError(e);
        } catch (IOException e) {
            KGLog.reportError(e);
        } finally {
            // The object stream is closed first so its buffered bytes are flushed into the file
            // stream before that stream is closed.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    KGLog.reportError(e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    KGLog.reportError(e);
                }
            }
        }
    }
}
