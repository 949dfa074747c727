/*
 * Supplies a fixed registry that maps module names to their handler classes, for an
 * IModulePluginFinder consumer. The static initializer fills the map once, when the class loads.
 * KKKgModule and KKReportModule get one handler each, and QupuCommModule gets five, kept in the
 * order they are added. getModulePluginMap returns the shared map itself, not a copy, so a caller
 * that modifies it changes what every later caller sees. The exception is when
 * SwordSwitches.switches1 is set and SwordProxy supplies a map instead.
 */
package com.zaltatro.common.processor.build;

import com.zaltatro.common.moduleplugin.IModulePluginFinder;
import com.zaltatro.pulu.jalderel.modules.QupuCommonModuleHandler;
import com.zaltatro.pulu.jalderel.modules.QupuCommonRelationHandler;
import com.zaltatro.pulu.jalderel.modules.QupuKgModuleHandler;
import com.zaltatro.pulu.jalderel.modules.QupuMessageCenterHandler;
import com.zaltatro.pulu.jalderel.modules.QupuNotificationGuideHandler;
import com.zaltatro.pulu.jalderel.modules.QupuReportModuleHandler;
import com.zaltatro.pulu.jalderel.modules.QupuSongListItemModuleHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KGModulePluginListenFinder implements IModulePluginFinder {

    /**
     * Written only in the static block below; class initialization finishes before any other
     * thread can read it.
     */
    private static final HashMap<String,List<Class>> sModulePluginMap = new HashMap<String,List<Class>>();

    static {
        List<Class> modulePluginKGClass = new ArrayList<Class>();
        modulePluginKGClass.add(QupuKgModuleHandler.class);
        sModulePluginMap.put("KKKgModule",modulePluginKGClass);

        List<Class> modulePluginReportClass = new ArrayList<Class>();
        modulePluginReportClass.add(QupuReportModuleHandler.class);
        sModulePluginMap.put("KKReportModule",modulePluginReportClass);

        // The order of these adds is the list order consumers get for QupuCommModule.
        List<Class> modulePluginCommClass = new ArrayList<Class>();
        modulePluginCommClass.add(QupuMessageCenterHandler.class);
        modulePluginCommClass.add(QupuNotificationGuideHandler.class);
        modulePluginCommClass.add(QupuCommonRelationHandler.class);
        modulePluginCommClass.add(QupuSongListItemModuleHandler.class);
        modulePluginCommClass.add(QupuCommonModuleHandler.class);
        sModulePluginMap.put("QupuCommModule",modulePluginCommClass);
    }

    @Override
    public HashMap<String,List<Class>> getModulePluginMap() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 24249385714189L);
            if (result.isSupported) {
                return (HashMap)result.result;
            }
        }
        return sModulePluginMap;
    }
}
