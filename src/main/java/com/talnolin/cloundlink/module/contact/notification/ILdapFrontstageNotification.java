/*
 * Callback for LDAP directory search events; flag identifies which registered listener started the
 * search.
 */
package com.talnolin.cloundlink.module.contact.notification;

import com.talnolin.cloundlink.utils.constant.LdapFrontstageConstant;

public abstract interface ILdapFrontstageNotification
{
  public abstract void onEntLdapFrontStageNotify(LdapFrontstageConstant.Event event, Object data, String flag);
}
