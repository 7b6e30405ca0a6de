package com.ixtanex.share_lib

/**
 * What a share sends about a meeting. meetingBefore picks the "invites you to" wording of a
 * booked meeting; the meeting detail screen shares booked meetings, so it is true unless set.
 */
class ShareData {
    var title: String? = null
    var owner: String? = null
    var date: String? = null
    var meetingId: String? = null
    var meetingPW: String? = null
    var url: String? = null
    var meetingBefore = true
}
