/*
 * Built through create from a copy of the given MIME types. appliesTo is true only for items whose
 * path or MIME string matches none of the types from getExcludedTypes, and isSelectable accepts an
 * item that any configured type matches; a refused item gets one fixed toast.
 */
package media.filter;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import material.MimeType;
import com.zaltatro.common.utils.ToastUtil;

/**
 * 后缀名排除过滤器
 */
public class SuffixExclusionFilter extends MaterialFilter {
    private List<MimeType> excludedTypes;

    private SuffixExclusionFilter(List<MimeType> excludedTypes) {
        this.excludedTypes = excludedTypes;
    }

    public static SuffixExclusionFilter create(Collection<MimeType> mimeTypes) {
        return new SuffixExclusionFilter(new ArrayList<>(mimeTypes));
    }

    @Override
    public void showRejectReason(Context context, MaterialItem materialItem) {
        ToastUtil.show(context, "该功能不支持此类型的文件");
    }

    @Override
    public boolean isSelectable(MaterialItem materialItem) {
        for (MimeType type : excludedTypes) {
            if (type.matches(materialItem)) {//选中的素材有包含于种类一
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean appliesTo(MaterialItem materialItem) {
        for (MimeType mimeType : getExcludedTypes()) {
            if (matchesExtension(mimeType.getExtensions(), materialItem.getPath(), materialItem.getMimeType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when an extension equals the MIME string or ends the path, which is lower-cased once
     * before the first suffix test; a null path or an empty set gives false, and "CLIP.MP4" ends
     * with "mp4" after lower-casing.
     */
    public boolean matchesExtension(Set<String> extensions, String path, String mimeType) {
        if (path == null) return false;
        boolean isCheck = false;
        for (String extension : extensions) {
            if (extension.equals(mimeType)) {
                return true;
            }
            if (!isCheck) {
                if (!TextUtils.isEmpty(path)) {
                    path = path.toLowerCase(Locale.US);
                }
                isCheck = true;
            }
            if (path.endsWith(extension)) return true;
        }
        return false;
    }

    /**
     * Defaults to every type MimeType knows; a subclass can override it to change what appliesTo
     * tests against.
     */
    protected Set<MimeType> getExcludedTypes() {
        return MimeType.allTypes();
    }
}
