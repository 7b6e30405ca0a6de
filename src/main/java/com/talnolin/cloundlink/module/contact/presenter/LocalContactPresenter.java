/*
 * Drives a LocalContactContract view: builds letter-sectioned lists of local contacts off the main
 * thread, imports and exports them as CSV, and starts LDAP searches whose results arrive later by
 * notification. Each instance registers with LdapFrontstageMgr when built and tags its searches
 * with its own flag, so onEntLdapFrontStageNotify can drop events meant for other presenters.
 * detachView clears the view and ends the registration. sortContacts then merges LDAP results into
 * the local sections.
 */
package com.talnolin.cloundlink.module.contact.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.contract.LocalContactContract;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.contact.notification.ILdapFrontstageNotification;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.constant.LdapFrontstageConstant;
import com.talnolin.cloundlink.utils.contact.CSVUtil;
import com.talnolin.cloundlink.utils.contact.ContactUtils;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalContactPresenter  implements LocalContactContract.Presenter , ILdapFrontstageNotification {

    protected LocalContactContract.View mView;
    protected Context context;

    /**
     * Identity tag sent with each LDAP search and checked in onEntLdapFrontStageNotify; it comes
     * from toString(), which this class does not override, so it is the Object default of class
     * name and hash code.
     */
    private final String mFlag;

    public LocalContactPresenter(LocalContactContract.View view, Context context){
        mView = view;
        this.context = context;
        mFlag = toString();
        // The registration lasts until detachView; until then every manager notification reaches
        // this instance and is filtered by flag.
        LdapFrontstageMgr.getInstance().registerNotification(this);
    }

    /**
     * Starts the search and returns the manager's code at once; results come later through
     * onEntLdapFrontStageNotify under mFlag. A non-zero code means the search did not start, so
     * the spinner is closed here and the view gets failure code 1, the same code a failed search
     * event sends.
     */
    @Override
    public int searchLdapContacts( String key, String key2, String container2, int pageSize, int pageIndex, int multiOU, ArrayList<TsdkPageCookieData> cookieData, boolean isNeedDialog)
    {
        com.talnolin.cloundlink.utils.LogUtil.i("searchLdapContacts", "params[" + key + "," + key2 + "," + container2 + "," + pageSize + "," + pageIndex + "," + multiOU + "," + cookieData + "]");
        if ((isNeedDialog) && (this.mView != null)) {
            this.mView.showLoading();
        }
        LogUtil.logMessage("开始查询联系人---start");
        int result = LdapFrontstageMgr.getInstance().searchLdapContacts(key, key2, container2, pageSize, pageIndex, multiOU, cookieData, this.mFlag);
        LogUtil.logMessage("开始查询联系人---end"+result);
        if (result != 0) {
            if (this.mView != null)
            {
                this.mView.hideLoading();
                this.mView.getLocalContactFail(1);

            }
        }
        return result;
    }

    /**
     * Row count of the first five contacts plus the letter rows among them, recomputed by each
     * getLocalContacts call on the background thread. Example: names starting A, A, B, C, C give
     * rows hA, A, A, hB, B, hC, C, C, so 5 + 3 = 8.
     */
    public int localContactDefaultSize = 5;
    /**
     * Always shows the spinner; otherwise the same as the two-argument overload.
     */
    @Override
    public void getLocalContacts(String key) {
        mView.showLoading();
        BehaviorSubject<Object> behaviorSubject = BehaviorSubject.create();
        localContactDefaultSize = 5;
        // The list is built on the IO scheduler and delivered on the main thread; onNext is the
        // only signal emitted.
        Observable.create((ObservableOnSubscribe<List<ContactSection>>) emitter -> {
            ArrayList<TsdkLdapContactsInfo> contacts = ContactUtils.getAllContacts(context, key);
            List<ContactSection> allContacts = new ArrayList<>();
            for(int i = 0; i< contacts.size(); i++){
                // A letter row (type 1) goes in only where the first letter differs from the
                // previous contact's, so one letter gets a single row only when its contacts are
                // adjacent in the list ContactUtils returns.
                if(i == 0 || !FirstLetterUtil.getFirstLetter(contacts.get(i).getName()).equals(FirstLetterUtil.getFirstLetter(contacts.get(i-1).getName()))){
                    allContacts.add(new ContactSection(1, contacts.get(i)));

                    // Only letter rows among the first five contacts widen the count.
                    if(i < 5){
                        localContactDefaultSize ++;
                    }
                }
                allContacts.add(new ContactSection(2, contacts.get(i)));
            }
            //判断底部头部区域
            if(allContacts.size()>localContactDefaultSize && allContacts.get(localContactDefaultSize-1).getItemType() == 1){
                localContactDefaultSize--;
            }
            emitter.onNext(allContacts);
        }).compose(RxLifecycle.bind(behaviorSubject)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlockingBaseObserver<List<ContactSection>>() {
                    @Override
                    public void onNext(List<ContactSection> list) {
                        if (mView != null) {
                            mView.getLocalContactSuccess(list, key);
                        }
                    }

                    // Errors only close the spinner; the view gets no failure callback.
                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Same sectioning as the overload above; the spinner is shown only when isNeedDialog is true.
     */
    @Override
    public void getLocalContacts(String key, boolean isNeedDialog) {
        if(isNeedDialog){
            mView.showLoading();
        }
        BehaviorSubject<Object> behaviorSubject = BehaviorSubject.create();
        localContactDefaultSize = 5;
        Observable.create((ObservableOnSubscribe<List<ContactSection>>)emitter -> {
            ArrayList<TsdkLdapContactsInfo> contacts = ContactUtils.getAllContacts(context, key);
            List<ContactSection> allContacts = new ArrayList<>();
            for(int i=0; i<contacts.size(); i++){
                if(i == 0 || !FirstLetterUtil.getFirstLetter(contacts.get(i).getName()).equals(FirstLetterUtil.getFirstLetter(contacts.get(i-1).getName()))){
                    allContacts.add(new ContactSection(1, contacts.get(i)));

                    if(i<5) {
                        localContactDefaultSize ++;
                    }
                }
                allContacts.add(new ContactSection(2, contacts.get(i)));
            }
            //判断底部头部区域
            if(allContacts.size()>localContactDefaultSize && allContacts.get(localContactDefaultSize-1).getItemType() == 1){
                localContactDefaultSize--;
            }
            emitter.onNext(allContacts);
        }).compose(RxLifecycle.bind(behaviorSubject)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlockingBaseObserver<List<ContactSection>>() {
                    @Override
                    public void onNext(List<ContactSection> list) {
                        if (mView != null) {
                            mView.getLocalContactSuccess(list, key);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Returns ContactUtils' result directly; importIntoLocal calls this once per CSV row.
     */
    @Override
    public long addLocalContacts(ContentValues cv) {
        return ContactUtils.addLocalContacts(context, cv);
    }

    @Override
    public long updateLocalContact(ContentValues cv, String where) {
        return ContactUtils.updateContacts(context, cv, where);
    }

    /**
     * Passes the logged-in account and the "LocalContact" type, the same values importIntoLocal
     * stores in add_user and add_type.
     */
    @Override
    public boolean checkContacts(String accout) {
        return ContactUtils.checkContacts(context, accout, LoginManger.getInstance().getAccount(), "LocalContact");
    }

    @Override
    public void exportContacts() {
        // Writes every contact as text under CSVUtil.path; the view hears only of success, and a
        // false return is dropped without notice.
        if (CSVUtil.exportCsv(CSVUtil.path, ContactUtils.getAllContactsWithString(context))) {
            mView.exportContactsSuccess();
        }
    }

    @Override
    public boolean importIntoLocal() {
        try {
            // Reads contact.csv under CSVUtil.path; an empty file throws on get(0), which is
            // caught and returns false.
            List<String> contacts = CSVUtil.importCsv(CSVUtil.path + "/contact.csv");
            // The first line must be this exact template marker; any other file is rejected before
            // anything is written.
            if (!contacts.get(0).equals("HWLink Local Contact Template")) {
                return false;
            }
            // Row 0 is the marker, so data starts at 1. Rows are saved one at a time, so a failure
            // mid-file returns false while earlier rows stay saved; the return value of
            // addLocalContacts is not checked.
            for (int i = 1; i < contacts.size(); i++) {
                ContentValues contentValues = new ContentValues();
                // This is a plain comma split with no quote handling. Trailing empty fields are
                // kept, so a row needs ten fields or the item[9] read throws.
                // Column 2 is never read.
                String[] item = contacts.get(i).split(",", -1);
                contentValues.put("name", item[0]);
                contentValues.put("company", item[4]);
                contentValues.put("phone", item[3]);
                contentValues.put("dept", item[5]);
                contentValues.put("position", item[6]);
                contentValues.put("mail", item[7]);
                contentValues.put("address", item[8]);
                contentValues.put("remark", item[9]);
                // The sort letter is derived from the name column, which also fills user_name.
                contentValues.put("first_name", FirstLetterUtil.getFirstLetter(item[0]));
                contentValues.put("add_user", LoginManger.getInstance().getAccount());
                contentValues.put("add_type", "LocalContact");
                contentValues.put("uc_acc", item[1]);
                contentValues.put("user_name", item[0]);
                addLocalContacts(contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    @Override
    public void detachView() {
        // After this no manager notifications arrive; the local-list observers still check mView
        // for null in onNext.
        mView = null;
        LdapFrontstageMgr.getInstance().unregisterNotification(this);
    }

    @Override
    public void onEntLdapFrontStageNotify(LdapFrontstageConstant.Event event, Object data, String flag)
    {
        // A null flag is treated as a broadcast and handled by every registered presenter; a flag
        // from another presenter is ignored.
        if ((flag != null) && (!flag.equals(this.mFlag))) {
            return;
        }
        switch (event)
        {
            // Any event other than the three named below maps to failure code 3; Java matches the
            // named cases whatever their order in the switch.
            default:
                this.mView.hideLoading();
                this.mView.getLocalContactFail(3);
                break;
            case SEARCH_CONTACTS_FAILED:
                this.mView.hideLoading();
                this.mView.getLocalContactFail(1);
                break;
            case SEARCH_CONTACTS_NOT_FOUND:
                this.mView.hideLoading();
                this.mView.getLocalContactFail(2);
                break;
            case SEARCH_CONTACTS_COMPLETE:
                // On success data must be the SDK result Param; the cookie length and page
                // cookies, the same cookie type searchLdapContacts accepts, go to the view, and
                // the spinner is not closed here.
                TsdkOnEvtSearchLdapContactsResult.Param param = (TsdkOnEvtSearchLdapContactsResult.Param)data;
                ArrayList<TsdkLdapContactsInfo> contactsInfos = param.getSearchResultData().getLdapContactList();
                int pageCookieLen = param.getCookieLen();
                ArrayList<TsdkPageCookieData> pageCookieDatas = param.getPageCookie();
                this.mView.getContactsSuccess(contactsInfos, pageCookieLen, pageCookieDatas);
        }
    }

    @Override
    public void sortContacts(List<ContactSection> sectionLocalContacts, List<String> letters, List<TsdkLdapContactsInfo> ldapContacts) {
        // Without LDAP results the local sections go to the view unchanged.
        if(ldapContacts == null){

            mView.hideLoading();
            mView.getContactsSuccess(sectionLocalContacts);
            return;
        }
        // Both lists are changed in place: LDAP rows are appended to sectionLocalContacts flagged
        // true, and new letters are added to letters, so a letter already present gets no second
        // letter row.
        for(int i=0; i<ldapContacts.size(); i++){
            // Contacts with empty names are skipped, which keeps the name reads in the comparator
            // and in sortAscII from failing on them.
            if(!TextUtils.isEmpty(ldapContacts.get(i).getName())){
                String letter = FirstLetterUtil.getFirstLetter(ldapContacts.get(i).getName());
                if(!letters.contains(letter)){
                    sectionLocalContacts.add(new ContactSection(1, ldapContacts.get(i), true));
                    letters.add(letter);
                }
                sectionLocalContacts.add(new ContactSection(2, ldapContacts.get(i), true));
            }

        }
        // Local rows keep their order ahead of the LDAP rows. LDAP rows are ordered by letter,
        // with the letter row first, and then by the name's first character.
        Collections.sort(sectionLocalContacts, (o1, o2) -> {
            // Boolean.compare orders false before true; two local rows compare 0, and
            // Collections.sort is stable.
            if(!(o1.isCompany() && o2.isCompany())){
                return Boolean.compare(o1.isCompany(), o2.isCompany());
            }
            if(FirstLetterUtil.getFirstLetter(o1.getLdapContactsInfo().getName()).compareTo(FirstLetterUtil.getFirstLetter(o2.getLdapContactsInfo().getName())) == 0){
                return sortAscII(o1, o2);
            }else {
                return FirstLetterUtil.getFirstLetter(o1.getLdapContactsInfo().getName()).compareTo(FirstLetterUtil.getFirstLetter(o2.getLdapContactsInfo().getName()));
            }
        });
        mView.hideLoading();
        mView.getContactsSuccess(sectionLocalContacts);
    }

    /**
     * Tie-break for LDAP rows with the same letter: the letter row (type 1) sorts before contact
     * rows, two letter rows tie, and contacts compare only their first character. Example: "Adam"
     * and "Anna" compare 0, so they keep their appended order.
     */
    private int sortAscII(ContactSection o1, ContactSection o2){
        if(o1.getItemType() == 1 || o2.getItemType() == 1){
            return Integer.compare(o1.getItemType(), o2.getItemType());
        }
        if((String.valueOf(o1.getLdapContactsInfo().getName().charAt(0)).compareTo(String.valueOf(o2.getLdapContactsInfo().getName().charAt(0)))) > 0){
            return 1;
        }else if((String.valueOf(o1.getLdapContactsInfo().getName().charAt(0)).compareTo(String.valueOf(o2.getLdapContactsInfo().getName().charAt(0)))) < 0){
            return -1;
        }else {
            return 0;
        }
    }

}
