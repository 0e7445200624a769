/*
 * Process-wide singleton that timestamps log lines and queues them for one background LogWorker
 * thread, which drains pendingLines into logWriter. initLogWriter must run before start, because
 * start calls logWriter.initialize() and launches the thread only when that returns true. Lines
 * written while stopped are discarded. stop clears the queue, closes the writer and interrupts the
 * thread.
 */
package cn.albeza.platform.logging;

import android.util.Log;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class LogDispatcher
{
  private static volatile LogDispatcher instance = null;

  final BlockingQueue<String> pendingLines = new LinkedBlockingQueue<>();

  LogFileWriter logWriter = null;

  private int threadSeq = 0;

  private static final GregorianCalendar calendar = new GregorianCalendar();
  private volatile Thread workerThread;
  volatile boolean started;

  private LogDispatcher()
  {
  }

  public static LogDispatcher getInstance()
  {
    // Double-checked locking; the volatile field keeps other threads from seeing a partly built
    // instance.
    if (instance == null)
      synchronized (LogDispatcher.class)
      {
        if (instance == null)
          instance = new LogDispatcher();
      }

    return instance;
  }

  public void initLogWriter(String path, int maxFileCount, long maxFileSize)
  {
    logWriter = LogFileWriter.getInstance(new File(path), maxFileCount, maxFileSize);
  }

  public boolean isStarted()
  {
    return started;
  }

  public synchronized void start()
  {
    // A Java thread can be started only once, so after stop nulls it a fresh one is created here.
    if (workerThread == null) {
      workerThread = new Thread(new LogWorker(this), "Log Worker Thread - " + this.threadSeq);
    }
    if ((!(started)) && (logWriter.initialize()))
    {
      started = true;
      workerThread.start();
    }
  }

  public synchronized void stop()
  {
    if (started)
    {
      started = false;
      pendingLines.clear();
      this.logWriter.close();

      if (workerThread != null) {
        workerThread.interrupt();
        workerThread = null;
      }
    }
  }

  public void write(String line)
  {
    if (started)
      try
      {
        pendingLines.put(line);
      } catch (InterruptedException e) {
        Log.w("LogCache", line, e);
      }
  }

  public void write(String level, String tag, String msg)
  {
    calendar.setTimeInMillis(System.currentTimeMillis());
    int processId = android.os.Process.myPid();

    // Calendar field 2 is MONTH, counted from zero, hence the +1; fields 5, 11, 12 and 13 are day
    // of month, 24-hour hour, minute and second.
    int month = calendar.get(2) + 1;
    int day = calendar.get(5);

    int hours = calendar.get(11);
    int minutes = calendar.get(12);
    int seconds = calendar.get(13);

    StringBuilder line = new StringBuilder();
    // Fields are not zero-padded, so 3 March at 09:05:07 becomes "3-3 9:5:7".
    line.append(month).append('-').append(day).append(' ');
    line.append(hours).append(':').append(minutes).append(':').append(seconds);

    // Tab-separated columns: time, level letter, process id, [thread name], tag, message.
    line.append('\t').append(level).append('\t').append(processId);
    line.append('\t').append('[').append(Thread.currentThread().getName()).append(']');

    line.append('\t').append(tag).append('\t').append(msg);

    write(line.toString());
  }
}
