/*
 * Routes log text and logging settings to native code through SVAENativeInterface. The write
 * overloads join scope and content with a colon and pass the result, plus up to three floats or
 * one extra string, to a matching native call, while addFilter, enableWriteFile and setPath only
 * configure the native side. _isEnablePrint is the one piece of shared state: enablePrint turns it
 * on, every write overload checks it, and isEnablePrint reads it.
 */
package pritalia.State;

import pritalia.Render.SVAENativeInterface;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Every call is a no-op unless SVAENativeInterface.libraryLoaded is set. The write overloads also need
 * enablePrint to have been called first.
 */
public class SVAELog
{
    /**
     * Set only by enablePrint; nothing in this class clears it, so once on, printing stays on.
     */
    private static boolean _isEnablePrint = false;
    
    public static void write(String scope, String content)
    {
        // A supported proxy result ends the call here, so no text reaches the native log.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(scope, content, null, 279507882781725L).isSupported) {
            return;
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        // Scope and content are joined with a colon, so write("Render", "start") sends
        // "Render:start".
        if (_isEnablePrint)
            SVAENativeInterface.logWrite(scope + ":" + content);
    }
    
    public static void write(String scope, String content, float number)
    {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(scope, content, number, null, 279512177749022L).isSupported) {
            return;
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        // Same gating as the two-string form; the float is handed to logWrite2 alongside the
        // joined text.
        if (_isEnablePrint)
            SVAENativeInterface.logWrite2(scope + ":" + content, number);
    }
    
    public static void write(String scope, String content, float n1, float n2)
    {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(scope, content, n1, n2, null, 279516472716319L).isSupported) {
            return;
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        if (_isEnablePrint)
            SVAENativeInterface.logWrite3(scope + ":" + content, n1, n2);
    }
    
    public static void write(String scope, String content, float n1, float n2, float n3)
    {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy5Arg(scope, content, n1, n2, n3, null, 279520767684120L).isSupported) {
            return;
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        if (_isEnablePrint)
            SVAENativeInterface.logWrite4(scope + ":" + content, n1, n2, n3);
    }


    public static void write(String scope, String content, String output) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(scope, content, output, null, 279525062651417L).isSupported) {
            return;
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        // The extra string is passed as its own argument, not appended to the joined text.
        if (_isEnablePrint) {
            SVAENativeInterface.logWrite5(scope + ":" + content, output);
        }
    }

    public static void addFilter(String filter) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(filter, null, 279503587814428L).isSupported) {
            return;
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        // Filters are forwarded whether or not printing has been enabled.
        SVAENativeInterface.logAddFilter(filter);
    }
    
    public static void enablePrint()
    {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(null, 279494997879834L).isSupported) {
            return;
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        // The Java flag is set before the native switch; the write overloads check only this flag,
        // not any native state.
        _isEnablePrint = true;
        SVAENativeInterface.logEnablePrint();
    }

    public static void enableWriteFile() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(null, 279499292847131L).isSupported) {
            return;
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        // Does not set _isEnablePrint, so every write overload still drops its message until
        // enablePrint is also called.
        SVAENativeInterface.logEnableWriteFile();
    }
    
    public static boolean isEnablePrint()
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 279486407945240L);
            if ( proxy.isSupported ) {
                return ((Boolean)proxy.result).booleanValue();
            }
        }
        // Unlike the other methods this ignores libraryLoaded and just reports the Java flag.
        return _isEnablePrint;
    }
    
    public static void setPath(String path)
    {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, null, 279490702912537L).isSupported) {
            return;
        }
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }
        // Forwarded to native code without checking the print flag.
        SVAENativeInterface.logSetPath(path);
    }
}
