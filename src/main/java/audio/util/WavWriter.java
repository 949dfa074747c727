/*
 * Streams mono floating-point audio into a 16-bit WAV file as an AudioProcessor. The constructor
 * truncates the file, reserves 44 header bytes and writes a first header. process appends
 * converted samples and rewrites the header about once per second of audio, and processingFinished
 * writes the final header and closes the file. totalBytes supplies the size fields each time the
 * header is written.
 */
package audio.util;

import com.zaltatro.kgnana.dsp.AudioProcessor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import audio.AudioEvent;

public final class WavWriter implements AudioProcessor {

   private final int sampleRate;

   private final RandomAccessFile output;

   private long totalBytes = 0L;

   private long pendingBytes = 0L;

   private boolean failed = false;

   private byte[] buffer = new byte[8192];

   public WavWriter(File output, int sampleRate) throws IOException {
      this.sampleRate = sampleRate;
      this.output = new RandomAccessFile(output, "");
      this.output.setLength(0L);
      this.output.write(new byte[44]);
      this.writeHeader();
   }

   private void writeHeader() throws IOException {
      long pos = this.output.getFilePointer();
      this.output.seek(0L);
      this.output.write(new byte[]{});
      // Sizes come from totalBytes and are written little-endian. The byte rate is 2 × sampleRate
      // and the block align is 2 because each mono sample takes two bytes.
      this.writeInt32(36L + this.totalBytes);
      this.output.write(new byte[]{});
      this.writeInt32(16L);
      this.writeInt16(1);
      this.writeInt16(1);
      this.writeInt32((long) this.sampleRate);
      this.writeInt32(2L * (long) this.sampleRate);
      this.writeInt16(2);
      this.writeInt16(16);
      this.output.write(new byte[]{});
      this.writeInt32(this.totalBytes);
      // Returns to where audio was being appended; the floor of 44 keeps later samples out of the
      // reserved header area.
      this.output.seek(Math.max(pos, 44L));
   }

   private void writeInt32(long value) throws IOException {
      // Writes the lowest byte first; for example, 44100 (0xAC44) writes 0x44, 0xAC, 0x00, 0x00.
      this.output.write((int) (value & 255L));
      this.output.write((int) (value >> 8 & 255L));
      this.output.write((int) (value >> 16 & 255L));
      this.output.write((int) (value >> 24 & 255L));
   }

   private void writeInt16(int value) throws IOException {
      this.output.write(value & 255);
      this.output.write(value >> 8 & 255);
   }

   @Override
   public boolean process(AudioEvent buffer) {
      if (this.failed) {
         return true;
      } else {
         float[] samples = buffer.getFloatBuffer();
         // The offset is clamped into 0..samples.length, and every sample from it to the end of
         // the array is written.
         int offset = Math.max(0, Math.min(buffer.getOffset(), samples.length));
         int length = samples.length - offset;
         if (length <= 0) {
            return true;
         } else {
            if (this.buffer.length < 2 * length) {
               this.buffer = new byte[2 * length];
            }
            for (int i = 0; i < length; i++) {
               // Each sample is clamped to [-1, 1] and scaled by 32767: 0.5 gives 16383, and -1.0
               // gives -32767 (0x8001), stored as 0x01 then 0x80.
               float fsample = Math.max(-1.0F, Math.min(1.0F, samples[offset + i]));
               int sample = (int) (fsample * 32767.0F);
               this.buffer[2 * i] = (byte) (sample & 255);
               this.buffer[2 * i + 1] = (byte) (sample >> 8 & 255);
            }
            try {
               this.output.write(this.buffer, 0, 2 * length);
               this.totalBytes += 2L * length;
               this.pendingBytes += 2L * length;
               // rewrite the header roughly once per second of audio
               if (this.pendingBytes >= 2L * (long) this.sampleRate) {
                  this.pendingBytes = 0L;
                  this.writeHeader();
               }
            } catch (IOException e) {
               // After the first write error no further audio is written, while process keeps
               // returning true.
               this.failed = true;
            }
            return true;
         }
      }
   }

   @Override
   public void processingFinished() {
      try {
         this.writeHeader();
         this.output.close();
      } catch (IOException e) {
      }
   }
}
