/*
 * Holds the picker's settings in one process-wide instance that builders write and readers fetch
 * through getInstance. reset restores the defaults but leaves mode and selection untouched.
 * setSelection both stores the media types and appends a filter derived from them, and setMode(4)
 * later turns that stored selection into mode 1, 2 or 3. Nearly every accessor first offers the
 * call to SwordProxy and, when it reports support, returns the proxy's outcome or skips the write.
 * Getters hand out the live lists, not copies.
 */
package app.picker;

import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatro.android.gallery.CustomedViewBundle;
import com.zaltatro.android.gallery.callbacks.Filter;
import com.zaltatro.android.gallery.callbacks.OverLimitCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import v4.DefaultOverLimitCallback;
import v4.SelectionFilters;

/**
 * 基本配置选项，单例，对外通过OptionsCreator对象添加选项<br/>
 *
 * @see OptionsCreator
 */
public class PickerOptions {

    /**
     * This constant provide default Files Uri that you can use when query data in MediaStore.
     * <p/>
     * <pre>
     * Example
     * 
     * {@code
     * ContentResolver contentResolver = getContentResolver();
     * Cursor cursor = contentResolver.query(
     *      PickerOptions.externalContentUri,
     *      null,
     *      null,
     *      null,
     *      MediaStore.Files.FileColumns.TITLE + " ASC");
     *      
     * }
     * <pre/>
     *
     * @see android.content.ContentResolver#query(Uri, String[], String, String[], String)
     */
    public static final Uri externalContentUri = MediaStore.Files.getContentUri("external");

    // 是否开启模块
    private boolean enabled = false;
    // 选择文件max count
    private int maxCount = 100;
    // 网格列数
    private int spanCount = 1;
    // 是否有计数限制
    private boolean countLimited = false;
    // picker标题
    private String title = "图片";
    /**
     * reset swaps in a new list rather than clearing this one, so a list obtained earlier from
     * getTags keeps its old contents.
     */
    private List<String> tags = new ArrayList<>();
    // 是否为多选
    private boolean multiSelect = false;
    // 确定按钮文字
    private String confirmText = "确定";
    // 超出限制回调
    private OverLimitCallback overLimitCallback = null;

    /**
     * Filled through addFilter, including the filter that setSelection derives; reset clears this
     * same list in place, so references taken from getFilters see it emptied.
     */
    private List<Filter> filters = new ArrayList<>();

    /**
     * Only reset assigns this field here, and it sets it to false, so isSorted reports false
     * unless the proxy answers.
     */
    private boolean sorted = false;
    // 是否需要裁剪
    private CropInfo cropInfo;
    /**
     * Set by setFinished, which OptionsCreator.enableCamera calls with true; reset sets it back to
     * false.
     */
    private boolean finished = false;

    /**
     * Stays 0 until setMode runs, and reset does not change it; after setMode(4) it holds 1, 2 or
     * 3, never 4.
     */
    private int mode;

    /**
     * setMode(4) reads this field, so it must be set before mode 4 is requested; reset keeps the
     * previous selection.
     */
    private Collection<MediaType> selection;

    /**
     * Only reset assigns this field here, and only to null.
     */
    private CustomedViewBundle viewBundle;

