/*
 * Shows a fixed set of avatar image file names in a RecyclerView, with the caller's current avatar
 * first. The constructor builds two parallel lists, fileNames and urls, that match index by index,
 * and each bind reads both at the same position. The static helpers return the name list, build an
 * address from a name, and take a name back out of an address. When SwordSwitches.switches1 is
 * set, each method apart from the constructor first asks SwordProxy for a result, and returns that
 * result in place of its own body if the proxy marks it as supported.
 */
package avatar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.R;
import com.zalnelor.common.useraccount.adapter.ICatoonListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarViewHolder> {

    private static final String[] FILE_NAMES = new String[]{
            "20260805105241655536.png",
            "20260805105241547980.png",
            "20260805105241339871.png",
            "20260805105241225414.png",
            "20260805105241316683.png",
            "20260805105241464508.png",
            "20260805105241473055.png",
            "20260805105241942819.png",
            "20260805105241313595.png",
            "20260806105715410437.png"
    };

    public static String[] getFileNames() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy0Arg(null, 60932701936138L);
            if (__sword_result.isSupported) {
                return (String[]) __sword_result.result;
            }
        }
        return FILE_NAMES;
    }

    public static String buildAvatarUrl(int type, String fileName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy2Arg(type, fileName, null, 60924112001544L);
            if (__sword_result.isSupported) {
                return (String) __sword_result.result;
            }
        }
        return "http://cdn.example/v2/icons/" + fileName;
    }

    public static String getFileName(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy1Arg(url, null, 60928406968841L);
            if (__sword_result.isSupported) {
                return (String) __sword_result.result;
            }
        }
        // Null or empty input gives an empty string. Otherwise the text after the last slash is
        // returned, so "a/b/c.png" yields "c.png". Because split drops trailing empty strings,
        // "a/b/" yields "b".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        final String[] split = url.split("/");
        return split[split.length - 1];
    }

    private final ICatoonListener listener;

    private final String[] fileNames;
    private final List<String> urls = new ArrayList<>();

    public AvatarAdapter(String avatarUrl, ICatoonListener listener) {
        this.listener = listener;
        // Works on a copy of FILE_NAMES so that the reordering below leaves the static list
        // unchanged.
        this.fileNames = new String[FILE_NAMES.length];
        int avatarUrlIndex = -1;
        int position = 0;
        for (String url : FILE_NAMES) {
            this.fileNames[position] = url;
            // Each entry is compared to avatarUrl as a whole string, so a match needs a bare file
            // name, not a full address. If a name appeared twice, the last match would win.
            if (TextUtils.equals(url, avatarUrl)) {
                avatarUrlIndex = position;
            }
            position++;
        }
        // move the current avatar to the front
        if (avatarUrlIndex >= 0) {
            // This is a swap, not a shift: if the match is at index 4, the former first entry
            // moves to index 4 and every other entry stays in place.
            final String temp = this.fileNames[0];
            this.fileNames[0] = this.fileNames[avatarUrlIndex];
            this.fileNames[avatarUrlIndex] = temp;
        }

        for (String url : this.fileNames) {
            // The first eight characters of each name become a directory segment, so every name
            // must be at least eight characters long or substring throws.
            this.urls.add("https://images.example/icons/400/"+url.substring(0,8)+"/"+url);
        }
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, position, this, 60941291870732L).isSupported) {
            return;
        }
        // Passes the bare file name, which the holder uses to test selection and to report clicks,
        // along with the full image address it loads. Both lists keep the order set in the
        // constructor.
        holder.bind(fileNames[position], urls.get(position));
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy2Arg(parent, viewType, this, 60936996903435L);
            if (__sword_result.isSupported) {
                return (AvatarViewHolder) __sword_result.result;
            }
        }
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so that the item root's layout params are resolved.
        return new AvatarViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pulu_layout_catoon_avatar_item, parent, false), listener);
    }
}
