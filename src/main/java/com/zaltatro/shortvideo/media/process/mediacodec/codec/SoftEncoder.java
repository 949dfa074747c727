/*
 * Software video encoder that takes frames drawn onto an ImageReader surface as RGBA, converts
 * them to I420 and encodes them with X264EncoderTrans on a dedicated handler thread. configure
 * must run first: it starts that thread, allocates four reusable RGBA arrays, creates the reader,
 * initializes the encoder and posts a MediaFormat holding the codec-specific data. Each available
 * image is copied into a free array on the mGlSwapHandler thread and posted as an ENCODE message.
 * The process thread converts it, returns the array to the pool and encodes. start and stop toggle
 * encoding, and stop also posts a message that releases the encoder and reader.
 */
package com.zaltatro.shortvideo.media.process.mediacodec.codec;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.shortvideo.media.process.IMediaFormatChangedCallback;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;
import com.zaltatro.shortvideo.media.utils.YuvUtils;

import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressLint("NewApi")
public class SoftEncoder implements IVideoEncoder, ImageReader.OnImageAvailableListener{
    private static final String TAG = "SoftEncoder";

    private IMediaFormatChangedCallback mFormatChangedCallback;

    private Handler mGlSwapHandler;

    /**
     * Written by callers and read on the process thread, hence volatile; ENCODE messages handled
     * while it is false do nothing.
     */
    private volatile boolean mEncodeWhenReady;

    private int width;
    private int height;

    /**
     * Each pooled array holds one RGBA frame of width * height * 4 bytes, e.g. 720x1280 gives
     * 3,686,400 bytes.
     */
    public static final int INPUT_BUFFER_NUMBER = 4;

    private ImageReader mImageReader;

    private SoftEncodeProcessThread mProcessThread;

    /**
     * Running totals in milliseconds of time spent converting to I420 and encoding.
     */
    private long i420CostTime = 0;
    private long encodeCostTime = 0;

    /**
     * Concurrent queue because arrays are polled on the reader's handler thread and returned on
     * the process thread.
     */
    private final Queue<byte[]> inputBuffers = new ConcurrentLinkedQueue<>();

    private long imageReaderCost = 0;

    private final X264EncoderTrans mEncoder = new X264EncoderTrans();

    public SoftEncoder(Handler handler) {
        mGlSwapHandler = handler;
    }

    /**
     * Hands the filled RGBA array to the process thread, which adds it back to inputBuffers after
     * conversion.
     */
    private void encodeYUV(byte[] data, long timestamp) {
        EncodeInfo info = new EncodeInfo(data, timestamp);
        Message m = mProcessThread.mHandler.obtainMessage(SoftEncodeProcessThread.ENCODE, info);
        mProcessThread.mHandler.sendMessage(m);
    }

    private static class EncodeInfo {
        byte[] content;
        long timestamp;

        public EncodeInfo(byte[] content, long timestamp) {
            this.content = content;
            this.timestamp = timestamp;
        }
    }

    @Override
    public void configure(String codecName, VideoStreamFormat format) {
        mProcessThread = new SoftEncodeProcessThread("soft_encode_proc_thread");
        mProcessThread.start();

        width = format.width;
        height = format.height;
        for (int i = 0; i < INPUT_BUFFER_NUMBER; i ++) {
            inputBuffers.add(new byte[format.width * format.height * 4]);
        }

        // The reader buffers up to two RGBA images at the encoder's size.
        mImageReader = ImageReader.newInstance(format.width, format.height, PixelFormat.RGBA_8888, 2);
        mImageReader.setOnImageAvailableListener(this, mGlSwapHandler);

        mEncoder.initialized(format);

        // Each codec-specific data block is read into a 256-byte array; the native call returns
        // both lengths packed in one long.
        int csdSize = 256;

        byte[] csd0BufferArray = new byte[csdSize];
        byte[] csd1BufferArray = new byte[csdSize];

        // high 32 bits: csd-0 length, low 32 bits: csd-1 length
        long csdLengthLong = mEncoder.getFormatInfo(csd0BufferArray, csd1BufferArray);

        // For lengths 25 and 8 the packed value is (25 << 32) | 8; shifting right by 32 gives 25
        // and the int cast keeps the low 8.
        int csd0Length = (int)(csdLengthLong >> 32);
        int csd1Length = (int)csdLengthLong;

        ByteBuffer csd0Buffer = ByteBuffer.allocate(csd0Length);
        ByteBuffer csd1Buffer = ByteBuffer.allocate(csd1Length);

        csd0Buffer.position(0);
        csd0Buffer.put(csd0BufferArray, 0, csd0Length);

        csd1Buffer.position(0);
        csd1Buffer.put(csd1BufferArray, 0, csd1Length);

        MediaFormat format1 = new MediaFormat();
        format1.setByteBuffer("csd-0", csd0Buffer);
        format1.setByteBuffer("csd-1", csd1Buffer);

        // Posted through the process thread's queue, so the format callback runs there before any
        // ENCODE message queued later.
        Message msg = mProcessThread.mHandler.obtainMessage(SoftEncodeProcessThread.MEDIA_FORMAT_CHANGED, format1);
        mProcessThread.mHandler.sendMessage(msg);
    }

