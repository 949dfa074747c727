/*
 * Writes player log lines to logcat when DebugLog.loggingActive is set, and always to a file
 * writer for player.log in DebugLog.logDir + "player/". Most public entry points funnel into
 * writeLog. logError and logWithStackTrace first append a stack trace to the message, and
 * logWithStackTrace may produce that trace asynchronously and write from a callback. The file
 * writer lives in a holder class, so it is built only on the first write. copyLogsTo copies the
 * whole player log directory into another directory.
 */
package app.core2;

import android.os.Looper;
import android.util.Log;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.common.utils.stacktrace.StackTraceManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

import app.xlog.AppUtil;
import rx.functions.Action1;

public class PlayerLogger {

	/**
	 * Holder idiom: class initialization runs once, on the first getInstance call, so the
	 * FileLogger and its writer are created when something is first logged.
	 */
	private static class LoggerHolder {
		private static final FileLogger instance = new FileLogger();

		static FileLogger getInstance() {
			return instance;
		}
	}

	private static class FileLogger {
		/**
		 * DebugLog.logDir is read when FileLogger is initialized, so later changes to it do not
		 * move the log.
		 */
		private static final String logDirectory = DebugLog.logDir + "player/";
		private static final String logFilePath = logDirectory + "player.log";

		/**
		 * AppUtil writer that appends to player.log inside logDirectory; write passes tag and
		 * message to it at info level.
		 */
		private final AppUtil.LogEngineWriter fileLog = AppUtil.createLogger("player.log", logDirectory);

		static String getLogDirectory() {
			return logDirectory;
		}

		void write(String tag, String message) {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, message, this, 188291367525911L);
				if (proxyResult.isSupported) {
					return;
				}
			}

			fileLog.info(tag, message);
		}
	}

	public static void logError(String tag, String message, Throwable e) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy3Arg(tag, message, e, null, 188205468178963L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		// The throwable's stack trace is placed on a new line after the message.
		writeLog(tag, message + '\n' + Log.getStackTraceString(e));
	}

	public static void logPlain(String tag, String message) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, message, null, 188192583277072L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		writeLog(tag, message);
	}

	public static void logSimple(String tag, String message) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, message, null, 188188288309271L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		writeLog(tag, message);
	}

	/**
	 * 堆栈追踪开启时附带调用栈写日志，否则直接写日志
	 */
    public static void logWithCaller(final String tag, final String message) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, message, null, 188218353080854L);
			if (proxyResult.isSupported) {
				return;
			}
		}

        // Reached with tracing off, logWithStackTrace would take its synchronous RuntimeException
        // path; this method instead writes the message without any stack.
        if (StackTraceManager.isTraceEnabled()) {
            logWithStackTrace(tag, message);
        } else {
            logSimple(tag, message);
        }
    }

	public static void logWithStackTrace(final String tag, final String message) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, message, null, 188214058113557L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		// Tracing off: the stack is captured now from a new RuntimeException. Tracing on and off
		// the main looper: StackTraceManager builds it synchronously. Tracing on and on the main
		// thread: stackTrace stays null and the async branch below runs.
		String stackTrace = null;
		if (!StackTraceManager.isTraceEnabled()) {
			stackTrace = Log.getStackTraceString(new RuntimeException("KGLog_StackTrace"));
		} else if (Looper.myLooper() != Looper.getMainLooper()) {
			stackTrace = StackTraceManager.getInstance().getFullStackTrace(3, null);
		}

		if (stackTrace != null) {
			writeLog(tag, message + '\n' + stackTrace);
		} else {
			// The line is written later from the callback. It can therefore appear in the log
			// after lines written meanwhile, and tag and message are captured as final locals.
			StackTraceManager.getInstance().getFullStackTraceAsync(2, "-log force switched", new Action1<String>() {
				@Override
				public void call(String stackTrace) {
					if (SwordSwitches.switches2 != null) {
						SwordProxyResult proxyResult = SwordProxy.proxy1Arg(stackTrace, this, 190009354469911L);
						if (proxyResult.isSupported) {
							return;
						}
					}

					logLine(tag, message + '\n' + stackTrace);
				}
			});
		}
	}

	/**
	 * Package-private path into writeLog, used by the async stack callback.
	 */
	static void logLine(String tag, String message) {
		writeLog(tag, message);
	}

	public static void copyLogsTo(String outFile) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(outFile, null, 188222648048151L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		// outFile is treated as a directory: each file keeps its name inside it. A null listing
		// copies nothing.
		File[] files = FileUtil.listFiles(FileLogger.getLogDirectory());
		if (files != null) {
			for (File file : files) {
				FileUtil.copyFile(file.getAbsolutePath(), new File(outFile, file.getName()).getAbsolutePath());
			}
		}
	}

	public static void copyLogsToFeedback() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 188226943015952L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		// Sends the player logs to the feedback directory; the debug line is only written when
		// logging is active.
		copyLogsTo(GlobalEnv.FEEDBACK_DIR);

		if (DebugLog.loggingActive) {
			DebugLog.logWithTag("KGPlayerLog", "copyFileToFeedBack");
		}
	}

	private static void writeLog(String tag, String message) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, message, null, 188231237983249L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		// The logcat copy depends on loggingActive, but the file write below always happens,
		// unless the hook intercepts the call.
		if (DebugLog.loggingActive) {
			DebugLog.logSplit("KGPlayerLog-" + tag, message);
		}
		LoggerHolder.getInstance().write(tag, message);
	}

	public static void logInfo(String tag, String message) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tag, message, null, 188201173211666L);
			if (proxyResult.isSupported) {
				return;
			}
		}

		// Same as writeLog, except the logcat copy goes through logErrorWithTag instead of
		// logSplit.
		if (DebugLog.loggingActive) {
			DebugLog.logErrorWithTag("KGPlayerLog-" + tag, message);
		}
		LoggerHolder.getInstance().write(tag, message);
	}
}
