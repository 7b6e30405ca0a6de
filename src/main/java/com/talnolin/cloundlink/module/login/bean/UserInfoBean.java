/*
 * Holds the current account and number as static strings, both starting empty.
 */
package com.talnolin.cloundlink.module.login.bean;

/**
 * @类描述:个人信息Bean
 */
public class UserInfoBean {


    public static String account="";
    public static String number ="";




}
