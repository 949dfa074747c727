package statistic;

import com.zaltatro.svapm.module.IP2PStatisticType;
import com.zaltatro.svapm.module.IPlayerStatisticType;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Statistic types of each player module, by module id (SVPlayerStatistics looks them up). A module
 * with no registered type gets null, and its reports are skipped.
 */
public final class StatisticTypeRegistry {

    /**
     * Concurrent maps, so registering and lookup may happen on different threads.
     */
    private static final ConcurrentHashMap<Integer, IPlayerStatisticType> playerTypes = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Integer, IP2PStatisticType> p2pTypes = new ConcurrentHashMap<>();

    private StatisticTypeRegistry() {
    }

    public static void registerPlayerType(int moduleId, IPlayerStatisticType type) {
        // A second register for the same module replaces the first. A null type throws, since
        // ConcurrentHashMap takes no nulls.
        playerTypes.put(moduleId, type);
    }

    public static void registerP2PType(int moduleId, IP2PStatisticType type) {
        p2pTypes.put(moduleId, type);
    }

    public static IPlayerStatisticType getPlayerType(int moduleId) {
        return playerTypes.get(moduleId);
    }

    public static IP2PStatisticType getP2PType(int moduleId) {
        return p2pTypes.get(moduleId);
    }
}
