/*
 * Drives image picking for H5 pages from a Fragment. showPickerDialog offers camera or album and
 * reports the choice, or a cancel, through PickerDialogCallback; from there the caller may call
 * requestImagePick. requestImagePick asks for storage permissions, opens the picker through
 * showSelector on grant, and shows a dialog or toast through showStorageDenied on denial.
 * startCrop launches CropImage with a 532-pixel output width, and getPickerItems maps a numeric
 * type to the MediaType set to pick from. Methods first consult SwordProxy and return early, with
 * its result where they return a value, when SwordSwitches.switches1 is set and the proxy reports
 * the call supported.
 */
package com.zaltatro.android.app.flexowebview.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.zaltatro.android.common.imagecrop.CropImage;
import com.zaltatro.common.R;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.permission.PermissionHandler;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.res.ResIdsGroup4;

import dialog.ListSelectDialog;

import app.picker.OptionsCreatorFactory;
import app.picker.MediaType;

/**
 * 与H5交互 图片选图相关工具类
 */

public class ImagePickerUtil {

    /**
     * 显示图片选择框 并处理点击事件回调 可在 onCamera() 和 onAlbum() 进行 {@link ImagePickerUtil#requestImagePick}方法调用
     * @param title dialog标题
     * @param fragment 所在BaseFragment
     */
    public static void showPickerDialog(String title, final Fragment fragment, final PickerDialogCallback callback) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(title, fragment, callback, null, 11622181676041L).isSupported) {
            return;
        }
        // Nothing is shown without a host activity or a callback. The dialog is built on the
        // activity, and both the click path and the cancel path call into the callback.
        if (fragment == null || fragment.getActivity() == null || callback == null) {
            return;
        }
        // Items are 拍照 (camera) and 相册 (album), with values "0" and "1". The listener branches on
        // the clicked position, not on these values.
        final ListSelectDialog dialog = new ListSelectDialog(fragment.getActivity(),
                new CharSequence[]{"拍照", "相册"},
                new CharSequence[]{"0", "1"}, -1);
        dialog.mDialogInfoBean = new DialogInfoBean("D-91");
        dialog.setDialogTitle(title);
        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy4Arg(parent, view, which, id, this, 11613591740943L).isSupported) {
                    return;
                }
                // Position 0 goes to onCamera and position 1 to onAlbum. Any other position calls
                // neither, but still sends the statistic and dismisses.
                if (which == 0) {
                    callback.onCamera();
                } else if (which == 1) {
                    callback.onAlbum();
                }
                dialog.sendStatistic(0);
                dialog.dismiss();
            }
        });
        // A cancel is reported through notifyCancel, so the callback learns that the dialog closed
        // without a choice.
        dialog.setOnCancelListener(dialogInterface -> notifyCancel(callback, dialogInterface));
        dialog.askShow();
    }

    /**
     * 图片裁剪
     * @param fragment 加图BaseFragment
     * @param uri 图片 Uri
     * @param requestCode 裁剪返回跳转Code
     * @param ratio 裁剪比例 x & y 都大于 0时裁剪图使用此比例
     */
    public static void startCrop(Fragment fragment, Uri uri, int requestCode, int[] ratio) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(fragment, uri, requestCode, ratio, null, 11630771610635L).isSupported) {
            return;
        }
        if (fragment == null || fragment.getActivity() == null || uri == null) {
            return;
        }

        Intent intent = TakingUserImageUtil.createCropIntent(fragment.getActivity(), CropImage.class);
        intent.putExtra("moduleId", 1);

        // A custom ratio applies only when exactly two positive entries are given. The width stays
        // 532 and the height keeps the ratio: {16, 9} gives 532 * 9 / 16 = 299.25, which is
        // truncated to 299. Null, a wrong length or a non-positive entry gives a 532 x 532 output.
        if (ratio != null && ratio.length == 2 && ratio[0] > 0 && ratio[1] > 0) {
            intent.putExtra("extra_is_use_custom_ratio", true);
            intent.putExtra("extra_custom_ratio_x", ratio[0]);
            intent.putExtra("extra_custom_ratio_y", ratio[1]);
            intent.putExtra("outputX", 532);
            intent.putExtra("outputY", (int) (532.0f * ratio[1] / ratio[0]));
        } else {
            intent.putExtra("outputX", 532);
            intent.putExtra("outputY", 532);
        }
        // The source image travels as the intent data, and the crop result comes back to the
        // fragment under requestCode.
        intent.setData(uri);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Forwards a dialog cancel to PickerDialogCallback.onCancel.
     */
    private static void notifyCancel(PickerDialogCallback callback, DialogInterface dialogInterface) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(callback, dialogInterface, null, 11643656512526L).isSupported) {
            return;
        }
        callback.onCancel();
    }

    /**
     * 调用图片选择器
     *
     * @param items        选图类型
     * @param fragment     调用Fragment
     * @param requestCode  请求码
     */
    private static void showSelector(Collection items, int maxSize, Fragment fragment, int requestCode, List permissions) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(items, maxSize, fragment, requestCode, permissions, null, 11639361545229L).isSupported) {
            return;
        }
        try {
            // A null type collection falls back to images only.
            if (items==null){
                items=MediaType.ofImage();//仅显示图片
            }
            // maxSize of 1 or less opens single selection with a cap of 1; larger values turn on
            // multi-select capped at maxSize. Both branches use mode 1 and the 确定 confirm text,
            // and report back under requestCode.
            if (maxSize<=1){
                OptionsCreatorFactory.forFragment(fragment)
                        .withSelection(items)
                        .withMode(1)
                        .withMaxCount(1)
                        .withConfirmText("确定")
                        .startForResult(requestCode);
            }else {
                OptionsCreatorFactory.forFragment(fragment)
                        .withSelection(items)
                        .withMode(1)
                        .withMaxCount(maxSize)
                        .withMultiSelect()
                        .withConfirmText("确定")
                        .startForResult(requestCode);
            }

        } catch (Exception e) {
            // Failures while launching the picker are printed and not rethrown to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Runs on storage permission denial. If KGPermission reports the storage permissions as always
     * denied, a permission dialog with the permission_denied_choose_photo text is shown; otherwise
     * a 没有存储权限 toast appears.
     */
    private static void showStorageDenied(Fragment fragment, List permissions) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(fragment, permissions, null, 11635066577932L).isSupported) {
            return;
        }
        if (KGPermission.hasAlwaysDeniedPermission(fragment.getActivity(), TakingUserImageUtil.STORAGE_PERMISSIONS)) {
            PermissionHandler.showCameraPermissionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.permission_denied_choose_photo));
        } else {
            ToastUtil.showToast(fragment.getActivity(), "没有存储权限");
        }
    }

    /**
     * 配合 {@link ImagePickerUtil#showPickerDialog} 使用 调起选图器进行选图 可以配合 {@link ImagePickerUtil#startCrop} 裁剪图
     * @param fragment 加图BaseFragment
     * @param resultCode 选图后返回跳转结果Code
     * @param itemTypes 选图类型
     * @param maxSize 最大选图数
     */
    public static void requestImagePick(final Fragment fragment, final int resultCode, final Collection<MediaType> itemTypes, int maxSize) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(fragment, resultCode, itemTypes, maxSize, null, 11626476643338L).isSupported) {
            return;
        }
        if (fragment != null && fragment.getActivity() != null) {
            // maxSize is clamped to at least 1, so 0 or -3 still allows one pick.
            int count = Math.max(1, maxSize);
            // Storage permissions are requested with a rationale built from the ResIdsGroup4
            // title, content and location resources. Grant leads to showSelector with the clamped
            // count; denial leads to showStorageDenied. A null fragment or activity makes the
            // whole call a no-op.
            KGPermission.with(fragment.getContext()).runtime().permission(TakingUserImageUtil.STORAGE_PERMISSIONS)
                    .rationale(new KGCommonRational.Builder(fragment.getActivity()).setTitleResId(ResIdsGroup4.storageRationaleTitle)
                            .setContentResId(ResIdsGroup4.storageRationaleContent).setLocationResId(ResIdsGroup4.storageRationaleLocation).build())
                    .onGranted(permissions -> showSelector(itemTypes, count, fragment, resultCode, permissions)).onDenied(permissions -> showStorageDenied(fragment, permissions)).start();
        }
    }

    public static Set<MediaType> getPickerItems(int type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 11617886708744L);
            if (result.isSupported) {
                return (Set) result.result;
            }
        }
        // Type 3 gives MediaType.ofOther() and type 2 gives ofImage(). Any other value, such as 0
        // or 1, gives the union of both.
        if (type == 3) {
            return MediaType.ofOther();
        } else if (type == 2) {
            return MediaType.ofImage();
        } else {
            // A fresh set takes the union, so the sets returned by ofImage and ofOther are not
            // changed by addAll.
            Set<MediaType> selects = new HashSet<>();
            selects.addAll(MediaType.ofImage());
            selects.addAll(MediaType.ofOther());
            return selects;
        }
    }

    /**
     * 选图dialog回调 配合 {@link ImagePickerUtil#showPickerDialog}
     */
    public interface PickerDialogCallback {
        /**
         * onCamera and onAlbum fire for dialog positions 0 and 1, and onCancel fires when the
         * dialog is cancelled.
         */
        void onCamera();

        void onAlbum();

        void onCancel();
    }
}
