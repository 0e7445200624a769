package cn.albeza.platform.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Writes log lines into dir/app.log. A full file is rotated to app.log.1, app.log.2, ... keeping
 * at most maxCount files in all.
 */
class LogFileWriter {

    /**
     * Only touched inside the synchronized getInstance.
     */
    private static LogFileWriter instance;

    private final File dir;
    private final int maxCount;
    private final long maxSize;
    private PrintWriter writer;

    private LogFileWriter(File dir, int maxCount, long maxSize) {
        this.dir = dir;
        // A maxCount below 1 becomes 1, so the current file is always kept.
        this.maxCount = Math.max(1, maxCount);
        this.maxSize = maxSize;
    }

    /**
     * One writer per process; a call with another directory replaces it.
     */
    static synchronized LogFileWriter getInstance(File dir, int maxCount, long maxSize) {
        // With the same directory, the existing writer is returned and the new maxCount and
        // maxSize are ignored.
        if (instance == null || !instance.dir.equals(dir)) {
            if (instance != null) {
                instance.close();
            }
            instance = new LogFileWriter(dir, maxCount, maxSize);
        }
        return instance;
    }

    private File current() {
        return new File(dir, "app.log");
    }

    private File backup(int index) {
        return new File(dir, "app.log." + index);
    }

    /**
     * Opens the current file for appending, creating the directory if needed.
     */
    synchronized boolean initialize() {
        // Closing first keeps a repeated initialize from leaving the old writer open.
        close();
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // Opened in append mode, so lines from earlier runs stay in the file.
            writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(current(), true), "UTF-8"));
            return true;
        } catch (IOException e) {
            writer = null;
            return false;
        }
    }

    synchronized void close() {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    boolean isCurrentExist() {
        return current().exists();
    }

    boolean isCurrentAvailable() {
        // maxSize is in bytes. A missing file has length 0 and counts as available. Callers check
        // this and then rotate, outside any lock.
        return current().length() < maxSize;
    }

    /**
     * Shifts the backups up by one, dropping the oldest, and starts a new current file.
     */
    synchronized boolean rotate() {
        close();
        // Example with maxCount 3: delete app.log.2, rename app.log.1 to app.log.2, then rename
        // app.log to app.log.1, leaving at most three files.
        backup(maxCount - 1).delete();
        // Runs downward so each rename targets a name freed by the previous step.
        for (int i = maxCount - 2; i >= 1; i--) {
            File from = backup(i);
            if (from.exists()) {
                from.renameTo(backup(i + 1));
            }
        }
        File cur = current();
        if (cur.exists()) {
            if (maxCount > 1) {
                cur.renameTo(backup(1));
            } else {
                cur.delete();
            }
        }
        return initialize();
    }

    /**
     * Deletes every backup file; true if any was deleted.
     */
    synchronized boolean clearSpace() {
        boolean cleared = false;
        for (int i = 1; i < maxCount; i++) {
            // Uses |= rather than || so every backup is deleted, not just up to the first success.
            cleared |= backup(i).delete();
        }
        return cleared;
    }

    synchronized void println(String line) {
        if (writer != null) {
            writer.println(line);
            // Each line is flushed at once, so the file is complete up to the last line if the
            // process dies.
            writer.flush();
        }
    }
}
