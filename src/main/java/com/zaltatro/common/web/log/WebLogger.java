/*
 * WebLogger instances format Web-container console, resource and size messages, tagging each with
 * a business tag and the current page URL. They pass them through static enqueue methods to a
 * lazily created LogDispatcher singleton. The dispatcher packs each message into a 4-element
 * (plain) or 8-element (error) String array and sends it to its LogWorker. The worker's
 * handleInstruction drops ignored URLs and forwards error arrays to sendApm for sampled,
 * whitelisted APM reporting. It then truncates the content, applies the blacklist and, for sampled
 * messages only, a count/window/sleep rate limit before writing to the log file. Logging and the
 * feedback copy are gated on h5Switch.
 */
package com.zaltatro.common.web.log;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntRange;

import apm.report.ApmReporter;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.xlog.AppUtil;
import mapping2.MappingConfig;

/**
 * WebLog日志记录器类，用于记录Web容器的调试日志
 * 支持日志文件写入、黑名单过滤、频率限制、APM上报等功能
 */
public class WebLogger extends WebLogConfigLoader {

  /**
   * 日志调度器内部类
   * 负责管理日志的写入、过滤和APM上报等核心功能
   */
  private static class LogDispatcher {
    // 日志分发器单例实例
    private static volatile LogDispatcher instance;
    // 日志工作线程
    private static LogWorker worker;
    // 日志存储目录路径
    private static final String logDir = DebugLog.logDir + "weblog/";
    // 日志文件完整路径
    private static final String logFile = logDir + "h5_weblog.log";
    // 日志写入器
    private final AppUtil.LogEngineWriter fileWriter;
    // 日志计数器，用于频率控制
    private int count = 0;
    // 上次频率控制时间
    private long lastLimitTime = 0L;
    // 上次重置时间
    private long lastResetTime = 0L;
    // 初始化失败标记
    private static boolean initFailed = false;

    /**
     * 私有构造函数
     * 初始化文件写入器和工作线程
     */
    private LogDispatcher() {
      // The writer is created before the worker, so fileWriter is set even if LogWorker
      // construction below fails; handleInstruction still returns early whenever it is null.
      this.fileWriter = AppUtil.createLogger("h5_weblog.log", logDir);
      try {
        // The worker sits in a static field but is an inner class bound to this dispatcher, so it
        // reads this instance's fileWriter and counters. If its constructor throws, initFailed is
        // set and this dispatcher is still stored as the singleton, but the send methods drop
        // everything because worker stays null.
        worker = new LogWorker();
      } catch (Exception e) {
        initFailed = true;
        e.printStackTrace();
      }
    }

    static String getLogDir() {
      return logDir;
    }

    /**
     * 获取日志分发器单例实例
     * @return LogDispatcher实例
     */
    public static LogDispatcher getInstance() {
      // When the proxy hook is active and supports this call, its result is returned as the
      // singleton and the lazy creation below is skipped.
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy0Arg(null, 185525408546323L);
        if (result.isSupported) {
          return (LogDispatcher) result.result;
        }
      }
      // Double-checked locking: instance is volatile, so a thread that sees it non-null also sees
      // a constructed dispatcher. The inner null test stops two threads that both passed the outer
      // test from building two dispatchers. Once initFailed is set, no new dispatcher is created.
      if (!initFailed && instance == null) {
        synchronized (LogDispatcher.class) {
          if (instance == null) {
            instance = new LogDispatcher();
          }
        }
      }
      return instance;
    }

