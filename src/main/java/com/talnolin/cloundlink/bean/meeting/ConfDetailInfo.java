package com.talnolin.cloundlink.bean.meeting;

/**
 * 会议详情
 */
public class ConfDetailInfo {
}
