/*
 * Contract between the local and LDAP contact screen and its presenter. The presenter queries,
 * adds, updates, imports, exports and searches contacts, and reports the results back through the
 * View callbacks.
 */
package com.talnolin.cloundlink.module.contact.contract;

import android.content.ContentValues;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.bean.contact.ContactSection;

import java.util.ArrayList;
import java.util.List;

public interface LocalContactContract {

    /**
     * Callbacks the presenter uses to hand results to the screen. The two getContactsSuccess
     * overloads separate grouped local sections from raw LDAP records that carry a total and
     * paging cookies.
     */
    interface View extends BaseContract.BaseView {

        /**
         * 获取联系人成功
         *
         * @param data 获取到联系人数据
         */
        void getContactsSuccess(List<ContactSection> data);

        /**
         * 获取联系人成功
         *
         * @param dataLdap    获取到联系人数据
         * @param totalLdap   总人数
         * @param cookiesLdap 分页标识
         */
        void getContactsSuccess(List<TsdkLdapContactsInfo> dataLdap, int totalLdap,
                                ArrayList<TsdkPageCookieData> cookiesLdap);

        /**
         * 返回本地联系人
         *
         * @param sectionDatas 联系人列表数据
         * @param modId        模块Id Constant> ACTIVITY_CONTACT_LDAP为联系人模块
         */
        void getLocalContactSuccess(List<ContactSection> sectionDatas, String modId);


        /**
         * Reports a failed local contact load with a numeric result code.
         */
        void getLocalContactFail(int result);

        /**
         * Called when an LDAP contact export has completed.
         */
        void exportContactsSuccess();

    }

    /**
     * Actions the screen asks for. The search method takes the cookie list from the last
     * getContactsSuccess callback to continue paging.
     */
    interface Presenter extends BaseContract.BasePresenter {
        /***
         * 查询本地数据库
         * @param keyword 关键字
         */
        void getLocalContacts(String keyword, boolean isSeachEnterprise);
        /***
         * 查询本地数据库
         * @param keyword 关键字
         */
        void getLocalContacts(String keyword);
        /**
         * 导出Ldap联系人
         */
        void exportContacts();

        /***
         * 导入Ldap联系人
         */
        boolean importIntoLocal();

        /***
         * 关键字检索联系人
         */
        int searchLdapContacts(String searchName,String searchNumber,String attributeName,int count, int startIndex,
                               int startMode, ArrayList<TsdkPageCookieData> cookieList,boolean isSeachEnterprise);

        /***
         * 添加联系人
         * @param cv 联系人实体
         */
        long addLocalContacts(ContentValues cv);

        /***
         * 更新联系人
         * @param cv 联系人实体
         * @param itemId 联系人id
         */
        long updateLocalContact(ContentValues cv, String itemId);

        /**
         * Sorts contacts into sections using the given string list and the LDAP records.
         */
        void sortContacts(List<ContactSection> sectionDatas, List<String> strings
                , List<TsdkLdapContactsInfo> dataLdap);

        /**
         * Checks a contact by name and returns the outcome as a boolean.
         */
        boolean checkContacts(String name);
    }
}