    /**
     * The holder class is initialised on first access, so the single instance is created lazily
     * under the JVM's class-initialisation lock.
     */
    public static PickerOptions getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 213339615633439L);
            if (result.isSupported) {
                return (PickerOptions) result.result;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set confirm button text
     *
     * @param confirmText
     */
    public void setConfirmText(String confirmText) {
        // If the proxy reports support the assignment is skipped; the same return-early guard
        // fronts the other setters.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(confirmText, this, 213399745176605L).isSupported) {
            return;
        }
        this.confirmText = confirmText;
    }

    /**
     * Set max number of media to select
     *
     * @param maxCount
     */
    public void setMaxCount(int maxCount) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(maxCount, this, 213356795503131L).isSupported) {
            return;
        }
        // Any call, even one with 100, marks the count as limited; for example setMaxCount(9)
        // leaves maxCount 9 and isCountLimited true until the next reset.
        this.maxCount = maxCount;
        countLimited = true;

    }

    /**
     * Set number of span of the image grid view
     *
     * @param spanCount
     */
    public void setSpanCount(int spanCount) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(spanCount, this, 213365385437725L).isSupported) {
            return;
        }
        // There is no range check; 0 or negative values are stored as given.
        this.spanCount = spanCount;
    }

    /**
     * Set Mode
     */

    public void setMode(int mode) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(mode, this, 213434104915485L).isSupported) {
            return;
        }
        // mode 4 按已选类型换算为实际模式
        if (mode == 4) {
            // With a null selection containsAll throws NullPointerException; an empty selection
            // always passes, so it becomes mode 1.
            if (MediaType.imageTypes().containsAll(selection)) {
                // 1 is images only (the albums' selections); image types are tested first, so a
                // selection that fits both lists resolves to 1.
                mode = 1;
            } else if (MediaType.videoTypes().containsAll(selection)) {
                // Reached when not every type is an image type but every one is a video type.
                mode = 2;
            } else {
                // Mixed selections, for example one image type with one video type, fail both
                // tests and give 3.
                mode = 3;
            }
        }
        // Values other than 4 are stored without any check.
        this.mode = mode;

    }

    /**
     * Enable to select multi image
     */
    public void setMultiSelect(boolean multiSelect) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(multiSelect, this, 213391155242011L).isSupported) {
            return;
        }
        this.multiSelect = multiSelect;
    }

    /**
     * Set the initial selection to KGImagePickerAlbumActivity
     *
     * @param selection
     */
    public void setSelection(Collection<MediaType> selection) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(selection, this, 213348205568537L).isSupported) {
            return;
        }
        // Each call appends another filter without removing earlier ones, so two calls between
        // resets leave two selection filters.
        this.selection = selection;
        addFilter(SelectionFilters.fromSelection(selection));
    }

    /**
     * Set title of KGImagePickerAlbumActivity
     *
     * @param title
     */
    public void setTitle(String title) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(title, this, 213373975372319L).isSupported) {
            return;
        }
        this.title = title;
    }

    public void addFilter(Filter filter) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(filter, this, 213421220013594L).isSupported) {
            return;
        }
        // Duplicates and null are appended as given; nothing here checks them.
        filters.add(filter);
    }

    /**
     * Get confirm button text
     *
     * @return
     */
    public String getConfirmText() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213395450209308L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return confirmText;
    }

    public CustomedViewBundle getViewBundle() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213322435764251L);
            if (result.isSupported) {
                return (CustomedViewBundle) result.result;
            }
        }
        return viewBundle;
    }

    public List<Filter> getFilters() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213425514980891L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // Returns the live list, so a caller's add or remove changes the singleton's filters.
        return filters;
    }

    public CropInfo getCropInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213455579752474L);
            if (result.isSupported) {
                return (CropInfo) result.result;
            }
        }
        // Null after every reset, and nothing here assigns any other CropInfo.
        return cropInfo;
    }

    /**
     * Get max number of media to select
     *
     * @return
     */
    public int getMaxCount() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213352500535834L);
            if (result.isSupported) {
                // The proxy's result is cast and unboxed, so it must be an Integer.
                return (Integer) result.result;
            }
        }
        // Reports 100 after reset even though isCountLimited is then false.
        return maxCount;
    }

    /**
     * Get number of span of image grid view
     *
     * @return
     */
    public int getSpanCount() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213361090470428L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return spanCount;
    }

    /**
     * Get OverLimitCallback object
     *
     * @return
     */
    public OverLimitCallback getOverLimitCallback() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213412630079000L);
            if (result.isSupported) {
                return (OverLimitCallback) result.result;
            }
        }
        return overLimitCallback;
    }

    /**
     * Get tags to filter
     *
     * @return
     */
    public List<String> getTags() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213378270340120L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return tags;
    }

    public int getMode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213429809948188L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mode;
    }

    /**
     * Return true to enable picker
     *
     * @return
     */
    public boolean isEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213404040143902L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Reads true once reset has run, for example after any OptionsCreator has been
        // constructed.
        return enabled;
    }

    public boolean isSorted() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213446989817880L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return sorted;
    }

    public boolean isCountLimited() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213438399882782L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return countLimited;
    }

    /**
     * Return true if enable to select multi image
     *
     * @return
     */
    public boolean isMultiSelect() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213386860274714L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return multiSelect;
    }

    public void setFinished(boolean finished) {
        // Unlike the other setters it has no proxy guard, so the write always happens.
        this.finished = finished;
    }

    public boolean isFinished() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 213331025698845L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return finished;
    }

    /**
     * reset to default options
     */
    public void reset() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 213343910601240L).isSupported) {
            return;
        }
        // Defaults differ from the field declarations in two places: enabled becomes true, and
        // overLimitCallback gets a DefaultOverLimitCallback instead of null.
        enabled = true;
        maxCount = 100;
        spanCount = 1;
        countLimited = false;
        title = "图片";
        tags = new ArrayList<>();
        multiSelect = false;
        confirmText = "确定";
        overLimitCallback = new DefaultOverLimitCallback();
        filters.clear();
        sorted = false;
        cropInfo = null;
        finished = false;
        viewBundle = null;
    }

    private static final class SingletonHolder {
        private static final PickerOptions INSTANCE = new PickerOptions();
    }
}
