/*
 * Turns track analysis JSON and mixing or SFX configuration JSON into plain holder objects, then
 * flattens those objects into byte payloads with ParamBuilder. Beyond that, the effect class
 * itself only loads its library when enabled; the static nested types do the rest.
 * Feature.fromJsonString and SFXConfigSet.fromJsonString walk the JSON by hand with a lenient Gson
 * JsonReader, while MixingConfigSet.fromJsonString lets Gson bind fields by their SerializedName
 * keys. Each toBytes checks required parts first and returns a result object with a negative
 * errCode_ on the first failed check, or the finished bytes with code 0. AutomixTiming packs its
 * fields into bytes with ParamBuilder and reads a payload back through ParamReader. Most methods
 * first offer their arguments to SwordProxy when SwordSwitches.switches2 is set, and skip their
 * own body when it reports isSupported.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import android.text.TextUtils;

import app.core2.PlayerLogger;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Effect wrapper whose only behaviour beyond AudioEffect is loading the effect library before
 * enabling; the static nested types below build the byte payloads and parse the JSON, and hold no
 * per-instance state.
 */
public class AutomixEffect extends AudioEffect {
    private static final String TAG = "AutomixEffect";

    public static final int P_GET_FEATURE_OUT_TIMING = 2;
    public static final int P_SET_PRE_FEATURE_TIMING = 3;
    public static final int P_SET_FEATURE_CUR = 5;
    public static final int P_SET_FEATURE_NEXT = 6;
    public static final int P_RESET = 7;
    public static final int P_CLEAR_SYNC_IN = 8;
    public static final int P_SET_MIXING_CONFIG = 9;
    public static final int P_SET_SFX_CONFIG = 10;

    public AutomixEffect() {
        super(EFFECT_Automix);
        setLogToFileFolder(GlobalEnv.S);
    }

    @Override
    public int setEnabled(boolean enabled) {
        // When SwordSwitches.switches2 is non-null, SwordProxy gets the call first; if its result
        // reports isSupported, that result is returned as is and nothing below runs. The same
        // guard opens most methods in this file, each with its own numeric key.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this, 125649268580374L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Enabling loads the library for this effect type before delegating to the base class;
        // disabling goes straight to the base class without loading anything.
        if (enabled) {
            EffectInstanceCreator.loadLibrary(getEffectType());
        }

        return super.setEnabled(enabled);
    }

    /**
     * Holder for one track's analysis, one field per top-level JSON section; any section absent
     * from the JSON stays null. The SerializedName keys match the keys fromJsonString reads by
     * hand, so Gson binding would fill the same fields.
     */
    public static class Feature {
        @SerializedName("track")
        public  Track track_ = null;
        @SerializedName("key")
        public  String key_ = null;
        @SerializedName("beat_loudness")
        public  BeatLoudness[] beatLoudness_ = null;
        @SerializedName("vocal_notes")
        public  VocalNotes[] vocalNotes_ = null;
        @SerializedName("segs_allin1")
        public  SegsAllin1[] segsAllin1_ = null;
        @SerializedName("style_discogs_effnet")
        public  StyleData styleData_ = null;
        @SerializedName("dbeats_lamb300")
        public  DbeatsLamb300[] dbeatsLamb300_ = null;
        @SerializedName("chords_btc_sv")
        public  ChordsBtcSv[] chordsBtcSv_ = null;
        @SerializedName("kgchorus_multi")
        public  KGChorusMulti[] kgChorusMulti_ = null;

        /**
         * Returns null for null or empty input and for any error while reading; otherwise returns
         * a Feature whose recognised sections are filled and whose unknown keys were skipped. A
         * successful parse can still lack sections that toBytes requires, so callers must check
         * the toBytes error code.
         */
        public static Feature fromJsonString(String json) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(json, null, 125717988058134L);
                if (result.isSupported) {
                    return (Feature) result.result;
                }
            }
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            Feature feature = new Feature();
            // The reader is closed by try-with-resources. Everything thrown while reading is
            // caught by the inner Throwable handler, so the outer IOException catch only sees a
            // failure from closing, after which the Feature built so far is still returned.
            try (JsonReader reader = new JsonReader(new StringReader(json))) {
                try {
                    // Lenient mode lets the reader accept input that strict JSON rejects, such as
                    // unquoted names, single-quoted strings and NaN numbers.
                    reader.setLenient(true);
                    // The top level must be an object; an array or a bare value makes beginObject
                    // throw, which is reported and gives null.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        // Each case consumes exactly one value so the reader is left on the next
                        // name. A repeated key overwrites what the earlier one set. Here key is
                        // read as text, while Track reads its own key member as an int.
                        switch (name) {
                            case "track":
                                feature.track_ = parseTrack(reader);
                                break;
                            case "key":
                                feature.key_ = reader.nextString();
                                break;
                            case "beat_loudness":
                                feature.beatLoudness_ = parseBeatLoudnessArray(reader);
                                break;
                            case "vocal_notes":
                                feature.vocalNotes_ = parseVocalNotesArray(reader);
                                break;
                            case "segs_allin1":
                                feature.segsAllin1_ = parseSegsAllin1Array(reader);
                                break;
                            case "dbeats_lamb300":
                                feature.dbeatsLamb300_ = parseDbeatsLamb300Array(reader);
                                break;
                            case "chords_btc_sv":
                                feature.chordsBtcSv_ = parseChordsBtcSvArray(reader);
                                break;
                            case "kgchorus_multi":
                                feature.kgChorusMulti_ = parseKGChorusMultiArray(reader);
                                break;
                            case "style_discogs_effnet":
                                feature.styleData_ = parseStyleData(reader);
                                break;
                            default:
                                // Unknown keys are skipped whole, nested objects and arrays
                                // included, which keeps the loop aligned on member names.
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                } catch (Throwable e) {
                    // Any failure, such as a string where a number is expected or an exception
                    // from a nested parser, is reported and turns the whole result into null
                    // instead of a partly filled Feature.
                    DebugLog.reportError(e);
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return feature;
        }

        /**
         * Reads one JSON object into a Track, leaving fields absent from the JSON at zero.
         * Duration, tempo and loudness are read as double and narrowed to float. An integer field
         * given a fractional value such as 1.5 makes nextInt throw, which fails the whole Feature
         * parse.
         */
        private static Track parseTrack(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 125722283025431L);
                if (result.isSupported) {
                    return (Track) result.result;
                }
            }
            Track track = new Track();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "key":
                        track.key_ = reader.nextInt();
                        break;
                    case "mode":
                        track.mode_ = reader.nextInt();
                        break;
                    case "duration":
                        track.duration_ = (float) reader.nextDouble();
                        break;
                    case "num_samples":
                        track.num_samples_ = reader.nextLong();
                        break;
                    case "analysis_sample_rate":
                        track.analysis_sample_rate_ = reader.nextInt();
                        break;
                    case "analysis_channels":
                        track.analysis_channels_ = reader.nextInt();
                        break;
                    case "tempo_avg":
                        track.tempo_avg_ = (float) reader.nextDouble();
                        break;
                    case "loudness_avg":
                        track.loudness_avg_ = (float) reader.nextDouble();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            return track;
        }

