package cn.albeza.platform.net.http;

/**
 * How a response body is read: JSON and CONTENT become a ResultItem, FILE is saved to the save
 * path, XML is not parsed.
 */
public enum ResponseDataType {
    JSON, CONTENT, FILE, XML;

    public enum HttpMethod {
        GET, POST
    }

    /**
     * CDATA is a plain request, UPLOAD a multipart POST with files, DOWNLOAD a file GET.
     */
    public enum RequestType {
        CDATA, UPLOAD, DOWNLOAD
    }

    public enum Encrypt {
        /**
         * Each direction is chosen separately through getRequestEncrypt and getResponseEncrypt.
         * HttpRequestItem starts both as NONE.
         */
        NONE, GZIP
    }
}
