/*
 * Plain mutable record of one recent call, filled field by field through its setters. Nothing is
 * checked or converted, so strings stay null, ints 0 and flags false until set.
 */
package com.talnolin.cloundlink.bean.contact;

/**
 * One row of the RecentCalls table.
 */
public class RecentCallsBean {
    private int id;
    private String account;
    private String name;
    private String number;
    /**
     * talkTime and time are kept as text exactly as given; no format or unit is applied here.
     */
    private String talkTime;
    private String time;
    /**
     * status is stored as a raw int, and this class gives its values no meaning.
     */
    private int status;
    /**
     * caller, video and conf are independent flags, so any mix of them can be set together.
     */
    private boolean caller;
    private boolean video;
    private boolean conf;
    private int serveType;

    public void setId(int id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCaller() {
        return caller;
    }

    public void setCaller(boolean caller) {
        this.caller = caller;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isConf() {
        return conf;
    }

    public void setConf(boolean conf) {
        this.conf = conf;
    }

    public void setServeType(int serveType) {
        this.serveType = serveType;
    }
}
