package com.elbezo.keyvpnbase.entitymodel;

/**
 * The envelope every API answer comes in: a business code (200 is success), a message, and data,
 * the encrypted body, absent for calls without one.
 */
public class ShieldModel {
    private Integer code;
    private String message;
    private String data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
