/*
 * List row for a sectioned, multi-type contact adapter: it is a section header, a picture row
 * built from a picType, or a contact wrapping TsdkLdapContactsInfo with selection and company
 * flags. getItemType returns the stored itemType, so the adapter picks a layout from whatever the
 * constructor or setItemType put there. Equality and hashing are keyed on the contact's UcAcc, so
 * collections treat two rows for the same account as one.
 */
package com.talnolin.cloundlink.bean.contact;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;

import java.io.Serializable;

public class ContactSection extends SectionMultiEntity<Object> implements MultiItemEntity, Serializable {

    private TsdkLdapContactsInfo ldapContactsInfo;

    private boolean isSelect;

    private int picType;

    private String firstName;

    private boolean isCompany;

    /**
     * Stays 0 for header and picture rows, a value that matches none of the TEXT_ constants below.
     */
    private int itemType;

    public void setCompany(boolean company) {
        isCompany = company;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getPicType() {
        return picType;
    }

    public static final int TEXT_FIRST = 1;

    public static final int TEXT_NAME = 2;

    public static final int TEXT_MORE = 3;

    public String getFirstName() {
        return firstName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isCompany() {
        return isCompany;
    }

    public TsdkLdapContactsInfo getLdapContactsInfo() {
        return ldapContactsInfo;
    }

    public void setLdapContactsInfo(TsdkLdapContactsInfo ldapContactsInfo) {
        this.ldapContactsInfo = ldapContactsInfo;
    }


    public ContactSection(boolean isHeader, String header) {
        super(isHeader, header);
    }


    /**
     * The int is autoboxed and stored as the entity's Object payload, and is also kept in picType.
     */
    public ContactSection(int picType, boolean isSelect) {
        super(picType);
        this.picType = picType;
        this.isSelect = isSelect;
    }

    public ContactSection(int type, TsdkLdapContactsInfo tsdkLdapContactsInfo) {
        super(tsdkLdapContactsInfo);
        this.itemType = type;
        this.ldapContactsInfo = tsdkLdapContactsInfo;
    }

    public ContactSection(int type, TsdkLdapContactsInfo tsdkLdapContactsInfo, boolean isCompany) {
        super(tsdkLdapContactsInfo);
        this.itemType = type;
        this.ldapContactsInfo = tsdkLdapContactsInfo;
        this.isCompany = isCompany;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Headers and picture rows all hash to 0, which fits equals, since it never matches them to
     * another row.
     */
    @Override
    public int hashCode() {
        if (ldapContactsInfo == null || ldapContactsInfo.getUcAcc() == null) {
            return 0;
        }
        return ldapContactsInfo.getUcAcc().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactSection)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // A header or picture row has no contact info, and is equal only to itself.
        ContactSection contactSection = (ContactSection) o;
        if (this.getLdapContactsInfo() == null || contactSection.getLdapContactsInfo() == null) {
            return false;
        }
        // Two distinct rows match when their UcAcc values are equal, e.g. two search results for
        // the same account, even if their selection or type differ.
        if (this.getLdapContactsInfo().getUcAcc().equals(contactSection.getLdapContactsInfo().getUcAcc())) {
            return true;
        }

        return false;
    }
}
