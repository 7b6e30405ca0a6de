/*
 * Callback run when a result arrives with no refusal to report.
 */
package com.talnolin.cloundlink.permission.api;

public interface IAgree {
    void agree();
}
