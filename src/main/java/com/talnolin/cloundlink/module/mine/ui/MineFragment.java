/*
 * Shows the signed-in user's name and number on a profile card, and opens the personal data,
 * settings, feedback and full-text screens. onCreateView binds the views, then initView registers
 * a local broadcast receiver, fills the number and calls initData. initData either sets the name
 * straight from login data or, for AD login, starts an LDAP search through NetUtil whose callback
 * ends in searchUsername. The broadcast, the non-AD path and a successful search each pick the
 * card background and an image level through setCardBg. Because the views are cleared in
 * onDestroyView, late callbacks check name for null before touching it.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkTerminalLocalName;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.SearchUsernameFormID;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

import java.util.Random;

public class MineFragment extends Fragment {
    @BindView(R.id.name)
    TextView name;//显示姓名
    @BindView(R.id.num)
    TextView num;//显示号码
    //拼音
    String spinyin = "";
    /**
     * Terminal read from LoginManger in the AD branch of initData, and captured by that branch's
     * search callback as the searched ID.
     */
    String terminal = "";

    @BindView(R.id.tv_setting)
    SuperTextView tvSetting;
    @BindView(R.id.tv_help)
    SuperTextView tvHelp;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.ll_card_bg)
    LinearLayout llCardBg;
    Unbinder unbinder;

    /**
     * Chosen once per fragment instance and in 0..2, so every setCardBg call on this instance
     * picks the same background and colors and adds the same last digit to the level.
     */
    int cardBgIndex = new Random().nextInt(3);
    /**
     * Last LDAP entry accepted by searchUsername; it is a field, so it keeps its value between
     * searches.
     */
    TsdkLdapContactsInfo matchedContact;

    /**
     * Takes a display name and terminal from the GetUserInfoResult local broadcast and overwrites
     * whatever initData showed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.talnolin.cloundlink.GetUserInfoResult")) {
                // The view updates are posted to the UI thread; the first letter of the new name
                // then drives the card background and image level.
                getActivity().runOnUiThread(() -> {
                    String displayName = intent.getStringExtra("GetUserInfo_DisplayName");
                    String ucAcc = intent.getStringExtra("GetUserInfo_Terminal");
                    name.setText(displayName);
                    num.setText(ucAcc);
                    String s = FirstLetterUtil.getFirstLetter(displayName).toLowerCase();
                    int level = setCardBg(s);
                    iv_bg.setImageLevel(level);
                    LogUtil.logTaggedObjects("MineFragment", "广播回调", new Object[]{"name:" + LogUtil.commonDisplay(displayName) + ";terminal:" + LogUtil.commonDisplay(ucAcc)});
                });

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        // Views must be bound before initView, which reads and writes name and num.
        unbinder = ButterKnife.bind(this, v);
        initView();
        return v;
    }

    private void initView() {

        IntentFilter intentFilter = new IntentFilter("com.talnolin.cloundlink.GetUserInfoResult");
        // Registered for the life of the view; onDestroyView unregisters the same receiver
        // instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
        String account = (String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT);
        String myTerminal = LoginManger.getInstance().getTerminal();
        // The terminal from LoginManger wins when it is non-empty; otherwise the stored login
        // account is shown.
        if (TextUtils.isEmpty(myTerminal)) {
            num.setText(account);
        } else {
            num.setText(myTerminal);
        }

        // Only a double tap, as reported by DoubleClickListener, opens the text in full;
        // showAllText ignores empty text.
        name.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onDoubleClick(View v) {
                showAllText(name.getText().toString());
            }
        });

        num.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onDoubleClick(View v) {
                showAllText(num.getText().toString());
            }
        });
        initData();
    }

    private void initData() {
        if (UIUtil.isAuthTypeAD()) {//AD域
            terminal = LoginManger.getInstance().getTerminal();
            // With no terminal, the stored login account is searched instead; each callback hands
            // the ID it searched to searchUsername so matching compares against that same ID.
            if (terminal != null) {
                NetUtil.searchNameFormID(terminal, new SearchUsernameFormID() {
                    @Override
                    public void success(TsdkOnEvtSearchLdapContactsResult.Param param) {
                        searchUsername(terminal, param);
                    }

                    @Override
                    public void fail(int errcode, String description) {
                        // unbind sets name to null, so a callback that arrives after onDestroyView
                        // does nothing.
                        if (name != null) {
                            name.setText(((String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT)));
                            LogUtil.logTaggedObjects("MineFragment_name", "AD fail", new Object[]{LogUtil.commonDisplay((String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT))});
                        }
                    }
                });
            } else {
                String username = (String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT);
                NetUtil.searchNameFormID(username, new SearchUsernameFormID() {
                    @Override
                    public void success(TsdkOnEvtSearchLdapContactsResult.Param param) {
                        searchUsername(username, param);
                    }

                    @Override
                    public void fail(int errcode, String description) {
                        if (name != null) {
                            name.setText(((String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT)));
                            LogUtil.logTaggedObjects("MineFragment_name", "AD fail", new Object[]{LogUtil.commonDisplay((String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT))});
                        }
                    }
                });
            }
        } else {//非AD域
            // Non-AD login needs no search: the display name is used, falling back to the stored
            // login account when it is empty.
            if (TextUtils.isEmpty(LoginManger.getInstance().getDisplayName())) {
                spinyin = (String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT);
            } else {
                spinyin = LoginManger.getInstance().getDisplayName();
            }
            String s = FirstLetterUtil.getFirstLetter(spinyin).toLowerCase();
            int setCardBg = setCardBg(s);
            iv_bg.setImageLevel(setCardBg);
            name.setText(spinyin);
            LogUtil.logTaggedObjects("MineFragment_name", "非AD", new Object[]{LogUtil.commonDisplay(spinyin)});
        }
    }

    /**
     * Sets the card background and text colors for cardBgIndex and returns an image level built
     * from the first character.
     */
    private int setCardBg(String s) {
        if (TextUtils.isEmpty(s)) {
            // Empty input returns 350 and leaves the background and colors as they are.
            return 350;
        } else {
            // The character code times ten plus the index, e.g. "z" (code 122) with index 1 gives
            // 1220 + 1 = 1221.
            int level = s.charAt(0) * 10 + cardBgIndex;

            switch (cardBgIndex) {
                case 0:
                    llCardBg.setBackground(getResources().getDrawable(R.drawable.ic_mine_card_bg_0));
                    name.setTextColor(Color.parseColor("#562A0E"));
                    num.setTextColor(Color.parseColor("#562A0E"));
                    break;
                case 1:
                    llCardBg.setBackground(getResources().getDrawable(R.drawable.ic_mine_card_bg_1));
                    name.setTextColor(Color.parseColor("#2A5177"));
                    num.setTextColor(Color.parseColor("#2A5177"));
                    break;
                case 2:
                    llCardBg.setBackground(getResources().getDrawable(R.drawable.ic_mine_card_bg_2));
                    name.setTextColor(Color.parseColor("#2A336E"));
                    num.setTextColor(Color.parseColor("#2A336E"));
                    break;
                case 3:
                    llCardBg.setBackground(getResources().getDrawable(R.drawable.ic_mine_card_bg_3));
                    name.setTextColor(Color.parseColor("#253229"));
                    num.setTextColor(Color.parseColor("#253229"));
                    break;
            }
            return level;
        }

    }

    /**
     * Returns a new fragment on every call; no instance is shared.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the null checks in the search callbacks rely on.
        unbinder.unbind();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Receives clicks on the picture, settings and help views through the debounced listeners set
     * up by the binding class.
     */
    @OnClick({R.id.iv_pic, R.id.tv_setting, R.id.tv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_setting:
                Intent intent1 = new Intent(getActivity(), PersonalSettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_help:
                Intent intent2 = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent2);
                break;
        }
    }

    public void showAllText(String text) {
        if (!UIUtil.isEmpty(text)) {
            Intent intent = new Intent(getActivity(), WatchAllTextActivity.class);
            intent.putExtra("all_text", text);
            getActivity().startActivity(intent);
        }
    }

    /**
     * AD域输入某个工号，选取到ucAcc不等于工号去匹配LoginManger.getInstance().getAccount()
     *
     * @param account 输入的工号
     */
    private void searchUsername(String account, TsdkOnEvtSearchLdapContactsResult.Param param) {
        // Only a result of 1 is read as a successful search; any other value shows the login
        // account as the name.
        if (param.getResult() == 1) {
            TsdkSearchLdapContactsResult searchResultData = param.getSearchResultData();
            // A missing result or a count of zero falls back to the login account name.
            if (searchResultData == null || searchResultData.getCurrentCount() == 0) {
                showLoginAccountName();
                // Every outcome of this method resets NetUtil.searchUsernameFormId to null.
                NetUtil.searchUsernameFormId = null;
                LogUtil.logTaggedObjects("MineFragment_name", "AD search fail", new Object[]{LogUtil.commonDisplay((String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT))});
                return;
            }
            // Each entry that matches replaces the previous one, so the last match in the list is
            // kept.
            for (TsdkLdapContactsInfo item : searchResultData.getLdapContactList()) {
                // An entry matches when its ucAcc equals the searched ID or the account held by
                // LoginManger.
                if (item.getUcAcc().equals(account) || item.getUcAcc().equals(LoginManger.getInstance().getAccount())) {//账号等于搜索的或者当前登录的，则显示
                    matchedContact = item;
                } else if (item.getUcAcc().contains("@")) {//取@前面的值去匹配
                    String split = item.getUcAcc().split("@")[0];
                    if (split.equals(account)) {
                        matchedContact = item;
                    }
                }
            }

            // A matched name becomes spinyin and is also sent to the terminal SDK as the local
            // name.
            if (null != matchedContact) {
                spinyin = matchedContact.getName();
                changeUserName(spinyin);
            }
            // The card is only updated when spinyin is non-empty; the update runs on the UI thread
            // and stops if the views were already unbound.
            if (!TextUtils.isEmpty(spinyin)) {
                if (null != getActivity()) {
                    getActivity().runOnUiThread(() -> {
                        if (name == null) {
                            return;
                        }
                        String s = FirstLetterUtil.getFirstLetter(spinyin).toLowerCase();
                        int setCardBg = setCardBg(s);
                        iv_bg.setImageLevel(setCardBg);

                        name.setText(spinyin);
                        num.setText(matchedContact.getUcAcc());
                        LogUtil.logTaggedObjects("MineFragment_name", "AD success", new Object[]{"name:" + LogUtil.commonDisplay(spinyin) + ";num:" + LogUtil.commonDisplay(matchedContact.getUcAcc())});
                    });
                }
                NetUtil.searchUsernameFormId = null;
            } else {
                showLoginAccountName();
                NetUtil.searchUsernameFormId = null;
                LogUtil.logTaggedObjects("MineFragment_name", "AD search fail", new Object[]{LogUtil.commonDisplay((String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT))});
            }

        } else {
            showLoginAccountName();
            NetUtil.searchUsernameFormId = null;
            LogUtil.logTaggedObjects("MineFragment_name", "AD search fail", new Object[]{LogUtil.commonDisplay((String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT))});
        }
    }

    /**
     * Posts the stored login account into name on the UI thread; does nothing when the fragment is
     * detached or the views are cleared.
     */
    private void showLoginAccountName() {
        if (null != getActivity()) {
            getActivity().runOnUiThread(() -> {
                if (name != null) {
                    name.setText(((String) EncryptedSPTool.getString(getActivity(), Constant.LOGIN_ACCOUNT)));
                }
            });
        }
    }

    /**
     * Names longer than 192 by UIUtil.getStringCharCount are cut with UIUtil.subStringForCharCount
     * before being set; the SDK result code is only logged.
     */
    private static void changeUserName(String localName) {
        TsdkTerminalLocalName tsdkTerminalLocalName = new TsdkTerminalLocalName();
        if (UIUtil.getStringCharCount(localName) > 192) {
            localName = UIUtil.subStringForCharCount(192, localName);
            tsdkTerminalLocalName.setLocalName(localName);
        } else {
            tsdkTerminalLocalName.setLocalName(localName);
        }
        int result = TsdkManager.getInstance().setConfigParam(tsdkTerminalLocalName);
        LogUtil.logResult("onEvtGetUserInfoResult", "", result);
    }


}
