/*
 * Row model for the securityparameters table; CREATE_TABLE uses IF NOT EXISTS, so running it again
 * is harmless, and the integer fields start at 0 like their column defaults.
 */
package com.talnolin.cloundlink.bean;

public class SecurityParametersBean {

    public final static String TABLE_NAME = "securityparameters";

    // 建表语句
    public final static String CREATE_TABLE = "create table IF NOT EXISTS securityparameters"
            + "(id integer primary key autoincrement, "//ID
            + "userName text, "//帐号
            + "mSrtpMod integer default '0', "//SRTP模式
            + "mSipTransportMode integer default '0', "//是否使能信令SSL
            + "mTunnelMode integer default '0') ";//是否使能精简VPN

    public String userName = "";

    public int mSrtpMod = 0;

    public int mSipTransportMode = 0;


    public int mTunnelMode = 0;


}
