/*
 * Turns a business type's configured edit-function names into display entries (icon, label, key)
 * and publishes them through LiveData for the editing UI to observe. initData asks
 * SVBusinessEditFuncManager for the names and falls back to a built-in default when none are
 * configured. It then maps each recognised name to a VideoFuncEntity and posts the accumulated
 * list.
 */
package videoedit.func;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltatro.modulesv.api.edit.SVBusinessEditFuncManager;
import com.zaltatro.modulesv.syvenor.entity.VideoFuncEntity;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class EditFuncViewModel extends ViewModel {

    private MutableLiveData<List<VideoFuncEntity>> funcLiveData;
    /**
     * Never cleared, so a second initData call appends after the first call's entries, and the
     * same list instance is posted again.
     */
    private List<VideoFuncEntity> funcList = new ArrayList<>();

    public EditFuncViewModel() {
    }

    /**
     * Fallback used when the manager returns null or an empty list. It holds seven of the twelve
     * names initData recognises, so add, out_watermark, image_edit, trans_image and image_replace
     * appear only when a business configures them.
     */
    private ArrayList<String> defaultFuncNames() {
        ArrayList<String> desc = new ArrayList<>();
        desc.add("func_video_music");
        desc.add("func_video_screen_split");
        desc.add("func_video_filter");
        desc.add("func_video_translate");
        desc.add("func_video_clipping");
        desc.add("func_video_effect");
        desc.add("func_video_delete");
        return desc;
    }

    /**
     * Created lazily by whichever caller comes first, an observer or initData, so observers that
     * register before initData get the same instance that later receives the value.
     */
    public MutableLiveData<List<VideoFuncEntity>> getFuncLiveData() {
        if (funcLiveData == null) {
            funcLiveData = new MutableLiveData<>();
        }
        return funcLiveData;
    }

    /**
     * Ends in setValue, which LiveData requires to run on the main thread, so this must be called
     * there.
     */
    public void initData(String businessType) {
        List<String> editFuncList = SVBusinessEditFuncManager.getInstance().getEditFunc(businessType);

        if (editFuncList == null || editFuncList.size() == 0) {
            editFuncList = defaultFuncNames();
            Logger.info("FuncViewModel", "initData: 当前使用的是默认配置,如果需要自定义请进行配置 SVBusinessEditFuncManager.getInstance().addBusinessEditFunc");
        }

        // Output keeps the configured order and repeats a name as often as it is configured; for
        // example [func_video_filter, "", "unknown", func_video_delete] yields two entries, filter
        // then delete.
        for (String funcName : editFuncList) {
            if (TextUtils.isEmpty(funcName)) {
                continue;
            }
            VideoFuncEntity videoFuncEntity = null;
            if (TextUtils.equals(funcName, "func_video_music")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_icon_music, "配乐", "func_video_music");
            } else if (TextUtils.equals(funcName, "func_video_screen_split")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_sub_icon_canvas_split, "分屏", "func_video_screen_split");
            } else if (TextUtils.equals(funcName, "func_video_filter")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_sub_icon_lens, "滤镜", "func_video_filter");
            } else if (TextUtils.equals(funcName, "func_video_translate")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_icon_xz_60x60, "转场", "func_video_translate");
            } else if (TextUtils.equals(funcName, "func_video_clipping")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_sub_icon_jiequ, "截取", "func_video_clipping");
            } else if (TextUtils.equals(funcName, "func_video_effect")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_recording_function_icon_effect, "特效", "func_video_effect");
            } else if (TextUtils.equals(funcName, "func_video_delete")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_sub_icon_delete, "删除", "func_video_delete");
            } else if (TextUtils.equals(funcName, "func_video_add")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_upload_icon_add, "添加", "func_video_add");
            } else if (TextUtils.equals(funcName, "func_video_out_watermark")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_icon_yuanchicun, "片头", "func_video_out_watermark");
            } else if (TextUtils.equals(funcName, "func_video_image_edit")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_icon_image, "照片", "func_video_image_edit");
            } else if (TextUtils.equals(funcName, "func_trans_image")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_icon_trans_image, "动效", "func_trans_image");
            } else if (TextUtils.equals(funcName, "func_image_replace")) {
                videoFuncEntity = new VideoFuncEntity(R.drawable.dk_edit_sub_icon_replace, "替换", "func_image_replace");
            }
            // A name that matches none of the branches leaves the entity null and is dropped
            // without any log.
            if (videoFuncEntity != null) {
                funcList.add(videoFuncEntity);
            }
        }

        getFuncLiveData().setValue(funcList);
    }

}
