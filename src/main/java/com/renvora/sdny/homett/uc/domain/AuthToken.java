package com.renvora.sdny.homett.uc.domain;

import java.io.Serializable;

/**
 * The UC (or WMS) token reply, read with Gson from the oauth/token answer and kept in Const.uc_token /
 * Const.wms_token (saved as JSON by UserUtils). access_date and refresh_date are not in the reply: the app
 * stamps them (ms) when a token arrives or is verified, to tell when it is due for renewal.
 */
public class AuthToken implements Serializable {
    private String access_token;
    private String refresh_token;
    private String expires_in;
    private String user_id;
    private String ucuserid;
    private String username;
    private String userinfocode;
    private String isNoPwd;
    private String lasttime;
    private Long access_date;
    private Long refresh_date;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUcuserid() {
        return ucuserid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserinfocode() {
        return userinfocode;
    }

    public String getIsNoPwd() {
        return isNoPwd;
    }

    public String getLasttime() {
        return lasttime;
    }

    public Long getAccess_date() {
        return access_date;
    }

    public void setAccess_date(Long access_date) {
        this.access_date = access_date;
    }

    public Long getRefresh_date() {
        return refresh_date;
    }

    public void setRefresh_date(Long refresh_date) {
        this.refresh_date = refresh_date;
    }
}
