/*
 * Turns an audio entity's tab-separated beat text into per-type lists of beat times, takes the
 * beats after a chosen start, and uses the gaps between them as the clip lengths of one
 * MaterialEditPlayerItem per material. buildItems and buildItemsWithBeats drive the flow:
 * getBeatsFrom, through getTypeBeats and parseBeats, selects the beats, and calcBeatIntervals
 * turns them into gaps. createEditItem then probes each file's duration and size, and
 * applyLoopCount sets how often the source repeats to fill its slot. Parsed beats are cached on
 * the entity's mTypeBeats and are not parsed again once set.
 */
package app.media.cover;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BeatMaterialUtils {
    /**
     * The loop count is how many times the source's valid duration fits into the clip slot, e.g.
     * clip 3000 and valid 1200 give 2.5. It stays 0 when the source already covers the slot or its
     * valid duration is 100 or less, which also avoids dividing by zero.
     */
    public static void applyLoopCount(MaterialEditPlayerItem item) {
        float clipDuration = item.getClipValidDuration();
        if (clipDuration <= item.getValidDuration() || item.getValidDuration() <= 100) {
            item.setLoopCount(0.0f);
        } else {
            float count = (1.0f * clipDuration) / ((float) item.getValidDuration());
            item.setLoopCount(count);
        }
    }

    public static MaterialEditPlayerItem createEditItem(MaterialItem materialItem, long clipDuration) {
        MaterialEditPlayerItem item = new MaterialEditPlayerItem(materialItem.getPath(), materialItem.getMimeType(), materialItem.getSize(), materialItem.getWidth(), materialItem.getHeight(), materialItem.getPlayDuration());
        item.isImageType = materialItem.isImage();
        // A clipDuration of 0 falls back to 2000 for images and 3000 otherwise.
        long effectiveClipDuration = clipDuration == 0 ? item.isImageType ? 2000L : 3000L : clipDuration;
        item.setClipValidDuration(effectiveClipDuration);
        // Only videos with no known play duration take their duration from the probe. If the probe
        // fails, the clip slot length is used, so applyLoopCount later sets 0.
        if (materialItem.getPlayDuration() == 0 && !materialItem.isImage()) {
            MediaInfo mediaInfo = FfprobeApi.getMediaInfo(item.getPath());
            if (mediaInfo != null) {
                item.setValidDuration((long) mediaInfo.duration);
                if (item.getWidth() == 0 || mediaInfo.v_rotate != 0.0d) {
                    double rotation = mediaInfo.v_rotate;
                    // A 90 or 270 degree rotation swaps the probed width and height to match the
                    // displayed orientation.
                    if (rotation == 90.0d || rotation == 270.0d) {
                        item.setWidth(mediaInfo.height);
                        item.setHeight(mediaInfo.width);
                    } else {
                        item.setWidth(mediaInfo.width);
                        item.setHeight(mediaInfo.height);
                    }
                }
            } else {
                item.setValidDuration(effectiveClipDuration);
            }
        } else {
            // Images and videos with a known play duration keep that duration and probe the file
            // only for its dimensions.
            item.setValidDuration(materialItem.getPlayDuration());
            MediaInfo mediaInfo = FfprobeApi.getMediaInfo(item.getPath());
            if (mediaInfo != null && (item.getWidth() == 0 || mediaInfo.v_rotate != 0.0d)) {
                double rotation = mediaInfo.v_rotate;
                if (rotation == 90.0d || rotation == 270.0d) {
                    item.setWidth(mediaInfo.height);
                    item.setHeight(mediaInfo.width);
                } else {
                    item.setWidth(mediaInfo.width);
                    item.setHeight(mediaInfo.height);
                }
            }
        }
        return item;
    }

    /**
     * Returns the gaps between consecutive values, starting from startTimeMs, and at most count of
     * them. For example, start 0.5 with beats 1.0, 1.75, 2.5 and count 2 gives 0.5, 0.75. Null
     * beats give null.
     */
    public static List<Float> calcBeatIntervals(List<Float> beats, float startTimeMs, int count) {
        if (beats != null) {
            // BigDecimal is built from decimal strings, so a difference such as 0.3 minus 0.1
            // comes out as exactly 0.2 before the result is converted back to float.
            BigDecimal preBeat = new BigDecimal(String.valueOf(startTimeMs));
            List<Float> intervals = new ArrayList<>();
            for (Float curBeat : beats) {
                float beat = curBeat.floatValue();
                BigDecimal curBeatDecimal = new BigDecimal(String.valueOf(beat));
                // A previous value of -1 yields no gap, so a start of -1 makes the first beat only
                // a baseline.
                if (preBeat.floatValue() != -1.0f) {
                    intervals.add(Float.valueOf(curBeatDecimal.subtract(preBeat).floatValue()));
                    if (intervals.size() >= count) {
                        return intervals;
                    }
                }
                preBeat = curBeatDecimal;
            }
            return intervals;
        }
        return null;
    }

    /**
     * Uses beats when non-empty, else dbeats, else returns null. The cache is reused for every
     * later call whatever type is asked for, and an absent type gives null.
     */
    public static List<Float> getTypeBeats(AudioEntity entity, int type) {
        String beats = entity.beats;
        if (TextUtils.isEmpty(beats)) {
            beats = entity.dbeats;
            if (TextUtils.isEmpty(beats)) {
                return null;
            }
        }
        if (entity.mTypeBeats == null) {
            entity.mTypeBeats = parseBeats(beats);
        }
        if (entity.mTypeBeats != null) {
            return entity.mTypeBeats.get(type);
        }
        return null;
    }

    /**
     * Sums each later beat's distance from selectStart as a running total and returns the tail
     * from the first beat where the total reaches selectDuration. For example, start 1.0, duration
     * 1.0 and beats 0.5, 1.4, 1.8 give totals 0.4 then 1.2, so the tail starts at 1.8. The tail is
     * a subList view of the cached list. If the total never gets there, the result is null.
     */
    public static List<Float> getBeatsFrom(AudioEntity entity, int type, float selectStart, float selectDuration) {
        int index;
        List<Float> allBeats = getTypeBeats(entity, type);
        if (allBeats != null) {
            float durationLater = 0.0f;
            int i = 0;
            while (true) {
                if (i >= allBeats.size()) {
                    index = -1;
                    break;
                }
                Float curBeat = allBeats.get(i);
                if (curBeat.floatValue() > selectStart) {
                    durationLater += curBeat.floatValue() - selectStart;
                    if (durationLater >= selectDuration) {
                        index = i;
                        break;
                    }
                }
                i++;
            }
            if (index != -1) {
                return allBeats.subList(index, allBeats.size());
            }
            return null;
        }
        return allBeats;
    }

    public static List<MaterialEditPlayerItem> buildItems(@NonNull List<MaterialItem> materialItems, AudioEntity selectSong, float start) {
        return buildItemsWithBeats(materialItems, selectSong, start, 1.0f);
    }

    public static List<MaterialEditPlayerItem> buildItemsWithBeats(@NonNull List<MaterialItem> materialItems, AudioEntity entity, float start, float duration) {
        // Only beat type 1 is used. The first gap runs from start to the first beat of the tail.
        List<Float> intervals = calcBeatIntervals(getBeatsFrom(entity, 1, start, duration), start, materialItems.size());
        List<MaterialEditPlayerItem> items = new ArrayList<>();
        for (int i = 0; i < materialItems.size(); i++) {
            // Each gap is multiplied by 1000. Materials beyond the available gaps get 0, so
            // createEditItem applies its defaults.
            MaterialEditPlayerItem item = createEditItem(materialItems.get(i), (intervals == null || intervals.size() <= i) ? 0L : (long) (intervals.get(i).floatValue() * 1000.0f));
            applyLoopCount(item);
            items.add(item);
        }
        return items;
    }

    // Each line holds "<beat time>\t<beat type>"; beats are grouped by type.
    private static SparseArray<List<Float>> parseBeats(String allBeats) {
        // A line missing its tab field or holding an unparsable number throws, and the catch
        // returns an empty array. getTypeBeats caches that empty array, so every type then yields
        // null. A trailing newline is harmless because split drops trailing empty strings.
        SparseArray<List<Float>> sparseArray = new SparseArray<>();
        try {
            String[] lines = allBeats.split("\n");
            SparseArray<List<Float>> beatsByType = new SparseArray<>();
            for (int i = 0; i < lines.length; i++) {
                String[] fields = lines[i].split("\t");
                int type = Integer.valueOf(fields[1].trim()).intValue();
                List<Float> typeBeats = beatsByType.get(type);
                if (typeBeats == null) {
                    typeBeats = new LinkedList<>();
                    beatsByType.put(type, typeBeats);
                }
                Float beat = Float.valueOf(fields[0].trim());
                typeBeats.add(Float.valueOf(beat.floatValue()));
            }
            return beatsByType;
        } catch (Exception e) {
            sparseArray.clear();
            e.printStackTrace();
            return sparseArray;
        }
    }
}