    /**
     * 从URL中提取版本号
     * @param url 需要解析的URL字符串
     * @return 提取到的版本号，如果未找到则返回空字符串
     */
    String extractVersion(String url) {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 185546883383312L);
        if (result.isSupported) {
          return (String) result.result;
        }
      }
      // Null or empty input yields "" rather than null, so callers can concatenate the result
      // directly.
      if (TextUtils.isEmpty(url)) return "";
      Pattern pattern = Pattern.compile("v-[a-zA-Z0-9]+");
      Matcher matcher = pattern.matcher(url);
      return matcher.find() ? matcher.group() : "";
    }

    /**
     * 检查URL是否为有效的域名（白名单过滤）
     * @param h5WhiteHosts 白名单域名列表
     * @param urlString 需要检查的URL
     * @return true表示有效，false表示无效
     */
    boolean isValidDomain(List<String> h5WhiteHosts, String urlString) {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy2Arg(h5WhiteHosts, urlString, this, 185542588415511L);
        if (result.isSupported) {
          return (Boolean) result.result;
        }
      }
      if (TextUtils.isEmpty(urlString)) return true;
      if (urlString.startsWith("content://") || urlString.startsWith("file://")) return true;
      if (h5WhiteHosts == null || h5WhiteHosts.size() <= 0) {
        return true;
      }

      try {
        URL url = new URL(urlString);
        // Only the host is lowercased, so whitelist entries must be lowercase to match. The suffix
        // test lets the host "m.example.com" match the entry "example.com".
        String host = url.getHost().toLowerCase();
        for (int i = 0; i < h5WhiteHosts.size(); i++) {
          if (host.endsWith(h5WhiteHosts.get(i))) {
            return true;
          }
        }
        if (DebugLog.loggingActive) {
          DebugLog.logDebugWithPrefix("KGWebLog", "KGWebLog sendApm 非白名单: " + urlString);
        }
        return false;
      } catch (Exception e) {
        if (DebugLog.loggingActive) {
          DebugLog.logErrorWithTag("KGWebLog", "KGWebLog sendApm isValidDomain error: " + e.getMessage());
        }
      }
      // A string that new URL rejects, such as one without a scheme, falls through to here and is
      // treated as valid.
      return true;
    }

    /**
     * 异步发送普通日志到工作线程处理
     * @param tag 日志标签
     * @param remark 日志备注
     * @param message 日志消息内容
     * @param isSampled 是否采样
     */
    void sendToWorker(String tag, String remark, String message, boolean isSampled) {
      if (SwordSwitches.switches2 != null
          && SwordProxy.proxy4Arg(tag, remark, message, isSampled, this, 185529703513620L).isSupported) {
        return;
      }
      try {
        if (worker != null) {
          Instruction instruction = Instruction.obtain();
          // Plain messages travel as a 4-element array {tag, remark, message, "1" or "0"}.
          // handleInstruction relies on this length and order, and on the sampled flag being the
          // string "1".
          instruction.obj = new String[]{tag, remark, message, isSampled ? "1" : "0"};
          worker.sendInstruction(instruction);
        }
      } catch (Exception ignored) {
      }
    }

    /**
     * 异步发送错误日志到工作线程处理
     * @param tag 日志标签
     * @param remark 日志备注
     * @param message 日志消息内容
     * @param para1 日志参数1
     * @param para2 日志参数2
     * @param para3 日志参数3
     * @param para4 日志参数4
     * @param isSampled 是否采样
     */
    void sendErrorToWorker(String tag, String remark, String message, String para1, String para2, String para3, String para4, boolean isSampled) {
      if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{tag, remark, message, para1, para2, para3, para4, isSampled},
          this, 185533998480917L).isSupported) {
        return;
      }
      try {
        if (worker != null) {
          Instruction instruction = Instruction.obtain();
          // Error messages use an 8-element array whose extra slots are reordered to {para2,
          // para3, para1, para4}, and handleInstruction reads them back as its own para1..para4.
          // For logError this yields type "consoleError", the message as para, the page URL
          // (remark) as para3 and "" as para4.
          instruction.obj = new String[]{tag, remark, message, isSampled ? "1" : "0", para2, para3, para1, para4};
          worker.sendInstruction(instruction);
        }
      } catch (Exception ignored) {
      }
    }

    /**
     * 采样控制方法
     * @param percentage 采样百分比（0-100）
     * @return true表示需要采样，false表示不采样
     */
    boolean shouldSample(@IntRange(from = 0, to = 100) int percentage) {
      if (SwordSwitches.switches2 != null) {
        SwordProxyResult result = SwordProxy.proxy1Arg(percentage, this, 185538293448214L);
        if (result.isSupported) {
          return (Boolean) result.result;
        }
      }
      // nextInt(100) returns 0 to 99, so the test passes for percentage values out of 100: 0 never
      // samples, 100 always does, and 30 samples on draws 0..29.
      Random random = new Random();
      int randomValue = random.nextInt(100); // 生成0-99的随机数
      return randomValue < percentage; // 如果随机数小于percentage，则返回true
    }

    /**
     * 发送APM（Application Performance Monitoring）监控数据
     * @param type 监控类型（数据类型）
     * @param para 监控参数
     * @param para3 页面URL
     * @param para4 第一个参数
     * @param para2 第二个参数
     */
    void sendApm(String type, String para, String para3, String para4, String para2) {
      if (SwordSwitches.switches2 != null
          && SwordProxy.proxy5Arg(type, para, para3, para4, para2, this, 185551178350609L).isSupported) {
        return;
      }
      try {
        String apId;
        // An empty type or an APM rate of 0 ends reporting before any random draw. Sampling comes
        // before the whitelist check, so a URL that is not on the whitelist still uses up a draw.
        if (TextUtils.isEmpty(type)) return;
        if (!TextUtils.isEmpty(type) && h5ApmRate == 0) return;
        // 按采样率采样
        if (!shouldSample(h5ApmRate)) {
          if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag("KGWebLog", "KGWebLog sendApm 采样未命中");
          }
          return;
        }

        // Each type maps to its own reporting id. Any type other than the two named ones,
        // including "otherError" from the worker, uses the default id.
        switch (type) {
          // 控制台错误
          case "consoleError":
            apId = "112464";
            break;
          // 资源错误
          case "resError":
            apId = "112463";
            break;
          // 其余的 ApId
          default:
            apId = "112424";
        }

        // para is cut to 25 characters before the version prefix is added, so the final value can
        // be longer, for example "v-abc12-" plus 25 characters.
        if (!TextUtils.isEmpty(para) && para.length() > 25) {
          para = para.substring(0, 25);
        }

        if (!TextUtils.isEmpty(para3)) {
          String[] paras = para3.split("\\?");
          para = extractVersion(paras[0]) + "-" + para;
          // 判断 URL 合法性
          if (!isValidDomain(h5WhiteHost, paras[0])) {
            return;
          }
        }

        // para4 and para2 are cut to h5MaxLength characters, the same limit the worker applies to
        // file content.
        if (!TextUtils.isEmpty(para4)) {
          if (para4.length() > h5MaxLength) {
            para4 = para4.substring(0, h5MaxLength);
          }
        }

        if (!TextUtils.isEmpty(para2)) {
          if (para2.length() > h5MaxLength) {
            para2 = para2.substring(0, h5MaxLength);
          }
        }

        // state_3 repeats the query-free URL; it stays "" when no page URL was given.
        String subUrl = "";
        if (!TextUtils.isEmpty(para3)) {
          String[] paras = para3.split("\\?");
          subUrl = paras[0];
        }

        // Only the string map is filled and the second map stays empty. fs carries the versioned
        // para, para1 carries para4 (the failing resource URL for resource errors), and para2
        // carries the console content passed by the worker.
        MappingConfig config = new MappingConfig(apId, new HashMap<>(), new HashMap<>());
        config.getStringMap().put("te", "E1");
        config.getStringMap().put("interfaceurl", para3);
        config.getStringMap().put("state", "0");
        config.getStringMap().put("state_3", subUrl);
        config.getStringMap().put("fs", para);
        config.getStringMap().put("para1", para4);
        config.getStringMap().put("para2", para2);
        ApmReporter.getInstance().report(apId, config);
        if (DebugLog.isDebugEnabled()) {
          DebugLog.logInfoWithTag("KGWebLog", "KGWebLog sendApm parameters: " + config.getStringMap().toString());
        }
      } catch (Exception e) {
        // Any exception here is reported through DebugLog and swallowed, so it does not propagate
        // out of handleInstruction.
        DebugLog.reportError(e);
        if (DebugLog.loggingActive) {
          DebugLog.logErrorWithTag("KGWebLog", "KGWebLog sendApm error: " + e.getMessage());
        }
      }
    }

    /**
     * 日志工作线程类
     * 负责处理所有日志相关的指令，包括过滤、频率控制、写入文件等操作
     */
    private class LogWorker extends WorkScheduler {

      LogWorker() {
        super("KGWebLog");
      }

      /**
       * 判断字符串是否包含错误相关的关键字
       * @param message 需要检查的字符串
       * @return true表示是错误信息，false表示不是
       */
      boolean isErrorMessage(String message) {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy1Arg(message, this, 185448099133969L);
          if (result.isSupported) {
            return (Boolean) result.result;
          }
        }
        // A message counts as an error only if it contains one of these exact, case-sensitive
        // markers; otherwise the worker relabels a consoleError as otherError.
        if (TextUtils.isEmpty(message)) return false;
        return message.contains("Uncaught") ||
                message.contains("TypeError") ||
                message.contains("SyntaxError") ||
                message.contains("ReferenceError") ||
                message.contains("Unhandled");
      }

      /**
       * 检查URL是否为应被忽略的URL
       * @param url 需要检查的URL
       * @return true表示应该忽略，false表示不应该忽略
       */
      boolean isIgnoredUrl(String url) {
        if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 185443804166672L);
          if (result.isSupported) {
            return (Boolean) result.result;
          }
        }
        if (TextUtils.isEmpty(url)) return false;
        // These are raw prefix and suffix tests. Only https URLs of these hosts are ignored, and a
        // favicon URL followed by a query string is not.
        return url.endsWith("favicon.ico") ||
                url.startsWith("https://rtwebcollects") ||
                url.startsWith("https://webcollects") ||
                url.startsWith("https://statwww2") ||
                url.startsWith("https://sentry");
      }

      @Override
      public void handleInstruction(Instruction instruction) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(instruction, this, 185452394101266L).isSupported) {
          return;
        }
        try {
          // Without a writer nothing is logged and no APM report is sent, since this return comes
          // before sendApm.
          if (fileWriter == null) {
            return;
          }
          if (instruction == null || instruction.obj == null) return;
          String tag;
          // The window length is read once per instruction; the reset check further down reads
          // h5LimitTime again.
          long limitTime = h5LimitTime; // 判断限频的时间周期

          String[] params = (String[]) instruction.obj;
          // params[2] is the message, which for logResourceLoad is the resource URL, so ignored
          // URLs are dropped before any APM or file output.
          if (isIgnoredUrl(params[2])) return;
          tag = params[0];
          String remark = params[1];
          // File content has the form "$$remark:message"; for example, remark "console.warn" and
          // message "slow" give "$$console.warn:slow".
          String content = "$$" + remark + ":" + params[2];
          boolean isSample = TextUtils.equals(params[3], "1");
          // Only the 8-element arrays built by sendErrorToWorker carry APM data; 4-element arrays
          // go straight to file logging.
          if (params.length == 8) {
            // APM 数据
            String para1 = params[4];
            String para2 = params[5];
            String para3 = params[6];
            String para4 = params[7];

            // 额外的日志拦截
            if (isIgnoredUrl(para4)) return;
            String tmpContent = "";
            // Only console errors pass their formatted content as the APM para2; for "resError" it
            // stays "". A console error without a known marker is reported as "otherError".
            if (!TextUtils.isEmpty(para1) && TextUtils.equals(para1, "consoleError")) {
              para1 = isErrorMessage(params[2]) ? "consoleError" : "otherError";
              tmpContent = content;
            }

            // Reporting runs inline on the worker and does not stop file logging. Even when
            // sendApm returns early, the message continues to the blacklist and the writer below.
            sendApm(para1, para2, para3, para4, tmpContent);
          }

          if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("KGWebLog-" + tag, content);
          }
          boolean isInterrupted = false;

          // Truncation happens before blacklist matching, so endWith and contains rules see only
          // the first h5MaxLength characters.
          if (!TextUtils.isEmpty(content)) {
            if (content.length() > h5MaxLength) {
              content = content.substring(0, h5MaxLength);
            }
          }

          // 黑名单过滤
          if (h5BlackList != null) {
            // Rules are tried in list order, and the first match drops the message because the
            // loop breaks at once.
            for (int i = 0; i < h5BlackList.size(); i++) {
              String curMethod = h5BlackList.get(i).getMethodName();
              // 按匹配方式判断
              switch (curMethod) {
                case "startsWith":
                  isInterrupted = content.startsWith(h5BlackList.get(i).getValue());
                  break;
                // The mode string is "endWith", not "endsWith"; any unrecognised mode falls
                // through to a substring test.
                case "endWith":
                  isInterrupted = content.endsWith(h5BlackList.get(i).getValue());
                  break;
                case "contains":
                default:
                  isInterrupted = content.contains(h5BlackList.get(i).getValue());
                  break;
              }
              if (isInterrupted) {
                break;
              }
            }
            if (isInterrupted) {
              if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("KGWebLog", "h5BlackList matcher");
              }
              return;
            }
          }

          // 日志计数
          count++;

          // 日志采样
          if (isSample) {
            // 是否需要频率控制的标记
            boolean needLimit = false;

            // 处于频率限制后的休眠期内则丢弃
            long sleepTime = System.currentTimeMillis() - lastLimitTime;
            // count was raised above for every message that passed the blacklist, sampled or not,
            // but only sampled messages are checked here. While no more than h5SleepTime ms have
            // passed since the last trigger, sampled messages are dropped. lastLimitTime starts at
            // 0, so the first check passes.
            if (sleepTime <= h5SleepTime) {
              if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("KGWebLog", "log sleep");
              }
              return;
            }

            // lastResetTime is 0 before the first sampled message and after each trigger, which
            // makes dif huge, so the limit cannot fire and the window restarts below.
            long dif = System.currentTimeMillis() - lastResetTime;
            // 计数超过上限且仍在限频周期内
            if (count > h5Limit && dif <= limitTime) {
              // 记录下触发时间
              lastLimitTime = System.currentTimeMillis();
              // Trace with h5Limit 3 and no unsampled messages in between: the first sampled
              // message restarts the window with count 0. The next three raise count to 1, 2 and 3
              // and are written. A fifth within the window makes it 4 and triggers.
              needLimit = true;
              if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("KGWebLog", "触发频率限制");
              }
            }

            if (needLimit) {
              // 添加记录
              fileWriter.info(tag, "触发频率限制");
              // The triggering message is replaced by one marker line written at info level.
              // Clearing lastResetTime makes the first sampled message after the sleep restart the
              // window.
              count = 0;
              lastResetTime = 0;
              return;
            }


            // 超出限频周期则重新计数
            if (lastResetTime == 0 || dif > h5LimitTime) {
              // Outside the window the counter restarts at 0, and the message is still written
              // below.
              if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("KGWebLog", "dif > " + h5LimitTime);
              }
              count = 0;
              lastResetTime = System.currentTimeMillis();
            }
          }

          // Unsampled messages reach here right after the blacklist, so they are never rate
          // limited or put to sleep.
          fileWriter.debug(tag, content);
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * 静态方法：复制日志文件到指定目录
   * @param targetDir 目标目录路径
   */
  public static void copyFilesTo(String targetDir) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(targetDir, null, 185503933709334L).isSupported) {
      return;
    }
    // Each file returned for the weblog directory is copied into targetDir under the same name,
    // and nothing happens when the listing is null. This method does not check h5Switch itself.
    File[] files = FileUtil.listFiles(LogDispatcher.getLogDir());
    if (files != null) {
      for (File sourceFile : files) {
        FileUtil.copyFile(sourceFile.getAbsolutePath(), new File(targetDir, sourceFile.getName()).getAbsolutePath());
      }
    }
  }


  /**
   * 复制日志到反馈目录的方法
   */
  public static void copyLogToFeedback() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 185508228676631L).isSupported) {
      return;
    }
    // The copy happens only while h5Switch is on; otherwise the call does nothing.
    if (h5Switch) {
      copyFilesTo(GlobalEnv.FEEDBACK_DIR);
      if (DebugLog.loggingActive) {
        DebugLog.logTagged("KGWebLog", "copyFileToFeedBack");
      }
    }
  }

  /**
   * 记录普通消息日志（内部方法）
   * @param tag 日志标签
   * @param message 日志消息
   */
  private static void logMessage(String tag, String message) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, message, null, 185512523644432L).isSupported) {
      return;
    }
    // Plain messages use an empty remark and are unsampled, so they bypass rate limiting.
    enqueueLog(tag, "", message, false);
  }

  /**
   * 将日志加入队列（内部方法）
   * @param tag 日志标签
   * @param remark 日志备注
   * @param message 日志消息
   * @param isSampled 是否采样
   */
  private static void enqueueLog(String tag, String remark, String message, boolean isSampled) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(tag, remark, message, isSampled, null, 185516818611729L).isSupported) {
      return;
    }
    // getInstance creates the dispatcher on first use. The switch is checked again here, so the
    // static paths also stay silent when logging is off.
    if (WebLogConfigLoader.h5Switch && LogDispatcher.getInstance() != null) {
      LogDispatcher.getInstance().sendToWorker(tag, remark, message, isSampled);
    }
  }

  /**
   * 将错误日志加入队列（内部方法）
   * @param tag 日志标签
   * @param remark 日志备注
   * @param message 日志消息
   * @param para1 参数1
   * @param para2 参数2
   * @param para3 参数3
   * @param para4 参数4
   * @param isSampled 是否采样
   */
  private static void enqueueErrorLog(String tag, String remark, String message, String para1, String para2, String para3, String para4, boolean isSampled) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxyALotArgs(new Object[]{tag, remark, message, para1, para2, para3, para4, isSampled},
        null, 185521113579026L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch && LogDispatcher.getInstance() != null) {
      LogDispatcher.getInstance().sendErrorToWorker(tag, remark, message, para1, para2, para3, para4, isSampled);
    }
  }

  /**
   * 构造函数
   * @param tagSuffix 标签后缀，用于区分不同的业务
   * @param business 业务标识（WebId）
   */
  public WebLogger(String tagSuffix, int business) {
    // For example, tagSuffix "pay" and business 7 give the tag "[WebLog]pay$$WebId:7". remark
    // starts empty until setPageUrl stores the page URL.
    this.tagSuffix = "[WebLog]" + tagSuffix + "$$WebId:" + business;
    this.remark = "";
  }

  /**
   * 记录错误日志
   * @param message 错误消息内容
   */
  public void logError(String message) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 185491048807443L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch) {
      // The worker reads these as type "consoleError", the message as APM para, the page URL from
      // remark and no resource URL. The file entry is unsampled.
      enqueueErrorLog(tagSuffix, "console.error", message, remark, "consoleError", message, "", false);
    }
  }

  /**
   * 记录信息日志
   * @param message 日志消息
   */
  public void logInfo(String message) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 185495343774740L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch) {
      // Info and warn messages are sampled, so they go through the worker's rate limit.
      enqueueLog(tagSuffix, "console.info", message, true);
    }
  }

  /**
   * 记录警告日志
   * @param message 日志消息
   */
  public void logWarn(String message) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 185499638742037L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch) {
      enqueueLog(tagSuffix, "console.warn", message, true);
    }
  }

  /**
   * 记录带标签的日志（默认消息）
   * @param builderTag 标签标识
   * @param message 日志消息
   */
  public void logTagged(String builderTag, String message) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(builderTag, message, this, 185456689068563L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch) {
      enqueueLog(tagSuffix, builderTag, message, false);
    }
  }

  /**
   * 记录普通文本日志
   * @param message 日志消息
   */
  public void logPlain(String message) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 185465279003157L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch) {
      logMessage(tagSuffix, message);
    }
  }

  /**
   * 带标签的信息日志记录（默认消息）
   * @param builderTag 业务标签，用以区分不同场景
   * @param message 日志消息内容
   */
  public void logWithTag(String builderTag, String message) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(builderTag, message, this, 185469573970454L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch) {
      enqueueLog(tagSuffix, builderTag, message, false);
    }
  }

  /**
   * 记录WebView尺寸信息
   * 记录页面尺寸、屏幕尺寸等信息
   * @param webview WebView实例
   */
  public void logWebViewSize(View webview) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(webview, this, 185460984035860L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch && webview != null) {
      // Produces, for example, "webviewSize:{1080,1920}$$screenSize: {1080,2340}", written
      // unsampled with an empty remark.
      logMessage(tagSuffix, "webviewSize:" + "{" + webview.getWidth() + "," + webview.getHeight() + "}" + "$$" + "screenSize: " + "{" + SystemUtils.getScreenWidth() + "," + SystemUtils.getScreenHeight() + "}");
    }
  }

  /**
   * 触发采样的信息日志记录
   * @param tagSuffix 日志备注标签
   * @param message 日志消息内容
   */
  public void logSampled(String tagSuffix, String message) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tagSuffix, message, this, 185478163905552L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch) {
      // The parameter tagSuffix shadows the field: it becomes the remark, while this.tagSuffix
      // stays the tag.
      enqueueLog(this.tagSuffix, tagSuffix, message, true);
    }
  }

  /**
   * 记录资源错误
   * @param resourceType 资源类型
   * @param errorCode 错误代码
   * @param failingUrl form Web
   */
  public void logResourceError(String resourceType, String errorCode, String failingUrl) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(resourceType, errorCode, failingUrl, this, 185482458872849L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch) {
      String content = "code: " + errorCode + "," + "url: " + failingUrl;
      // The worker reads these back as type "resError", the error code as APM para, the page URL
      // from remark and the failing URL as para4. para4 is also checked against the ignore list.
      enqueueErrorLog(this.tagSuffix, resourceType, content, remark, "resError", errorCode, failingUrl, true);
    }
  }

  /**
   * 触发采样的资源加载记录
   * 开启资源日志时记录资源加载信息，图片资源除外
   * @param content 资源类型
   * @param url 资源的URL地址，用于标识具体资源
   */
  public void logResourceLoad(String content, String url) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(content, url, this, 185486753840146L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch && h5ResourceSwitch) {
      // The extension test is case-sensitive, so ".PNG", or ".png" followed by a query string, is
      // still logged.
      if (!url.endsWith(".png") && !url.endsWith(".jpg") && !url.endsWith(".jpeg")) {
        enqueueLog(this.tagSuffix, content, url, true);
      }
    }
  }

  /**
   * 设置页面URL，用于日志标注页面上下文信息。
   *
   * @param url 需要记录的页面URL，可为空或null，未开启webLog时将不生效。
   */
  public void setPageUrl(String url) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 185473868937751L).isSupported) {
      return;
    }
    if (WebLogConfigLoader.h5Switch) {
      // remark is only updated while logging is on. It later serves as the page URL for version
      // extraction and the whitelist check in APM reports.
      this.remark = url;
    }
  }
}
