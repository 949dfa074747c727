/*
 * Connects the app to a USB audio device through a native library. Static wrappers load the
 * library before each native call and return 0, false or null when loading fails. The singleton
 * owns a background HandlerThread that turns sound-card key codes into playback and volume
 * actions. Setup runs setInitParameter, which turns the native key listener off, records the
 * vendor and product ids, initialises the native side and then pushes a volume; setUnDevice clears
 * the ids and uninitialises it. getUnSupportedSampleRates turns the device's reported rates into a
 * bit mask with two bits per rate. Volume follows the media volume on a 0–100 scale unless the DSD
 * max-volume preference locks it at 100.
 */
package com.zaltatro.common.player.kugouplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.IntRange;

import app.AppState;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import wakelock.WakeLockUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UsbSoundCardController {

    private static final String TAG = "UsbController";
    /**
     * Delay in milliseconds that keyEventThreadStart waits after the last play/pause press before
     * acting, so presses arriving within 400 ms of each other count as one multi-press sequence.
     */
    private static final int MULTI_KEY_TIME = 400;
    /**
     * Created in the constructor on the looper of workThread; it receives the delayed multi-key
     * message and the volume-step messages.
     */
    private WorkHandler workHandler;
    private HandlerThread workThread;

    public static final int CHECK_MODE_PCM = 1;
    public static final int CHECK_MODE_DoP = 1 << 1;

    /**
     * Equals 3, the same value as CHECK_MODE_PCM | CHECK_MODE_DoP (1 | 2).
     */
    public static final int CHECK_MODE_Native = 3;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile UsbSoundCardController sInstance;

    private Boolean supportNative = null;
    private Boolean supportDoP = null;

    /**
     * Starts at -1 and is overwritten only by the rate-list branch of getUnSupportedSampleRates;
     * the fixed-rate branch returns its mask without storing it.
     */
    private long mUnSupportSampleRates = -1L;
    private Boolean enableUsbAudio = null;
    /**
     * Static ids of the device passed to setInitParameter. setUnDevice resets both to 0, and
     * getUnSupportedSampleRates reads idVendor to add vendor-specific exclusions.
     */
    private static int idVendor, idProduct;

    /**
     * Bounds of the volume scale used by setUsbVolume and the key handlers; values outside are
     * clamped to them.
     */
    public final static int MIN_USB_VOLUME = 0;
    public final static int MAX_USB_VOLUME = 100;


    public static final String ACTION_USB_SOUND_CARD_PERMISSION = "com.android.soundcard.USB_PERMISSION";

    /**
     * Static flag written by setUsbBackOut and read by checkUsbBackOut; it decides whether a wake
     * lock is kept while output goes to the USB device.
     */
    private static boolean enableUsbBackOut;
    private UsbDeviceConnection usbDeviceConnection;

    /**
     * 检测Usb独占输出，是否保持后台活动！
     */
    public static void checkUsbBackOut() {

        DebugLog.logDebugWithPrefix(TAG, "checkUsbBackOut 检测Usb独占输出，是否保持后台活动！ " + enableUsbBackOut);

        // Re-acquires only when the flag is on and the wake lock is not currently held; release3
        // runs first so stayAwake starts from a released state. setThreadPriority changes the
        // priority of whichever thread calls this method.
        if (enableUsbBackOut && !WakeLockUtil.getInstance().isAwake()) {
            WakeLockUtil.getInstance().release3();
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            WakeLockUtil.getInstance().stayAwake(AppState.getContext());
        }

    }

    public static void setUsbBackOut(boolean enableUsbBackOut) {
        DebugLog.logDebugWithPrefix(TAG, "setUsbBackOut Usb独占输出设置保持后台活动！ " + enableUsbBackOut);
        UsbSoundCardController.enableUsbBackOut = enableUsbBackOut;
        // Enabling raises the calling thread to audio priority and takes the wake lock; disabling
        // only releases the lock and leaves the thread priority as it was.
        if (enableUsbBackOut) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            WakeLockUtil.getInstance().stayAwake(AppState.getContext());
        } else {
            WakeLockUtil.getInstance().release3();
        }
    }

    /**
     * Returns null when the USB service is unavailable or when no attached device passes
     * isUsbAudioDevice.
     */
    public static UsbDevice getFirstUsbAudioDevice(Context context) {
        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return null;
        }
        return getUsbAudioDevice(usbManager);
    }

    private static UsbDevice getUsbAudioDevice(UsbManager usbManager) {
        if (usbManager != null) {
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            if (deviceList == null) {
                return null;
            }
            // Walks the device map in HashMap key order and returns the first audio-capable
            // device, so with several cards attached the code does not define which one is chosen.
            for (String key : deviceList.keySet()) {
                UsbDevice device = deviceList.get(key);
                if (device == null || !isUsbAudioDevice(device)) {
                    continue;
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logFormatWithTag(TAG, "getUsbAudioDevice deviceId:%s, vendorId():%s, productId:%s",
                            device.getDeviceId(), device.getVendorId(), device.getProductId());
                }
                return device;
            }
        }
        return null;
    }

    private synchronized boolean openConnection(UsbManager usbManager, UsbDevice usbSoundCard) {
        return false;
    }

    public synchronized boolean closeConnection(){
        return false;
    }

    /**
     * Builds a mask in which a set bit pair marks a rate as unusable. Each rate owns two adjacent
     * bits: 8000 uses bits 0–1, 44100 uses bits 10–11, and so on up to 384000 at bits 24–25.
     * Non-positive entries in the native rate list are dropped first.
     */
    public long getUnSupportedSampleRates() {

        List<Integer> sampleRates = new ArrayList<Integer>();

        int[] temp = getSampleRatesData();

        if (temp != null && temp.length > 0) {
            for (int i = 0; i < temp.length; i++) {
                if (temp[i] > 0) {
                    sampleRates.add(temp[i]);
                }
            }
        }
        // A fixed DSD rate preference of at least 44100 switches to allow-one mode: every rate
        // starts excluded and exactly one pair is cleared.
        int limit = DefaultPrefs.getInstance().getDsdFixedSampleRate();

        if (limit >= 44100) {
            long unsupportsamplerate = ALL_UNSUPPORT_MASK;

            // Example: with limit 96000 and 96000 in the device list, the result is
            // ALL_UNSUPPORT_MASK with bits 16 and 17 cleared, so 96000 is the only allowed rate. A
            // rate the device lists that the switch does not name, such as 64000, falls to default
            // and leaves 44100 allowed instead.
            if (sampleRates.contains(limit)) {
                switch (limit) {
                    case 44100:
                        unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_44100);
                        break;
                    case 48000:
                        unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_48000);
                        break;
                    case 88200:
                        unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_88200);
                        break;
                    case 96000:
                        unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_96000);
                        break;
                    case 176400:
                        unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_176400);
                        break;
                    case 192000:
                        unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_192000);
                        break;
                    case 352800:
                        unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_352800);
                        break;
                    case 384000:
                        unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_384000);
                        break;
                    default:
                        unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_44100);
                        break;
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "limitSampleRate->limit = " + limit
                            + "  unsupportsamplerate = " + unsupportsamplerate);
                }

                return unsupportsamplerate;
            } else {
                // fall back to 48000 if the device has it, otherwise to 44100
                if (!sampleRates.contains(48000)) {
                    // The 44100 pair is cleared without checking whether the device lists 44100.
                    unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_44100);
                } else {
                    unsupportsamplerate = unsupportsamplerate & (~UNSUPPORT_48000);
                }
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "limitSampleRate can not work , limit = " + limit
                            + "  unsupportsamplerate = " + unsupportsamplerate);
                }
                return unsupportsamplerate;
            }
        } else {

            // Below 44100, for example a preference of 0, the mask starts empty and each standard
            // rate missing from the device list sets its pair. Example: a device reporting only
            // 44100, 48000 and 96000 ends with bits 0–9, 14–15 and 18–25 set.
            long unsupportsamplerate = 0;
            if (!sampleRates.contains(8000)) {
                unsupportsamplerate = unsupportsamplerate | (1 << 0 | 1 << 1);
            }

            if (!sampleRates.contains(11025)) {
                unsupportsamplerate = unsupportsamplerate | (1 << 2 | 1 << 3);
            }

            if (!sampleRates.contains(16000)) {
                unsupportsamplerate = unsupportsamplerate | (1 << 4 | 1 << 5);
            }

            if (!sampleRates.contains(22050)) {
                unsupportsamplerate = unsupportsamplerate | (1 << 6 | 1 << 7);
            }

            if (!sampleRates.contains(32000)) {
                unsupportsamplerate = unsupportsamplerate | (1 << 8 | 1 << 9);
            }

            if (!sampleRates.contains(44100)) {
                unsupportsamplerate = unsupportsamplerate | UNSUPPORT_44100;
            }

            if (!sampleRates.contains(48000)) {
                unsupportsamplerate = unsupportsamplerate | UNSUPPORT_48000;
            }

            if (!sampleRates.contains(88200)) {
                unsupportsamplerate = unsupportsamplerate | UNSUPPORT_88200;
            }

            if (!sampleRates.contains(96000)) {
                unsupportsamplerate = unsupportsamplerate | UNSUPPORT_96000;
            }

            if (!sampleRates.contains(176400)) {
                unsupportsamplerate = unsupportsamplerate | UNSUPPORT_176400;
            }

            if (!sampleRates.contains(192000)) {
                unsupportsamplerate = unsupportsamplerate | UNSUPPORT_192000;
            }

            if (!sampleRates.contains(352800)) {
                unsupportsamplerate = unsupportsamplerate | UNSUPPORT_352800;
            }

            if (!sampleRates.contains(384000)) {
                unsupportsamplerate = unsupportsamplerate | UNSUPPORT_384000;
            }

            if (idVendor == 8929) { // this vendor gets no rates from 192000 up
                unsupportsamplerate |= UNSUPPORT_192000 | UNSUPPORT_352800 | UNSUPPORT_384000;
            }
            Log.i(TAG, "unsupportsamplerate is " + unsupportsamplerate);
            // Only this branch caches its result in mUnSupportSampleRates.
            mUnSupportSampleRates = unsupportsamplerate;
            return unsupportsamplerate;
        }
    }

    /**
     * Values returned by the native _getCurrentFormatType; getCurrentSampleBits and
     * getCurrentSampleRate branch on them.
     */
    public static int FORMAT_TYPE_PCM = 0;
    public static int FORMAT_TYPE_DSD_Native = 1;
    public static int FORMAT_TYPE_DSD_DoP = 2;

    /**
     * Each constant is a pair of bits. The shifts are int expressions widened to long, which is
     * exact because every shift amount is below 31.
     */
    private static final long UNSUPPORT_44100 = 1 << 10 | 1 << 11;

    private static final long UNSUPPORT_48000 = 1 << 12 | 1 << 13;

    private static final long UNSUPPORT_88200 = 1 << 14 | 1 << 15;

    private static final long UNSUPPORT_96000 = 1 << 16 | 1 << 17;

    private static final long UNSUPPORT_176400 = 1 << 18 | 1 << 19;

    private static final long UNSUPPORT_192000 = 1 << 20 | 1 << 21;

    private static final long UNSUPPORT_352800 = 1 << 22 | 1 << 23;

    private static final long UNSUPPORT_384000 = 1 << 24 | 1 << 25;

    /**
     * Union of bits 0 through 25, so every rate from 8000 to 384000 is excluded; the fixed-rate
     * branch clears one pair from it.
     */
    private static final long ALL_UNSUPPORT_MASK = 1 << 0 | 1 << 1 | 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 6 | 1 << 7
            | 1 << 8 | 1 << 9 | 1 << 12 | 1 << 13 | 1 << 14 | 1 << 15 | 1 << 16 | 1 << 17 | 1 << 18 | 1 << 19 | 1 << 20 | 1 << 21 | 1 << 22 | 1 << 23 | 1 << 24
            | 1 << 25 | 1 << 10 | 1 << 11;

    public boolean isConnected() {
        return false;
    }

    /**
     * Creates and starts the background thread on the first call and reuses it afterwards.
     * HandlerThread.getLooper waits until the started thread has prepared its looper, so the
     * constructor always receives a usable looper.
     */
    public Looper getWorkLooper(){
        if (workThread == null){
            workThread = new HandlerThread("usbSoundCard.workThread", Process.THREAD_PRIORITY_BACKGROUND);
            workThread.start();
        }
        return workThread.getLooper();
    }

    /**
     * Both format checks ask the native library on every call; an empty list, from a failed load
     * or nothing reported, yields false.
     */
    public boolean isSupportSampleFormat32(){
        return getSampleFormatsData().contains(32);
    }


    public boolean isSupportSampleFormat24(){
        return getSampleFormatsData().contains(24);
    }

    /**
     * The DSD capability checks consult the native library only when isConnected reports a device;
     * otherwise they return false.
     */
    public boolean isSupportNative(){
        return isConnected() ? isSupportDsdNative() : false;
    }

    public boolean isSupportDoP(){
        return isConnected() ? isSupportDsdDoP() : false;
    }

    @SuppressLint("NewApi")
    public synchronized boolean checkAndOpenUsbDevice(Context context){
        return false;
    }

    /**
     * In debug builds a toast warns when the singleton is created outside the UI process. The work
     * handler is bound here, so key messages run on the background thread, not on the caller's
     * thread.
     */
    private UsbSoundCardController() {

        if (DebugLog.loggingActive && !AppState.isUiProcess()) {
            ToastUtil.show(AppState.getContext(), "错误的进程调用,必须修改 from:" +
                    UsbSoundCardController.class.getName());
        }

        workHandler = new WorkHandler(getWorkLooper());
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the synchronized re-check stops two threads from both constructing it.
     */
    public static UsbSoundCardController getInstance() {
        if (sInstance == null) {
            synchronized (UsbSoundCardController.class) {
                if (sInstance == null) {
                    sInstance = new UsbSoundCardController();
                }
            }
        }
        return sInstance;
    }

    public static String getProductName() {
        return "Android";
    }


    /**
     * 此方法 调用jni方法，请单独开启一个线程运行，防止卡UI线程
     *
     * @param fd         接口
     * @param vendorId   厂商ID
     * @param productId  项目ID
     * @param check_mode 测试模式
     * @param currentSsr 设置当前播放采样率
     */
    public static void setInitParameter(@IntRange(from = 0) int fd, int vendorId, int
            productId, int check_mode, int currentSsr) {

        if (DebugLog.loggingActive){
            DebugLog.logDebugWithPrefix(TAG, "===========setInitParameter fd=" + fd);
        }
        // The native key listener is switched off before re-initialising. The ids are stored
        // before _setInitPara so that later rate checks see the new device.
        setListernerEnable(0);

       idVendor = vendorId;
       idProduct = productId;
        setInitPara(fd, vendorId, productId, check_mode, currentSsr);
        // A failure while pushing the initial volume is reported and swallowed, so the caller
        // still returns normally after initialisation.
        try {
            initUSBVolume();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Every private wrapper below follows one pattern: make sure the native library is loaded, and
     * on failure log and return a neutral value (nothing, 0, false or null) instead of calling
     * native code.
     */
    private static void setInitPara(int fd, int vendorId, int productId, int check_mode, int currentSsr) {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========setInitPara loadLibrary is failed");
            return;
        }
        _setInitPara(fd, vendorId, productId, check_mode, currentSsr);
    }

    private static int setListernerEnable(int enable) {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========setListernerEnable loadLibrary is failed");
            return 0;
        }
        return _setListernerEnable(enable);
    }

    /**
     * 获得音量大小
     */
    public static int getCurrentVolume() {

        // Returns 0 when isConnected reports no device, 100 when the max-volume preference locks
        // output, and otherwise the system media volume as SystemUtils reports it.
        if (!UsbSoundCardController.getInstance().isConnected()) {
            return 0;
        }

        if (DefaultPrefs.getInstance().isDsdOutputMaxVolume()) {
            return UsbSoundCardController.MAX_USB_VOLUME;
        } else {
            int cur_vol = SystemUtils.getMediaVolume(AppState.getContext());
            return cur_vol;
        }
    }

    /**
     * The argument is only saved to preferences. The value sent to the device comes from the
     * system media volume clamped to 0–100, or is 100 when locked. Example: unlocked with a media
     * volume of 130, 100 is sent; when locked, 100 is sent and a toast is shown without saving the
     * argument.
     */
    public static void setUsbVolume(@IntRange(from = 0) int volume) {
        if (!getInstance().isConnected()) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("tomTrace", "setUsbVolume 设备未连接，return");
            }
            return;
        }
        boolean locked = DefaultPrefs.getInstance().isDsdOutputMaxVolume();
        if (locked) {
            ToastUtil.showLong(AppState.getContext(), "设备音量被锁定!");
        }
        if (!locked) {
            DefaultPrefs.getInstance().setUsbVolume(volume);
        }
        int systemVolume = SystemUtils.getMediaVolume(AppState.getContext());
        if (systemVolume < MIN_USB_VOLUME) {
            systemVolume = MIN_USB_VOLUME;
        }
        if (systemVolume > MAX_USB_VOLUME) {
            systemVolume = MAX_USB_VOLUME;
        }
        int targetVolume = locked ? MAX_USB_VOLUME : systemVolume;
        setVol(targetVolume);
        DebugLog.logDebugWithPrefix(TAG, "setUsbVolume 设置音量：" + targetVolume + "  之后获得音量：" + getVol());
    }

    private static int setVol(int vol) {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========setVol loadLibrary is failed");
            return 0;
        }
        return _setVol(vol);
    }

    private static int getVol() {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========getVol loadLibrary is failed");
            return 0;
        }
        return _getVol();
    }


    /**
     * Clears the stored ids before the native uninit, so getUnSupportedSampleRates stops applying
     * vendor-specific exclusions.
     */
    public static void setUnDevice(){
        if (DebugLog.loggingActive){
            DebugLog.logDebugWithPrefix(TAG, "===========setUnInit");
        }
        idVendor = 0;
        idProduct = 0;
        setUnInit();
    }

    private static void setUnInit() {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========setUnInit loadLibrary is failed");
            return;
        }
        _setUnInit();
    }

    /**
     * Only a connection with a positive file descriptor is reset; a null connection, or a
     * descriptor of 0 or below, is ignored.
     */
    public static void resetDevice(UsbDeviceConnection connection) {
        if (connection != null && connection.getFileDescriptor() > 0) {
            int fd = connection.getFileDescriptor();
            if (fd > 0) {
                resetDevice2(fd);
            }
        }
    }

    private static boolean resetDevice2(int fd) {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========resetDevice2 loadLibrary is failed");
            return false;
        }
        return _resetDevice(fd);
    }

    /**
     * Skipped while the volume is locked at maximum. Otherwise it passes the current volume
     * through setUsbVolume, which also saves it to preferences.
     */
    private static void initUSBVolume() {
        if (!DefaultPrefs.getInstance().isDsdOutputMaxVolume()) {
            setUsbVolume(getCurrentVolume());
        }
    }

    private static int getCurrentFormatType() {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========getCurrentFormatType loadLibrary is failed");
            return 0;
        }
        return _getCurrentFormatType();
    }

    /**
     * DSD formats report 1 bit per sample; for PCM, the bit depth comes from the native library.
     */
    public static int getCurrentSampleBits() {
        int formatType = getCurrentFormatType();
        if (formatType != FORMAT_TYPE_DSD_Native && formatType != FORMAT_TYPE_DSD_DoP) {
            return getCurrentSampleBits2();
        }
        return 1;
    }

    private static int getCurrentSampleBits2() {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========getCurrentSampleBits loadLibrary is failed");
            return 0;
        }
        return _getCurrentSampleBits();
    }

    /**
     * Reads the native rate. For DSD it multiplies by getCurrentSampleBits, which is 1 for DSD,
     * and for DoP it also halves the result. Example: DoP with a native rate of 176400 returns
     * 88200, while PCM returns the native rate unchanged.
     */
    public static int getCurrentSampleRate() {
        int sampleRate = getCurrentSampleRate2();
        int formatType = getCurrentFormatType();
        if (formatType == FORMAT_TYPE_DSD_Native || formatType == FORMAT_TYPE_DSD_DoP) {
            sampleRate *= getCurrentSampleBits();
        }
        return formatType == FORMAT_TYPE_DSD_DoP ? sampleRate / 2 : sampleRate;
    }

    private static int getCurrentSampleRate2() {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========getCurrentSampleRate loadLibrary is failed");
            return 0;
        }
        return _getCurrentSampleRate();
    }

    private static int[] getSampleFormats() {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========getSampleFormats loadLibrary is failed");
            return null;
        }
        return _getSampleFormats();
    }

    /**
     * Copies only positive entries into a new list, so a null native result or zero padding yields
     * an empty or shorter list.
     */
    public static List<Integer> getSampleFormatsData() {
        int[] sampleFormats = getSampleFormats();
        List<Integer> list = new ArrayList<>();
        if (sampleFormats != null) {
            for (int i = 0; i < sampleFormats.length; i++) {
                if (sampleFormats[i] > 0) {
                    list.add(sampleFormats[i]);
                }
            }
        }
        return list;
    }

    private static int[] getSampleRates() {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========getSampleRates loadLibrary is failed");
            return null;
        }
        return _getSampleRates();
    }

    /**
     * Never returns null: a failed library load or a null native result becomes an empty array,
     * which getUnSupportedSampleRates treats as no supported rates.
     */
    public static int[] getSampleRatesData() {
        int[] sampleRates = getSampleRates();
        if (sampleRates == null) {
            sampleRates = new int[0];
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "===========getSampleRatesData=" + sampleRates);
        }
        return sampleRates;
    }

    private static boolean isSupportDsdDoP() {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========isSupportDsdDoP loadLibrary is failed");
            return false;
        }
        return _isSupportDsdDoP();
    }

    private static boolean isSupportDsdNative() {
        if (!LibraryManager.loadLibrary()) {
            DebugLog.logErrorWithTag(TAG, "===========isSupportDsdNative loadLibrary is failed");
            return false;
        }
        return _isSupportDsdNative();
    }

    // usb声卡有一个组合键的功能，但这个功能有时监测的时候，会两亮键都按下。用延时的方式点判断。
    private int keyEventCode = 0;

    /**
     * Advanced by keyEventThreadStart as play/pause presses accumulate, and reset to 0 by the
     * handler after it acts, so the next sequence starts again from play/pause.
     */
    private int keyEventMediaCode = 0;

    public static long lastConnectTime = 0;

    /**
     * Accepts a device whose class, subclass and protocol are 239, 2 and 1 (the USB
     * composite-device code that uses interface association descriptors). It also accepts a
     * class-0 device, whose class is given per interface, if at least one interface has class 1,
     * the USB audio class. Null and any other device return false.
     */
    public static boolean isUsbAudioDevice(UsbDevice device) {
        boolean flag = true;
        if (device != null) {
            int deviceClass = device.getDeviceClass();
            if ((deviceClass == 239) && (device.getDeviceSubclass() == 2)
                    && (device.getDeviceProtocol() == 1)) {
                return flag;
            }

            if (deviceClass == 0) {
                int interfaceCount = device.getInterfaceCount();
                for (int i = 0; i < interfaceCount; i++) {
                    UsbInterface usbInterface = device.getInterface(i);
                    if ((usbInterface != null)
                            && (usbInterface.getInterfaceClass() == 1))
                        return flag;
                }
            }

        }
        return false;
    }
    /**
     * Runs on workThread. The volume cases re-check keyEventCode because a later key may have
     * replaced it before the message is handled.
     */
    private class WorkHandler extends Handler {
        public final static int USB_MEDIA_KEY_MULTI = 0x01;
        public final static int USB_VOLUME_UP = 0x02;
        public final static int USB_VOLUME_DOWN = 0x03;

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case USB_MEDIA_KEY_MULTI:
                    // Acts on the final press count: one press toggles play/pause, and only starts
                    // playback if the queue is not empty; two presses skip to the next track;
                    // three or more go to the previous track.
                    if (keyEventMediaCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                        DebugLog.logInfoWithTag(TAG, "声卡按键事件  暂停/播放 真正广播执行！");
                        if (PlaybackServiceUtil.isPlaying()) {
                            PlaybackServiceUtil.pause();
                            DebugLog.logInfoWithTag(TAG, "声卡按键事件  暂停");
                        } else if (!PlaybackServiceUtil.isQueueEmpty()) {
                            PlaybackServiceUtil.play();
                            DebugLog.logInfoWithTag(TAG, "声卡按键事件  播放");
                        }
                    } else if (keyEventMediaCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                        DebugLog.logInfoWithTag(TAG, "声卡按键事件  下一首");
                        PlaybackServiceUtil.next(0);
                    } else if (keyEventMediaCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                        DebugLog.logInfoWithTag(TAG, "声卡按键事件  上一首");
                        PlaybackServiceUtil.previous(0);
                    }
                    // Resetting here ends the sequence, so the next press counts as the first
                    // again.
                    keyEventMediaCode = 0;
                    break;
                case USB_VOLUME_UP:
                    if (keyEventCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        DebugLog.logDebugWithPrefix(TAG, "handleKeyEvent keyCode Up --f1");
                        int setupVolume;
                        boolean isupVolume = DefaultPrefs.getInstance().isDsdOutputMaxVolume();
                        // Steps up by 5 and caps at 100. When locked, the current volume, which
                        // getCurrentVolume reports as 100, is reapplied with a toast. Example: 97
                        // becomes 102 and is capped to 100.
                        setupVolume = getCurrentVolume()+5;
                        if (isupVolume) {
                            ToastUtil.showLong(AppState.getContext(), "设备音量被锁定!");
                            setupVolume = getCurrentVolume();
                        }
                        setupVolume = (setupVolume <= MAX_USB_VOLUME) ? setupVolume : MAX_USB_VOLUME;
                        PlaybackServiceUtil.setUsbVolume(setupVolume);
                    }
                    break;
                case USB_VOLUME_DOWN:
                    if (keyEventCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        int setupVolume;
                        boolean isSetupVolume = DefaultPrefs.getInstance().isDsdOutputMaxVolume();
                        // Mirrors the up case: steps down by 5 and floors at 0, so 3 becomes -2
                        // and then 0.
                        setupVolume = getCurrentVolume()-5;
                        if (isSetupVolume) {
                            ToastUtil.showLong(AppState.getContext(), "设备音量被锁定!");
                            setupVolume = getCurrentVolume();
                        }
                        setupVolume = (setupVolume >= MIN_USB_VOLUME) ? setupVolume : MIN_USB_VOLUME;
                        PlaybackServiceUtil.setUsbVolume(setupVolume);
                    }
                    break;
            }
        }
    }

    /**
     * Advances the press count and restarts the 400 ms timer. Removing the pending message means
     * only the last press in a burst triggers the action. Example: presses at 0 and 200 ms set the
     * code to next, which fires at 600 ms.
     */
    private synchronized void keyEventThreadStart() {
        if (keyEventMediaCode == 0) {
            keyEventMediaCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        } else if (keyEventMediaCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            keyEventMediaCode = KeyEvent.KEYCODE_MEDIA_NEXT;
        } else {
            keyEventMediaCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        }
        workHandler.removeMessages(WorkHandler.USB_MEDIA_KEY_MULTI);
        workHandler.sendEmptyMessageDelayed(WorkHandler.USB_MEDIA_KEY_MULTI,
                MULTI_KEY_TIME);
    }

    /**
     * Quits the looper, which drops pending key messages, and clears both references; a later
     * getWorkLooper call would start a new thread.
     */
    private void onWorkThreadDestory(){
        if (workThread != null){
            workThread.quit();
            workThread = null;
        }
        workHandler = null;
    }

    /**
     * 记录播放器上报的声卡设置参数（仅调试日志）。
     */
    public void OnGetPlayerReportParams(@IntRange(to = Long.MAX_VALUE) int[] bs) {
        if (DebugLog.loggingActive){
            DebugLog.logInfoWithTag(TAG, "UsbSoundCardController>>OnGetPlayerReportParams  JAVA 层  >>获得声卡设置参数！" + "bs[0]:" + (bs == null? "NULL":bs.length));
        }

        // When logging is on and bs is non-null, bs must hold at least 17 entries. Indices 0–16
        // are printed by name, 17–19 are skipped, and any entries from 20 on are appended raw.
        if (DebugLog.loggingActive && bs != null){
            String temp = "sampleRate:"+ bs[0] + "   channels:"+ bs[1]+ "   bits:"+ bs[2]+ "   reserved:"+ bs[3]+ "   data_buffer_length:"+ bs[4]+ "  t_sample_rate:"+ bs[5]+ "   UAC_VERSION:"+ bs[6]+ "   cur_sample_rate:"+ bs[7]+ "   iface:"+ bs[8]+ "   alt_setting:"+ bs[9];
            DebugLog.logInfoWithTag(TAG, "UsbSoundCardController>>获得声卡设置参数 part1>" + temp );
            temp = "speed:"+ bs[10]+ "   freqn:"+ bs[11]+ "   rate:"+ bs[12]+ "   frame_bits:"+ bs[13]+ "   period_bytes:"+ bs[14]+ "   frames_per_period:"+ bs[15]+ "   periods_per_buffer:"+ bs[16];
            DebugLog.logInfoWithTag(TAG, "UsbSoundCardController>>获得声卡设置参数 part2>" + temp );

            temp = "";
            for (int i = 20; i < bs.length; i++) {
                temp += "   " + bs[i];
            }

            DebugLog.logInfoWithTag(TAG, "UsbSoundCardController>>获得声卡设置参数 part3>" + temp );
        }
    }

    /**
     * USB声卡按键事件，方向。
     * 音量+-
     * @param code 按键keycode  JAVA层反馈
     */
    public void parseUsbKeyEventCode(@IntRange(to = Integer.MAX_VALUE) final int code) {

        // Codes 24, 25 and 85 are Android's KEYCODE_VOLUME_UP, KEYCODE_VOLUME_DOWN and
        // KEYCODE_MEDIA_PLAY_PAUSE. Volume keys replace any queued message of the same kind and
        // post at once, play/pause goes through the delayed multi-press counter, and any other
        // code is only stored.
        this.keyEventCode = code;

        if (code == 24) { // 音量+
            DebugLog.logInfoWithTag(TAG, "声卡按键事件  音量+");
            workHandler.removeMessages(WorkHandler.USB_VOLUME_UP);
            workHandler.sendEmptyMessage(WorkHandler.USB_VOLUME_UP);
        } else if (code == 25) { //音量-
            DebugLog.logInfoWithTag(TAG, "声卡按键事件  音量-");
            workHandler.removeMessages(WorkHandler.USB_VOLUME_DOWN);
            workHandler.sendEmptyMessage(WorkHandler.USB_VOLUME_DOWN);
        } else if (code == 85) { // 暂停/播放
            keyEventThreadStart();
        }

    }


    /**
     * 监测hid事件
     */
    public void onHidKeyEvent(@IntRange(to = Integer.MAX_VALUE) final int keycode) {
        DebugLog.logInfoWithTag(TAG, "UsbSoundCardController>>  JAVA 层 接收到按键事件 ！！！code=" + keycode);
        // Stores the code and then delegates, so HID key events and sound-card key events share
        // the same handling.
        this.keyEventCode = keycode;

        parseUsbKeyEventCode(keycode);
    }



    /** 设置初始化参数
     * @param fn 文件描述符
     * @param vendorId 供应商识别码
     * @param productId 产品识别码
     * @param check_mode 检测模式
     * @param currentSsr 当前播放采样率
     */
    static native void _setInitPara(int fn, int vendorId, int productId, int
            check_mode, int currentSsr);

    /** 设置音量
     * @param vol 音量值
     */
    static native int _setVol(int vol);

    /** 获取音量
     */
    static native int _getVol();

    /**
     * get resolutions  (存储位信息，一般有16位,24位,32位)
     */
    static native int[] _getSampleFormats();

    /**
     * get sample rates ( 存储声卡支持的采样率，例如96K/48k/44.1k)
     */
    static native int[] _getSampleRates();

    /**
     * get current sample rate
     */
    static native int _getCurrentSampleRate();

    /**
     * get current resolution
     */
    static native int _getCurrentSampleBits();

    /**
     * FORMAT_TYPE_PCM = 0;
     * FORMAT_TYPE_DSD_Native = 1;
     * FORMAT_TYPE_DSD_DoP = 2;
     */
    static native int _getCurrentFormatType();

    /**
     * DSD Support DoP(DSD OVER PCM)
     * @return is support DSD over PCM
     */

    static native boolean _isSupportDsdDoP();

    /**
     * DSD Support DSD native
     * @return is support DSD native
     */

    static native boolean _isSupportDsdNative();


    /**
     * Called only through setUnInit, after setUnDevice has cleared the stored ids.
     */
    static native void _setUnInit();

	/** 设置按键监听
     */
    static native int _setListernerEnable(int enable);

    /** 重置设备
     * @param fd 文件描述符
     */
    static native boolean _resetDevice(int fd);


}
