/*
 * Wraps android.util.Log with a minimum-priority filter and an optional copy of each accepted line
 * to files through the LogDispatcher singleton. Every public method funnels into logLine. logLine
 * drops messages below minLevel and prints the rest to logcat. When file logging is on, it also
 * starts the dispatcher lazily and hands it a one-letter level, the tag and the text. initLogger
 * sets the shared static level and file switch, and turning file logging off stops a running
 * dispatcher. The Throwable variants append the stack trace after a newline.
 */
package cn.albeza.platform.logging;

import android.util.Log;

public final class AppLogger
{
  /**
   * Threshold in android.util.Log priority numbers, from 2 (verbose) to 6 (error); the default of
   * 2 lets every level through.
   */
  private static int minLevel = 2;

  private static boolean fileLogging = false;

  private static int logLine(int prio, String tag, String text)
  {
    int ret = 0;

    // Example: after initLogger(4, ...), a call to d at priority 3 is dropped and returns 0, while
    // w at priority 5 is printed.
    if (isLevelEnabled(prio))
    {
      ret = Log.println(prio, tag, text);

      if (fileLogging)
      {
        // Starting here means file output begins with the first accepted line after initLogger,
        // with no separate start call needed.
        if (!(LogDispatcher.getInstance().isStarted()))
        {
          startLogging();

        }

        LogDispatcher.getInstance().write(levelLetter(prio), tag, text);
      }
    }

    return ret;
  }

  private static String levelLetter(int value)
  {
    // Any priority outside 2 to 6 falls through to the letter D.
    switch (value)
    {
    case 3:
      return "D";
    case 4:
      return "I";
    case 2:
      return "V";
    case 5:
      return "W";
    case 6:
      return "E";
    }

    return "D";
  }

  private static String stackTraceString(Throwable tr)
  {
    return Log.getStackTraceString(tr);
  }

  private static synchronized void startLogging()
  {
    LogDispatcher.getInstance().start();
  }

  private static boolean isLevelEnabled(int value)
  {
    return (value >= minLevel);
  }

  public static int d(String tag, String msg)
  {
    return logLine(3, tag, msg);
  }

  public static int d(String tag, String msg, Throwable tr)
  {
    return logLine(3, tag, msg + '\n' + stackTraceString(tr));
  }

  public static int debug(String tag, String msg)
  {
    return d(tag, msg);
  }

  public static int info(String tag, String msg)
  {
    return i(tag, msg);
  }

  public static int error(String tag, String msg)
  {
    return e(tag, msg);
  }

  public static int error(String tag, Throwable tr)
  {
    return e(tag, tr);
  }

  public static int e(String tag, String msg) {
    return logLine(6, tag, msg);
  }

  public static int e(String tag, String msg, Throwable tr) {
    return logLine(6, tag, msg + '\n' + stackTraceString(tr));
  }

  public static int e(String tag, Throwable tr) {
    return logLine(6, tag, stackTraceString(tr));
  }

  public static int i(String tag, String msg) {
    return logLine(4, tag, msg);
  }

  public static int i(String tag, String msg, Throwable tr) {
    return logLine(4, tag, msg + '\n' + stackTraceString(tr));
  }

  public static void initLogger(int level, boolean fileLogging, String logDir)
  {
    minLevel = level;
    AppLogger.fileLogging = fileLogging;

    if (fileLogging)
    {
      // Going by the parameter names, this allows at most 5 files of 1048576 bytes (1 MiB) each.
      if (logDir != null)
        LogDispatcher.getInstance().initLogWriter(logDir, 5, 1048576L);
      else {
        AppLogger.fileLogging = false;
      }
    }
    // Reads the field rather than the parameter, so a null directory also stops a running
    // dispatcher.
    if ((!(AppLogger.fileLogging)) && (LogDispatcher.getInstance().isStarted()))
      LogDispatcher.getInstance().stop();
  }

  public static int v(String tag, String msg)
  {
    return logLine(2, tag, msg);
  }

  public static int v(String tag, String msg, Throwable tr) {
    return logLine(2, tag, msg + '\n' + stackTraceString(tr));
  }

  public static int w(String tag, String msg) {
    return logLine(5, tag, msg);
  }

  public static int w(String tag, String msg, Throwable tr) {
    return logLine(5, tag, msg + '\n' + stackTraceString(tr));
  }

  public static int w(String tag, Throwable tr) {
    return logLine(5, tag, stackTraceString(tr));
  }
}
