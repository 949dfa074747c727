/*
 * Configures and launches the picker screen through a fluent builder whose setters mostly write
 * straight into the current PickerOptions instance rather than into builder fields. The
 * type-taking constructor pushes a fresh options instance so later settings land in it, adds a
 * suffix filter for those types and infers the selection mode. start and startForResult then check
 * the activity and target class, pack the business type and any preselected items into an intent,
 * and launch it from the fragment when present, else from the activity. setTargetClass therefore
 * has to come before either launch call.
 */
package material;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zaltatro.modulesv.garnero.callbacks.OnSelectedMaterialListener;
import com.zaltatro.modulesv.garnero.callbacks.OverLimitCallback;
import com.zaltatro.modulesv.garnero.data.MaterialItem;

import media.filter.MaterialFilter;
import media.filter.SuffixExclusionFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Only setBusinessType stays in the builder; every other setter takes effect on the shared options
 * at once, even if no launch follows.
 */
public class PickerBuilder {


    private final Activity activity;
    private final Fragment fragment;
    /**
     * Sent as the "business_type" extra; null unless setBusinessType is called before launching.
     */
    private String businessType;
    private ArrayList<MaterialItem> selectedMaterials;


    /**
     * The types collection itself is kept by the options, so a later reset clears the caller's
     * collection too.
     */
    public PickerBuilder(Activity activity, Fragment fragment, Collection<MimeType> types) {
        this.activity = activity;
        this.fragment = fragment;
        PickerOptions.createInstance();
        PickerOptions.getInstance().setSelectedTypes(types);
        // Mode 4 asks applySelectionMode to infer: {MP4} gives 2, {JPEG, PNG} gives 1, {JPEG, MP4}
        // gives 3.
        addFilter(SuffixExclusionFilter.create(types));
        // 根据已选类型推断选择模式
        PickerOptions.getInstance().applySelectionMode(4);
    }

    /**
     * Pushes no instance, so it configures whatever getInstance returns, the newest pushed one or
     * the fallback; mode 4 changes nothing there if that object has no selected types.
     */
    public PickerBuilder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        // 根据已选类型推断选择模式
        PickerOptions.getInstance().applySelectionMode(4);
    }



    /**
     * 添加自定义的filter
     */
    public PickerBuilder addFilter(MaterialFilter filter) {
        PickerOptions.getInstance().addFilter(filter);
        return this;
    }

    public PickerBuilder addFilters(List<MaterialFilter> filters) {
        PickerOptions.getInstance().addFilters(filters);
        return this;
    }

    public PickerBuilder setConfirmText(String confirmText) {
        PickerOptions.getInstance().setConfirmText(confirmText);
        return this;
    }

    /**
     * The listener is stored before the checks, so it stays set even when the launch is abandoned
     * with a logged error.
     */
    public void start(OnSelectedMaterialListener selectedListener) {
        PickerOptions.getInstance().setSelectedListener(selectedListener);
        if (activity == null) {
            MaterialLog.logError("start error, activity is null");
            return;
        }
        Class targetClass = PickerOptions.getInstance().getTargetClass();
        if (targetClass == null) {
            MaterialLog.logError("start error, mTargetClass is null,please first set targetClass ");
            return;
        }
        MaterialLog.logInfo("Options: %s", PickerOptions.getInstance().toString());
        Intent intent = null;
        intent = new Intent(activity, targetClass);
        intent.putExtra("business_type", businessType);
        if (selectedMaterials != null) {
            intent.putParcelableArrayListExtra("selected_material", selectedMaterials);
        }
        // The activity is still needed to build the intent even when the fragment launches it.
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Unlike start, it sets no selection listener; the caller receives the outcome as an activity
     * result for requestCode.
     */
    public void startForResult(int requestCode) {
        if (activity == null) {
            MaterialLog.logError("start error, activity is null");
            return;
        }
        Class targetClass = PickerOptions.getInstance().getTargetClass();
        if (targetClass == null) {
            MaterialLog.logError("start error, mTargetClass is null,please first set targetClass ");
            return;
        }
        MaterialLog.logInfo("Options: %s", PickerOptions.getInstance().toString());
        Intent intent = null;
        intent = new Intent(activity, targetClass);
        intent.putExtra("business_type", businessType);
        if (selectedMaterials != null) {
            intent.putParcelableArrayListExtra("selected_material", selectedMaterials);
        }
        // Only the activity path also stores requestCode as the "request_code" extra.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            intent.putExtra("request_code", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public PickerBuilder setOriginalEnabled(boolean originalEnabled) {
        PickerOptions.getInstance().setOriginalEnabled(originalEnabled);
        return this;
    }

    public PickerBuilder setMaxLength(int maxLength) {
        PickerOptions.getInstance().setMaxLength(maxLength);
        return this;
    }

    public PickerBuilder setMaxSelectCount(int maxCount) {
        PickerOptions.getInstance().setMaxSelectCount(maxCount);
        return this;
    }

    public PickerBuilder setMinLength(int minLength) {
        PickerOptions.getInstance().setMinLength(minLength);
        return this;
    }

    public PickerBuilder setMinSelectCount(int minCount) {
        PickerOptions.getInstance().setMinSelectCount(minCount);
        return this;
    }

    public PickerBuilder setOverLimitCallback(OverLimitCallback overLimitCallback) {
        PickerOptions.getInstance().setOverLimitCallback(overLimitCallback);
        return this;
    }

    /**
     * Stores the mode as given, replacing the value the constructor inferred, with no range check.
     */
    public PickerBuilder setSelectionMode(int selectionMode) {
        PickerOptions.getInstance().setSelectionMode(selectionMode);
        return this;
    }

    public PickerBuilder setBusinessType(String type) {
        businessType = type;
        return this;
    }

    public PickerBuilder setColumnCount(int count) {
        PickerOptions.getInstance().setColumnCount(count);
        return this;
    }

    public PickerBuilder setShowCamera(boolean showCamera) {
        PickerOptions.getInstance().setShowCamera(showCamera);
        return this;
    }

    public PickerBuilder setAllowCrop(boolean allowCrop) {
        PickerOptions.getInstance().setAllowCrop(allowCrop);
        return this;
    }

    /**
     * Can only turn single selection on; no builder call turns it off.
     */
    public PickerBuilder setSingleSelection() {
        PickerOptions.getInstance().setSingleSelection(true);
        return this;
    }

    public PickerBuilder setTargetClass(Class<?> cls) {
        PickerOptions.getInstance().setTargetClass(cls);
        return this;
    }

    public PickerBuilder setTitle(String title) {
        PickerOptions.getInstance().setTitle(title);
        return this;
    }
}
