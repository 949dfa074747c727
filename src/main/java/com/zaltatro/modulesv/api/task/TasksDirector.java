/*
 * Holds a builder and copies the reference to its packet list on init(). getPacketTaskList()
 * returns null before init(), and packetComponent() must already have run on the builder, because
 * it swaps in a new list object that an earlier copy never sees.
 */
package com.zaltatro.modulesv.api.task;

import java.util.List;

class TasksDirector {
  private final TasksBuilder mBuilder;
  private List<PacketTask> packetTaskList;

  public TasksDirector(TasksBuilder builder) {
    mBuilder = builder;
  }

  public List<PacketTask> getPacketTaskList() {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy0Arg(this, 217948115611160L);
      if (proxyResult.isSupported) {
        return (List<PacketTask>) proxyResult.result;
      }
    }
    return packetTaskList;
  }

  void init() {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy0Arg(this, 217943820643359L);
      if (proxyResult.isSupported) return;
    }
    this.packetTaskList = mBuilder.getPacketTaskList();
  }

}
