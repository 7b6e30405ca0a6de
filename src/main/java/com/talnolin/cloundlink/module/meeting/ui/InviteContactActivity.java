/*
 * Lets the user pick meeting invitees from local contacts and the paged enterprise directory,
 * shows the picks in a horizontal strip, and returns them as the activity result. Startup calls
 * the presenter for local contacts; getLocalContactSuccess builds the local section and requests
 * the first directory page. getContactsSuccess(raw entries) drops entries without an account, adds
 * the directory header and hands the entries to sortContacts; getContactsSuccess(sections) marks
 * selected rows and sets load-more state. Search text goes through QueryHandler's 500 ms debounce
 * and reruns the same chain with isSearch set, keeping separate page cookies per mode. selectList
 * is shared by the strip adapter and both check listeners.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.contact.ContactSectionAdapter;
import com.talnolin.cloundlink.adapter.contact.ContactsSelectAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.contract.LocalContactContract;
import com.talnolin.cloundlink.module.contact.presenter.LocalContactPresenter;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.TryLinearLayoutManager;
import com.talnolin.cloundlink.view.TryRecyclerView;
import com.ixtanex.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择入会人员
 */
public class InviteContactActivity extends BaseActivity implements LocalContactContract.View {
    /**
     * Message codes for QueryHandler: CHANGE_WHAT restarts the debounce timer and QUERY_WHAT runs
     * the search.
     */
    private static final int CHANGE_WHAT = 133;
    private static final int QUERY_WHAT = 134;
    @BindView(2131231377)
    TryRecyclerView rec;
    @BindView(R.id.container)
    ConstraintLayout constraintLayout;
    /**
     * Non-search list model: local header, local contacts (cut to localContactDefaultSize plus a
     * "more" row), then directory header and entries; showNormalList restores it when the search
     * text is cleared.
     */
    private List<ContactSection> ldapContactsList = new ArrayList<>();
    /**
     * Local contacts beyond localContactDefaultSize, held back until the "more" row is tapped.
     */
    private List<ContactSection> localSurplusList = new ArrayList<>();
    /**
     * Chosen contacts; this same instance backs ContactsSelectAdapter, so each change must be
     * followed by a notify call, and it is what the save button returns.
     */
    private List<ContactSection> selectList = new ArrayList<>();
    @BindView(R.id.contacts_select_nv)
    NestedScrollView contacts_select_nv;
    @BindView(R.id.contacts_select_rv)
    TryRecyclerView contactsSelectRv;
    @BindView(R.id.search)
    SearchView searchView;
    @BindView(2131231434)
    Button saveContactButton;
    private QueryHandler handler;
    private LoadingDialog dialog;
    private ContactsSelectAdapter selectAdapter;
    private EditText editText;
    private ContactSectionAdapter contactSectionAdapter;
    /**
     * "*" is sent as the keyword whenever the query is empty or a single space.
     */
    private String keyWord = "*";
    private String currentBaseDN = "";
    private String sortAttribute = "";
    private int searchSingleLevel = 0;
    private boolean enableLoadMore;
    private int pageSize = 50;
    /**
     * Normal-mode and search-mode page cookies are kept apart so load-more continues the result
     * set currently shown; a null cookie list is treated as no further page.
     */
    private int cookieLen = 0;
    private int searchCookieLen = 0;
    private boolean isLookMore;
    private SearchStatus searchStatus;
    private boolean showLoading;
    private int selectListMaxWidth;
    private int screenWidth;
    /**
     * Set once the directory header has been added for the current query, so later pages add no
     * second header; reset in getLocalContactSuccess.
     */
    private boolean isLoadMore;
    /**
     * False at the start of a search so the first directory page replaces the adapter data; true
     * when local results or earlier pages must be kept.
     */
    private boolean isSearchLoadMore;
    private boolean isSearch;
    private ArrayList<TsdkPageCookieData> pageCookie;
    private LocalContactPresenter mPresenter;
    private ArrayList<TsdkPageCookieData> searchPageCookie;
    private ArrayList<String> existMember;
    private boolean isFromAttendeeList;
    /**
     * 订阅事件
     */
    private String[] broadcastNames = {"meeting_destory"};
    /**
     * Closes the picker when the meeting-destroyed broadcast arrives, posting finish to the UI
     * thread.
     */
    private LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String action, Object message) {
            runOnUiThread(() -> {
                InviteContactActivity.this.finish();
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_contact);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        Toolbar toolbar = findViewById(R.id.toolbar_single_layout_toolbar);
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_meeting_invite));
        Point size = new Point();
        isFromAttendeeList = getIntent().getBooleanExtra("is_from_attendeelist", false);
        getWindowManager().getDefaultDisplay().getSize(size);
        // Screen width is the base for the strip's half-screen width cap.
        screenWidth = size.x;

    }

    /**
     * Order matters: selectList is replaced by the intent's preselection before
     * ContactsSelectAdapter is built on it, and the local contact load starts only after all
     * listeners are wired.
     */
    private void initData() {
        mPresenter = new LocalContactPresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null, which the else branch replaces with an empty list.
            selectList = (List<ContactSection>) intent.getSerializableExtra("book_conf_list_data");
            existMember = intent.getStringArrayListExtra("invite_conf_list_data");
            if (selectList != null && selectList.size() > 0) {
                LogUtil.logMessage("selectList size" + selectList.size());
                saveContactButton.setText(getString(R.string.cloudLink_login_complete) + "  (" + selectList.size() + ")");
                saveContactButton.setBackground(getResources().getDrawable(R.drawable.shape_button));

            } else {
                selectList = new ArrayList<>();
            }
        }
        selectAdapter = new ContactsSelectAdapter(selectList);
        contactsSelectRv.setLayoutManager(new TryLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        contactsSelectRv.setAdapter(selectAdapter);
        // Removing a chip by position also unchecks the contact in the main list and re-measures
        // the strip; e.g. with 3 chosen, deleting one turns the button label to "(2)" and keeps
        // the active background.
        selectAdapter.setDeleteListener(position -> {
            ContactSection contactSection = selectList.get(position);
            contactSection.setSelect(false);
            selectList.remove(position);
            selectAdapter.notifyItemRemoved(position);
            contactSectionAdapter.selectContactSection(contactSection);
            measureRecycler();
            if (selectList.size() == 0) {
                saveContactButton.setBackground(getResources().getDrawable(R.drawable.shape_button_gray));
            } else {
                saveContactButton.setBackground(getResources().getDrawable(R.drawable.shape_button));
            }
            LogUtil.logMessage("selectList size" + selectList.size());
            saveContactButton.setText(getResources().getString(R.string.cloudLink_login_complete) + "  (" + selectList.size() + ")");
        });
        contactSectionAdapter = new ContactSectionAdapter(R.layout.item_contact_first_name, new ArrayList<>(), InviteContactActivity.this, 4, editText, false);
        contactSectionAdapter.setExistMember(existMember);
        contactSectionAdapter.setInvitation(true);
        enableLoadMore = true;
        contactSectionAdapter.setEnableLoadMore(true);
        ((SimpleItemAnimator) rec.getItemAnimator()).setSupportsChangeAnimations(false);
        TryLinearLayoutManager linearLayoutManager = new TryLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(contactSectionAdapter);
        // A check appends to the strip; an uncheck removes by equality, whose position is unknown,
        // so the whole strip is refreshed.
        contactSectionAdapter.setOnItemCheckBoxClickListener((view, contactSection, pos, isCheck) -> {
            if (isCheck) {
                selectList.add(contactSection);
                selectAdapter.notifyItemInserted(selectList.size() - 1);
            } else {
                selectList.remove(contactSection);
                selectAdapter.notifyDataSetChanged();
            }
            contactsSelectRv.scrollToPosition(selectList.size() - 1);
            if (selectList.size() == 0) {
                saveContactButton.setBackground(getResources().getDrawable(R.drawable.shape_button_gray));
            } else {
                saveContactButton.setBackground(getResources().getDrawable(R.drawable.shape_button));
            }
            LogUtil.logMessage("selectList size" + selectList.size());
            saveContactButton.setText(getResources().getString(R.string.cloudLink_login_complete) + "  (" + selectList.size() + ")");
            measureRecycler();
        });
        saveContactButton.setOnClickListener(v -> {
            // The ten-person cap applies only when opened from the attendee list; with 11 chosen a
            // toast shows and the screen stays open.
            if ( isFromAttendeeList && selectList != null && selectList.size() > 10) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_invite_mostTenPerson));
                return;
            }
            Intent intent1 = new Intent();
            intent1.putExtra("book_conf_list_data", (Serializable) selectList);
            setResult(RESULT_OK, intent1);
            finish();
        });
        // Inserts the held-back contacts right after the header and the first
        // localContactDefaultSize rows, then deletes the "more" row, which the insert pushed
        // along. Example: default 3, surplus 4: header 0, contacts 1-3, "more" at 4; inserting at
        // 4 moves it to 3+4+1 = 8.
        contactSectionAdapter.setLookMoreClickListener(() -> {
            // Keeps later local reloads from truncating the list again.
            isLookMore = true;
            ldapContactsList.addAll(mPresenter.localContactDefaultSize + 1, localSurplusList);
            ldapContactsList.remove(mPresenter.localContactDefaultSize + localSurplusList.size() + 1);
            contactSectionAdapter.replaceData(ldapContactsList);
        });
        // Both flags are set so the next page neither re-adds the directory header nor clears
        // search results, and the cookie matching the current mode is sent.
        contactSectionAdapter.setOnLoadMoreListener(() -> {
            isLoadMore = true;
            isSearchLoadMore = true;
            int cookieL = isSearch ? searchCookieLen : cookieLen;
            ArrayList<TsdkPageCookieData> pageCookies = isSearch ? searchPageCookie : pageCookie;
            mPresenter.searchLdapContacts(keyWord, currentBaseDN, sortAttribute, searchSingleLevel, pageSize, cookieL, pageCookies, false);
        }, rec);
        // With more than three preselected chips the strip starts at half the screen width,
        // because measureRecycler runs only after a selection change.
        if (selectList.size() > 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contacts_select_nv.getLayoutParams();
            layoutParams.width = (int) (screenWidth * 0.50);
            contacts_select_nv.setLayoutParams(layoutParams);
        }
        setSearchListener();
        // A null keyword reaches getLocalContactSuccess and becomes "*" for the first directory
        // query.
        mPresenter.getLocalContacts(null);
        handler = new QueryHandler(InviteContactActivity.this);


    }

    private void setSearchListener() {

        // The SearchView's inner text field is fetched only to set hint and text colours.
        editText = searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(getResources().getColor(R.color.hideColor));
        editText.setTextColor(getResources().getColor(R.color.contact_text));
        searchView.setQueryHint(getString(R.string.cloudLink_itemSearch));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting shows the loading dialog, unlike typing, and goes through the same
                // debounce; returning false leaves the SearchView's default handling in place.
                showLoading = true;
                keyWord = s;
                if (s.equals(" ")) {
                    keyWord = "*";
                }
                handler.sendEmptyMessage(CHANGE_WHAT);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text leaves search mode, restores the cached normal list and drops
                // any pending debounce message so a delayed query cannot switch back into search
                // mode.
                if (newText.length() == 0) {
                    isSearch = false;
                    keyWord = "*";
                    searchStatus = SearchStatus.NORMAL;
                    showNormalList();
                    handler.removeCallbacksAndMessages(null);
                } else {
                    showLoading = false;
                    keyWord = newText;
                    searchStatus = SearchStatus.SEARCH;
                    if (newText.equals(" ")) {
                        keyWord = "*";
                    }
                    handler.sendEmptyMessage(CHANGE_WHAT);
                }
                return false;
            }

        });
    }

    /**
     * Selection flags are recomputed by account against selectList because picks made during a
     * search must show in the restored list; header rows and item type 1 rows are skipped. The end
     * footer is re-added when the directory had no further page.
     */
    private void showNormalList() {
        for (ContactSection contactSection : ldapContactsList) {
            if (contactSection.isHeader || contactSection.getItemType() == 1) {
                continue;
            }
            boolean isSelect = false;
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).getLdapContactsInfo().getUcAcc().equals(contactSection.getLdapContactsInfo().getUcAcc())) {
                    isSelect = true;
                    break;
                } else {
                    isSelect = false;
                }
            }
            contactSection.setSelect(isSelect);
        }
        contactSectionAdapter.setType(4);
        contactSectionAdapter.setIsSearch(false);
        contactSectionAdapter.replaceData(ldapContactsList);
        if (!enableLoadMore) {
            contactSectionAdapter.loadMoreEnd();
            contactSectionAdapter.setEnableLoadMore(false);
            contactSectionAdapter.removeAllFooterView();
            contactSectionAdapter.addFooterView(View.inflate(this, R.layout.item_footer_view, null));
        } else {
            contactSectionAdapter.setEnableLoadMore(true);
            contactSectionAdapter.removeAllFooterView();
        }
    }

    /**
     * The strip wraps its content until its measured width reaches half the screen. Example:
     * screen 1080 gives a cap of 540; measured 400 wraps; measured 600 is fixed at 540 unless it
     * also exceeds the layout manager's width, in which case it wraps.
     */
    private void measureRecycler() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contacts_select_nv.getLayoutParams();
        int recyclerViewWidth = contacts_select_nv.getMeasuredWidth();
        int viewWidth = contactsSelectRv.getLayoutManager().getWidth();
        selectListMaxWidth = (int) (screenWidth * 0.50);
        if (recyclerViewWidth >= selectListMaxWidth) {
            if (recyclerViewWidth > viewWidth) {
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = selectListMaxWidth;
            }
        } else {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        contacts_select_nv.setLayoutParams(layoutParams);
    }


    /**
     * Load-more is off while the first directory page is fetched. Local contacts whose account
     * matches a selection are checked first.
     */
    @Override
    public void getLocalContactSuccess(List<ContactSection> data, String keyWord) {
        contactSectionAdapter.setEnableLoadMore(false);
        if (data != null && data.size() > 0) {
            if (selectList != null && selectList.size() > 0) {
                for (ContactSection localContact : selectList) {
                    for (ContactSection contactSection : data) {
                        if (localContact.getLdapContactsInfo().getUcAcc().equals(contactSection.getLdapContactsInfo().getUcAcc())) {
                            contactSection.setSelect(true);
                        }
                    }
                }
            }
            // In search mode local hits are shown at once under their header with adapter type 6;
            // otherwise they go into ldapContactsList, e.g. default 5 and 8 contacts give header,
            // 5 rows and the "more" row, with 3 held back.
            if (isSearch) {
                contactSectionAdapter.setType(6);
                data.add(0, new ContactSection(true, getString(R.string.cloudLink_contacts_collectionContact)));
                contactSectionAdapter.replaceData(data);
                // The first directory page of this search is appended after the local results.
                isSearchLoadMore = true;
            } else {
                ldapContactsList.clear();
                ldapContactsList.add(new ContactSection(true, getString(R.string.cloudLink_contacts_collectionContact)));
                if (data.size() > mPresenter.localContactDefaultSize && !isLookMore) {
                    localSurplusList.clear();
                    localSurplusList.addAll(data.subList(mPresenter.localContactDefaultSize, data.size()));
                    ldapContactsList.addAll(data.subList(0, mPresenter.localContactDefaultSize));
                    ldapContactsList.add(new ContactSection(true, getString(R.string.cloudLink_contacts_collectionContactMore)));
                } else {
                    ldapContactsList.addAll(data);
                }
            }
        }
        // Lets the directory callback add its header once for this query.
        isLoadMore = false;
        // This is the parameter, not the field; null or empty becomes the wildcard for the
        // directory search.
        keyWord = keyWord == null || keyWord.isEmpty() ? "*" : keyWord;
        // First directory page: cookie length 0 and no cookies.
        mPresenter.searchLdapContacts(keyWord, currentBaseDN, sortAttribute, searchSingleLevel, pageSize, 0, null, false);
    }

    @Override
    public void exportContactsSuccess() {

    }

    /**
     * Entries without an account are dropped since selection matching and the picker rely on it.
     */
    @Override
    public void getContactsSuccess(List<TsdkLdapContactsInfo> tsdkLdapContacts, int searchCookieLen, ArrayList<TsdkPageCookieData> pageCookie) {
        Iterator<TsdkLdapContactsInfo> iterator = tsdkLdapContacts.iterator();
        while (iterator.hasNext()) {
            TsdkLdapContactsInfo tsdkLdapContactsInfo = iterator.next();
            if (tsdkLdapContactsInfo.getUcAcc() == null || tsdkLdapContactsInfo.getUcAcc().isEmpty()) {
                iterator.remove();
            }
        }

        if (isSearch) {
            // A new search with no local results clears the adapter before the directory header
            // goes in.
            if (!isSearchLoadMore) {
                contactSectionAdapter.getData().clear();
            }
            this.searchCookieLen = searchCookieLen;
            this.searchPageCookie = pageCookie;
            if (!isLoadMore && tsdkLdapContacts.size()>0) {
                isLoadMore = true;
                contactSectionAdapter.getData().add(new ContactSection(true, getString(R.string.cloudLink_contacts_businessAddressBook)));
            }
        } else {
            // In normal mode the header is appended to ldapContactsList and the local section plus
            // header are copied into the adapter data so sorted directory entries follow them.
            if (!isLoadMore && tsdkLdapContacts.size()>0) {
                ldapContactsList.add(new ContactSection(true, getString(R.string.cloudLink_contacts_businessAddressBook)));
                isLoadMore = true;
                contactSectionAdapter.getData().addAll(ldapContactsList);
            }
            this.cookieLen = searchCookieLen;
            this.pageCookie = pageCookie;
        }
        // The adapter data, its first-name list and the new entries are passed together so the
        // sort can merge the page into what is shown.
        mPresenter.sortContacts(contactSectionAdapter.getData(), contactSectionAdapter.getFirstNameList(), tsdkLdapContacts);
    }

    @Override
    public void getLocalContactFail(int type) {
        // Type 1 shows the cached normal list, or the empty view if none, and closes the dialog;
        // type 2 shows only the empty view.
        runOnUiThread(() -> {
            contactSectionAdapter.loadMoreComplete();
            switch (type) {
                case 1:
                    if (ldapContactsList.isEmpty()) {
                        contactSectionAdapter.isUseEmpty(true);
                        contactSectionAdapter.setEmptyView(R.layout.empty_view);
                    } else {
                        contactSectionAdapter.replaceData(ldapContactsList);
                    }
                    hideLoading();
                    break;
                case 2:
                    contactSectionAdapter.isUseEmpty(true);
                    contactSectionAdapter.setEmptyView(R.layout.empty_view);
                    break;
                default:
                    break;
            }
        });

    }

    @Override
    public void showNetworkError() {

    }

    /**
     * A row is checked when a chosen contact's account, raw or passed through
     * UIUtil.getFormatNumber, equals the row's account; header rows and item type 1 rows are
     * skipped.
     */
    @Override
    public void getContactsSuccess(List<ContactSection> data) {
        for (ContactSection contactSection : data) {
            for (ContactSection localContact : selectList) {
                if (contactSection.isHeader || contactSection.getItemType() == 1) {
                    continue;
                }
                if (localContact.getLdapContactsInfo().getUcAcc().equals(contactSection.getLdapContactsInfo().getUcAcc())) {
                    contactSection.setSelect(true);
                } else if (UIUtil.getFormatNumber(localContact.getLdapContactsInfo().getUcAcc()).equals(contactSection.getLdapContactsInfo().getUcAcc())) {
                    contactSection.setSelect(true);

                }
            }
        }

        runOnUiThread(() -> {
            if (isSearch) {
                if (searchPageCookie == null) {
                    contactSectionAdapter.loadMoreEnd();
                    contactSectionAdapter.setEnableLoadMore(false);
                    contactSectionAdapter.removeAllFooterView();
                    contactSectionAdapter.addFooterView(View.inflate(this, R.layout.item_footer_view, null));
                } else {
                    contactSectionAdapter.setEnableLoadMore(true);
                }
            } else {
                // The sorted normal list is cached for showNormalList, and a null cookie records
                // that the directory is exhausted.
                ldapContactsList.clear();
                ldapContactsList.addAll(data);
                if (pageCookie == null) {
                    enableLoadMore = false;
                    contactSectionAdapter.loadMoreEnd();
                    contactSectionAdapter.setEnableLoadMore(false);
                    contactSectionAdapter.removeAllFooterView();
                    contactSectionAdapter.addFooterView(View.inflate(this, R.layout.item_footer_view, null));
                } else {
                    contactSectionAdapter.setEnableLoadMore(true);
                }
            }

            contactSectionAdapter.loadMoreComplete();
            contactSectionAdapter.replaceData(data);
        });
    }

    @Override
    public void showLoading() {
        // The empty view is hidden while loading; a new dialog is created each call.
        contactSectionAdapter.isUseEmpty(false);
        dialog = new LoadingDialog(this).setLoadingText(getResources().getString(R.string.cloudLink_login_loadinig));
        dialog.show();
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            if (dialog != null) {
                dialog.close();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending debounce messages are dropped so no query runs after the screen is gone.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        mPresenter.detachView();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 搜索状态
     */
    public enum SearchStatus {
        NORMAL,
        SEARCH,
    }

    /**
     * Static, holding the activity weakly, so delayed messages do not keep a finished activity
     * alive.
     */
    public static class QueryHandler extends Handler {
        private WeakReference<InviteContactActivity> reference;

        public QueryHandler(InviteContactActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_WHAT:
                    // 输入变化后延迟查询，连续输入时只查询最后一次
                    this.removeMessages(QUERY_WHAT);
                    this.sendEmptyMessageDelayed(QUERY_WHAT, 500);
                    break;
                // Enters search mode, empties the list and re-enables load-more, then requests
                // local contacts with the current keyword and dialog flag; the result chains into
                // the directory search.
                case QUERY_WHAT:
                    if (reference == null || reference.get() == null) {
                        return;
                    }
                    reference.get().isSearch = true;
                    reference.get().isSearchLoadMore = false;
                    List<ContactSection> contactSections = new ArrayList<>();
                    reference.get().contactSectionAdapter.setEnableLoadMore(true);
                    reference.get().contactSectionAdapter.setIsSearch(true);
                    reference.get().contactSectionAdapter.removeAllFooterView();
                    reference.get().contactSectionAdapter.replaceData(contactSections);
                    reference.get().mPresenter.getLocalContacts(reference.get().keyWord, reference.get().showLoading);
                    break;
                default:
                    break;
            }
        }
    }
}
