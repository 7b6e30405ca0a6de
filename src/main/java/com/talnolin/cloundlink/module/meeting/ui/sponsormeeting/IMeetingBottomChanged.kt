/*
 * Lets a host learn of bottom toolbar visibility changes and availability.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting

/**
 * 是否显示底部工具栏
 */
interface IMeetingBottomChanged {
    fun bottomChanged(visibility: Int)
    /**
     * 底部是否可用
     */
    fun isAvailable(): Boolean
}
