/*
 * Hands out one lazily created ERMI reporter per process and routes each report to a backend.
 * DefaultExceptionReporter reduces a stack, message or throwable to a type, an int hash and a
 * text, then passes them to ExceptionReporter.getInstance(). That backend is chosen on each call:
 * when sand 1006 is supported, ThreadExceptionReporter queues the record on its
 * ExceptionReportScheduler; otherwise IpcExceptionReporter packs it into a Bundle and sends
 * command 1 to sand 1006. ThreadExceptionReporter.onCommand accepts that command with the same
 * keys and turns it back into send. Most methods first offer the call to SwordProxy when
 * SwordSwitches.switches1 is set, and return early if the proxy reports it supported.
 */
package com.zaltatro.common.exceptionreport;

import android.os.Bundle;

import app.crash.ExceptionNameAdapter;

import com.zaltatro.common.base.page.Route;
import com.zaltatro.framework.service.ipc.iservice.sands.ISand;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

@Route
public class ERM {

    /**
     * Volatile so that the double-checked locking in getInstance gives threads that skip the lock
     * a fully constructed reporter.
     */
    private static volatile ERMI instance;

    private ERM() {
    }

    public static ERMI getInstance() {
        // The proxy may supply the reporter instead; its result is used only when isSupported is
        // true, and otherwise the normal lazy path runs.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null,
                    102026949636618L);
            if (result.isSupported) {
                return (ERMI) result.result;
            }
        }

        if (instance == null) {
            synchronized (ERM.class) {
                // Checked again under the lock because two threads can both pass the outer null
                // test; only the first one to take the lock creates the reporter.
                if (instance == null) {
                    instance = new DefaultExceptionReporter();
                }
            }
        }
        return instance;
    }


    public interface ERMI {

        /**
         * @param type      异常类型
         * @param err_msg   异常信息的哈希值
         * @param extra_msg 扩展信息
         */
        void send(int type, int err_msg, String extra_msg);

        void recordStack(int type);

        void recordMessage(int type, String message);

        void recordThrowable(int type, Throwable e);

        /** recordMessage under the name that most callers give it. */
        default void report(int type, String message) {
            recordMessage(type, message);
        }

        /** recordStack under the name that its callers give it. */
        default void report(int type) {
            recordStack(type);
        }
    }

    static class DefaultExceptionReporter implements ERMI {

        @Override
        public void send(int type, int err_msg, String extra_msg) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(type,
                        err_msg,
                        extra_msg,
                        this,
                        102022654669321L);
                if (result.isSupported) {
                    return;
                }
            }
            ExceptionReporter.getInstance().send(type, err_msg, extra_msg);
        }

        @Override
        public void recordStack(int type) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(type,
                        this,
                        102005474799629L).isSupported) {
                    return;
                }
            }
            // A fresh Throwable captures the current stack; its summary is used both as the text
            // and, through hashCode, as the key, so identical summaries share a key.
            String stack = ExceptionNameAdapter.buildStackSummary(new Throwable(), 1,
                    true);
            send(type, stack.hashCode(), stack);
        }

        @Override
        public void recordMessage(int type, String message) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy2Arg(type,
                        message,
                        this,
                        102014064734223L).isSupported) {
                    return;
                }
            }
            // A null message is sent as key 0 with empty text, so hashCode is never called on
            // null; otherwise "abc" is sent with key "abc".hashCode(), which is 96354.
            if (message == null) {
                send(type, 0, "");
            } else {
                send(type, message.hashCode(), message);
            }
        }

        @Override
        public void recordThrowable(final int type, final Throwable e) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy2Arg(type,
                        e,
                        this,
                        102018359702024L).isSupported) {
                    return;
                }
            }
            // The throwable is first reduced to its key string, so it goes through the same null
            // handling and hashing as recordMessage.
            recordMessage(type, ExceptionNameAdapter.buildExceptionKey(e));
        }
    }


    public static abstract class ExceptionReporter {

        /**
         * Not cached: the backend is chosen again on every call, from whether sand 1006 is
         * supported at that moment.
         */
        public static ExceptionReporter getInstance() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null,
                        102031244603915L);
                if (result.isSupported) {
                    return (ExceptionReporter) result.result;
                }
            }
            // 1006: the exception reporter sand
            return SandsHelper.isSandSupported(1006) ?
                    ExceptionReporter.ThreadExceptionReporter.INSTANCE :
                    ExceptionReporter.IpcExceptionReporter.INSTANCE;
        }

        abstract void send(int type, int err_msg, String extra_msg);


        private static class IpcExceptionReporter extends ExceptionReporter {

            /**
             * Created eagerly when the class loads; the private constructor keeps it the only
             * instance.
             */
            static final IpcExceptionReporter INSTANCE = new IpcExceptionReporter();

            private IpcExceptionReporter() {
            }

            @Override
            void send(int type, int err_msg, String extra_msg) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy3Arg(type,
                            err_msg,
                            extra_msg,
                            this,
                            102190158396424L).isSupported) {
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                // The keys in0, in1 and in2 and command 1 must match what
                // ThreadExceptionReporter.onCommand reads; otherwise the record is ignored or
                // arrives with Bundle default values.
                bundle.putInt("in0", type);
                bundle.putInt("in1", err_msg);
                bundle.putString("in2", extra_msg);
                SandsHelper.sendSandCommandLocal(1006, 1, bundle);
            }
        }

        private static class ThreadExceptionReporter extends ExceptionReporter implements ISand {

            /**
             * Creating this instance builds its ExceptionReportScheduler, which queues its
             * start-up count and its first upload.
             */
            static final ThreadExceptionReporter INSTANCE = new ThreadExceptionReporter();

            private ExceptionReportScheduler reportThread = null;

            ThreadExceptionReporter() {
                reportThread = new ExceptionReportScheduler("ExceptionReportThread");
            }

            @Override
            void send(int type, int err_msg, String extra_msg) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy3Arg(type,
                            err_msg,
                            extra_msg,
                            this,
                            102198748331018L).isSupported) {
                        return;
                    }
                }
                // Only queues the record; sampling, storage and upload happen when the scheduler
                // handles the instruction.
                reportThread.enqueueRecord(type, err_msg, extra_msg);
            }

            @Override
            public void onCommand(int cmd, Bundle data) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy2Arg(cmd,
                            data,
                            this,
                            102194453363721L).isSupported) {
                        return;
                    }
                }
                // Command 1 is the only one handled and any other is ignored; for it, data must be
                // non-null.
                if (cmd == 1) {
                    send(data.getInt("in0"),
                            data.getInt("in1"),
                            data.getString("in2"));
                }
            }
        }
    }
}
