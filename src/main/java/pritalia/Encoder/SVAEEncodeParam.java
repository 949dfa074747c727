/*
 * Bundles the settings for one encode job; MediaEncoder.initWithParam reads _outputPath,
 * _videoSegments and _audioSegments from it. The constructor turns hardware encoding on and leaves
 * every reference field null, so callers must fill the ones they need.
 */
package pritalia.Encoder;

import java.util.ArrayList;
import java.util.Map;

public class SVAEEncodeParam {
    public String _outputPath;
    public String _resourcePath;
    public ArrayList<String> _inputImages;
    public ArrayList<SVAEEncodeVideoSegment> _videoSegments;
    public ArrayList<SVAEEncodeAudioSegment> _audioSegments;
    public ArrayList<Float> _drumPoints;
    public boolean _useHardwareEncoder;
    public Map<String, Object> _params;
    public Map<String, Object> _lyricParams;

    public SVAEEncodeParam() {
        _outputPath = null;
        _resourcePath = null;
        _inputImages = null;
        _drumPoints = null;
        _useHardwareEncoder = true;
        _params = null;
        _lyricParams = null;
    }
}
