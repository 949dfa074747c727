/*
 * Turns tab-separated beat and chord text into parallel lists of millisecond positions and their
 * genres, with counts, and passes them through a Parcel. The four-argument constructor parses the
 * beat and chord arguments as text content, one entry per line. The no-argument constructor leaves
 * all lists null.
 */
package com.zaltatro.shortvideo.media.record.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;

import java.util.ArrayList;

/**
 * djmusicinfo，用于接口传值
 */
@CalledByNative
public class SVDJMusicInfoEntity implements Parcelable {
    public static final Parcelable.Creator<SVDJMusicInfoEntity> CREATOR = new Parcelable.Creator<SVDJMusicInfoEntity>() {
        @Override
        public SVDJMusicInfoEntity createFromParcel(Parcel source) {
            return new SVDJMusicInfoEntity(source);
        }

        @Override
        public SVDJMusicInfoEntity[] newArray(int size) {
            return new SVDJMusicInfoEntity[size];
        }
    };
    public String path = "";
    public ArrayList<Integer> beatsposition;
    public ArrayList<Integer> beatsgenre;
    public int beatslen;
    public ArrayList<Integer> chordsposition;
    public ArrayList<String> chordsgenre;
    public int chordslen;
    public String tonality;

    public SVDJMusicInfoEntity() {
    }

    public SVDJMusicInfoEntity(String path, String beat, String chord, String tonality) {
        this.path = path;

        this.beatsposition = new ArrayList<>();
        this.beatsgenre = new ArrayList<>();
        this.chordsposition = new ArrayList<>();
        this.chordsgenre = new ArrayList<>();

        // chordslen and beatslen are taken from the position lists right after each parse, so they
        // equal the number of parsed lines; later calls to getDJDbeatData() append entries without
        // updating beatslen.
        getDJChordData(chord);
        this.chordslen = this.chordsposition.size();

        getDJDbeatData(beat);
        this.beatslen = this.beatsposition.size();

        this.tonality = tonality;
    }

    /**
     * Mirrors writeToParcel() field by field; Integer lists go through readList() and chord names
     * through createStringArrayList().
     */
    protected SVDJMusicInfoEntity(Parcel in) {
        path = in.readString();
        beatsposition = new ArrayList<>();
        in.readList(beatsposition, Integer.class.getClassLoader());
        beatsgenre = new ArrayList<>();
        in.readList(beatsgenre, Integer.class.getClassLoader());
        beatslen = in.readInt();
        chordsposition = new ArrayList<>();
        in.readList(chordsposition, Integer.class.getClassLoader());
        chordsgenre = in.createStringArrayList();
        chordslen = in.readInt();
        tonality = in.readString();
    }

    private void getDJChordData(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        String str = "\n";
        String strData[] = filepath.split(str);
        String split2 = "\t";
        String split3 = ":";
        for (String data : strData) {
            if (!TextUtils.isEmpty(data)) {
                String[] infos = data.split(split2);
                if (infos.length >= 3) {
                    String chord = infos[2].split(split3)[0];
                    float seconds = 0.0f;
                    try {
                        // An unparsable time leaves seconds at 0, so the line is still recorded,
                        // at position 0.
                        seconds = Float.parseFloat(infos[0]);
                    } catch (NumberFormatException ignored) {
                    }
                    // The int cast truncates, e.g. 1.2345 s becomes 1234 ms.
                    this.chordsposition.add((int) (seconds * 1000));
                    this.chordsgenre.add(chord);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void getDJDbeatData(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        String str = "\n";
        String strData[] = filepath.split(str);

        String split2 = "\t";

        for (String data : strData) {
            if (!TextUtils.isEmpty(data)) {
                String[] infos = data.split(split2);
                // Needs at least two tab fields, time in seconds then beat value; 0.5<tab>2.7
                // yields position 500 and genre 2, since both are truncated to int.
                if (infos.length >= 2) {
                    float seconds = 0.0f;
                    float beat = 0.0f;
                    try {
                        // If the time fails to parse, the beat parse is skipped and both stay 0;
                        // if only the beat fails, the parsed time is kept and the beat is 0.
                        seconds = Float.parseFloat(infos[0]);
                        beat = Float.parseFloat(infos[1]);
                    } catch (NumberFormatException ignored) {
                    }
                    this.beatsposition.add((int) (seconds * 1000));
                    this.beatsgenre.add((int) beat);
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeList(beatsposition);
        dest.writeList(beatsgenre);
        dest.writeInt(beatslen);
        dest.writeList(chordsposition);
        dest.writeStringList(chordsgenre);
        dest.writeInt(chordslen);
        dest.writeString(tonality);
    }
}
