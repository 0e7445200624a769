/*
 * Result holder for a file upload: it extends CommonResult with the cloud id, file path and
 * thumbnail path as public fields that callers set directly.
 */
package com.evdevex.community.logic.api.transfer.data;

import com.evdevex.community.logic.api.base.CommonResult;

public class UploadFileResult extends CommonResult {
    public String cloudId;

    public String cloudFilePath;

    public String cloudFileThumbnailPath;

    @Override
    public String toString() {
        // Any null field prints as "null" in the summary.
        StringBuffer content = new StringBuffer();
        content.append("UploadFileResult[");
        content.append("cloudId=" + cloudId);
        content.append(", cloudFilePath=" + cloudFilePath);
        content.append(", cloudFileThumbnailPath=" + cloudFileThumbnailPath);
        content.append("]");
        return content.toString();
    }

}