        /**
         * Reads an array of objects into VocalNotes, one element per object in JSON order; keys
         * other than start, end and pitch are skipped and missing ones stay zero. An empty JSON
         * array gives a zero-length array, not null.
         */
        private static VocalNotes[] parseVocalNotesArray(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 125730872960529L);
                if (result.isSupported) {
                    return (VocalNotes[]) result.result;
                }
            }
            List<VocalNotes> vocalNotesList = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                VocalNotes vocalNotes = new VocalNotes();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "start":
                            vocalNotes.start_ = (float) reader.nextDouble();
                            break;
                        case "end":
                            vocalNotes.end_ = (float) reader.nextDouble();
                            break;
                        case "pitch":
                            vocalNotes.pitch_ = reader.nextInt();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                vocalNotesList.add(vocalNotes);
            }
            reader.endArray();
            return vocalNotesList.toArray(new VocalNotes[0]);
        }

        /**
         * Same array-of-objects walk as the vocal notes parser, keeping time and loudness as
         * floats in JSON order; a missing member stays 0.
         */
        private static BeatLoudness[] parseBeatLoudnessArray(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 125726577993232L);
                if (result.isSupported) {
                    return (BeatLoudness[]) result.result;
                }
            }
            List<BeatLoudness> beatLoudnessList = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                BeatLoudness beatLoudness = new BeatLoudness();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "time":
                            beatLoudness.time_ = (float) reader.nextDouble();
                            break;
                        case "loudness":
                            beatLoudness.loudness_ = (float) reader.nextDouble();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                beatLoudnessList.add(beatLoudness);
            }
            reader.endArray();
            return beatLoudnessList.toArray(new BeatLoudness[0]);
        }

        /**
         * Array of segment objects with start, end and a text label; a segment without a label
         * keeps a null label_, which toBytes passes to writeString unchanged.
         */
        private static SegsAllin1[] parseSegsAllin1Array(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 125735167927826L);
                if (result.isSupported) {
                    return (SegsAllin1[]) result.result;
                }
            }
            List<SegsAllin1> list = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                SegsAllin1 segsAllin1 = new SegsAllin1();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "start":
                            segsAllin1.start_ = (float) reader.nextDouble();
                            break;
                        case "end":
                            segsAllin1.end_ = (float) reader.nextDouble();
                            break;
                        case "label":
                            segsAllin1.label_ = reader.nextString();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                list.add(segsAllin1);
            }

            reader.endArray();
            return list.toArray(new SegsAllin1[0]);
        }

        /**
         * Array of entries with an integer type and a float time. toBytes looks for the first
         * entry whose type is 1, so keeping JSON order here decides which entries it sends.
         */
        private static DbeatsLamb300[] parseDbeatsLamb300Array(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 125739462895123L);
                if (result.isSupported) {
                    return (DbeatsLamb300[]) result.result;
                }
            }
            List<DbeatsLamb300> list = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                DbeatsLamb300 dbeatsLamb300 = new DbeatsLamb300();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "type":
                            dbeatsLamb300.type_ = reader.nextInt();
                            break;
                        case "time":
                            dbeatsLamb300.time_ = (float) reader.nextDouble();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                list.add(dbeatsLamb300);
            }

            reader.endArray();
            return list.toArray(new DbeatsLamb300[0]);
        }

        /**
         * Array of chord entries; end_time is parsed and stored, but toBytes sends only time and
         * chord text.
         */
        private static ChordsBtcSv[] parseChordsBtcSvArray(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 125743757862420L);
                if (result.isSupported) {
                    return (ChordsBtcSv[]) result.result;
                }
            }
            List<ChordsBtcSv> list = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                ChordsBtcSv chordsBtcSv = new ChordsBtcSv();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "chord":
                            chordsBtcSv.chord_ = reader.nextString();
                            break;
                        case "time":
                            chordsBtcSv.time_ = (float) reader.nextDouble();
                            break;
                        case "end_time":
                            chordsBtcSv.end_time_ = (float) reader.nextDouble();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                list.add(chordsBtcSv);
            }

            reader.endArray();
            return list.toArray(new ChordsBtcSv[0]);
        }

        /**
         * Array of ranges with sta_time, end_time and confidence, all narrowed to float; toBytes
         * sends the two times and leaves confidence out.
         */
        private static KGChorusMulti[] parseKGChorusMultiArray(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 125748052829717L);
                if (result.isSupported) {
                    return (KGChorusMulti[]) result.result;
                }
            }
            List<KGChorusMulti> list = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                KGChorusMulti kgChorusMulti = new KGChorusMulti();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "sta_time":
                            kgChorusMulti.sta_time_ = (float) reader.nextDouble();
                            break;
                        case "end_time":
                            kgChorusMulti.end_time_ = (float) reader.nextDouble();
                            break;
                        case "confidence":
                            kgChorusMulti.confidence_ = (float) reader.nextDouble();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                list.add(kgChorusMulti);
            }

            reader.endArray();
            return list.toArray(new KGChorusMulti[0]);
        }

        /**
         * Reads an object holding up to two name-to-score maps. A fresh StyleData already has
         * empty maps, so a missing top5 or full key leaves an empty map rather than null and
         * toBytes writes a count of 0 for it.
         */
        private static StyleData parseStyleData(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 125752347797014L);
                if (result.isSupported) {
                    return (StyleData) result.result;
                }
            }
            StyleData styleData = new StyleData();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                switch (key) {
                    case "top5":
                        styleData.top5_ = parseStyleMap(reader);
                        break;
                    case "full":
                        styleData.full_ = parseStyleMap(reader);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            return styleData;
        }

        /**
         * Reads every member of an object as a name and a number. LinkedHashMap keeps JSON order,
         * so toBytes writes entries in the order they appeared; a repeated name replaces its value
         * but keeps its first position. A non-numeric value, such as a nested object, makes
         * nextDouble throw.
         */
        private static Map<String, Float> parseStyleMap(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 125756642764311L);
                if (result.isSupported) {
                    return (Map) result.result;
                }
            }
            Map<String, Float> styleMap = new LinkedHashMap<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                float value = (float) reader.nextDouble();
                styleMap.put(key, value);
            }
            reader.endObject();
            return styleMap;
        }

        /**
         * Checks the required sections in a fixed order and stops at the first failure, so a
         * feature with a null track and an empty key reports only -2. On success it writes average
         * tempo, key, the dbeats list, chords, chorus ranges, segments, vocal note ranges, beat
         * loudness and the two style maps, in that order; whatever reads bytes_ must follow the
         * same order.
         */
        public static FeatureBytes toBytes(Feature feature) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(feature, null, 125760937732112L);
                if (result.isSupported) {
                    return (FeatureBytes) result.result;
                }
            }
            FeatureBytes ret = new FeatureBytes();
            if (null == feature) {
                ret.errCode_ = -1;
                ret.errDesc_ = "feature == null";
                return ret;
            }

            if (null == feature.track_) {
                ret.errCode_ = -2;
                ret.errDesc_ = "track == null";
                return ret;
            }

            if (TextUtils.isEmpty(feature.key_)) {
                ret.errCode_ = -3;
                ret.errDesc_ = "key is empty";
                return ret;
            }

            // At least two dbeats entries are required; a single entry is rejected the same as
            // none.
            if (feature.dbeatsLamb300_ == null || feature.dbeatsLamb300_.length <= 1) {
                ret.errCode_ = -4;
                ret.errDesc_ = "dbeatsLamb300_ is null or length <= 1";
                return ret;
            }

            if (feature.chordsBtcSv_ == null || feature.chordsBtcSv_.length == 0) {
                ret.errCode_ = -5;
                ret.errDesc_ = "chordsBtcSv_ is null or length == 0";
                return ret;
            }

            if (feature.segsAllin1_ == null || feature.segsAllin1_.length == 0) {
                ret.errCode_ = -7;
                ret.errDesc_ = "segsAllin1_ is null or length == 0";
                return ret;
            }

            // Finds the first entry whose type_ is 1. With types 3, 4, 1, 2, 3, 4, 1 the loop
            // stops at index 2; when no entry has type 1 the index reaches the length and -8 is
            // returned.
            int idxFindDbeatsType1 = 0;
            for (; idxFindDbeatsType1 < feature.dbeatsLamb300_.length; idxFindDbeatsType1++) {
                if (feature.dbeatsLamb300_[idxFindDbeatsType1].type_ == 1)
                    break;
            }
            if (idxFindDbeatsType1 >= feature.dbeatsLamb300_.length) {
                ret.errCode_ = -8;
                ret.errDesc_ = "dbeatsLamb300_ not found type 1";
                return ret;
            }

            // Entries before that first type-1 entry are dropped. In the example above indices 2
            // to 6 remain, so a count of 5 is written next.
            List<DbeatsLamb300> dbeatsLamb300List = new ArrayList<>(
                    Arrays.asList(feature.dbeatsLamb300_).subList(idxFindDbeatsType1, feature.dbeatsLamb300_.length));

            ParamBuilder builder = ParamBuilder.newBuilder();
            // Only the average tempo is taken from Track; its other members are parsed but not
            // written.
            builder.writeFloat(feature.track_.tempo_avg_);
            builder.writeString(feature.key_);
            builder.writeInt(dbeatsLamb300List.size());
            // Each kept entry goes out as time then type, in list order.
            for (DbeatsLamb300 dbeatsLamb300 : dbeatsLamb300List) {
                builder.writeFloat(dbeatsLamb300.time_);
                builder.writeInt(dbeatsLamb300.type_);
            }

            // Chords go out as time then chord text. The count is the array length, which the
            // earlier check guarantees is at least 1.
            builder.writeInt(feature.chordsBtcSv_.length);
            for (ChordsBtcSv chordsBtcSv : feature.chordsBtcSv_) {
                builder.writeFloat(chordsBtcSv.time_);
                builder.writeString(chordsBtcSv.chord_);
            }

            // The chorus section is optional: a null array still writes a count of 0 so every
            // field after it stays where the reader expects it.
            if (null == feature.kgChorusMulti_) {
                builder.writeInt(0);
            } else {
                builder.writeInt(feature.kgChorusMulti_.length);
                for (KGChorusMulti kgChorusMulti : feature.kgChorusMulti_) {
                    builder.writeFloat(kgChorusMulti.sta_time_);
                    builder.writeFloat(kgChorusMulti.end_time_);
                }
            }

            // Segments go out as start, end and label; the earlier check guarantees at least one.
            builder.writeInt(feature.segsAllin1_.length);
            for (SegsAllin1 segsAllin1 : feature.segsAllin1_) {
                builder.writeFloat(segsAllin1.start_);
                builder.writeFloat(segsAllin1.end_);
                builder.writeString(segsAllin1.label_);
            }

            // Vocal notes are optional like the chorus section: a null array writes 0 and no
            // entries. Only start and end are sent; pitch is left out.
            builder.writeInt(null == feature.vocalNotes_ ? 0 : feature.vocalNotes_.length);
            if (null != feature.vocalNotes_) {
                for (VocalNotes vocalNotes : feature.vocalNotes_) {
                    builder.writeFloat(vocalNotes.start_);
                    builder.writeFloat(vocalNotes.end_);
                }
            }

            // Beat loudness is optional too, each entry sent as time then loudness.
            builder.writeInt(null == feature.beatLoudness_ ? 0 : feature.beatLoudness_.length);
            if (null != feature.beatLoudness_) {
                for (BeatLoudness beatLoudness : feature.beatLoudness_) {
                    builder.writeFloat(beatLoudness.time_);
                    builder.writeFloat(beatLoudness.loudness_);
                }
            }

            // 如果styleData_对象不存在或两个map都为null，使用0长度写入
            if (null == feature.styleData_) {
                builder.writeInt(0);
                builder.writeInt(0);
            } else {
                // Each map goes out as its size followed by name and score pairs in iteration
                // order; a null score is sent as 0 so the pair count still matches the size.
                builder.writeInt(null == feature.styleData_.top5_ ? 0 : feature.styleData_.top5_.size());
                if (null != feature.styleData_.top5_) {
                    for (Map.Entry<String, Float> entry : feature.styleData_.top5_.entrySet()) {
                        builder.writeString(entry.getKey());
                        Float value = entry.getValue();
                        builder.writeFloat(null == value ? 0.f : value.floatValue());
                    }
                }

                builder.writeInt(null == feature.styleData_.full_ ? 0 : feature.styleData_.full_.size());
                if (null != feature.styleData_.full_) {
                    for (Map.Entry<String, Float> entry : feature.styleData_.full_.entrySet()) {
                        builder.writeString(entry.getKey());
                        Float value = entry.getValue();
                        builder.writeFloat(null == value ? 0.f : value.floatValue());
                    }
                }
            }

            // finish is reached only on the success path, so every early return leaves bytes_
            // null. errDesc_ is not set here and stays null on success.
            ret.bytes_ = builder.finish();
            ret.errCode_ = 0;

            return ret;
        }
    }

    /**
     * Track-wide values from the analysis; Feature.toBytes writes only tempo_avg_ from here.
     */
    public static class Track {
        @SerializedName("key")
        public int key_;
        @SerializedName("mode")
        public int mode_;
        @SerializedName("duration")
        public float duration_;
        @SerializedName("num_samples")
        public long num_samples_;
        @SerializedName("analysis_sample_rate")
        public int analysis_sample_rate_;
        @SerializedName("analysis_channels")
        public int analysis_channels_;
        @SerializedName("tempo_avg")
        public float tempo_avg_;
        @SerializedName("loudness_avg")
        public float loudness_avg_;
    }

    public static class BeatLoudness {
        @SerializedName("loudness")
        public float loudness_;
        @SerializedName("time")
        public float time_;
    }

    public static class ChordsBtcSv {
        @SerializedName("chord")
        public String chord_;
        @SerializedName("time")
        public float time_;
        @SerializedName("end_time")
        public float end_time_;
    }


    /**
     * One dbeats entry; the first one with type_ 1 is where Feature.toBytes starts copying, and
     * without any such entry it fails with -8.
     */
    public static class DbeatsLamb300 {
        @SerializedName("type")
        public int type_;
        @SerializedName("time")
        public float time_;
    }

    public static class KGChorusMulti {
        @SerializedName("sta_time")
        public float sta_time_;
        @SerializedName("end_time")
        public float end_time_;
        @SerializedName("confidence")
        public float confidence_;
    }

    public static class SegsAllin1 {
        @SerializedName("start")
        public float start_;
        @SerializedName("end")
        public float end_;
        @SerializedName("label")
        public String label_;
    }

    /**
     * The maps start non-null so a missing section reads as empty. If either is set to null,
     * toBytes still writes a count of 0 for it.
     */
    public static class StyleData {
        @SerializedName("top5")
        public Map<String, Float> top5_ = new LinkedHashMap<>();
        @SerializedName("full")
        public Map<String, Float> full_ = new LinkedHashMap<>();
    }

    public static class VocalNotes {
        @SerializedName("start")
        public float start_;
        @SerializedName("end")
        public float end_;
        @SerializedName("pitch")
        public int pitch_;
    }

    /**
     * Result of Feature.toBytes: bytes_ is set only when errCode_ is 0, and errDesc_ names the
     * failed check otherwise.
     */
    public static class FeatureBytes {
        public int errCode_; // 0 success, negative on failure
        public String errDesc_;
        public byte[] bytes_;
    }

    /**
     * Filled by Gson through reflection using the SerializedName keys, so the package-private
     * fields need no setters. configs must be present and non-empty for toBytes to succeed.
     */
    public static class MixingConfigSet {
        @SerializedName("version")
        float version;
        @SerializedName("tempo_slow_mod_threshold")
        float tempo_slow_mod_threshold;
        @SerializedName("tempo_fast_mod_threshold")
        float tempo_fast_mod_threshold;
        @SerializedName("configs")
        MixingConfig[] configs;

        /**
         * Returns null for null or empty input without parsing, and null after logging when Gson
         * throws on malformed JSON or mismatched types. JSON keys with no matching field are
         * ignored by Gson.
         */
        public static MixingConfigSet fromJsonString(String jsonString) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(jsonString, null, 125271311452694L);
                if (result.isSupported) {
                    return (MixingConfigSet) result.result;
                }
            }
            MixingConfigSet mixingConfigSet = null;

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    Gson gson = new Gson();
                    mixingConfigSet = gson.fromJson(jsonString, MixingConfigSet.class);
                } catch (Exception e) {
                    PlayerLogger.logError(TAG, "MixingConfigSet.fromJsonString error", e);
                }
            }

            return mixingConfigSet;
        }

        /**
         * Accepts any Number, including the Double values Gson gives JSON numbers stored in an
         * Object[], and narrows it to float. Anything else, a string or null included, yields null
         * so toBytes can report which slot was wrong.
         */
        static Float parseAsFloat(Object obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(obj, null, 125275606419991L);
                if (result.isSupported) {
                    return (Float) result.result;
                }
            }
            if (obj instanceof Number) {
                return ((Number) obj).floatValue();
            }
            return null;
        }

        /**
         * Converts a Number[] or a List of numbers to a float[], giving null as a whole if any
         * element is null or not a number; for [0.5, 1, "x"] the List branch converts two values
         * and returns null at index 2. An empty array or list gives a zero-length float[], not
         * null. Gson stores a JSON array nested in the Object[] as a List, so that branch handles
         * parsed input.
         */
        static float[] parseAsFloatArray(Object obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(obj, null, 125279901387792L);
                if (result.isSupported) {
                    return (float[]) result.result;
                }
            }
            if (obj instanceof Number[]) {
                Number[] array = (Number[]) obj;
                float[] floatArray = new float[array.length];
                for (int i = 0; i < array.length; i++) {
                    if (null == array[i]) {
                        return null;
                    }
                    floatArray[i] = array[i].floatValue();
                }
                return floatArray;
            } else if (obj instanceof List<?>) {
                List<?> list = (List<?>) obj;
                float[] floatArray = new float[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    Float value = parseAsFloat(list.get(i));
                    if (value == null) {
                        return null;
                    }
                    floatArray[i] = value.floatValue();
                }
                return floatArray;
            }
            return null;
        }

        /**
         * Writes the version and two tempo thresholds as floats, then the config count, then each
         * config's name, three single numbers and three counted float lists. The first bad config
         * stops the loop and returns its code, from -3 to -9, with bytes_ left null. For array [2,
         * 0.5, 1, [1, 2], [], [0.25]] the values after the name are 2.0, 0.5, 1.0, count 2, 1.0,
         * 2.0, count 0, count 1 and 0.25.
         */
        public static MixingConfigSetBytes toBytes(MixingConfigSet configSet) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(configSet, null, 125284196355089L);
                if (result.isSupported) {
                    return (MixingConfigSetBytes) result.result;
                }
            }
            MixingConfigSetBytes ret = new MixingConfigSetBytes();
            if (null == configSet) {
                ret.errCode_ = -1;
                ret.errDesc_ = "configSet == null";
                return ret;
            }

            if (null == configSet.configs
                    || 0 == configSet.configs.length) {
                ret.errCode_ = -2;
                ret.errDesc_ = "configs == null or length == 0";
                return ret;
            }

            ParamBuilder builder = ParamBuilder.newBuilder();
            builder.writeFloat(configSet.version);
            builder.writeFloat(configSet.tempo_slow_mod_threshold);
            builder.writeFloat(configSet.tempo_fast_mod_threshold);
            builder.writeInt(configSet.configs.length);

            for (MixingConfig config : configSet.configs) {
                // The name is written before the array is checked; on failure the partly written
                // builder is discarded because finish is never reached.
                builder.writeString(config.name);
                // Exactly six slots are required: three single numbers followed by three number
                // lists.
                if (null == config.array || 6 != config.array.length) {
                    ret.errCode_ = -3;
                    ret.errDesc_ = "array == null or length != 6";
                    return ret;
                }

                // [0] number
                Float value0 = parseAsFloat(config.array[0]);
                if (null == value0) {
                    ret.errCode_ = -4;
                    ret.errDesc_ = "array[0] is not a number";
                    return ret;
                }
                builder.writeFloat(value0);

                // [1] float
                Float value1 = parseAsFloat(config.array[1]);
                if (null == value1) {
                    ret.errCode_ = -5;
                    ret.errDesc_ = "array[1] is not a number";
                    return ret;
                }
                builder.writeFloat(value1);

                // [2] float
                Float value2 = parseAsFloat(config.array[2]);
                if (null == value2) {
                    ret.errCode_ = -6;
                    ret.errDesc_ = "array[2] is not a number";
                    return ret;
                }
                builder.writeFloat(value2);

                // [3] array
                float[] array3 = parseAsFloatArray(config.array[3]);
                if (null == array3) {
                    ret.errCode_ = -7;
                    ret.errDesc_ = "array[3] is not a number array";
                    return ret;
                }
                // Each list is written as its length then its values, so an empty list costs only
                // a count of 0.
                builder.writeInt(array3.length);
                for (float value : array3) {
                    builder.writeFloat(value);
                }
                // [4] array
                float[] array4 = parseAsFloatArray(config.array[4]);
                if (null == array4) {
                    ret.errCode_ = -8;
                    ret.errDesc_ = "array[4] is not a number array";
                    return ret;
                }
                builder.writeInt(array4.length);
                for (float value : array4) {
                    builder.writeFloat(value);
                }
                // [5] array
                float[] array5 = parseAsFloatArray(config.array[5]);
                if (null == array5) {
                    ret.errCode_ = -9;
                    ret.errDesc_ = "array[5] is not a number array";
                    return ret;
                }
                builder.writeInt(array5.length);
                for (float value : array5) {
                    builder.writeFloat(value);
                }
            }

            // errDesc_ is set to success here, unlike Feature.toBytes, which leaves it null on
            // success.
            ret.bytes_ = builder.finish();
            ret.errCode_ = 0;
            ret.errDesc_ = "success";

            return ret;
        }
    }

    /**
     * array is typed Object[] so its slots can mix single numbers and nested lists; toBytes checks
     * each slot's kind itself.
     */
    public static class MixingConfig {
        @SerializedName("name")
        String name;
        @SerializedName("array")
        Object[] array;
    }

    public static class MixingConfigSetBytes {
        public int errCode_; // 0 success
        public String errDesc_;
        public byte[] bytes_;
    }

    /**
     * Tree of SFX settings: configs hold embeddings and sync phases, phases hold effect configs,
     * effect configs hold parameter curves and curves hold automation points. fromJsonString
     * builds the tree with hand-written readers and toBytes flattens it depth-first.
     */
    public static class SFXConfigSet {
        @SerializedName("version")
        public double version;

        @SerializedName("SFXConfigs")
        public List<SFXConfig> sfxConfigs; // 成员为SFXConfig对象

        public static class SFXConfig {
            @SerializedName("name")
            public String name;

            @SerializedName("category")
            public String category;

            @SerializedName("nbeats")
            public double nbeats;

            @SerializedName("embeddings")
            public List<Embedding> embeddings; // 成员为Embedding对象

            @SerializedName("SFXSyncPhaseConfigs")
            public List<SFXSyncPhaseConfig> sfxSyncPhaseConfigs; // 成员为SFXSyncPhaseConfig对象
        }

        public static class Embedding {
            @SerializedName("name")
            public String name;

            @SerializedName("array")
            public List<Float> array; // 成员为Float对象
        }

        public static class SFXSyncPhaseConfig {
            @SerializedName("phaseName")
            public String phaseName;

            @SerializedName("SFXEffectConfigs")
            public List<SFXEffectConfig> sfxEffectConfigs; // 成员为SFXEffectConfig对象
        }

        public static class SFXEffectConfig {
            @SerializedName("effectName")
            public String effectName;

            @SerializedName("SFXParameterCurves")
            public List<SFXParameterCurve> sfxParameterCurves; // 成员为SFXParameterCurve对象
        }

        public static class SFXParameterCurve {
            @SerializedName("curveName")
            public String curveName;

            @SerializedName("SFXAutomationPoints")
            public List<AutomationPoint> sfxAutomationPoints; // 成员为AutomationPoint对象
        }

        /**
         * Has no SerializedName keys, because each point is read from a positional JSON array
         * instead of an object.
         */
        public static class AutomationPoint {
            public double time;
            public double value;
            public int interpolationType;
            public float tension;
        }

        /**
         * Any exception while reading, including one from null, empty or malformed input, is
         * logged, reported to the crash handler and turned into null, so callers never get a
         * partly built tree.
         */
        public static SFXConfigSet fromJsonString(String jsonString) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(jsonString, null, 126465312378900L);
                if (result.isSupported) {
                    return (SFXConfigSet) result.result;
                }
            }
            try (JsonReader reader = new JsonReader(new StringReader(jsonString))) {
                reader.setLenient(true);
                return parseSFXConfigSet(reader);
            } catch (Exception e) {
                PlayerLogger.logError(TAG, "SFXConfigSet.fromJsonString error", e);
                KGUncaughtHandler.sendCrashToBugTree(e, "AutomixEffect.SFXConfigSet");
                return null;
            }
        }

        /**
         * Only SFXConfigs and version are read at the top level. A missing SFXConfigs leaves the
         * list null, which toBytes rejects with -2, and a missing version stays 0.0.
         */
        private static SFXConfigSet parseSFXConfigSet(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126473902313494L);
                if (result.isSupported) {
                    return (SFXConfigSet) result.result;
                }
            }
            SFXConfigSet configSet = new SFXConfigSet();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("SFXConfigs")) {
                    configSet.sfxConfigs = parseSFXConfigs(reader);
                } else if (name.equals("version")) {
                    configSet.version = reader.nextDouble();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return configSet;
        }

        /**
         * Each list parser here opens the array, hands one element at a time to the single-item
         * parser and closes the array. An empty JSON array yields an empty list, not null.
         */
        private static List<SFXConfig> parseSFXConfigs(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126478197280791L);
                if (result.isSupported) {
                    return (List) result.result;
                }
            }
            List<SFXConfig> configs = new java.util.ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                configs.add(parseSFXConfig(reader));
            }
            reader.endArray();
            return configs;
        }

        /**
         * Missing string fields stay null and a missing nbeats stays 0.0. Missing lists stay null
         * too, and toBytes writes a count of 0 for them through sizeOfList.
         */
        private static SFXConfig parseSFXConfig(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126482492248592L);
                if (result.isSupported) {
                    return (SFXConfig) result.result;
                }
            }
            SFXConfig config = new SFXConfig();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "name":
                        config.name = reader.nextString();
                        break;
                    case "category":
                        config.category = reader.nextString();
                        break;
                    case "nbeats":
                        config.nbeats = reader.nextDouble();
                        break;
                    case "embeddings":
                        config.embeddings = parseEmbeddings(reader);
                        break;
                    case "SFXSyncPhaseConfigs":
                        config.sfxSyncPhaseConfigs = parseSFXSyncPhaseConfigs(reader);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            return config;
        }

        /**
         * One Embedding per element of the embeddings array, in JSON order.
         */
        private static List<Embedding> parseEmbeddings(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126486787215889L);
                if (result.isSupported) {
                    return (List) result.result;
                }
            }
            List<Embedding> embeddings = new java.util.ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                embeddings.add(parseEmbedding(reader));
            }
            reader.endArray();
            return embeddings;
        }

        /**
         * Only name and array are kept; any other member is skipped so the reader stays aligned on
         * the next name.
         */
        private static Embedding parseEmbedding(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126491082183186L);
                if (result.isSupported) {
                    return (Embedding) result.result;
                }
            }
            Embedding embedding = new Embedding();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("name")) {
                    embedding.name = reader.nextString();
                } else if (name.equals("array")) {
                    embedding.array = parseFloatArray(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return embedding;
        }

        /**
         * Every element must be numeric: each is read as double and narrowed to float, so no null
         * ever enters the list and toBytes can unbox each value.
         */
        private static List<Float> parseFloatArray(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126495377150483L);
                if (result.isSupported) {
                    return (List) result.result;
                }
            }
            List<Float> floatArray = new java.util.ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                floatArray.add((float) reader.nextDouble());
            }
            reader.endArray();
            return floatArray;
        }

        /**
         * Same array walk as parseSFXConfigs, one SFXSyncPhaseConfig per element.
         */
        private static List<SFXSyncPhaseConfig> parseSFXSyncPhaseConfigs(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126499672117780L);
                if (result.isSupported) {
                    return (List) result.result;
                }
            }
            List<SFXSyncPhaseConfig> configs = new java.util.ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                configs.add(parseSFXSyncPhaseConfig(reader));
            }
            reader.endArray();
            return configs;
        }

        /**
         * Keeps phaseName and the effect list; a phase without SFXEffectConfigs keeps a null list,
         * written later as a count of 0.
         */
        private static SFXSyncPhaseConfig parseSFXSyncPhaseConfig(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126503967085077L);
                if (result.isSupported) {
                    return (SFXSyncPhaseConfig) result.result;
                }
            }
            SFXSyncPhaseConfig config = new SFXSyncPhaseConfig();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("phaseName")) {
                    config.phaseName = reader.nextString();
                } else if (name.equals("SFXEffectConfigs")) {
                    config.sfxEffectConfigs = parseSFXEffectConfigs(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return config;
        }

        /**
         * One SFXEffectConfig per element, in JSON order.
         */
        private static List<SFXEffectConfig> parseSFXEffectConfigs(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126508262052374L);
                if (result.isSupported) {
                    return (List) result.result;
                }
            }
            List<SFXEffectConfig> configs = new java.util.ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                configs.add(parseSFXEffectConfig(reader));
            }
            reader.endArray();
            return configs;
        }

        /**
         * Keeps effectName and its curve list; unknown members are skipped.
         */
        private static SFXEffectConfig parseSFXEffectConfig(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126512557019671L);
                if (result.isSupported) {
                    return (SFXEffectConfig) result.result;
                }
            }
            SFXEffectConfig config = new SFXEffectConfig();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("effectName")) {
                    config.effectName = reader.nextString();
                } else if (name.equals("SFXParameterCurves")) {
                    config.sfxParameterCurves = parseSFXParameterCurves(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return config;
        }

        /**
         * One SFXParameterCurve per element, in JSON order.
         */
        private static List<SFXParameterCurve> parseSFXParameterCurves(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126516851987472L);
                if (result.isSupported) {
                    return (List) result.result;
                }
            }
            List<SFXParameterCurve> curves = new java.util.ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                curves.add(parseSFXParameterCurve(reader));
            }
            reader.endArray();
            return curves;
        }

        /**
         * Keeps curveName and its point list; a curve without SFXAutomationPoints keeps a null
         * list.
         */
        private static SFXParameterCurve parseSFXParameterCurve(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126521146954769L);
                if (result.isSupported) {
                    return (SFXParameterCurve) result.result;
                }
            }
            SFXParameterCurve curve = new SFXParameterCurve();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("curveName")) {
                    curve.curveName = reader.nextString();
                } else if (name.equals("SFXAutomationPoints")) {
                    curve.sfxAutomationPoints = parseAutomationPoints(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return curve;
        }

        /**
         * Each element must itself be an array, since parseAutomationPoint opens one with
         * beginArray; an object element throws.
         */
        private static List<AutomationPoint> parseAutomationPoints(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126525441922066L);
                if (result.isSupported) {
                    return (List) result.result;
                }
            }
            List<AutomationPoint> points = new java.util.ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                points.add(parseAutomationPoint(reader));
            }
            reader.endArray();
            return points;
        }

        /**
         * Reads a point from a positional array [time, value, interpolationType, tension].
         * Trailing slots may be left out and keep zero, so [1.5, 0.8] gives interpolationType 0
         * and tension 0. A fifth element is not read, so endArray throws and fromJsonString
         * returns null; interpolationType must be a whole number because nextInt rejects 1.5.
         */
        private static AutomationPoint parseAutomationPoint(JsonReader reader) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(reader, null, 126529736889363L);
                if (result.isSupported) {
                    return (AutomationPoint) result.result;
                }
            }
            AutomationPoint point = new AutomationPoint();
            reader.beginArray();
            if (reader.hasNext()) {
                point.time = reader.nextDouble();
            }
            if (reader.hasNext()) {
                point.value = reader.nextDouble();
            }
            if (reader.hasNext()) {
                point.interpolationType = reader.nextInt();
            }
            if (reader.hasNext()) {
                point.tension = (float) reader.nextDouble();
            }
            reader.endArray();
            return point;
        }

        /**
         * Writes the tree depth-first, each list as its size from sizeOfList followed by its
         * elements, so a null list and an empty one both become a count of 0. For one config with
         * one three-value embedding and no phases the sequence is version, 1, name, category,
         * nbeats, 1, embedding name, 3, three floats, 0.
         */
        public static SFConfigSetBytes toBytes(SFXConfigSet configSet) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(configSet, null, 126469607346197L);
                if (result.isSupported) {
                    return (SFConfigSetBytes) result.result;
                }
            }
            SFConfigSetBytes result = new SFConfigSetBytes();
            if (null == configSet) {
                result.errCode_ = -1;
                result.errDesc_ = "configSet == null";
                return result;
            }

            // A null or empty config list fails with -2 before the builder is created; lists
            // deeper in the tree may be empty or null.
            if (sizeOfList(configSet.sfxConfigs) == 0) {
                result.errCode_ = -2;
                result.errDesc_ = "sfxConfigs == null or length == 0";
                return result;
            }

            ParamBuilder builder = ParamBuilder.newBuilder();
            builder.writeDouble(configSet.version);
            int sfxSize = sizeOfList(configSet.sfxConfigs);
            builder.writeInt(sfxSize);
            if (sfxSize > 0) {
                // forEach visits elements in list order. At each nested level, when the proxy
                // handles an element the lambda returns before writing anything for that element,
                // and the count written before the loop stays as it was.
                configSet.sfxConfigs.forEach(config -> {
                    if (SwordSwitches.switches2 != null
                            && SwordProxy.proxy2Arg(builder, config, null, 126534031856660L).isSupported) {
                        return;
                    }
                    builder.writeString(config.name);
                    builder.writeString(config.category);
                    builder.writeDouble(config.nbeats);
                    int embeddingsSize = sizeOfList(config.embeddings);
                    builder.writeInt(embeddingsSize);
                    if (embeddingsSize > 0) {
                        config.embeddings.forEach(embedding -> {
                            if (SwordSwitches.switches2 != null
                                    && SwordProxy.proxy2Arg(builder, embedding, null, 126555506693649L).isSupported) {
                                return;
                            }
                            builder.writeString(embedding.name);
                            int arraySize = sizeOfList(embedding.array);
                            builder.writeInt(arraySize);
                            if (arraySize > 0) {
                                // Unboxing each Float relies on the list holding no nulls, which
                                // parseFloatArray ensures for parsed input.
                                embedding.array.forEach((Float value) -> builder.writeFloat(value));
                            }
                        });
                    }
                    int syncPhaseSize = sizeOfList(config.sfxSyncPhaseConfigs);
                    builder.writeInt(syncPhaseSize);
                    if (syncPhaseSize > 0) {
                        config.sfxSyncPhaseConfigs.forEach(syncPhaseConfig -> {
                            if (SwordSwitches.switches2 != null
                                    && SwordProxy.proxy2Arg(builder, syncPhaseConfig, null, 126538326823957L).isSupported) {
                                return;
                            }
                            builder.writeString(syncPhaseConfig.phaseName);
                            int effectSize = sizeOfList(syncPhaseConfig.sfxEffectConfigs);
                            builder.writeInt(effectSize);
                            if (effectSize > 0) {
                                syncPhaseConfig.sfxEffectConfigs.forEach(effectConfig -> {
                                    if (SwordSwitches.switches2 != null
                                            && SwordProxy.proxy2Arg(builder, effectConfig, null, 126542621791254L).isSupported) {
                                        return;
                                    }
                                    builder.writeString(effectConfig.effectName);
                                    int curveSize = sizeOfList(effectConfig.sfxParameterCurves);
                                    builder.writeInt(curveSize);
                                    if (curveSize > 0) {
                                        effectConfig.sfxParameterCurves.forEach(curve -> {
                                            if (SwordSwitches.switches2 != null
                                                    && SwordProxy.proxy2Arg(builder, curve, null, 126546916758551L).isSupported) {
                                                return;
                                            }
                                            builder.writeString(curve.curveName);
                                            int pointSize = sizeOfList(curve.sfxAutomationPoints);
                                            builder.writeInt(pointSize);
                                            if (pointSize > 0) {
                                                curve.sfxAutomationPoints.forEach(point -> {
                                                    if (SwordSwitches.switches2 != null
                                                            && SwordProxy.proxy2Arg(builder, point, null, 126551211726352L).isSupported) {
                                                        return;
                                                    }
                                                    // Points go out as two doubles, an int and a float,
                                                    // the same order parseAutomationPoint reads them in.
                                                    builder.writeDouble(point.time);
                                                    builder.writeDouble(point.value);
                                                    builder.writeInt(point.interpolationType);
                                                    builder.writeFloat(point.tension);
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }

            // bytes_ and errCode_ 0 are set together only after the whole tree has been written.
            result.bytes_ = builder.finish();
            result.errCode_ = 0;
            result.errDesc_ = "success";

            return result;
        }
    }

    public static class SFConfigSetBytes {
        public int errCode_; // 0 success
        public String errDesc_;
        public byte[] bytes_;
    }

    /**
     * Sample positions, beat counts and tempos for one transition from song A to song B. toVBytes
     * packs the fields in declaration order, while fromBytes reads a payload whose layout opens
     * with an error code and message.
     */
    public static class AutomixTiming {
        public long t0_A;         // 歌曲A的并轨起点，单位：采样点index
        public long t0_B;         // 歌曲B的并轨起点，单位：采样点index
        public long t1_A;         // 歌曲A的并轨终点，单位：采样点index
        public long t1_B;         // 歌曲B的并轨终点，单位：采样点index

        /**
         * A second group of four positions, serialised right after t0_A through t1_B in both
         * directions.
         */
        public long t0_AS;
        public long t0_BS;
        public long t1_AS;
        public long t1_BS;

        public long adjustMs;     // 单位：ms
        public int startBeat;    // B歌曲的起始beat(鼓点)
        public int nBeats;
        public float srcBpm;
        public float targetBpm;
        public long startTime;
        public long endtime;
        public long startSamp; // B歌曲的起始采样点
        public long endSamp;   // A歌曲的结束采样点

        /**
         * Serialised last, after every numeric field, in both toVBytes and fromBytes.
         */
        public String syncAutomationPreset;

        /**
         * Returns null for a null timing. Otherwise it writes seventeen numeric fields and then
         * the preset string, using writeInt64 for the long fields and writeInt or writeFloat for
         * startBeat, nBeats and the two tempos.
         */
        public static byte[] toVBytes(AutomixTiming timing) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(timing, null, 126181844533266L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            if (null == timing) {
                return null;
            }
            ParamBuilder builder = ParamBuilder.newBuilder();
            builder
                    .writeInt64(timing.t0_A)
                    .writeInt64(timing.t0_B)
                    .writeInt64(timing.t1_A)
                    .writeInt64(timing.t1_B)

                    .writeInt64(timing.t0_AS)
                    .writeInt64(timing.t0_BS)
                    .writeInt64(timing.t1_AS)
                    .writeInt64(timing.t1_BS)

                    .writeInt64(timing.adjustMs)
                    .writeInt(timing.startBeat)
                    .writeInt(timing.nBeats)
                    .writeFloat(timing.srcBpm)
                    .writeFloat(timing.targetBpm)
                    .writeInt64(timing.startTime)
                    .writeInt64(timing.endtime)
                    .writeInt64(timing.startSamp)
                    .writeInt64(timing.endSamp)
                    .writeString(timing.syncAutomationPreset);

            return builder.finish();
        }

        /**
         * Expects an int code and a string message before the timing fields, so its layout is not
         * the one toVBytes writes. The code and message are only logged. The result becomes null
         * only when reader.ok() reports a failure after every field has been read, so a short
         * payload is detected once, at the end, rather than after each read.
         */
        public static AutomixTiming fromBytes(byte[] timing) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(timing, null, 126177549565969L);
                if (result.isSupported) {
                    return (AutomixTiming) result.result;
                }
            }
            AutomixTiming ret = null;

            ParamReader reader = ParamReader.fromBytes(timing);
            ret = new AutomixTiming();

            int errCode = reader.readVIntOrZero();
            String errMsg = reader.readVStringOrEmpty();

            ret.t0_A = reader.readVLongOrZero();
            ret.t0_B = reader.readVLongOrZero();
            ret.t1_A = reader.readVLongOrZero();
            ret.t1_B = reader.readVLongOrZero();

            ret.t0_AS = reader.readVLongOrZero();
            ret.t0_BS = reader.readVLongOrZero();
            ret.t1_AS = reader.readVLongOrZero();
            ret.t1_BS = reader.readVLongOrZero();

            ret.adjustMs = reader.readVLongOrZero();
            ret.startBeat = reader.readVIntOrZero();
            ret.nBeats = reader.readVIntOrZero();
            ret.srcBpm = reader.readVFloatOrZero();
            ret.targetBpm = reader.readVFloatOrZero();
            ret.startTime = reader.readVLongOrZero();
            ret.endtime = reader.readVLongOrZero();
            ret.startSamp = reader.readVLongOrZero();
            ret.endSamp = reader.readVLongOrZero();
            ret.syncAutomationPreset = reader.readVString();

            PlayerLogger.logSimple(TAG, "AutomixTiming fromBytes errCode => " + errCode + ", msg => " + errMsg);

            if (!reader.ok()) {
                ret = null;
            }

            return ret;
        }

        /**
         * Lists every field in declaration order for log output, with the preset wrapped in single
         * quotes.
         */
        @Override
        public String toString() {
            return "AutomixTiming{" +
                    "t0_A=" + t0_A +
                    ", t0_B=" + t0_B +
                    ", t1_A=" + t1_A +
                    ", t1_B=" + t1_B +
                    ", t0_AS=" + t0_AS +
                    ", t0_BS=" + t0_BS +
                    ", t1_AS=" + t1_AS +
                    ", t1_BS=" + t1_BS +
                    ", adjustMs=" + adjustMs +
                    ", startBeat=" + startBeat +
                    ", nBeats=" + nBeats +
                    ", srcBpm=" + srcBpm +
                    ", targetBpm=" + targetBpm +
                    ", startTime=" + startTime +
                    ", endtime=" + endtime +
                    ", startSamp=" + startSamp +
                    ", endSamp=" + endSamp +
                    ", syncAutomationPreset='" + syncAutomationPreset + '\'' +
                    '}';
        }
    }

    // returns 0 for a null list instead of throwing
    public static int sizeOfList(List<?> list) {
        // SFXConfigSet.toBytes uses this for every list count, which is why null and empty lists
        // serialise the same way there.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(list, null, 125653563547671L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return null == list ? 0 : list.size();
    }

    /**
     * Gives other classes in the package the log tag used in this file.
     */
    static String getTag() {
        return TAG;
    }
}
