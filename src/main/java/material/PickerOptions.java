/*
 * Holds the picker's settings, limits, callbacks and filters in instances kept on a stack:
 * createInstance pushes one, getInstance reads the newest and falls back to one lazily built
 * shared instance when the stack is empty, and reset restores defaults and takes the instance off
 * the stack. Builders write settings here and picker code reads them back. Duration bookkeeping
 * and checks are routed to the first filter of the matching duration type, and actions go to an
 * optional listener.
 */
package material;

import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatro.modulesv.garnero.callbacks.OnCustomLayoutListener;
import com.zaltatro.modulesv.garnero.callbacks.OnPickerActionListener;
import com.zaltatro.modulesv.garnero.callbacks.OnPromotionListener;
import com.zaltatro.modulesv.garnero.callbacks.OnSelectedMaterialListener;
import com.zaltatro.modulesv.garnero.callbacks.OverLimitCallback;
import com.zaltatro.modulesv.garnero.data.MaterialItem;

import garnero.MaterialLimitCallback;
import media.filter.MaterialDurationFilter;
import media.filter.MaterialFilter;
import media.filter.VideoDurationFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PickerOptions {
    /**
     * Content URI of the external MediaStore files table, which spans all media kinds rather than
     * one.
     */
    public static final Uri filesUri = MediaStore.Files.getContentUri("external");
    /**
     * Newest entry last; getInstance reads that end, while reset removes its own instance wherever
     * it sits.
     */
    private static final List<PickerOptions> instances = new ArrayList();
    private OnPickerActionListener pickerActionListener;
    private OnPromotionListener promotionListener;
    private Collection<MimeType> selectedTypes;
    private boolean autoConfirm;
    private Class<?> targetClass;
    private String confirmText;
    private int maxSelectCount;
    /**
     * Stays 0 until set; applySelectionMode stores 1 for image-only, 2 for video-only and 3 for
     * mixed types.
     */
    private int selectionMode;
    private int minSelectCount;
    private boolean originalEnabled;
    private int columnCount;
    private boolean showCamera;
    /**
     * maxLength and minLength start at 0 and are not restored by reset.
     */
    private int maxLength;
    private int minLength;
    private List<String> previousSelection;
    private List<MaterialFilter> filters;
    private OnCustomLayoutListener customLayoutListener;
    private String title;//界面标题
    private boolean allowCrop;//是否开启裁剪
    private boolean allowEdit;//是否开启编辑
    private boolean singleSelection;//是否单选
    private OverLimitCallback overLimitCallback;//超出最大选择数目时的回调
    private OnSelectedMaterialListener selectedListener;//选中Item的回调
    /**
     * False after construction; only reset sets it true, and only toString reads it.
     */
    private boolean initialized = false;

    /**
     * The pushed instance carries constructor defaults and stays current until it is reset or
     * another is pushed.
     */
    public static void createInstance() {
        PickerOptions.instances.add(new PickerOptions());
    }

    /**
     * With two instances pushed, returns the second; with none, returns the holder's instance,
     * built on the first such call and never on the stack.
     */
    public static PickerOptions getInstance() {
        return !instances.isEmpty() ? instances.get(instances.size() - 1) : OptionsHolder.INSTANCE;
    }

    /**
     * Unlike reset, leaves overLimitCallback null and initialized false, and does not set
     * selectionMode, maxLength or minLength.
     */
    public PickerOptions() {
        this.maxSelectCount = 100;
        this.minSelectCount = 1;
        this.originalEnabled = false;
        this.title = "图片";
        this.previousSelection = new ArrayList();
        this.singleSelection = false;
        this.autoConfirm = false;
        this.confirmText = "确定";
        this.overLimitCallback = null;
        this.selectedListener = null;
        this.filters = new ArrayList();
        this.columnCount = 4;
        this.showCamera = true;
        this.allowCrop = false;
        this.allowEdit = false;
        this.targetClass = null;
        this.initialized = false;
    }

    public boolean isAutoConfirm() {
        return autoConfirm;
    }

    /**
     * Defaults are restored in place and the instance leaves the stack, so getInstance falls back
     * to the previous one or the shared fallback. Filters and selected types are cleared, not
     * replaced, which also empties a types collection handed in by a caller and any filter list
     * obtained from getFilters. selectionMode, promotionListener, maxLength and minLength keep
     * their values.
     */
    public void reset() {
        this.initialized = true;
        this.maxSelectCount = 100;
        this.minSelectCount = 1;
        this.title = "图片";
        this.previousSelection = new ArrayList();
        this.singleSelection = false;
        this.autoConfirm = false;
        this.confirmText = "确定";
        // A fresh instance has no over-limit callback, but a reset one gets this default.
        this.overLimitCallback = new MaterialLimitCallback();
        if (this.filters != null) {
            this.filters.clear();
        }
        if (this.selectedTypes != null) {
            this.selectedTypes.clear();
        }
        this.selectedListener = null;
        PickerOptions.instances.remove(this);
        this.customLayoutListener=null;
        this.pickerActionListener=null;
        this.columnCount=4;
        this.showCamera=true;
        this.allowCrop=false;
        this.allowEdit=false;
        this.targetClass=null;
        this.originalEnabled=false;

    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setOriginalEnabled(boolean originalEnabled) {
        this.originalEnabled = originalEnabled;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMinSelectCount(int minSelectCount) {
        this.minSelectCount = minSelectCount;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setOverLimitCallback(OverLimitCallback overLimitCallback) {
        this.overLimitCallback = overLimitCallback;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setSelectedListener(OnSelectedMaterialListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * With no selected types nothing is stored. For 4, the types decide: {MP4} is inside
     * videoTypes, giving 2; {JPEG, GIF} gives 1; {JPEG, MP4} or {QUICKTIME} give 3, as QUICKTIME
     * is in neither set. An empty collection is inside both and gives 2. Any other value is stored
     * unchanged.
     */
    public void applySelectionMode(int selectionMode) {
        if (selectedTypes == null) {
            return;
        }
        // 传入4时根据已选类型推断选择模式
        if (selectionMode == 4) {
            if (MimeType.videoTypes().containsAll(selectedTypes)) {
                selectionMode = 2;
            } else if (MimeType.imageTypes().containsAll(selectedTypes)) {
                selectionMode = 1;
            } else {
                selectionMode = 3;
            }
        }
        this.selectionMode = selectionMode;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setAllowCrop(boolean allowCrop) {
        this.allowCrop = allowCrop;
    }

    public void setSingleSelection(boolean isSingleSelection) {
        this.singleSelection = isSingleSelection;
    }

    /**
     * Package-private, so only this package's builder sets types; the collection is kept, not
     * copied.
     */
    void setSelectedTypes(Collection<MimeType> selectedTypes) {
        this.selectedTypes = selectedTypes;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Ignores null, and ignores a filter already present by equals, so list order is first-added
     * order.
     */
    public void addFilter(MaterialFilter filter) {
        if (filter == null) {
            return;
        }
        if (filters == null) {
            return;
        }
        if (!filters.contains(filter)) {
            filters.add(filter);
        }
    }

    /**
     * Each element not yet present by equals is appended in order; the argument itself must be
     * non-null.
     */
    public void addFilters(List<MaterialFilter> filters) {
        if (this.filters == null) {
            return;
        }
        for (int i = 0; i < filters.size(); i++) {
            MaterialFilter filter = filters.get(i);
            if (!this.filters.contains(filter)) {
                this.filters.add(filter);
            }
        }
    }

    /**
     * Only the first VideoDurationFilter is touched: true subtracts duration from its total, false
     * adds it; with no such filter nothing happens.
     */
    public void dispatchTimeFilter(boolean subDuration, long duration) {
        for (int i = 0; i < filters.size(); i++) {
            MaterialFilter materialFilter = filters.get(i);
            if (materialFilter instanceof VideoDurationFilter) {
                if (subDuration) {
                    ((VideoDurationFilter) materialFilter).subtractTotalDuration(duration);
                } else {
                    ((VideoDurationFilter) materialFilter).addTotalDuration(duration);
                }
                break;
            }
        }
    }

    /**
     * Decided by the first VideoDurationFilter alone; other filters are not consulted, and without
     * one every item passes.
     */
    public boolean passesFilter(MaterialItem item) {
        for (int i = 0; i < filters.size(); i++) {
            MaterialFilter materialFilter = filters.get(i);
            if (materialFilter instanceof VideoDurationFilter) {
                boolean within = ((VideoDurationFilter) materialFilter).isWithinDuration(item);
                return within;
            }
        }
        return true;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public OnCustomLayoutListener getCustomLayoutListener() {
        return customLayoutListener;
    }

    /**
     * Returns the live list, so MaterialFilterChain sees exactly what addFilter and addFilters put
     * in.
     */
    public List<MaterialFilter> getFilters() {
        return filters;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinSelectCount() {
        return minSelectCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public OnPickerActionListener getPickerActionListener() {
        return pickerActionListener;
    }

    public OnPromotionListener getPromotionListener() {
        return promotionListener;

    }

    public OverLimitCallback getOverLimitCallback() {
        return overLimitCallback;
    }

    public OnSelectedMaterialListener getSelectedListener() {
        return selectedListener;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Does nothing when no action listener is set.
     */
    public void notifyAction(int action, Object object) {
        if (pickerActionListener != null) {
            pickerActionListener.onPickerAction(action, object);
        }
    }

    /**
     * Logged on each launch; covers only some fields, under labels that differ from the field
     * names.
     */
    @Override
    public String toString() {
        return "Options{"
                + "mHasInit=" + initialized
                + ", mMaxSelectImageCnt=" + maxSelectCount
                + ", mMinSelectImageCnt=" + minSelectCount
                + ", mTitle='" + title + '\''
                + ", mPrevSelectedList=" + previousSelection
                + ", mSingleSelection=" + singleSelection
                + ", mConfirmText='" + confirmText + '\''
                + ", mOverLimitCallback=" + overLimitCallback
                + ", mFilterList=" + filters
                + ", mSelectionMode=" + selectionMode
                + '}';
    }

    /**
     * Same first-match rule as dispatchTimeFilter, but for MaterialDurationFilter, passing the
     * item and whether it is being added.
     */
    public void notifyFilterItem(boolean add, MaterialItem item) {
        for (int i = 0; i < filters.size(); i++) {
            MaterialFilter materialFilter = filters.get(i);
            if (materialFilter instanceof MaterialDurationFilter) {
                ((MaterialDurationFilter) materialFilter).updateTotalDuration(add, item);
                break;
            }

        }
    }

    public boolean isOriginalEnabled() {
        return originalEnabled;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public boolean isAllowCrop() {
        return allowCrop;
    }

    public boolean isSingleSelection() {
        return singleSelection;
    }

    /**
     * The JVM builds INSTANCE once, when this class is first touched, which happens on the first
     * getInstance call that finds the stack empty.
     */
    private static final class OptionsHolder {
        private static final PickerOptions INSTANCE = new PickerOptions();
    }
}
