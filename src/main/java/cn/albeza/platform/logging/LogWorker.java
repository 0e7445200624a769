/*
 * Runnable body of the dispatcher's worker thread. It blocks on the queue, then, holding the
 * writer's lock, checks storage space for the line. It then writes to the current file, rotates or
 * initializes a file, or tries clearSpace before rotating. It loops until started goes false or
 * the thread is interrupted.
 */
package cn.albeza.platform.logging;

import android.util.Log;

final class LogWorker
  implements Runnable
{
  final LogDispatcher dispatcher;

  public LogWorker(LogDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  private void processQueue() throws InterruptedException {
    while ((this.dispatcher.started) && (!(Thread.currentThread().isInterrupted()))) {
      // take blocks until a line arrives; the interrupt sent by stop wakes it with
      // InterruptedException, which ends run.
      String line = this.dispatcher.pendingLines.take();
      try {
        synchronized (this.dispatcher.logWriter) {
          boolean write;

          if (StorageUtils.isExternalMemoryAvailable(line.getBytes().length))
          {
            if (this.dispatcher.logWriter.isCurrentExist()) {
              // Rotation is attempted only when the current file reports it is no longer
              // available.
              write = this.dispatcher.logWriter.isCurrentAvailable()
                  || this.dispatcher.logWriter.rotate();
            }
            else
            {
              write = this.dispatcher.logWriter.initialize();
            }
          } else if (this.dispatcher.logWriter.clearSpace()) {
            write = this.dispatcher.logWriter.rotate();
          } else {
            write = false;
            Log.e("Logger", "can't log into sdcard."); }

          if (write)
            this.dispatcher.logWriter.println(line);
        }
      }
      catch (Throwable e) {
        // Only interruptions and runtime exceptions stop the worker; anything else is dropped.
        if (e instanceof InterruptedException) {
          throw (InterruptedException) e;
        }
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
      }
    }
  }

  @Override
  public void run()
  {
    try {
      processQueue();
    } catch (InterruptedException e) {
      // Both exit paths only log the thread's description; nothing here restarts the worker.
      Log.e("Logger", Thread.currentThread().toString(), e);
    } catch (RuntimeException e) {
      Log.e("Logger", Thread.currentThread().toString(), e);
    }
  }
}
