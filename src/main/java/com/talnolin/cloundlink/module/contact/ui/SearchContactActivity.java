/*
 * Runs a contact search screen that queries either the enterprise directory (type 2) or the local
 * contacts, based on the "type" intent extra. Edits, the search key, network changes and the
 * footer's switch action all post CHANGE_WHAT to QueryHandler. QueryHandler waits 500 ms and then
 * sends one query to LocalContactPresenter. Results come back through the
 * LocalContactContract.View callbacks, which fill ContactSectionAdapter on the UI thread. The
 * shared search flag decides whether an enterprise result replaces the list (a new query) or is
 * appended to it (a load-more page). cookieLen and pageCookie carry the paging state from one
 * enterprise page to the next.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.contact.ContactSectionAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.contract.LocalContactContract;
import com.talnolin.cloundlink.module.contact.presenter.LocalContactPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.view.TryLinearLayoutManager;
import com.talnolin.cloundlink.view.TryRecyclerView;
import com.ixtanex.common.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * class used，searching contacts
 */
public class SearchContactActivity extends BaseActivity implements LocalContactContract.View {
    @BindView(R.id.rec_contact)
    TryRecyclerView recContact;

    private LocalContactPresenter mPresenter;
    /**
     * Starts as "*"; QUERY_WHAT turns a keyword of a single space into "*" for enterprise search
     * or "" for local search.
     */
    public String keyWord = "*";

    /**
     * True means the next enterprise result replaces the list; the load-more listener sets it
     * false so the page is appended, and each new query or sorted result sets it back to true.
     */
    private boolean search = true;//是否是搜索
    private static final int CHANGE_WHAT = 123;
    private static final int QUERY_WHAT = 124;
    private ImageView ivBack;
    private EditText etSearch;
    private ContactSectionAdapter contactSectionAdapter;
    private QueryHandler mHandler;//延时处理搜索
    /**
     * Read from the intent and -1 when absent; 2 selects enterprise search and any other value
     * selects local search, and the switch footer can change it to 2 at runtime.
     */
    private int type;//type判断是企业联系人还是本地联系人
    private ImageView ivClearText;

