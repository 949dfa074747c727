/*
 * Serves as a namespace of nested interfaces, every one of them empty, so any class can implement
 * them without writing a method. Several data-source interfaces nest a matching delegate
 * interface, and some sit beside a separate response delegate of the same family. Changing one
 * affects only the types that name it, because no interface here extends another or declares a
 * shared method.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.dependency;

public interface IFAStreamDependencyService {

    public static interface IFAStreamDependencyStreamAddressResponseDelegate {

    }

    public static interface IFAStreamDependencyRoomStatusResponseDelegate {

    }

    public static interface IFAStreamDependencyStdTimeResponseDelegate {

    }

    /**
     * The stream address, room status, connection config and multiline config data sources also
     * nest their own delegate interface, following this same pattern.
     */
    public static interface IFAStreamDependencyStdTimeDataSource {

        public static interface IFAStreamStdTimeDataSourceDelegate {

        }
    }

    public static interface IFAStreamDependencyStreamAddressDataSource {

        public static interface IFAStreamAddressDataSourceDelegate {

        }
    }

    public static interface IFAStreamDependencyRoomStatusDataSource {

        public static interface IFAStreamRoomStatusDataSourceDelegate {

        }

    }

    public static interface IFAStreamDependencyConnectionConfigResponseDelegate {

    }

    public static interface IFAStreamDependencyConnectionConfigDataSource {

        public static interface IFAStreamDependencyConnectionConfigDataSourceDelegate {

        }
    }

    public static interface IFAStreamConfigDataSource {

    }

    public static interface IFAStreamStateSocketDataSource {
    }

    public static interface IFAStreamPlatformUtilDataSource {
    }

    public static interface IFAStreamNumberUtilDataSource {

	}

    public static interface IFAStramFxPreferencesDataSource {

    }

    public static interface IFAStreamResourceIdDataSource {

    }

    public static interface IFAStreamEventBusDataSource {
    }

    public static interface IFAStreamMultilineConfigResponseDelegate {

    }

    public static interface IFAStreamMultilineConfigDataSource {

        public static interface IFAStreamMultilineConfigDataSourceDelegate {

        }
    }

    public static interface IFAStreamNetworkDelayMonitor {

    }


    public static interface IFAStreamNetworkDelayMonitorDataSource {

    }

    public static interface IFAStreamEnterRoomFirstFrameTrackerAPMReporter {

    }

    public static interface IFAStreamVideoCoreStatisticTrackerAPMReporter {

    }

    public static interface IFAStreamVideoBlockRateTrackerAPMReporter {
    }

    public static interface IFAStreamTransportDelayAPMReporter {
    }

    public static interface IFAStreamMixStuckAPMReporter {

    }

    /**
     * Declares no methods, like every other nested interface in this type, so it acts only as a
     * type.
     */
    public static interface IFAStreamAPMReporterFactory {

    }

}
