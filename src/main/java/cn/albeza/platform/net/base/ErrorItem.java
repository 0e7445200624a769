package cn.albeza.platform.net.base;

/**
 * A failed request: errorCode is the client code (-1001 network, -1002 server or business, -1100
 * token), httpCode the HTTP status and businessCode the server's own "code" field.
 */
public class ErrorItem {

    private String errorCode;
    private String errorMessage;
    /**
     * httpCode and businessCode are null until their setters run, and toString then prints them as
     * null.
     */
    private String httpCode;
    private String businessCode;

    /**
     * Only code and message are set here. ResponseData.setError always builds its ErrorItem this
     * way.
     */
    public ErrorItem(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    @Override
    public String toString() {
        return "ErrorItem [errorCode = " + errorCode + ", errorMessage = " + errorMessage
                + ", httpCode = " + httpCode + ", businessCode = " + businessCode + "]";
    }
}
