/*
 * Receives the localized labels of denied permissions and whether any was marked never-ask.
 */
package com.talnolin.cloundlink.permission.api;

import java.util.List;

public interface IRefuse {

    void refuse(List<String> permission, boolean neverAsk);

}
