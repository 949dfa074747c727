/*
 * Holds one audio source whose fields initWithParam passes to the native encoder.
 */
package pritalia.Encoder;

public class SVAEEncodeAudioSegment {
    public String _audioPath;
    public boolean _isCycle;
    public int _audioStart;
    public int _audioEnd;
    public int _totalLength;
}
