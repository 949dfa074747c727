package app.dialog3;

import android.app.AlertDialog;

import com.zaltatro.android.common.delegate.DelegateFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks once whether to delete; confirming runs the given action with the host page.
 */
public class DeleteDialog {

    private final AlertDialog dialog;

    public DeleteDialog(DelegateFragment fragment, Function1<DelegateFragment, Unit> onConfirm) {
        dialog = new AlertDialog.Builder(fragment.requireContext())
                .setMessage("确定删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (d, which) -> onConfirm.invoke(fragment))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
