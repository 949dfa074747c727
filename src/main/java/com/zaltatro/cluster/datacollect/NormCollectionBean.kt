/*
 * Holds one snapshot of device, network, storage, battery, sensor and music-playback fields as
 * plain mutable properties with no behavior of its own. Every field starts at zero, false, an
 * empty string or null. A reader therefore cannot tell an unset numeric field from a real zero,
 * except where a sentinel is defined, as with rootPrivileges at -1. Sensor data is split into a
 * presence flag per sensor and, for some sensors, a separate value field.
 */
package com.zaltatro.cluster.datacollect

import com.zaltatro.common.base.INoProguard

class NormCollectionBean : INoProguard {
    var buildTime: Long = 0

    /**
     * 系统定义的类型
     */
    var phoneType = 0

    /**
     * 系统发行版本，3.1，4.x
     */
    var release: String? = ""

    /**
     * Nullable String fields start as empty strings, so null appears only when a caller assigns it
     * explicitly.
     */
    var brand: String? = ""

    /**
     * android.os.Build.PRODUCT
     */
    var product: String? = ""

    var buildId: String? = ""

    /**
     * iccid的前3位和2位是国家码、3位是运营商代码
     */
    var networkOperator: String? = ""

    /**
     * Like networkOperator above, this is a nullable String that starts empty; the two fields are
     * independent, and nothing here keeps them in sync.
     */
    var simOperator: String? = ""

    /**
     * ISO标准的国家码
     */
    var simCountryIso: String? = ""

    /**
     * android.os.Build.MODEL
     */
    var buildModel: String? = ""

    /**
     * android.os.Build.MANUFACTURER
     */
    var manufacturer: String? = ""

    /**
     * android.os.Build.DEVICE
     */
    var device: String? = ""

    /**
     * android.os.Build.HARDWARE
     */
    var hardware: String? = ""

    /**
     * android.os.Build.SDK_INT
     */
    var sdkInt = 0

    /**
     * 运营商名称，如：安徽移动
     */
    var networkOperatorName: String? = ""

    var simOperatorName: String? = ""

    /**
     * 当前连接 wifi 名称
     */
    var wifiSsid: String? = ""

    /**
     * wifi mac 地址
     */
    var wifiBssid: String? = ""

    /**
     * wifi 信号强度
     */
    var wifiSignalStrength = 0

    /**
     * 当前使用的网络类型
     */
    var netWorkType = 0

    /**
     * 可用内存量
     */
    var availableRamSize: Long = 0

    /**
     * 总内存大小
     */
    var totalRamSize: Long = 0

    /**
     * 可用内部存储空间
     */
    var availableRomSize: Long = 0

    /**
     * 总内部存储空间
     */
    var totalRomSize: Long = 0

    /**
     * 可用SD卡大小
     */
    var availableSDSize: Long = 0

    /**
     * 总SD卡大小
     */
    var totalSDSize: Long = 0

    /**
     * ip 地址
     */
    var ipAddress: String? = ""

    /**
     * 蓝牙名：android.bluetooth.BluetoothAdapter的getName
     */
    var bluetoothName: String? = ""

    /**
     * CPU 信息
     */
    var cpuInfo: String? = ""

    /**
     * SIM卡的状态
     */
    var simState = 0 //SIM 卡的状态 TelephonyManager.getSimState()

    var board: String? = "" //android.os.Build.BOARD

    /**
     * 内部版本号
     */
    var innerVer: String? = "" //内部版本号

    /**
     * 电量
     */
    var batteryLevel = 0 //电量

    /**
     * 充电状态
     */
    var batteryStatus = 0 //充电状态

    /**
     * 系统开机时间
     */
    var elapsedRealTime: Long = 0 //系统开机时间

    /**
     * 可选填，与旧orientation值一样,精度更高,格式:[4.997559,-4.680176,8.556335]
     */
    var orientationValue: String? = null

    /**
     * 可选填，“装备方向传感器取值”，可以有多个返回，
     */
    var orientation_valueList: List<IntArray>? = null

    /**
     * last vh blue tooth device name
     */
    var vhBlueToothName: String? = ""

    /**
     * true:存在相应传感器；false:不存在相应传感器
     */
    var accelerometer = false
    /**
     * Accelerometer, temperature, pressure and rotation_vector keep String values beside their
     * flags. Gravity, gyroscope, linear_acceleration, magnetic and light keep lists of FloatArray,
     * declared below.
     */
    var accelerometerValue: String? = ""
    var orientation = false
    var magnetic = false
    var light = false
    var temperature = false
    var temperatureValue: String? = ""
    var pressure = false
    var pressureValue: String? = ""
    var gyroscope = false
    var linear_acceleration = false
    var gravity = false
    var step_counter = false
    var rotation_vector = false
    var rotation_vectorValue: String? = ""

    /**
     * List-valued sensor fields default to null rather than an empty list, so consumers must
     * handle null before iterating.
     */
    var gravityValue: List<FloatArray>? = null //重力传感器变化
    /**
     * Unlike the other sensor values, step_counterValue is a single Float that defaults to 0f, so
     * an unset value is indistinguishable from a reading of 0f.
     */
    var step_counterValue = 0f

    var gyroscopeValue: List<FloatArray>? = null //陀螺仪变化
    var linear_accelerationValue: List<FloatArray>? = null //线性加速变化
    var magneticValue: List<FloatArray>? = null //磁场传感器变化
    var lightValue: List<FloatArray>? = null //光线传感器变化

    /**
     * 传感器状态开始采集时间
     */
    var startSensorCollectionTime: Long = 0

    /**
     * 传感器状态结束采集时间
     */
    var endSensorCollectionTime: Long = 0

    /**
     * 当前输入法（可选属性）
     */
    var inputMethodList: String? = ""

    /**
     * 系统时间
     */
    var recordTime: Long = 0

    /**
     * 系统语言
     */
    var language: String? = ""

    /**
     * 是否获取"GPS精确定位"权限
     */
    var isLocationEnable = false

    /**
     * 播放音乐状态
     * 是否正在播放音乐
     */
    var isPlayingMusic = false

    /**
     * 当前播放MIXID
     */
    var playingMusicMIXID: Long = 0L

    /**
     * 当前播放音频名称
     */
    var playingMusicName: String = ""
    /**
     * 到来源页面来的方式
     */
    var from: Int = 0
    /**
     * 用于判断是否是root权限运行
     */
    var rootPrivileges: Int = -1 //默认为-1,没有判断
    /**
     * 是否是前台应用
     */
    var isAppForeground: Boolean = true
}
