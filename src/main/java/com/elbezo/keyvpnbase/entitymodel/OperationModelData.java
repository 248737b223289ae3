/*
 * Holds connection and account fields bound to JSON by Gson; each SerializedName maps a snake_case
 * key onto a camel-case field, while protocol and psk have no annotation and use their field names
 * as keys. Boxed Long fields stay null when their key is absent, while int and long fields default
 * to 0.
 */
package com.elbezo.keyvpnbase.entitymodel;

import com.google.gson.annotations.SerializedName;

public class OperationModelData {

    @SerializedName("retry_count")
    private int retryCount;

    /**
     * No annotation, so the JSON key is exactly "protocol".
     */
    private int protocol;

    @SerializedName("server_time")
    private long servertime;

    @SerializedName("request_time")
    private long requesttime;

    @SerializedName("remote_password")
    private String remotePassword;

    @SerializedName("channel_type")
    private int channelType;

    @SerializedName("public_ip")
    private String publicIp;

    @SerializedName("remote_host")
    private String remoteHost;

    /**
     * Declared as a String; Gson's String adapter reads a JSON number into it as text, so either
     * form deserializes.
     */
    @SerializedName("remote_port")
    private String remotePort;

    /**
     * Boxed Long, so it stays null when the key is missing; callers that unbox it must check for
     * null first.
     */
    @SerializedName("expiry_time_millis")
    private Long expiryTimeMillis;

    @SerializedName("free_trial_cnt")
    private int freeTrialCnt;

    @SerializedName("vip_status")
    private int vipStatus;

    @SerializedName("internal_ip")
    private String internalIp;

    /**
     * Matched by the field name "psk", since there is no SerializedName annotation.
     */
    private String psk;

    /**
     * Boxed Long like expiryTimeMillis, so it can be null when the key is missing.
     */
    @SerializedName("free_trial_time")
    private Long freeTrialTime;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public long getRequesttime() {
        return requesttime;
    }

    public void setRequesttime(long requesttime) {
        this.requesttime = requesttime;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getInternalIp() {
        return internalIp;
    }

    public void setInternalIp(String internalIp) {
        this.internalIp = internalIp;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public Long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public void setExpiryTimeMillis(Long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public int getFreeTrialCnt() {
        return freeTrialCnt;
    }

    public void setFreeTrialCnt(int freeTrialCnt) {
        this.freeTrialCnt = freeTrialCnt;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public Long getFreeTrialTime() {
        return freeTrialTime;
    }

    public void setFreeTrialTime(Long freeTrialTime) {
        this.freeTrialTime = freeTrialTime;
    }

    public String getRemotePassword() {
        return remotePassword;
    }

    public void setRemotePassword(String remotePassword) {
        this.remotePassword = remotePassword;
    }
}
