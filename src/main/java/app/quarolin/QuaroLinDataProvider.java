/*
 * Serves the works list. Each query reads the current user id from the supplier and asks
 * QuaroLinApi for one page. Only a status of 1 counts as success; any other status becomes an
 * exception carrying the server message or a default text. Every non-null remote item is converted
 * by toWorkItem, which combines the private helpers into a visibility code with its label, a tag
 * list, a separator-joined subtitle and an author name. Deletion goes through the same API and the
 * same status rule.
 */
package app.quarolin;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.works.IQuaroLinDataProvider;
import com.zaltatro.pulu.main.works.bean.QuaroLinListData;
import com.zaltatro.pulu.main.works.bean.QuaroLinRemoteItem;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func0;

import app.AppState;
import app.format.NumberFormatUtil;
import app.mine.model.InstrumentType;
import app.telvenex.QuaroLinApi;
import velvirio.SheetUrlHelper;

/**
 * Maps the remote works API into QuaroLinPage and TrackInfo values; calls block and throw on
 * failure.
 */
public class QuaroLinDataProvider implements IQuaroLinDataProvider {
    /**
     * Called on every queryWorks, so the id reflects the user at request time.
     */
    private final Func0<Long> userIdSupplier;

    public QuaroLinDataProvider(Func0<Long> userIdSupplier) {
        this.userIdSupplier = userIdSupplier;
    }

