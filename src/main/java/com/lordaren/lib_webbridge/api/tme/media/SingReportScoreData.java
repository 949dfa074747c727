/*
 * Public-field data holder for a score report. Its constructor makes every list an empty ArrayList
 * and every Long 0, while the three String fields stay null until assigned.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import java.util.ArrayList;

public class SingReportScoreData {
    public ArrayList<String> fRelay4MidiScore;
    public ArrayList<String> fRelay5MidiScore;
    public ArrayList<String> fRelay6MidiScore;
    public ArrayList<String> fRelay7MidiScore;
    public ArrayList<String> fRelayMidiScore;
    public ArrayList<String> fRelayMidiWeight;
    public Long iMidiRecognitionResult;
    public Long iVoiceRecognitionResult;
    public String strQrc;
    public String strSongMid;
    public String strVoiceRecognitionResult;
    public Long uUseEarphone;

    public SingReportScoreData() {
        // One boxed 0L instance is shared by the three Long fields; Long is immutable, so
        // reassigning one field leaves the others unchanged.
        Long l = 0L;
        this.uUseEarphone = l;
        this.iVoiceRecognitionResult = l;
        this.fRelayMidiScore = new ArrayList<>();
        this.fRelayMidiWeight = new ArrayList<>();
        this.iMidiRecognitionResult = l;
        this.fRelay4MidiScore = new ArrayList<>();
        this.fRelay5MidiScore = new ArrayList<>();
        this.fRelay6MidiScore = new ArrayList<>();
        this.fRelay7MidiScore = new ArrayList<>();
    }
}