    @Override
    public Surface getEncoderInputSurface() {
        return mImageReader.getSurface();
    }

    @Override
    public void handleSyncFrame() {

    }

    @Override
    public boolean hasFreeInputBuffer() {
        return !inputBuffers.isEmpty();
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Takes only the newest image, dropping older ones; null when none is pending.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }

        int width = image.getWidth();
        image.getHeight();
        long timestamp = image.getTimestamp();

        Image.Plane[] planes = image.getPlanes();

        int offset = 0;
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows may be wider than the pixels they hold: width 720, pixel stride 4 and row stride
        // 2944 give rowLength 2880 and rowPadding 64.
        int rowPadding = rowStride - pixelStride * width;
        int rowLength = pixelStride * width;
        byte[] data = inputBuffers.poll();
        // With no free array the frame is dropped, and closing the image lets the reader reuse its
        // slot.
        if(data == null) {
            Log.d(TAG, "onImageAvailable: inputBuffers is empty");
            image.close();
            return;
        }

        long startTime = System.currentTimeMillis();

        // The last row may not carry padding. That would make the position move past the limit, so
        // the padding skip is clamped to the limit.
        while (buffer.hasRemaining()) {
            buffer.get(data, offset, rowLength);
            buffer.position(Math.min(buffer.position() + rowPadding, buffer.limit()));
            // Rows are packed tightly into data, with the padding left out.
            offset += rowLength;
        }

        imageReaderCost += System.currentTimeMillis() - startTime;

        image.close();

        // The image timestamp is in nanoseconds; dividing by 1,000,000 gives milliseconds.
        encodeYUV(data, timestamp/1000000);
    }

    @Override
    public void setEncodedDataCallback(IEncoderDataCallback encoderDataCallback) {
        mEncoder.setEncoderDataCallback(encoderDataCallback);
    }

    @Override
    public void setMediaFormatChangedCallback(IMediaFormatChangedCallback callback) {
        mFormatChangedCallback = callback;
    }

    @Override
    public void signalEndOfInputStream() {
        if(mProcessThread != null && mProcessThread.mHandler != null) {
            mProcessThread.mHandler.sendEmptyMessage(SoftEncodeProcessThread.END_OF_STREAM);
        }
    }

    @Override
    public void start() {
        mEncodeWhenReady = true;
    }

    @Override
    public void stop() {
        // RELEASE is queued behind pending ENCODE messages, which then do nothing because the flag
        // is already false.
        mEncodeWhenReady = false;
        if(mProcessThread != null) {
            mProcessThread.mHandler.sendEmptyMessage(SoftEncodeProcessThread.RELEASE);
        }
    }

    private class SoftEncodeProcessThread extends HandlerThread implements Handler.Callback {
        private static final String TAG = "SoftEncodeProcessThread";
        public static final int ENCODE = 0;
        public static final int END_OF_STREAM = 1;
        public static final int RELEASE = 2;
        public static final int MEDIA_FORMAT_CHANGED = 3;
        private Handler mHandler;

        public SoftEncodeProcessThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case ENCODE:
                    if(mEncodeWhenReady) {
                        EncodeInfo info = (EncodeInfo)msg.obj;
                        long startTime = System.currentTimeMillis();

                        // Conversion writes into the encoder's own YUV array, so the RGBA array
                        // can go back to the pool before encoding.
                        YuvUtils.rgbaToI420(info.content, mEncoder.getYUVArray(), width, height);
                        i420CostTime += System.currentTimeMillis() - startTime;

                        inputBuffers.add(info.content);

                        startTime = System.currentTimeMillis();

                        // Encodes the YUV array filled just above with this frame's millisecond
                        // timestamp.
                        mEncoder.encode(info.timestamp);

                        encodeCostTime += System.currentTimeMillis() - startTime;
                    }
                    break;
                case END_OF_STREAM:
                    mEncoder.flushEncoder();
                    break;
                case RELEASE:
                    mEncoder.release();

                    mImageReader.close();

                    inputBuffers.clear();

                    // Ends the thread's looper after the encoder and reader are released.
                    quit();
                    break;
                case MEDIA_FORMAT_CHANGED:
                    if(mFormatChangedCallback != null) {
                        MediaFormat format = (MediaFormat)msg.obj;
                        mFormatChangedCallback.onVideoFormatChanged(format);
                    }
                    break;
            }
            return true;
        }

        @Override
        public synchronized void start() {
            super.start();
            mHandler = new Handler(getLooper(), this);
        }
    }

    public static ReadListener sReadListener;

    public static interface ReadListener {
        void onPixelRead(Bitmap bmp);
    }
}