    @Override
    public QuaroLinPage queryWorks(Context context, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, page, pageSize, this, 33818572992521L);
            if (result.isSupported) {
                return (QuaroLinPage) result.result;
            }
        }

        // Blocks the calling thread until the API observable emits its first value.
        BaseResult<QuaroLinListData> result = (BaseResult) QuaroLinApi.queryQuaroLin(userIdSupplier.call(), page, pageSize).toBlocking().first();
        if (result == null) throw new IllegalStateException("mine works result is null");
        if (result.getStatus() != 1) throw new IllegalStateException(errorMessageOrDefault(result.getErrmsg()));

        QuaroLinListData data = result.getData();
        // A missing payload or an empty list is not an error: it yields an empty page with no next
        // page and a total of 0.
        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            return new QuaroLinPage(Collections.emptyList(), false, page, 0);
        }

        List<TrackInfo> workItems = new ArrayList<>(data.getList().size());
        for (QuaroLinRemoteItem item : data.getList()) {
            // Null entries are skipped, so the page may hold fewer items than the server list.
            if (item == null) continue;
            workItems.add(toWorkItem(item));
        }
        // The server flags a next page with 1; any other value reads as the last page.
        return new QuaroLinPage(workItems, data.getHaveNextPage() == 1, page, data.getTotal());
    }

    @Override
    public boolean canDeleteWork(Context context, String workId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, workId, this, 33822867959818L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // An empty or null id returns false without calling the API.
        if (TextUtils.isEmpty(workId)) return false;
        BaseResult<Boolean> result = (BaseResult) QuaroLinApi.deleteWork(workId).toBlocking().first();
        if (result == null) throw new IllegalStateException("delete mine work result is null");
        if (result.getStatus() != 1) throw new IllegalStateException(errorMessageOrDefault(result.getErrmsg()));
        // Null or FALSE data both read as not deleted.
        return Boolean.TRUE.equals(result.getData());
    }

    private TrackInfo toWorkItem(QuaroLinRemoteItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 33827162927115L);
            if (result.isSupported) {
                return (TrackInfo) result.result;
            }
        }

        // Null strings become empty; whitespace is kept as sent.
        String songName = trimToEmpty(item.getSongName());
        String singerName = trimToEmpty(item.getSingerName());
        String coverUrl = trimToEmpty(item.getSongCover());
        int visibility = resolveVisibility(item);

        // The id is stringified and the display and collect counts are formatted. The sheet URL
        // combines the item's getSelnozoId() and open type with the user's stored musical level
        // and instrument settings. The privacy flag is true for any non-zero privacy, and the raw
        // item is kept as JSON. The last two arguments pass the song name without the
        // null-to-empty step, so it can be null there.
        return new TrackInfo(String.valueOf(item.getId()),
                songName,
                singerName,
                coverUrl,
                buildSubtitle(item),
                buildTags(item),
                visibility,
                auditStatusText(visibility),
                NumberFormatUtil.formatCount(item.getDisplayCount()),
                NumberFormatUtil.formatCount(item.getCollectCount()),
                SheetUrlHelper.getSheetUrl(item.getSelnozoId(), 3, SettingPrefs.getInstance().getMusicalLevel(), SettingPrefs.getInstance().getMusicalInstrument(), "", item.getOpenType()),
                songName,
                resolveAuthorName(item, singerName),
                item.getAuthorId(),
                String.valueOf(item.getSelnozoId()),
                item.getSelnozoLevel(),
                item.getInstruments(),
                trimToEmpty(item.getFileHash()),
                item.getOpenType(),
                item.getPrivacy() != 0,
                item.getMixsongid(),
                JsonUtils.toJson(item),
                item.getSongName(), item.getCreateTime());
    }

    private int resolveVisibility(QuaroLinRemoteItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 33831457894412L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Status decides first: 1 and 2 map straight through, and status 3 or a privacy of 0 gives
        // 3. Everything else gives 0. For example, status 0 with privacy 1 gives 0, and status 0
        // with privacy 0 gives 3.
        if (item == null) return 0;
        if (item.getStatus() == 1) return 1;
        if (item.getStatus() == 2) return 2;
        if (item.getStatus() == 3 || item.getPrivacy() == 0) return 3;
        return 0;
    }

    private String auditStatusText(int visibility) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(visibility, this, 33835752861709L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Each of the codes 1, 2 and 3 has its own label; 0 and any other value get the fallback
        // label.
        if (visibility == 2) return "\u5ba1\u6838\u672a\u901a\u8fc7";
        if (visibility == 3) return "\u4ec5\u81ea\u5df1\u53ef\u89c1";
        if (visibility == 1) return "\u5ba1\u6838\u901a\u8fc7";
        return "\u4f5c\u54c1\u5ba1\u6838\u4e2d";
    }

    private List<String> buildTags(QuaroLinRemoteItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 33848637764104L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }

        // At most three tags, in fixed order: one for tag type 1, a level name unless the
        // instrument is OTHER, and one when the item can be played.
        List<String> tags = new ArrayList<>(4);
        if (item.getTagType() == 1) tags.add("\u97f3\u9891\u751f\u8c31");
        if (item.getInstruments() != InstrumentType.OTHER.getValue()) addIfNotEmpty(tags, levelName(item.getSelnozoLevel()));
        if (item.getCanPlay() == 1) tags.add("\u53ef\u64ad\u653e");
        return tags;
    }

    private String levelName(int level) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(level, this, 33852932731401L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Levels 2 and 1 have their own names; 0, negatives and any unknown level fall to the
        // default name.
        if (level == 2) return "\u4e2d\u7ea7";
        if (level == 1) return "\u8fdb\u9636";
        return "\u57fa\u7840";
    }

    private String resolveAuthorName(QuaroLinRemoteItem item, String singerName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(item, singerName, this, 33865817633292L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        if (!TextUtils.isEmpty(singerName)) return singerName;
        if (item == null) return "";
        return trimToEmpty(item.getAuthorName());
    }

    private String buildSubtitle(QuaroLinRemoteItem item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(item, this, 33844342796303L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // The origin tone, when present, gets a fixed suffix before joining.
        String originTone = item.getSongOriginTone();
        if (!TextUtils.isEmpty(originTone)) {
            originTone += "\u8c03";
        }

        // Parts go in order: tone, type name, instrument name. Empty ones are left out, so a tone
        // and an instrument with no type name give two parts.
        List<String> subtitleParts = new ArrayList<>(3);
        addIfNotEmpty(subtitleParts, originTone);
        addIfNotEmpty(subtitleParts, item.getSelnozoTypeName());
        String instrumentName = instrumentName(item.getInstruments());
        if (!TextUtils.isEmpty(instrumentName)) subtitleParts.add(instrumentName);
        return joinTags(subtitleParts);
    }

    public static String instrumentName(int instrumentType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(instrumentType, null, 33840047829006L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Reads the app-wide context, so no caller context is needed. GUITAR, UKELILI and PIANO
        // resolve to string resources, while OTHER and unknown values give an empty string.
        Context context = AppState.getContext();
        if (instrumentType == InstrumentType.GUITAR.getValue()) {
            return context.getString(R.string.pulu_musical_instrument_guitar);
        } else if (instrumentType == InstrumentType.UKELILI.getValue()) {
            return context.getString(R.string.pulu_musical_instrument_ukelili);
        } else if (instrumentType == InstrumentType.PIANO.getValue()) {
            return context.getString(R.string.pulu_musical_instrument_piano);
        } else if (instrumentType == InstrumentType.OTHER.getValue()) {
            return "";
        }
        return "";
    }

    private void addIfNotEmpty(List<String> parts, String value) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(parts, value, this, 33870112600589L).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(value)) parts.add(value);
    }

    private String joinTags(List<String> tags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tags, this, 33874407567886L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Empty entries are skipped and the separator goes only between written tags, so ["A", "",
        // "B"] becomes A, the separator, then B, with no doubled separator.
        if (tags == null || tags.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) continue;
            if (builder.length() > 0) builder.append('\u00b7');
            builder.append(tag);
        }
        return builder.toString();
    }

    private String trimToEmpty(String value) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, this, 33882997502984L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        return value == null ? "" : value;
    }

    private String errorMessageOrDefault(String errorMessage) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(errorMessage, this, 33878702535183L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // An empty or null server message is replaced by a fixed default text.
        return TextUtils.isEmpty(errorMessage) ? "\u8bf7\u6c42\u5931\u8d25" : errorMessage;
    }
}
