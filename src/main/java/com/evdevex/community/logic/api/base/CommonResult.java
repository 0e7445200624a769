/*
 * Result object handed to ApiCallback. BaseApi fills its success, error, message and progress
 * fields, and subclasses add their own parsed data. The string constants match the response keys
 * and the success code that the parsers compare against.
 */
package com.evdevex.community.logic.api.base;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

public class CommonResult extends ResultItem{
    public static final String API_SUCCESS = "success";
    public static final String API_RESULT_CODE = "code";
    public static final String API_RESULT_MESSAGE = "message";
    public static final String API_RESULT_FAILED_CODE = "0";
    //message
    public String msg;
    //总的错误信息,包括服务器的,业务的
    public ErrorItem error;
    //请求是否成功
    public boolean isSuccess;
    public long datetime;
    //服务器返回的错误码
    public int retcode = 0;
    //进度记录
    public Progress progress;

    /**
     * Set by BaseApi whenever the response carried a ResultItem, even if the business code failed.
     */
    public boolean isHttpSessionSuccess;
    public String businessMsg;
    public String businessCode;


    /**
     * Includes only isSuccess, msg, error and progress; the other fields are left out.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("ApiResult").append(" [")
                .append("isSuccess = " + isSuccess).append(", ")
                .append("msg = " + msg).append(", ")
                .append("error = " + error).append(", ")
                .append("progress = " + progress)
                .append("]");
        return sb.toString();
    }
}
