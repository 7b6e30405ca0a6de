/*
 * Serializable holder for one call or conference: three string identifiers, two flags and four int
 * values. All nine are supplied together by the only constructor, and each can later be replaced
 * through its setter. No value is validated, and the shown code keeps no ordering between
 * ssrcTableStart and ssrcTableEnd.
 */
package com.talnolin.cloundlink.bean.meeting;

import java.io.Serializable;

/**
 * 会议信息
 */
public class MyTsdkCallInfo implements Serializable {

  private String confId;
  private String subject;
  private String peerNumber;
  private boolean isConf;
  private boolean isSVC;
  private int handle;

    private int ssrcTableStart;
    private int ssrcTableEnd;
    private int callId;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getSsrcTableEnd() {
        return ssrcTableEnd;
    }

    public void setSsrcTableEnd(int ssrcTableEnd) {
        this.ssrcTableEnd = ssrcTableEnd;
    }

    public int getSsrcTableStart() {
        return ssrcTableStart;
    }

    public void setSsrcTableStart(int ssrcTableStart) {
        this.ssrcTableStart = ssrcTableStart;
    }

    /**
     * The getter can share the name isSVC with the field because Java keeps methods and fields in
     * separate namespaces.
     */
    public boolean isSVC() {
        return isSVC;
    }

    /**
     * The parameter SVC does not shadow the field isSVC, so the bare name on the left still
     * assigns the field.
     */
    public void setSVC(boolean SVC) {
        isSVC = SVC;
    }

    public int getHandle() {
    return handle;
  }

  public void setHandle(int handle) {
    this.handle = handle;
  }

  public boolean isConf() {
    return isConf;
  }

  /**
   * As in setSVC, the parameter conf differs from isConf, so no this qualifier is needed.
   */
  public void setConf(boolean conf) {
    isConf = conf;
  }
    /**
     * Arguments follow field declaration order. handle, ssrcTableStart, ssrcTableEnd and callId
     * are adjacent ints, so swapping any two of them compiles without error.
     */
    public MyTsdkCallInfo(String confId, String subject,
                            String peerNumber, boolean isConf, boolean isSVC,int handle,int ssrcTableStart,int ssrcTableEnd,int callId) {
        this.confId = confId;
        this.subject = subject;
        this.peerNumber = peerNumber;
        this.isConf = isConf;
        this.isSVC = isSVC;
        this.handle = handle;
        this.ssrcTableStart = ssrcTableStart;
        this.ssrcTableEnd = ssrcTableEnd;
        this.callId = callId;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }
}
