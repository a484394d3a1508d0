/*
 * Holds a reply of address parts (protocol, hosts, basePath, BASE_FILE_URL, redirectUrl) together
 * with a result flag, a msg and a CORS flag. Nothing here joins the parts into a URL.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

public class DataBean {
    private String BASE_FILE_URL;
    private String protocol;
    private String hosts;
    private String basePath;
    private String redirectUrl;
    private boolean result;
    /**
     * Maps the dotted JSON key "cors.isCorsRequest", which cannot be used as a Java field name.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean corsRequest;
    private String msg;

    public String getHosts() {
        return hosts;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public void setBASE_FILE_URL(String BASE_FILE_URL) {
        this.BASE_FILE_URL = BASE_FILE_URL;
    }

    /**
     * getHost and setHost are a second pair of accessors for the same hosts field, so a value set
     * through either pair is seen by both.
     */
    public String getHost() {
        return hosts;
    }

    public void setHost(String hosts) {
        this.hosts = hosts;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean is_$CorsIsCorsRequest154() {
        return corsRequest;
    }

    public void set_$CorsIsCorsRequest154(boolean corsRequest) {
        this.corsRequest = corsRequest;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
