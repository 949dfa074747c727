/*
 * Turns an input file plus a sound font into a headered 16-bit PCM file in two steps. The native
 * midi2Pcm first renders raw samples into a temporary file next to the output. copyWaveFile then
 * writes the 44-byte header built by writeWaveFileHeader and appends the raw data. The header
 * fields are fixed at 44100 Hz and 2 channels, so they describe the samples correctly only if the
 * native output uses that format. Each method first asks the SwordProxy hook and returns the
 * hook's result when it is supported.
 */
package com.zaltatro.common.player.kugouplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Midi2Wav {
    /**
     * Takes paths as byte arrays and returns 0 on success; any other value is passed straight back
     * to callers of midi2Wav.
     */
    private static native int midi2Pcm(byte[] midiName, byte[] sf2Name, byte[] pcmFileName);

    public static int midi2Wav(String midiFilePath, String soundFont, String wavFilePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(midiFilePath, soundFont, wavFilePath, null, 125189707073043L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The temporary output is the target path plus .pcm, so out.wav becomes out.wav.pcm;
        // getBytes encodes all three paths with the platform default charset.
        String pcmFilePath = wavFilePath + ".pcm";
        int ret = midi2Pcm(midiFilePath.getBytes(), soundFont.getBytes(), pcmFilePath.getBytes());
        // Only a zero native result leads to wrapping; the temporary file is then deleted whether
        // or not the copy worked, and a failed copy is reported as -998.
        if (ret == 0) {
            boolean copied = copyWaveFile(pcmFilePath, wavFilePath, 44100, 2);
            new File(pcmFilePath).delete();
            if (!copied) {
                ret = -998;
            }
        }
        return ret;
    }

    private static boolean copyWaveFile(String inFilename, String outFilename, int sampleRate, int channels) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(inFilename, outFilename, sampleRate, channels, null, 125198297007637L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        long longSampleRate = sampleRate;
        // 16-bit samples
        long byteRate = 16L * longSampleRate * channels / 8L;
        byte[] data = new byte[8192];
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            long totalAudioLen = in.getChannel().size();
            // The size field counts everything after its own 8 bytes, that is 36 more header bytes
            // plus the samples; 1000000 sample bytes give 1000036.
            long totalDataLen = 36L + totalAudioLen;
            writeWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int len;
            // Samples are copied verbatim in 8 KB chunks right after the header.
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void writeWaveFileHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, long longSampleRate, int channels, long byteRate) throws IOException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(out, Long.valueOf(totalAudioLen), Long.valueOf(totalDataLen), Long.valueOf(longSampleRate), Integer.valueOf(channels), Long.valueOf(byteRate), null, 125194002040340L).isSupported) {
            return;
        }
        // Fixed 44-byte layout in which every multi-byte number is written least significant byte
        // first.
        byte[] header = new byte[44];
        header[0] = 82;
        header[1] = 73;
        header[2] = 70;
        header[3] = 70;
        // The shifts by 0, 8, 16 and 24 keep the low 32 bits; 1000036 (0x000F4264) is stored as 64
        // 42 0F 00.
        header[4] = (byte) (totalDataLen & 255);
        header[5] = (byte) ((totalDataLen >> 8) & 255);
        header[6] = (byte) ((totalDataLen >> 16) & 255);
        header[7] = (byte) ((totalDataLen >> 24) & 255);
        byte[] waveTag = {87, 65, 86, 69};
        System.arraycopy(waveTag, 0, header, 8, waveTag.length);
        byte[] fmtChunk = {102, 109, 116, 32};
        System.arraycopy(fmtChunk, 0, header, 12, fmtChunk.length);
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;
        header[21] = 0;
        // The channel count takes a single byte, with the byte after it left zero.
        header[22] = (byte) channels;
        header[23] = 0;
        // 44100 (0xAC44) is stored as 44 AC 00 00.
        header[24] = (byte) (longSampleRate & 255);
        header[25] = (byte) ((longSampleRate >> 8) & 255);
        header[26] = (byte) ((longSampleRate >> 16) & 255);
        header[27] = (byte) ((longSampleRate >> 24) & 255);
        header[28] = (byte) (byteRate & 255);
        header[29] = (byte) ((byteRate >> 8) & 255);
        header[30] = (byte) ((byteRate >> 16) & 255);
        header[31] = (byte) ((byteRate >> 24) & 255);
        header[32] = 4;
        header[33] = 0;
        header[34] = 16;
        header[35] = 0;
        byte[] dataChunk = {100, 97, 116, 97};
        System.arraycopy(dataChunk, 0, header, 36, dataChunk.length);
        header[40] = (byte) (totalAudioLen & 255);
        header[41] = (byte) ((totalAudioLen >> 8) & 255);
        header[42] = (byte) ((totalAudioLen >> 16) & 255);
        header[43] = (byte) ((totalAudioLen >> 24) & 255);
        // The header goes out before any sample data, so both lengths must be known beforehand,
        // which is why copyWaveFile takes them from the input file's size.
        out.write(header, 0, 44);
    }
}
