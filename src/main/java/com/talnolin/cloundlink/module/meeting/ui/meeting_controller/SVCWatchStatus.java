/*
 * Four watch states: None, MINI_WATCH, PIP_WATCH and GALLERY_WATCH, with no extra data.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller;

public enum SVCWatchStatus {
    None, MINI_WATCH, PIP_WATCH, GALLERY_WATCH
}
