package com.huawei.ecterminalsdk.base;

/**
 * The attendee who raised a hand (event 3053); same shape as TsdkAttendee.
 */
public class TsdkNotifyHandUpAttendee extends TsdkAttendee {
}
