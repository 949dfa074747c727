package com.zaltatro.common.player.kugouplayer;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Message;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.utils.DebugLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio player: plays a local file or a stream URL through Android's MediaPlayer and reports
 * each step to its listeners. getStatus gives one of the STATUS_ values.
 */
public class PlayController extends KGPlayer {
    /**
     * These numbers are what getStatus and the status message report. There is no 1, so they are
     * not a dense range.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_INITIALIZED = 2;
    public static final int STATUS_PREPARING = 3;
    public static final int STATUS_PREPARED = 4;
    public static final int STATUS_PLAYING = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_STOPPED = 7;
    public static final int STATUS_COMPLETED = 8;
    public static final int STATUS_ERROR = 9;

    private static final String TAG = "PlayController";

    public interface OnCompletionListener {
        void onCompletion(PlayController controller);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PlayController controller);
    }

    public interface OnErrorListener {
        void onError(PlayController controller, int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(PlayController controller, int what, int extra);

        void onInfo(PlayController controller, int what, int extra, String msg);

        void onInfo(PlayController controller, int what, int extra, byte[] msg);
    }

    public interface OnKGPlayerMessageListener {
        void onPlayerMessageReceived(PlayController controller, Message msg);
    }

    public interface OnPreparedListener {
        void onPrepared(PlayController controller);
    }

    public interface OnStartPlayListener {
        void onStartPlay(PlayController controller);
    }

    public interface OnFirstFrameRenderListener {
        void onFirstFrameRender(PlayController controller);
    }

    /**
     * One MediaPlayer for the controller's whole life: each new source resets it rather than
     * making a new one.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private long startPosition;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnKGPlayerMessageListener messageListener;
    private OnPreparedListener preparedListener;
    private OnStartPlayListener startPlayListener;

    /** Set-up of the native player library, which LibraryManager calls once it has loaded it. */
    public static native void native_init();

    public static native void initPlayerlog();

    public static PlayController create() {
        return new PlayController();
    }

