/*
 * Shows a sectioned contact list whose source depends on the integer "type" extra. Type 1 loads
 * local contacts through the presenter, while types 2 and 5 start a paged LDAP search built from
 * the static keyword, base DN, sort attribute and scope fields. The presenter reports back through
 * the contract callbacks. For LDAP, the first callback stores the page cookie and passes the raw
 * page to the presenter for sorting, and the second refreshes the adapter and ends paging once no
 * cookie remains. The search menu item opens SearchContactActivity with the same type, and
 * onDestroy detaches the presenter.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.huawei.ecterminalsdk.models.ldap.TsdkLdapFrontstageManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.contact.ContactSectionAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.contract.LocalContactContract;
import com.talnolin.cloundlink.module.contact.presenter.LocalContactPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.contact.CSVUtil;
import com.talnolin.cloundlink.view.TryLinearLayoutManager;
import com.talnolin.cloundlink.view.TryRecyclerView;
import com.ixtanex.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class LocalContactActivity extends BaseActivity implements LocalContactContract.View {

    @BindView(R.id.rec_contact)
    TryRecyclerView recContact;
    private LocalContactPresenter mPresenter;
    /**
     * type defaults to -1, which matches no branch in initData, so no load starts. searchSeq stays
     * -1 unless the first LDAP search call returns 0.
     */
    private int type, searchSeq = -1;

    private ContactSectionAdapter contactSectionAdapter;
    /**
     * These are public static, so values set anywhere in the process carry into the next search
     * from this screen. keyWord "*" is the keyword used on the first load.
     */
    public static String keyWord = "*", sortAttribute = "", currentBaseDN = "";
    public static int searchSingleLevel;

    /**
     * Each LDAP page asks for 50 entries. cookieLen 0 and a null pageCookie describe the first
     * page, and each result replaces them so the next load-more call continues from there.
     */
    public int pageSize = 50, cookieLen = 0;
    public ArrayList<TsdkPageCookieData> pageCookie;
    private Handler mHandler;
    //是否获取联系人成功
    private boolean getLocalContactStates = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_contact);
        ButterKnife.bind(this);
        // initData runs first because initView reads type to pick the toolbar title and the
        // adapter mode.
        initData();
        initView();
        // The no-network tip comes after the load has already been requested, so it informs the
        // user without stopping the search.
        if (MeetingController.getInstance().isNotHaveNet()) {
            DialogUtil.tipsDialog(this,
                    getString(R.string.cloudLink_contacts_networkError),
                    getString(R.string.cloudLink_meeting_iKnow));
        }
    }

    private void initData() {
        mHandler = new Handler();
        type = getIntent().getIntExtra("type", -1);
        mPresenter = new LocalContactPresenter(this, this);
        if (type == 1) {
            mPresenter.getLocalContacts(null);
        } else if (type == 5 || type == 2) {
            // First page: cookieLen 0, pageCookie null and the last flag true. Load-more calls
            // from getContactsSuccess pass false instead.
            int result = mPresenter.searchLdapContacts(keyWord, currentBaseDN, sortAttribute,
                    searchSingleLevel, pageSize, cookieLen, pageCookie, true);
            // Only a result of 0 records the LDAP manager's current sequence number.
            if (result == 0) {
                searchSeq = TsdkLdapFrontstageManager.getObject().getSeqNo();
            }
        }
    }

    public void initView() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (type == 2) {
            initToolBar(mToolbar, true, getResources().getString(R.string.cloudLink_contacts_companyAddressBook));
        } else if (type == 5) {
            initToolBar(mToolbar, true, getResources().getString(R.string.cloudLink_meeting_invitation));
        } else {
            initToolBar(mToolbar, true, getResources().getString(R.string.cloudLink_contacts_localAddressBook));
        }
        setSupportActionBar(mToolbar);
        List<ContactSection> contactSectionList = new ArrayList<>();
        // Starts with an empty list so the view has an adapter before any data arrives.
        // getLocalContactSuccess later swaps in a new adapter, whereas the LDAP callbacks keep
        // this instance and add to its data.
        contactSectionAdapter = new ContactSectionAdapter(R.layout.item_contact_first_name, contactSectionList, this, type, null, false);
        recContact.setAdapter(contactSectionAdapter);

        recContact.setLayoutManager(new TryLinearLayoutManager(this));

        recContact.setFocusableInTouchMode(false);
        recContact.requestFocus();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_local_contact, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this, SearchContactActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getLocalContactSuccess(List<ContactSection> list, String pageCookie) {
        // Posted through runOnUiThread so the adapter and view changes run on the UI thread,
        // whatever thread the presenter calls back on.
        runOnUiThread(() -> {
            // A fresh adapter replaces the empty one and gets its footer at once, since the local
            // list arrives in one piece rather than in pages.
            contactSectionAdapter = new ContactSectionAdapter(R.layout.item_contact_first_name, list, this, type, null, false);
            contactSectionAdapter.addFooterView(View.inflate(this, R.layout.item_footer_view, null));
            recContact.setAdapter(contactSectionAdapter);
            recContact.setLayoutManager(new TryLinearLayoutManager(this));
            getLocalContactStates = true;
        });
    }

    @Override
    public void exportContactsSuccess() {
        ToastUtil.toast(getString(R.string.cloudLink_contacts_fileImported) + CSVUtil.path);
    }

    @Override
    public void getContactsSuccess(List<TsdkLdapContactsInfo> list, int cookieLen, ArrayList<TsdkPageCookieData> pageCookie) {
        // The load-more listener is registered again on every page. Its lambda uses this call's
        // cookieLen and pageCookie parameters, so the next request continues from where this page
        // ended.
        this.cookieLen = cookieLen;
        this.pageCookie = pageCookie;
        contactSectionAdapter.setOnLoadMoreListener(() -> {
            mPresenter.searchLdapContacts(keyWord, currentBaseDN, sortAttribute,
                    searchSingleLevel, pageSize, cookieLen, pageCookie, false);
        }, recContact);
        // Hands the adapter's own data and first-name list to the sort together with the new page,
        // so the sort works on the lists the adapter displays.
        mPresenter.sortContacts(contactSectionAdapter.getData(), contactSectionAdapter.getFirstNameList(), list);

    }

    @Override
    public void getContactsSuccess(List<ContactSection> list) {
        runOnUiThread(() -> {
            contactSectionAdapter.loadMoreComplete();
            // The code treats a null pageCookie, stored by the previous callback, as the last
            // page. It ends and disables paging and adds the footer once at the end of the list.
            if (pageCookie == null) {
                contactSectionAdapter.loadMoreEnd();
                contactSectionAdapter.setEnableLoadMore(false);
                contactSectionAdapter.addFooterView(View.inflate(this, R.layout.item_footer_view, null));
            }
            contactSectionAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void getLocalContactFail(int dataType) {
        Platform.runUi(() -> {
            // initData requests the load before initView creates the adapter, so a failure
            // reported during that call would find it null. loadMoreComplete stops the spinner of
            // a pending page.
            if (contactSectionAdapter != null) {
                contactSectionAdapter.loadMoreComplete();
            }
            // dataType 1 and 2 each select their own message, and any other value gets the generic
            // search-failed toast.
            switch (dataType) {
                case 1:
                    ToastUtil.toast(getString(R.string.cloudLink_contacts_companyContactFailed));
                    break;
                case 2:
                    ToastUtil.toast(getString(R.string.cloudLink_mine_noData));
                    break;
                default:
                    ToastUtil.toast(getString(R.string.cloudLink_mine_searchFail));
                    break;
            }
        });
    }

    private LoadingDialog dialog;

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showLoading() {
        // Back is not intercepted when the dialog is built. It is intercepted right after the
        // dialog shows and released again after 2000 ms by the handler, so back can close the
        // dialog only after that delay.
        dialog = new LoadingDialog(this).setLoadingText(getResources().getString(R.string.cloudLink_login_loadinig))
                .setInterceptBack(false);
        dialog.show();
        dialog.setInterceptBack(true);

        mHandler.postDelayed(() -> {
            // Each showLoading replaces dialog, so the delayed task acts on whichever dialog is
            // current when the two seconds end.
            if (dialog != null) {
                dialog.setInterceptBack(false);
            }
        }, 2000);
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            dialog.close();
        });
    }

    public void showToast(String msg) {
        ToastUtil.toast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's tie to this view when the screen is destroyed.
        mPresenter.detachView();
    }
}
