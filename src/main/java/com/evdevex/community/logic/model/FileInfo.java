package com.evdevex.community.logic.model;

import com.evdevex.community.logic.api.base.Progress;

import java.io.File;

/**
 * A file to upload or download: the file, its business type (a FileType name), and after the
 * transfer its cloud id and urls; the progress counters are updated while it runs.
 */
public class FileInfo extends ImageInfo {

    private static final long serialVersionUID = -1869447128335571305L;

    private File file;

    private String businessType;

    /**
     * Transient, so it is null after deserialization, and getProgressInfo then makes a fresh one.
     */
    private transient Progress progressInfo;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Never returns null; the first call creates a Progress with its default counters.
     */
    public Progress getProgressInfo() {
        if (progressInfo == null) {
            progressInfo = new Progress();
        }
        return progressInfo;
    }

    public void setProgressInfo(Progress progressInfo) {
        this.progressInfo = progressInfo;
    }
}
