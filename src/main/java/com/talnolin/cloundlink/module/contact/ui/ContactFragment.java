/*
 * Shows the contacts tab: three shortcut labels open LocalContactActivity, RecentCallsActivity or
 * DialActivity, and a list below is filled from LocalContactPresenter on every resume. When the
 * presenter returns contacts they are listed under a collection heading; when it returns none, a
 * fixed three-item menu with the same destinations takes their place. Opening DialActivity is
 * refused with a toast while a meeting is minimized or in aux mode. Views are bound in
 * onCreateView and unbound in onDestroyView, and the presenter callbacks touch them in between.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.ContactAndMeetingNoDataAdapter;
import com.talnolin.cloundlink.adapter.contact.ContactSectionAdapter;
import com.talnolin.cloundlink.bean.MainItem;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.contract.LocalContactContract;
import com.talnolin.cloundlink.module.contact.presenter.LocalContactPresenter;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.view.TryLinearLayoutManager;
import com.ixtanex.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends Fragment implements LocalContactContract.View {

    @BindView(R.id.tv_one)
    TextView tvOne;
    /**
     * Backing list for the contact adapter; cleared and rebuilt on each non-empty result, with a
     * section header at index 0.
     */
    private List<ContactSection> ldapContactsList = new ArrayList<>();
    private LocalContactPresenter mPresenter;
    private ContactSectionAdapter contactSectionAdapter;
    /**
     * Holds the binding from onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.rec_main)
    RecyclerView recMain;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_contact, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // The fragment is passed as the view, so results come back through getLocalContactSuccess.
        mPresenter = new LocalContactPresenter(this, getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a contact added on another screen appears on return.
        // Pull-to-refresh is disabled, and this call is the list's only reload.
        mPresenter.getLocalContacts(null);
        refresh.setEnabled(false);
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
                Intent intent = new Intent(getActivity(), LocalContactActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_three:
                Intent recentIntent = new Intent(getActivity(), RecentCallsActivity.class);
                recentIntent.putExtra("type", 7);
                startActivity(recentIntent);
                break;
            case R.id.tv_two:
                // Dialing is blocked while MeetingController reports the meeting minimized or aux,
                // and a toast is shown instead.
                if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_calling));
                } else {
                    Intent intent1 = new Intent(getActivity(), DialActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void getLocalContactSuccess(List<ContactSection> list, String type) {
        // Null and empty lists both take the placeholder branch.
        if (list != null && list.size() > 0) {
            ldapContactsList.clear();
            // Header section placed first so the contacts appear under the collection heading;
            // with two contacts the adapter sees three entries.
            ldapContactsList.add(new ContactSection(true,
                    getString(R.string.cloudLink_contacts_collectionContact)));
            ldapContactsList.addAll(list);
            llTop.setVisibility(View.VISIBLE);
            tvFour.setVisibility(View.GONE);
            // A new adapter and layout manager are installed on each result rather than updating
            // the previous adapter.
            contactSectionAdapter = new ContactSectionAdapter(R.layout.item_contact_first_name,
                    ldapContactsList, getActivity(), 3, null, false);
            recMain.setAdapter(contactSectionAdapter);
            recMain.setLayoutManager(new TryLinearLayoutManager(getActivity()));
        } else {
            try {
                // INVISIBLE rather than GONE keeps the top area's space in the layout.
                llTop.setVisibility(View.INVISIBLE);
                // Any exception during placeholder setup is logged and leaves the list as it was.
                ContactAndMeetingNoDataAdapter expandableItemAdapter = new ContactAndMeetingNoDataAdapter(R.layout.item_main_content, getData());
                expandableItemAdapter.addHeaderView(View.inflate(getActivity(), R.layout.item_main_header_view, null));
                setOnclick(expandableItemAdapter);
                recMain.setAdapter(expandableItemAdapter);
                recMain.setLayoutManager(new TryLinearLayoutManager(getActivity()));
            } catch (Exception e) {
                LogUtil.e("HWCloudLink", e.getMessage());
            }
        }
    }

    /**
     * Maps placeholder positions to destinations in the order getData adds items: 0
     * LocalContactActivity, 1 RecentCallsActivity, 2 DialActivity.
     */
    private void setOnclick(ContactAndMeetingNoDataAdapter expandableItemAdapter) {
        expandableItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Reused across clicks; each case assigns a fresh Intent before starting it.
            private Intent intent;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), LocalContactActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), RecentCallsActivity.class);
                        intent.putExtra("type", 7);
                        startActivity(intent);
                        break;
                    case 2:
                        // Same guard as the tv_two shortcut: no dialer while a meeting is
                        // minimized or aux.
                        if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                            ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_calling));
                        } else {
                            intent = new Intent(getActivity(), DialActivity.class);
                            intent.putExtra("type", 7);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the three placeholder items; their order must match the position cases in setOnclick.
     */
    private List<MainItem> getData() {
        List<MainItem> mainItemList = new ArrayList<>();
        MainItem mainItem1 = new MainItem(getString(R.string.cloudLink_contacts_businessAddressBook),
                getString(R.string.cloudLink_contacts_businessAddressBookTip), R.mipmap.corporate);
        MainItem mainItem2 = new MainItem(getString(R.string.cloudLink_contacts_recentCalls),
                getString(R.string.cloudLink_contacts_recentCallsTip), R.mipmap.recent_calls);
        MainItem mainItem3 = new MainItem(getString(R.string.dial),
                getString(R.string.dial_tip), R.drawable.ic_dial);
        mainItemList.add(mainItem1);
        mainItemList.add(mainItem2);
        mainItemList.add(mainItem3);
        return mainItemList;
    }

    @Override
    public void getLocalContactFail(int errorCode) {

    }

    @Override
    public void getContactsSuccess(List<ContactSection> newContactList) {

    }

    /**
     * Returns a new fragment with no arguments on each call; no instance is shared.
     */
    public static ContactFragment getInstance() {
        ContactFragment fragment = new ContactFragment();
        return fragment;
    }

    @Override
    public void getContactsSuccess(List<TsdkLdapContactsInfo> data, int totalCount, ArrayList<TsdkPageCookieData> pageCookies) {

    }

    @Override
    public void exportContactsSuccess() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind after super; this nulls the bound views and removes the click listeners.
        unbinder.unbind();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }
}
