/*
 * Callback for a floating view to report that it has finished.
 */
package com.talnolin.cloundlink.listener;

public interface FloatingViewListener {

    void onFinishFloatingView();
}
