/*
 * Turns a Java crash into report text and a grouping key. onJavaCrash appends the formatted stack
 * trace, keeping at most its last 10240 characters, then sets exceptionKey from buildExceptionKey,
 * which StackOverflowAdapter also calls. buildExceptionKey picks frames from the whole cause
 * chain, root cause first. buildStackSummary is a separate public helper that shortens package
 * names through the sorted packagePrefixes table.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.monitor2.UploadGate;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.CrashMgr;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ExceptionNameAdapter implements JCrashedProcessAdapter {
    /**
     * Maps package prefixes to short codes; their listed order is irrelevant because the static
     * block below re-sorts them.
     */
    private final static List<Pair<String, String>> packagePrefixes = new ArrayList<Pair<String, String>>() {
        {
            add(new Pair<>("com.zaltatro", "01"));
            add(new Pair<>("com.zaltatro.android", "02"));
            add(new Pair<>("com.zaltatro.android.netmusic", "03"));
            add(new Pair<>("com.zaltatro.android.kuqun", "04"));
            add(new Pair<>("com.zaltatro.android.app", "05"));
            add(new Pair<>("com.zaltatro.fanxing", "06"));
            add(new Pair<>("com.zaltatro.common", "07"));
            add(new Pair<>("com.zaltatro.common.base", "08"));
            add(new Pair<>("com.zaltatro.framework", "09"));
            add(new Pair<>("com.zaltatro.ktv", "0A"));
            add(new Pair<>("com.zaltatro.ktv.android", "0B"));
        }
    };

    static { // sort packages by length, shortest first
        // Sorting shortest first makes the last matching prefix in shortenPackage the longest one.
        // The static block runs after the field initializer because it comes later in the class.
        Collections.sort(packagePrefixes, new Comparator<Pair<String, String>>() {
            @Override
            public int compare(Pair<String, String> x, Pair<String, String> y) {
                return x.first.length() - y.first.length();
            }
        });
    }

    private static String shortenPackage(String name) {
        Pair<String, String> prefixPair = null;
        for (Pair<String, String> pair : packagePrefixes) {
            // Example: "com.zaltatro.android.app.X" matches four prefixes; the last,
            // "com.zaltatro.android.app", wins giving "05.X".
            if (name.startsWith(pair.first)) {
                prefixPair = pair;
            }
        }
        if (prefixPair != null) {
            name = name.replaceAll(prefixPair.first, prefixPair.second);
        }
        return name;
    }

    public static String buildStackSummary(Throwable throwable, int skipFrames, boolean filterCom) {
        StringBuilder stack = new StringBuilder();
        while (throwable != null) {
            StackTraceElement[] elements = throwable.getStackTrace();
            for (int i = 0; i < elements.length; i++) {
                if (i < skipFrames) {
                    continue; //忽略部分层级的堆栈信息
                }
                StackTraceElement el = elements[i];
                String packageClassName = el.getClassName();
                if (filterCom) { //只保留应用自身包名下的堆栈信息
                    if (!packageClassName.startsWith("com.zaltatro")) {
                        continue;
                    }
                }
                stack.append(shortenPackage(el.getClassName()));
                stack.append(":");
                stack.append(el.getLineNumber());
                stack.append("|");
            }
            throwable = throwable.getCause();
        }
        return stack.toString();
    }

    /**
     * Only reached for the one class name matched in buildExceptionKey, which is what the cast
     * relies on. Each detail is cut at its first "(" and followed by "|", so "a.B.run(B.java:5)"
     * becomes "a.B.run|". With no details the message is returned, which may be null.
     */
    private static String describeCustomError(Throwable throwable) {
        UploadGate.ErrorDetail e = (UploadGate.ErrorDetail) throwable;
        String[] details = e.getDetails();

        if (details != null) {
            StringBuilder stack = new StringBuilder();
            for (String s : details) {
                if (s.contains("(")) {
                    stack.append(s.substring(0, s.indexOf("(")));
                } else {
                    stack.append(s);
                }
                stack.append("|");
            }
            return stack.toString();
        }

        return throwable.getMessage();
    }

    /**
     * Both candidate keys start with the outermost exception's class name. key gathers only frames
     * whose file name is present and lacks ".java", each with its line number; keyIn5 gathers the
     * first eight frames of any kind. A null throwable gives "".
     */
    public static String buildExceptionKey(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        if (throwable.getClass().getName().equals("t7.b$a")) {
            //noinspection ThrowableResultOfMethodCallIgnored
            return describeCustomError(throwable);
        }

        String key = throwable.getClass().getName();
        String keyIn5 = throwable.getClass().getName();
        // Inserting at index 0 reverses the chain, so the deepest cause is visited first.
        List<Throwable> linkedThrowables = new LinkedList<>();
        while (throwable != null) {
            linkedThrowables.add(0, throwable);
            throwable = throwable.getCause();
        }

        int maxLimitStack = 5;
        int loop = 0;
        int keyIn5Count = 0;
        for (Throwable th : linkedThrowables) {
            for (StackTraceElement element : th.getStackTrace()) {
                String method = "|" + element.getClassName() + "." + element.getMethodName();
                if (element.getFileName() != null && !element.getFileName().contains(".java")) {
                    method += ":" + element.getLineNumber();
                    key += method;
                    loop++;
                    // The fifth qualifying frame ends the search at once and returns key.
                    if (loop >= maxLimitStack) {
                        return key;
                    }
                }
                if (keyIn5Count < 8) {
                    keyIn5 += method;
                    keyIn5Count++;
                }
            }
        }

        // Because five returns early, this branch returns key only when exactly four frames
        // qualified. For example, two frames from Foo.kt leave loop at 2, so keyIn5 is returned.
        if (loop > 3) {
            return key;
        } else {
            return keyIn5;
        }
    }

    @Override
    public void onJavaCrash(CrashBean mail, Thread crashedThread, Throwable throwable, Context ctx) {
        String stackTrace = Log.getStackTraceString(throwable);
        if (!TextUtils.isEmpty(stackTrace)) {
            //截取最后10k的堆栈信息
            if (stackTrace.length() > 10240) {
                // Keeping the tail drops the outer exception's text first and keeps the "Caused
                // by" sections, which come last.
                stackTrace = stackTrace.substring(stackTrace.length() - 10240);
            }
            // Newlines become <br />, matching the separators the other adapters append.
            mail.message.append(stackTrace.replace("\n", "<br />")); //stack trace
        }
        CrashMgr.noOp(mail.message);
        // The key comes from the throwable itself, not from the truncated text.
        mail.exceptionKey = buildExceptionKey(throwable);
    }

}
