/*
 * Collects tasks, each tagged with a thread type and a packet id, and groups them into a list of
 * PacketTask objects. Callers chain add(...) calls, run packetComponent(), then read
 * getPacketTaskList(); reading before packetComponent() yields the initial empty list. Grouping
 * goes two levels deep: each run of adjacent tasks sharing a type becomes one outer PacketTask,
 * and inside it each run sharing a non-zero packet id is wrapped in an inner PacketTask. Every
 * method first hands its call to a proxy and returns the proxy's result instead whenever the proxy
 * reports the call as supported.
 */
package com.zaltatro.modulesv.api.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TasksBuilder {

  /**
   * Kept in insertion order, which packetCompress relies on because only adjacent tasks are
   * grouped; never cleared, so each packetComponent() call regroups every task added so far.
   */
  private List<Task> taskList = new ArrayList<Task>();
  /**
   * Replaced wholesale by packetComponent(), so anyone holding an earlier reference keeps seeing
   * the old list.
   */
  private List<PacketTask> packetTaskList = new ArrayList<PacketTask>();

  /**
   * @param task 设置task，packetId 为 0
   */
  public TasksBuilder add(Task task, int type) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy2Arg(task, type, this, 217913755872280L);
      if (proxyResult.isSupported) {
        return (TasksBuilder) proxyResult.result;
      }
    }
    // Packet id 0 is the value packetCompress checks when deciding a type run holds unpacketed
    // tasks.
    add(task, type, 0);
    return this;
  }


  /**
   * @param task     需要处理的task
   * @param type     处理task 的线程类型 {@link TaskType}
   * @param packetId task的包id
   */
  public TasksBuilder add(Task task, int type, int packetId) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy3Arg(task, type, packetId, this, 217918050839577L);
      if (proxyResult.isSupported) {
        return (TasksBuilder) proxyResult.result;
      }
    }
    // Null and disabled tasks are dropped silently while the builder is still returned, so a chain
    // keeps going; type and packet id are written onto the task object itself, overwriting earlier
    // values.
    if (task != null && task.isEnabled()) {
      task.setType(type);
      task.setPacketId(packetId);
      this.taskList.add(task);
    }
    return this;
  }

  private void fillPacketTaskData(ArrayList<PacketTask> packetTaskList,
                                  ArrayList<Task> synctaskList,
                                  int type, int packetId) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy4Arg(packetTaskList, synctaskList, type, packetId, this, 217930935741468L);
      if (proxyResult.isSupported) return;
    }
    // Wraps every collected entry, plain task or inner packet, into one outer PacketTask for the
    // type run; the label joins names with a trailing separator, e.g. names A and B give "A , B ,
    // ".
    Task[] tasks = synctaskList.toArray(new Task[synctaskList.size()]);
    StringBuilder sb = new StringBuilder();
    for (Task task : tasks) {
      sb.append(task.mName).append(" , ");
    }
    PacketTask packetTask = new PacketTask(tasks, sb.toString());
    packetTask.setType(type);
    packetTask.setPacketId(packetId);
    packetTaskList.add(packetTask);
  }

  private void fillTaskPacketLevelData(ArrayList<Task> synctaskList,
                                       ArrayList<Task> synctaskInPacketList, int type, int packetId) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy4Arg(synctaskList, synctaskInPacketList, type, packetId, this, 217935230708765L);
      if (proxyResult.isSupported) return;
    }
    // Same wrapping one level down: the id run becomes a PacketTask appended to the type run's
    // list, which compiles only because PacketTask is a Task.
    Task[] tasks = synctaskInPacketList.toArray(new Task[synctaskInPacketList.size()]);
    StringBuilder sb = new StringBuilder();
    for (Task task : tasks) {
      sb.append(task.mName).append(" , ");
    }
    PacketTask task = new PacketTask(tasks, sb.toString());
    task.setType(type);
    task.setPacketId(packetId);
    synctaskList.add(task);
  }

  /**
   * 把 taskList 打包成更粗粒度的任务包
   */
  private List<PacketTask> packetCompress(List<Task> taskList) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy1Arg(taskList, this, 217926640774171L);
      if (proxyResult.isSupported) {
        return (List<PacketTask>) proxyResult.result;
      }
    }
    // Returns the shared immutable empty list, so callers must not add to the result.
    if (taskList.isEmpty()) {
      return Collections.emptyList();
    }
    // 最终的结果集 。
    ArrayList<PacketTask> resultList = new ArrayList<PacketTask>();
    // 临时的任务列表，最终会被合并到结果集中 。
    ArrayList<Task> currUnPacketList = new ArrayList<Task>();
    ArrayList<Task> currPacketList = new ArrayList<Task>();

    // Seeding from the first task makes the first pass take the same-type branch, so at any type
    // change at least one list holds a task and no outer packet is empty.
    Task prevTask = taskList.get(0);
    int prevTType = prevTask.getType();//获取任务的执行类型 。
    int prevPacketId = prevTask.getPacketId();// 获取 任务的包id
    // Example: A(type 1, id 0), B(1, 0), C(5, 2), D(5, 2), E(1, 0) yields three outer packets:
    // type 1 with A and B, type 5 with one inner packet of C and D, then type 1 again with E,
    // since non-adjacent runs are never merged.
    for (Task task : taskList) {
      int currType = task.getType();
      if (prevTType == currType) {//如果上一个执行类型和当前执行类型一致
        // Tests the id that opened the run, not this task's, so once a run opens with id 0 every
        // later task of that type lands here whatever its own id.
        if (prevPacketId == 0) {
          //未分包的Task(packetId==0)
          currUnPacketList.add(task);
        } else if (prevPacketId == task.getPacketId()) {
          currPacketList.add(task);
        } else {
          //如果 packetId不为0并且不等于当前的packetId，
          // 将当前的 currPacketList 生成一层包级 task，放入 currUnPacketList
          prevPacketId = task.getPacketId();
          fillTaskPacketLevelData(currUnPacketList, currPacketList, prevTType, prevPacketId);

          //生成 新的 currPacketList
          currPacketList = new ArrayList<Task>();
          currPacketList.add(task);
        }

      } else {//如果 prevTType != currType
        if (!currPacketList.isEmpty()) {//如果对应type 的 分包列表不为空，
          //将当前的 packetId对应的 currPacketList，生成一层 最粗层级的task，添加到对应的type 的taskList中.
          fillTaskPacketLevelData(currUnPacketList, currPacketList, prevTType, prevPacketId);
          currPacketList = new ArrayList<Task>();
        }
        //如果  prevTType != currType ，将 currUnPacketList 生成对应类型的 PacketTask。
        fillPacketTaskData(resultList, currUnPacketList, prevTType, prevPacketId);

        //执行任务的类型发生变化，保存最新的 type 和 packetId。
        prevTType = task.getType();
        // After this assignment prevPacketId equals the task's id, so the task goes to the
        // unpacketed list when its id is 0 and otherwise opens a new id run.
        prevPacketId = task.getPacketId();
        currUnPacketList = new ArrayList<Task>();
        if (prevPacketId == 0) {//如果packetId为0
          currUnPacketList.add(task);
        } else if (prevPacketId == task.getPacketId()) {
          currPacketList.add(task);
        } else {
          fillTaskPacketLevelData(currUnPacketList, currPacketList, prevTType, prevPacketId);
          currPacketList = new ArrayList<Task>();
          currPacketList.add(task);
        }
      }
    }
    // Flushes the runs the loop left open; the id run is folded in first so it lands inside the
    // final outer packet.
    if (!currPacketList.isEmpty()) {
      fillTaskPacketLevelData(currUnPacketList, currPacketList, prevTType, prevPacketId);
    }
    if (!currUnPacketList.isEmpty()) {
      fillPacketTaskData(resultList, currUnPacketList, prevTType, prevPacketId);
    }
    return resultList;
  }

  public List<PacketTask> getPacketTaskList() {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy0Arg(this, 217939525676062L);
      if (proxyResult.isSupported) {
        return (List<PacketTask>) proxyResult.result;
      }
    }
    return packetTaskList;
  }

  /**
   * 打包成更粗粒度的任务包
   */
  void packetComponent() {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy0Arg(this, 217922345806874L);
      if (proxyResult.isSupported) return;
    }
    this.packetTaskList = packetCompress(taskList);
  }

}
