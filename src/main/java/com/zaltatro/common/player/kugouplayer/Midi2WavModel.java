/*
 * Glue for the conversion. doConvert makes sure the bundled asset sndfnt.sf2 has been copied to
 * tmp_sndfnt.sf2 in the app's files directory, then calls Midi2Wav.midi2Wav with that path and
 * only logs the result. copyAssetToTmpFile does the copy and returns the absolute path of the
 * copy.
 */
package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Midi2WavModel {
    public static String copyAssetToTmpFile(Context context, String assetFilePath) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, assetFilePath, null, 124846109684243L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try (InputStream fileIS = context.getResources().getAssets().open(assetFilePath)) {
            // The copy is named with a tmp_ prefix; openFileOutput with mode 0 (private)
            // overwrites any earlier copy, and data is moved in 4 KB chunks.
            String tmpFPath = "tmp_" + assetFilePath;
            try (FileOutputStream tmpOS = context.openFileOutput(tmpFPath, 0)) {
                byte[] buf = new byte[4096];
                while (true) {
                    int t = fileIS.read(buf);
                    if (t == -1) {
                        break;
                    }
                    tmpOS.write(buf, 0, t);
                }
            }
            // The returned path is built the same way doConvert builds tmpSf, which is what lets
            // doConvert find the copy.
            return context.getFilesDir() + "/" + tmpFPath;
        }
    }

    public static void doConvert(Context context, String midiFilePath, String wavFilePath) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(context, midiFilePath, wavFilePath, null, 124841814716946L).isSupported) {
            try {
                String tmpSf = context.getFilesDir() + "/tmp_sndfnt.sf2";
                // The font is copied only when the file is absent; later calls reuse whatever file
                // is already there.
                if (!new File(tmpSf).exists()) {
                    copyAssetToTmpFile(context, "sndfnt.sf2");
                }
                int result = Midi2Wav.midi2Wav(midiFilePath, tmpSf, wavFilePath);
                // The conversion code is only logged, so callers get no indication of failure; an
                // IOException from the copy is printed and swallowed.
                Log.d("Midi2WavModel", "result:" + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
