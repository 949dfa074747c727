package com.zaltatro.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaltatro.common.permission.rationale.BaseKGRationale;
import com.zaltatro.common.permission.rationale.RationaleTrace;
import com.zaltatro.common.permission.source.ContextSource;
import com.zaltatro.common.permission.source.Source;
import com.zaltatro.common.permission.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions:
 * {@code KGPermission.with(context).runtime().permission(...).rationale(...).onGranted(...).onDenied(...).start()}.
 * Permissions already granted go straight to the granted action. When the system would show a
 * rationale for one of the others, the rationale is shown first and goes on through its executor;
 * then PermissionActivity asks the system, and the granted or denied action gets the answer.
 */
public class KGPermission {

    public static Options with(Context context) {
        return new Options(new ContextSource(context));
    }

    public static Options with(Fragment fragment) {
        // The fragment must be attached: before that getActivity is null, and the request has no
        // context to run with.
        return new Options(new ContextSource(fragment.getActivity()));
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // An empty permission list counts as granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!hasPermissions(context, group)) {
                return false;
            }
        }
        return true;
    }

    /** Whether one of the permissions is denied and the system would no longer show its rationale. */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        Source source = new ContextSource(context);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        return hasAlwaysDeniedPermission(context, Arrays.asList(permissions));
    }

    /**
     * Whether the app can't ask for the permissions any more: one of them was asked for before
     * (as the trace records) and is denied for good.
     */
    public static boolean uCantAskMePermissionState(Context context, String... permissions) {
        RationaleTrace.TraceCallback trace = RationaleTrace.getInstance().getTraceCallback();
        Source source = new ContextSource(context);
        for (String permission : permissions) {
            // Without a trace callback, every permission counts as asked, and the result equals
            // hasAlwaysDeniedPermission.
            boolean asked = trace == null || trace.hasShowPermissionRationale(permission, context.getPackageName());
            if (asked && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /** The content uri that shares the file through the app's FileProvider. */
    public static Uri getFileUri(Context context, File file) {
        return FileUtil.getFileUri(context, file);
    }

    public static Uri getFileUri(Fragment fragment, File file) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return getFileUri(fragment.requireContext(), file);
    }

    public static class Options {
        private final Source source;

        Options(Source source) {
            this.source = source;
        }

        public Request runtime() {
            return new Request(source);
        }
    }

    public static class Request implements RequestExecutor {
        private final Source source;
        /**
         * The set drops duplicates and keeps first-mention order. That is the order of the system
         * request and of the lists the actions get.
         */
        private final Set<String> permissions = new LinkedHashSet<>();
        private BaseKGRationale<List<String>> rationale;
        private Action<List<String>> grantedAction;
        private GrantAction<List<String>> tokenGrantedAction;
        private Action<List<String>> deniedAction;

        Request(Source source) {
            this.source = source;
        }

        public Request permission(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Request permission(String[]... groups) {
            for (String[] group : groups) {
                permission(group);
            }
            return this;
        }

        public Request rationale(BaseKGRationale<List<String>> rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request onGranted(Action<List<String>> action) {
            grantedAction = action;
            return this;
        }

        /**
         * Both kinds of granted action may be set; both run, the plain Action first.
         */
        public Request onGranted(GrantAction<List<String>> action) {
            tokenGrantedAction = action;
            return this;
        }

        public Request onDenied(Action<List<String>> action) {
            deniedAction = action;
            return this;
        }

        /**
         * With no permission added, nothing is denied, and the granted actions run at once.
         */
        public void start() {
            Context context = source.getContext();
            List<String> denied = deniedPermissions(context);
            // Everything is already granted: no rationale, no PermissionActivity and no trace
            // entry.
            if (denied.isEmpty()) {
                callbackSucceed();
                return;
            }
            List<String> rationaleList = new ArrayList<>();
            for (String permission : denied) {
                // The rationale is shown only for permissions the system would explain. When none
                // qualify, or no rationale is set, the request goes straight to the system.
                if (source.isShowRationalePermission(permission)) {
                    rationaleList.add(permission);
                }
            }
            if (rationale != null && !rationaleList.isEmpty()) {
                // The rationale must call execute or cancel on this executor; otherwise no action
                // ever runs.
                rationale.showRationale(context, rationaleList, this);
            } else {
                execute();
            }
        }

        @Override
        public void execute() {
            Context context = source.getContext();
            // The denied list is taken again, since some permissions may have been granted while
            // the rationale was up.
            String[] asked = deniedPermissions(context).toArray(new String[0]);
            RationaleTrace.TraceCallback trace = RationaleTrace.getInstance().getTraceCallback();
            if (trace != null) {
                // Recorded before asking; uCantAskMePermissionState reads it later to know the
                // permission was asked.
                trace.onTraceOccur(asked, context.getPackageName());
            }
            PermissionActivity.requestPermissions(context, asked, () -> {
                if (rationale != null) {
                    // Dismissed only once the system has answered, so the rationale stays up
                    // behind the system dialog.
                    rationale.dismissRationale();
                }
                // Success needs every permission granted; one still denied sends all the denied
                // ones to deniedAction.
                if (deniedPermissions(context).isEmpty()) {
                    callbackSucceed();
                } else {
                    cancel();
                }
            });
        }

        @Override
        public void cancel() {
            if (deniedAction != null) {
                // These are the permissions denied at this moment. When the rationale cancels,
                // this includes ones never put to the system.
                deniedAction.onAction(deniedPermissions(source.getContext()));
            }
        }

        private List<String> deniedPermissions(Context context) {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            return denied;
        }

        private void callbackSucceed() {
            // The granted actions get every permission requested, including ones granted before
            // this request.
            List<String> granted = new ArrayList<>(permissions);
            if (grantedAction != null) {
                grantedAction.onAction(granted);
            }
            if (tokenGrantedAction != null) {
                // The token is "" when no rationale is set.
                tokenGrantedAction.onTokenAction(rationale != null ? rationale.rationaleKey(granted) : "", granted);
            }
        }
    }
}
