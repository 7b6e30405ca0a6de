/*
 * Builds either a single-permission request or a combined request from several classes.
 */
package com.talnolin.cloundlink.permission.api;

public interface IPermissionFactory {
    IPermission permission();

    IPermission multiPermission(Class<?>... clazz);
}