    private PlayController() {
        // Set before any source, since MediaPlayer applies audio attributes only when they are set
        // before prepare.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            setStatus(STATUS_PREPARED);
            // The start position given with the source is applied before anyone is told.
            if (startPosition > 0) {
                mediaPlayer.seekTo((int) startPosition);
                // Cleared, so a later prepare does not seek again.
                startPosition = 0;
            }
            if (preparedListener != null) preparedListener.onPrepared(this);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // An error also ends in MediaPlayer's completion callback; it was already reported.
            if (status == STATUS_ERROR) return;
            setStatus(STATUS_COMPLETED);
            if (completionListener != null) completionListener.onCompletion(this);
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(this);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            reportError(what, extra);
            // true marks the error as handled here by reportError.
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (infoListener != null) infoListener.onInfo(this, what, extra);
            // true marks the info as consumed; only the three-argument onInfo is called from here.
            return true;
        });
    }

    /**
     * Each change of status goes to the message listener as message 5 with arg1 2, on which
     * PlayControllerListener reads getStatus (handleStatus).
     */
    private void setStatus(int newStatus) {
        // The status is set before the message goes out, since the listener reads getStatus when
        // it gets the message.
        status = newStatus;
        if (messageListener != null) {
            Message msg = Message.obtain();
            msg.what = 5;
            msg.arg1 = 2;
            messageListener.onPlayerMessageReceived(this, msg);
        }
    }

    private void reportError(int what, int extra) {
        setStatus(STATUS_ERROR);
        // errorCode is set only after the status message has gone out; at onError both the status
        // and the code are current.
        errorCode = what;
        DebugLog.logErrorWithTag(TAG, "error " + what + "," + extra);
        if (errorListener != null) errorListener.onError(this, what, extra);
    }

    /** Sets a file path or URL to play from startPosition (ms); prepareAsync follows. */
    public void setDataSource(String source, AudioTypeInfo info, long startPosition) {
        try {
            // reset returns MediaPlayer to idle from any state, so a new source can be set
            // whatever was playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(source);
            // Kept only once the source is accepted; a failed source leaves the old start
            // position.
            this.startPosition = startPosition;
            setStatus(STATUS_INITIALIZED);
        } catch (Exception e) {
            // Any failure here, such as a bad path or URL, is reported as an I/O error with status
            // ERROR. prepareAsync then does nothing until a new source is set.
            reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void prepareAsync() {
        // Runs only right after setDataSource; any other state is ignored without a report.
        if (status != STATUS_INITIALIZED) return;
        setStatus(STATUS_PREPARING);
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            // A wrong state throws here. Errors while preparing come later through the error
            // listener.
            reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Starts from prepared, resumes from paused, plays again from completed. */
    public void start() {
        // Other states are ignored, so calling start before the player is prepared does nothing
        // and needs a later call.
        if (status != STATUS_PREPARED && status != STATUS_PAUSED && status != STATUS_COMPLETED) return;
        mediaPlayer.start();
        setStatus(STATUS_PLAYING);
        paused = false;
        if (startPlayListener != null) startPlayListener.onStartPlay(this);
    }

    public void pause() {
        if (status != STATUS_PLAYING) return;
        mediaPlayer.pause();
        setStatus(STATUS_PAUSED);
        paused = true;
    }

    public void stop() {
        // reset, not MediaPlayer.stop, leaves the player idle. After this, prepareAsync does
        // nothing until a new setDataSource.
        if (status == STATUS_IDLE || status == STATUS_STOPPED) return;
        mediaPlayer.reset();
        // Any start position still pending from the last source is dropped.
        startPosition = 0;
        setStatus(STATUS_STOPPED);
    }

    /** Prepared, playing, paused or completed: the source is open. */
    private boolean isSourceOpen() {
        // Seek, duration and position reach MediaPlayer only in these states; otherwise they are
        // skipped or give 0.
        return status == STATUS_PREPARED || status == STATUS_PLAYING || status == STATUS_PAUSED || status == STATUS_COMPLETED;
    }

    public void seekTo(long position) {
        if (isSourceOpen()) {
            // A seek made while preparing is dropped, not queued. To start partway in, pass the
            // position to setDataSource.
            mediaPlayer.seekTo((int) position);
        }
    }

    public int getStatus() {
        return status;
    }

    /** In ms; 0 while no source is open. */
    public long getDuration() {
        // MediaPlayer gives -1 when no duration is known, as for a live stream.
        return isSourceOpen() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isSourceOpen() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnKGPlayerMessageListener(OnKGPlayerMessageListener listener) {
        messageListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnStartPlayListener(OnStartPlayListener listener) {
        startPlayListener = listener;
    }

    /** One metadata entry of a stream, as the probe gives it: its key and its value bytes. */
    public static class StreamMetaData {
        public byte[] key;
        public byte[] metaData;

        /**
         * The probe's metadata block is a run of entries, a key and then a value, each after its
         * length as a 4-byte little-endian int. A short or broken block gives the entries read so far.
         */
        public static StreamMetaData[] formBytes(byte[] bytes) {
            List<StreamMetaData> entries = new ArrayList<>();
            if (bytes != null) {
                // For example, bytes 01 00 00 00 'a' 02 00 00 00 'x' 'y' give one entry with key
                // "a" and value "xy".
                ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                while (buffer.hasRemaining()) {
                    StreamMetaData entry = new StreamMetaData();
                    entry.key = readBlock(buffer);
                    entry.metaData = readBlock(buffer);
                    // A key with no full value after it is dropped, and reading stops there.
                    if (entry.key == null || entry.metaData == null) {
                        break;
                    }
                    entries.add(entry);
                }
            }
            // Never null: a null or empty block gives an empty array.
            return entries.toArray(new StreamMetaData[0]);
        }

        private static byte[] readBlock(ByteBuffer buffer) {
            if (buffer.remaining() < 4) {
                return null;
            }
            int length = buffer.getInt();
            // A negative length, or one longer than what is left, ends the read instead of
            // throwing.
            if (length < 0 || length > buffer.remaining()) {
                return null;
            }
            byte[] block = new byte[length];
            buffer.get(block);
            return block;
        }
    }
}