    //企业联系人搜索请求参数 enterprise contact search parameter
    public String currentBaseDN = "";                               //当前父群组 current contact group
    public String sortAttribute = "";  //排序属性 contact sort  attribute
    public int searchSingleLevel = 0;
    public int pageSize = 50;                                   //每页数 the number of page
    public int cookieLen = 0;                                       //cookie 的长度 cookie length
    /**
     * getContactsSuccess(List) treats a null cookie as the last page and turns load-more off.
     */
    public ArrayList<TsdkPageCookieData> pageCookie;                //cookie 的值 cookie value


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact);
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    /**
     * When connectivity changes, re-runs the current query through the debounce, but only if the
     * box has text.
     */
    @Override
    protected void netWorkIsConnect(boolean isConnect) {
        super.netWorkIsConnect(isConnect);
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            mHandler.sendEmptyMessage(CHANGE_WHAT);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> {
            finish();
        });
        // The search key stores the keyword and queues a query, and consumes only that action so
        // other IME actions keep their default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //Prevent fast click and input box change
                keyWord = v.getText().toString();
                mHandler.sendEmptyMessage(CHANGE_WHAT);
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, including clearing the box, updates the clear icon and schedules a
            // debounced query, so an empty box also triggers a search with an empty keyword.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClearText.setVisibility(View.VISIBLE);
                } else {

                    ivClearText.setVisibility(View.GONE);
                }
                keyWord = s.toString();
                mHandler.sendEmptyMessage(CHANGE_WHAT);
            }
        });
        ivClearText.setOnClickListener(v -> {
            // Setting empty text fires afterTextChanged, which hides this icon and re-queries.
            etSearch.setText("");

        });
    }

    private void initData() {
        type = getIntent().getIntExtra("type", -1);
        mPresenter = new LocalContactPresenter(this, this);
        // Created on the main thread during onCreate, so the handler's messages and the presenter
        // calls it makes run on that thread.
        mHandler = new QueryHandler(this);
    }

    private void initView() {
        ivBack = findViewById(R.id.tit_img_back);
        ivClearText = findViewById(R.id.clear_text);
        etSearch = findViewById(R.id.et_search);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        if (type == 2) {
            etSearch.setHint(getString(R.string.cloudLink_contacts_searchText));
        } else {
            etSearch.setHint(getString(R.string.cloudLink_contacts_searchTextLocal));
        }

        ArrayList<ContactSection> list = new ArrayList<>();
        // The adapter starts with an empty list and is given the search box and the current type.
        contactSectionAdapter = new ContactSectionAdapter(R.layout.item_contact_first_name, list, this, type, etSearch, true);
        recContact.setAdapter(contactSectionAdapter);
        recContact.setLayoutManager(new TryLinearLayoutManager(this));
    }


    /**
     * Posts to the UI thread so that all adapter changes happen there.
     */
    @Override
    public void getLocalContactSuccess(List<ContactSection> list, String keywork) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contactSectionAdapter.removeAllFooterView();
                contactSectionAdapter.replaceData(list);
                // Enterprise results get a plain footer; local results get, only when the network
                // is available, a footer that switches the search to the enterprise directory.
                if (type == 2) {
                    View viewFooter = View.inflate(SearchContactActivity.this, R.layout.item_footer_view, null);
                    contactSectionAdapter.addFooterView(viewFooter);
                } else {
                    if (MeetingController.getInstance().isHaveNet()) {
                        View viewFooter = View.inflate(SearchContactActivity.this, R.layout.item_footer_to_contacts, null);
                        contactSectionAdapter.addFooterView(viewFooter);
                        switchToContact(viewFooter);
                    }
                }
            }
        });
    }


    /**
     * Saves this page's cookie for paging and re-registers the load-more listener, which requests
     * the next page with the cookie received in this call and marks the result as an append.
     */
    @Override
    public void getContactsSuccess(List<TsdkLdapContactsInfo> infos, int cookieLen, ArrayList<TsdkPageCookieData> pageCookie) {
        this.cookieLen = cookieLen;
        this.pageCookie = pageCookie;
        //监听下一页 Monitor the next page
        contactSectionAdapter.setOnLoadMoreListener(() -> {
            search = false;
            mPresenter.searchLdapContacts(keyWord, currentBaseDN, sortAttribute,
                    searchSingleLevel, pageSize, cookieLen, pageCookie, false);
        }, recContact);
        // A new query clears the existing rows before sortContacts merges the new infos into the
        // adapter's data and first-name list.
        if (search) {
            contactSectionAdapter.getData().clear();
        }
        mPresenter.sortContacts(contactSectionAdapter.getData(), contactSectionAdapter.getFirstNameList(), infos);
    }

    @Override
    public void getContactsSuccess(List<ContactSection> list) {
        runOnUiThread(() -> {
            search = true;
            contactSectionAdapter.loadMoreComplete();
            // A null cookie means the last page: load-more is stopped and disabled, and the footer
            // is rebuilt by the same type rule as the local results.
            if (pageCookie == null) {
                contactSectionAdapter.loadMoreEnd();
                contactSectionAdapter.setEnableLoadMore(false);
                contactSectionAdapter.removeAllFooterView();
                if (type == 2) {//企业联系人
                    View viewFooter = View.inflate(SearchContactActivity.this, R.layout.item_footer_view, null);
                    contactSectionAdapter.addFooterView(viewFooter);
                } else {
                    if (MeetingController.getInstance().isHaveNet()) {
                        View viewFooter = View.inflate(SearchContactActivity.this, R.layout.item_footer_to_contacts, null);
                        contactSectionAdapter.addFooterView(viewFooter);
                        switchToContact(viewFooter);
                    }
                }
            }
            // Refreshes the whole list, because the rows were changed directly in the adapter's
            // data list rather than through adapter calls.
            contactSectionAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void getLocalContactFail(int e) {
        runOnUiThread(() -> {
            if (e == 2) {
                //无网络没有更多数据
                if (search) {
                    contactSectionAdapter.getData().clear();
                    contactSectionAdapter.removeAllFooterView();
                    View viewEmpty = View.inflate(SearchContactActivity.this, R.layout.empty_view, null);
                    contactSectionAdapter.setEmptyView(viewEmpty);
                } else {
                    contactSectionAdapter.loadMoreEnd();
                    // Adds a footer only when none exists, so repeated failures do not stack
                    // footers; because e is 2 here, it is the plain footer.
                    if (contactSectionAdapter.getFooterLayout() == null) {

                        if (e == 2) {
                            View viewFooter = View.inflate(SearchContactActivity.this, R.layout.item_footer_view, null);
                            contactSectionAdapter.addFooterView(viewFooter);
                        } else {
                            if (MeetingController.getInstance().isHaveNet()) {
                                View viewFooter = View.inflate(SearchContactActivity.this, R.layout.item_footer_to_contacts, null);
                                contactSectionAdapter.addFooterView(viewFooter);
                                switchToContact(viewFooter);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and drops pending handler messages, so a debounced query cannot
        // run after the screen is gone.
        mPresenter.detachView();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    /**
     * Clicking the footer switches both the screen and the adapter to enterprise search and
     * re-runs the current keyword there.
     */
    private void switchToContact(View viewFooter) {
        viewFooter.setOnClickListener(v -> {
            type = 2;
            contactSectionAdapter.setType(2);
            contactSectionAdapter.removeAllFooterView();
            mHandler.sendEmptyMessage(CHANGE_WHAT);
        });
    }

    @Override
    public void exportContactsSuccess() {

    }


    /**
     * Static and holding the activity only weakly, so queued delayed messages do not keep a
     * destroyed activity in memory.
     */
    public static class QueryHandler extends Handler {
        private WeakReference<SearchContactActivity> reference;

        public QueryHandler(SearchContactActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Debounce: each change cancels the pending query and schedules a new one 500 ms
                // later, so typing "a" and then "b" within 500 ms sends one query, for "ab".
                case CHANGE_WHAT:
                    removeMessages(QUERY_WHAT);
                    sendEmptyMessageDelayed(QUERY_WHAT, 500L);
                    break;
                case QUERY_WHAT:
                    // The activity has already been collected, so there is nothing to update.
                    if (reference == null || reference.get() == null) {
                        return;
                    }
                    reference.get().search = true;
                    if (reference.get().type == 2) {
                        if (reference.get().keyWord.equals(" ")) {
                            reference.get().keyWord = "*";
                        }
                        // Always requests the first page, with cookie length 0 and a null cookie;
                        // a nonzero return code shows a failure toast and no results arrive.
                        int ret = reference.get().mPresenter.searchLdapContacts(reference.get().keyWord, reference.get().currentBaseDN, reference.get().sortAttribute,
                                reference.get().searchSingleLevel, reference.get().pageSize, 0, null, true);
                        if (ret != 0) {
                            ToastUtil.toast(reference.get().getResources().getString(R.string.cloudLink_contacts_companyContactFailed));
                            return;
                        }
                    } else {
                        if (reference.get().keyWord.equals(" ")) {
                            reference.get().keyWord = "";
                        }
                        reference.get().mPresenter.getLocalContacts(reference.get().keyWord);
                    }
                    break;
            }
        }
    }
}
