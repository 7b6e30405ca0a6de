/*
 * Gathers the app's shared string keys, integer codes and a few process-wide flags as static
 * fields, plus two enums that name login outcomes and chairman-permission outcomes. Most fields
 * are final and act as fixed values. The non-final ones, such as USER_TYPE, IS_LOGOUT,
 * TEMP_CONF_INFO, IS_BACK_MINIMIZE and IS_SHOW_PARTICIPANTS, are shared mutable state that any
 * class can reassign. Integer values repeat across groups, so a code has meaning only within the
 * group it is compared against.
 */
package com.talnolin.cloundlink.utils;

/**
 * Holds only static members. Final String and int fields are compile-time constants that Java
 * copies into every class using them, so changing a value also requires recompiling those classes.
 */
public class Constant {

    public final static String ID = "id";

    /**
     * The fields from here through DEVICE_ID are not final, so they are not compile-time
     * constants: any code can reassign them at run time, and they cannot serve as switch case
     * labels.
     */
    public static String USER_TYPE = "user_type";
    public static String AUTH_TYPE = "auth_type";
    public static String SERVICE_TYPE = "service_type";
    public static String DEFINITION_SETTING = "definition_setting";
    public static String LOGIN_ACCOUNT = "login_account";
    public static String ANONYMOUS = "anonymous";

    public static String DEVICE_ID = "device_id";


    /**
     * Matching relies on the value text, which is spelled differently from the field name, so
     * renaming the field must leave this exact text unchanged.
     */
    public static String IS_NO_STREAM_DURATION = "is_no_steam_duration";

    public final static String LOGIN_SERVER_ADDRESS = "login_server_address";
    public final static String LOGIN_SERVER_CHANGE = "login_server_change";

    public final static String LOGIN_SERVER_UPGRADE_ADDRESS = "login_server_upgrade_address";

    public final static String LOGIN_SERVER_PORT = "login_server_port";
    public final static String LOGIN_SERVER_SIP_URL = "login_server_sip_url";
    public final static String LOGIN_SERVER_SRTP_MODE = "login_server_srtp_mode";

    public final static String LOGIN_SERVER_PROXY_SWITCH_STATE = "login_server_proxy_switch_state";
    public final static String LOGIN_SERVER_TLS_MODE_SWITCH_STATE = "login_server_TLS_mode_switch_state";
    public final static String LOGIN_SERVER_SECRET_SWITCH_STATE = "login_server_secret_switch_state";
    public final static String IS_CHAIRMAN_SWITCH_OPEN = "is_chairman_switch_open";
    public final static String IS_GUEST_SWITCH_OPEN = "is_guest_switch_open";
    public final static String IS_AUTO_LOGIN = "is_auto_login";
    public final static String IS_FIRST_IN = "is_first_in";//首次进入
    public final static String IS_COLLECTION_CONTACT = "MailContact";//收藏的联系人
    public final static String IS_RECEIVING_RING = "is_receiving_ring";//是否接收邀请铃声
    public final static String IS_VIBRATION = "is_vibration";//震动
    public final static String SHOW_NO_NET_DIALOG_INFO = "showNoNetDialogInfo";//当无网提示信息

    public final static String CALL_INFO = "call_info";
    public final static String CAMERAM_STATE = "camera_state";
    public final static String CAMERA_INDEX = "camera_index";
    public final static String CONF_IS_CONNECT = "conf_is_connect";
    public final static String CONF_IS_COMING = "conf_is_coming";


    public final static String INVITE_CONF_LIST_DATA = "invite_conf_list_data";
    public final static String LDAP_CONTACTS_INFO = "ldapContact";
    public final static String CONF_LIST_DATA = "conf_list_data";
    public final static String BOOK_CONF_LIST_DATA = "book_conf_list_data";
    public final static String CONF_INFO = "conf_info";

    public final static String MY_CONF_INFO = "my_conf_info";
    public final static String IS_VIDEO_CONF = "is_video_conf";

    public final static String ALL_TEXT = "all_text";
    public final static String IS_VMR = "is_vmr";
    public final static String IS_SVC_MEETING = "is_svc_meeting";
    public final static String AUX = "aux";
    public final static String ACTION_HEADSET_PLUG = "action_headset_plug";
    public final static String BROADCAST_ACTION_STOP_SHARE = "action_stop_share";
    public final static String JOIN_MEETING_NOLOGIN = "join_meeting_nologin";
    public final static String SPONSOR_MEETING_ROLL_MEMBER = "sponsor_meeting_roll_member";

    public final static String JOIN_MEETING_NOLOGIN_ING = "join_meeting_nologin_ing";

    public final static String SPONSOR_MEETING_BROAD_MEMBER = "sponsor_meeting_broad_member";

    public final static String SPONSOR_MEETING_WATCH_MEMBER = "sponsor_meeting_watch_member";

    public final static String SPONSOR_MEETING_REFLUSHED = "sponsor_meeting_reflushed";

    /**
     * This String is separate from the enum constant LoginUIEvent.CHANGE_PWD below, so the two
     * cannot be used in place of each other.
     */
    public final static String CHANGE_PWD = "change_pwd";
    public final static String WATCH_MEMBER = "watch_member";
    public final static String IS_WATCH_MEMBER = "is_watch_member";

    public final static String IS_BROAD_MEMBER = "is_broad_member";

    public  final static String IS_MINIMIZE_CLICK = "is_minimize_click";
    public  final static String IS_CLOSE_VIDEO = "is_close_video";
    public  final static String IS_CLOSE_AUX = "is_close_aux";

    public static final String CALL_VIDEO_TO_VOICE = "call_video_to_voice";

    public final static String IS_VMR_2_ID = "is_vmr_2.0_id";
    public final static String IS_VMR_3_ID = "is_vmr_3.0_id";
    public final static String CHAIRMANPWD_SMC_2 = "chairmanpwd_smc_2";
    public final static String CREATE_MEETING_SMC_2 = "create_meeting_smc_2";
    public final static String IS_AGREE_RISK_GUEST_PWD_WARNING = "isAgreeRiskGuestPwd";
    public final static String IS_AGREE_RISK_CHAIRMAN_PWD_WARNING = "isAgreeRiskChairmanPwd";
    public final static String IS_AGREE_RISK_GUEST_PWD_RANDOM_WARNING = "isAgreeRiskGuestPwdRandomWarning";
    public final static String IS_AGREE_RISK_PERSONAL_ID_WARNING = "isAgreeRiskPersonalId";
    public static final String SPACE_STRING = " ";
    public static final String PASSWORD_NULL_STRING = "";

    /**
     * POINT_CALL to POINT_VIDEOED run from 5 through 9 with no gaps, while POP_CALL_VIDEO stands
     * apart at 257.
     */
    public final static int POINT_CALL = 5;
    public final static int POINT_CALLED = 6;
    public final static int POINT_CONNECTED = 7;
    public final static int POINT_VIDEO = 8;
    public final static int POINT_VIDEOED = 9;
    public final static int POP_CALL_VIDEO = 257;

    public final static int END_MOBILE_CALL = 201;
    public final static int RECEIVED_MOBILE_CALL = 200;

    public final static int CALL_VIDEO_GOING = 16;
    public final static int CALL_VOICE_GOING = 15;
    public final static int CALL_UPDATE_VOICE = 13;
    public final static int UPDATE_CALL_CONNECT = 14;
    /**
     * These large integers are used exactly as given, and none of them equals any other int in
     * this class.
     */
    public final static int UPDATE_VMR_PWD_ERROR_CODE1 = 67109101;
    public final static int UPDATE_VMR_PWD_ERROR_CODE2 = 67109102;
    public final static int BOOK_MEETING_ERROR_CODE = 67109096;

    public final static int UPDATE_CONF_CONNECT = 12;
    /**
     * This value (102) lies apart from the small UI codes, as do AUDIT_DIR (101), MEETING_TYPE
     * (105) and WATCH_ATTENDEE_REQUEST_CODE (1004), and none of these four collide with each
     * other.
     */
    public final static int REQUEST_IGNORE_BATTERY_OPTIMIZATIONS = 102;
    public final static int AUDIT_DIR = 101;
    public final static int BOOK_CONF_LIST = 18;
    public final static String CONTACTS_TYPE = "contacts_type";
    public final static String CONF_TEMPORARY = "conf_temporary";
    public final static int MEETING_TYPE = 105;

    public final static String CONF_ID = "conf_id";
    public final static String CHOOSE_ARRAY = "choose_array";
    public final static String CHOOSE_TITLE = "choose_title";
    public final static String CHOOSE_POSITION = "choose_position";
    public final static String SIPNUMBER = "sipnumber";


    /**
     * The values 10001 to 10003 are consecutive and differ from every other int here.
     */
    public final static int CHOOSE_CODE1 = 10001;
    public final static int CHOOSE_CODE2 = 10002;
    public final static int CHOOSE_CODE_ZONE = 10003;
    public final static String CONTACT_INDEX = "contact_index";
    public final static String CONTACT_BG_COLOR_INDEX = "contact_bg_color_index";

    public final static String MEETING_CHAIRMAN = "meeting_chairman";

    public final static String VOICE_CALL_NUM = "voice_call_num";
    public final static String VIDEO_CALL_NUM = "video_call_num";
    public final static int NET_LEVEL_MIN_TOAST = 3;
    /**
     * The constant expression 1000 * 30 is folded to 30000 at compile time.
     */
    public final static int NET_LEVEL_MIN_TOAST_INTERVAL = 1000 * 30;


    /**
     * CONF_VIDEO_COMING and INVITE_CONTACT are both 4, so a check against one also matches the
     * other, and each should be compared only within its own context.
     */
    public final static int CONF_VIDEO_COMING = 4;
    public final static int INVITE_CONTACT = 4;

    /**
     * The CONTACT_ADAPTER values skip 4 and 6, which INVITE_CONTACT and INVITE_COMPANY_CONTACT
     * use, and CONTACT_RECENT_CALLS takes 7.
     */
    public final static int CONTACT_ADAPTER_LOCAL = 1;
    public final static int CONTACT_ADAPTER_COMPANY = 2;
    public final static int CONTACT_ADAPTER_MAIN = 3;
    public final static int CONTACT_ADAPTER_ADD = 5;
    public final static int CONTACT_RECENT_CALLS = 7;
    /**
     * Its value differs from that of LDAP_CONTACTS_INFO ("ldapContact"), so the two are distinct
     * keys and not interchangeable.
     */
    public final static String CONTACT_ADAPTER_ADD_content = "ldapContactsInfo";

    public final static String IS_FROM_ATTENDEELIST = "is_from_attendeelist";
    public final static String IS_FROM_SPALSH = "is_from_spalsh";

    public final static String DIAL = "dial";

    /**
     * FRAGMENT_MEETING, FRAGMENT_CONTACTS and FRAGMENT_MINE run 0, 1 and 2 without gaps.
     */
    public final static int FRAGMENT_MEETING = 0;
    public final static int FRAGMENT_CONTACTS = 1;
    public final static int FRAGMENT_MINE = 2;

    public final static int INVITE_COMPANY_CONTACT = 6;
    /**
     * JOIN_MEETING_1, MEETING_SETTING_1, SERVER_SETTING_1 and VOICE_CONF_COMING all equal 1, and
     * MEETING_SETTING_2 equals VOICE_CONF_ING at 2, so these can be told apart only by the context
     * in which each is compared.
     */
    public final static int JOIN_MEETING_1 = 1;
    public final static int MEETING_SETTING_1 = 1;
    public final static int MEETING_SETTING_2 = 2;
    public final static int MEETING_SETTING_3 = 3;
    public final static int SERVER_SETTING_1 = 1;
    public final static int VOICE_CONF_COMING = 1;

    public final static int VOICE_CONF_ING = 2;

    /**
     * Several pairs share a value: UPDATE_VOICE and VOICE_ACCESS_CONF_ING are both 10,
     * CALL_UPGRADE_ACTION and PIC_ADD are both 20, and OPEN_VIDEO and PIC_DELETE are both 21. A
     * single switch cannot list both members of a pair as case labels, because duplicate case
     * values do not compile.
     */
    public final static int AUX_DATA = 25;
    public final static int UPDATE_VOICE = 10;
    public final static int ACTION_VIDEO_TO_AUDIO = 19;
    public final static int VOICE_ACCESS_CONF_ING = 10;
    public final static int VOICE_LIST_JOIN = 11;
    public final static int CALL_UPGRADE_ACTION = 20;
    public final static int OPEN_VIDEO = 21;
    public final static int VIDEO_CLOSE = 17;
    public final static int UPDATE_VIDEO_STATUS = 22;
    public final static int REFUSE_OPEN_VIDEO = 23;
    public final static int PIC_ADD = 20;
    public final static int PIC_DELETE = 21;
    public final static String VOICE_JOIN_TYPE = "VOICE_JOIN_TYPE";

    /**
     * In decimal, 0x111 is 273 and 0x1000 is 4096.
     */
    public static final int POP_IS_CHAIRMAN = 0x111;
    public static final int POP_IS_NOT_CHAIRMAN = 0x1000;

    public static String IS_LOGOUT = "is_logout";

    public final static String SCREEN_OFF = "screen_off";

    /**
     * Declares eight login-flow outcomes. ordinal() follows declaration order, so inserting or
     * reordering constants shifts the ordinals of those that come after.
     */
    public enum LoginUIEvent{
        //虚拟软终端登录成功时的UI事件
        VOIP_LOGIN_SUCCESS,
        //虚拟软终端登录失败时的UI事件
        LOGIN_FAILED,
        //鉴权服登录失败时的UI事件
        AUTH_FAILED,
        //FIREWALL登录失败时的事件
        FIREWALL_DETECT_FAILED,
        //公网型登录失败时产生的事件
        BUILD_STG_FAILED,
        //互斥 第二次登录之后 第一次退出登录产生的事件 退出 然后再次登录
        LOGOUT,
        //第一次登陆提示修改密码
        FIRST_CHANGE_PWD,
        //修改密码成功的通知
        CHANGE_PWD;
    }
    /**
     * Declares four chairman-permission outcomes. Its REQUEST_CHAIRMAN_SUCCESS constant is
     * separate from the String field of the same name further down.
     */
    public enum  ParticipantEvent{
        /*
        主持人权限变更通知
         */
        //申请主持人成功
        REQUEST_CHAIRMAN_SUCCESS,
        //申请主持人失败
        REQUEST_CHAIRMAN_FAILED,
        //释放主持人失败
        RELEASE_CHAIRMAN_FAILED,
        //释放主持人成功
        RELEASE_CHAIRMAN_SUCCESS
    }
    //协议层传递
    public final static String UPD_TLS = "upd_tls";
    /**
     * For VMR_ACCESSNUMBER and VMR_TITLE, the value text does not follow the field name, so code
     * matching these keys depends on the value text alone.
     */
    public final static String VMR_CONF_ID = "vmr_conf_id";
    public final static String VMR_CHAIRMANPWD = "vmr_chairmanpwd";
    public final static String VMR_ACCESSNUMBER = "vmr_acceddnumber";
    public final static String VMR_GUESTPWD = "vmr_guestpwd";
    public final static String VMR_SIP_NUMBER = "vmr_sip_number";
    public final static String VMR_TITLE = "vir_title";
    public final static String HOWL_AUTO_MUTE = "howl_auto_mute";//自动静音器
    public final static String FEEDBACK_UPDATE_3 = "feedback_update_3";//反馈问题标题头信息
    public final static int NAME_CHARACTER_LENGTH_192 = 192;
    /**
     * Inside this class, the bare name refers to this String. The enum constant with the same name
     * must be written as ParticipantEvent.REQUEST_CHAIRMAN_SUCCESS.
     */
    public final static String REQUEST_CHAIRMAN_SUCCESS = "result_action_request_chairman_success";

    /**
     * The port is stored as a String, so callers that need a number must parse it; for example,
     * Integer.parseInt returns 5061.
     */
    public final static String SERVER_PORT = "5061";

    public static final String IS_AUX = "isAuxData";

    public static final boolean END_CALL = true;
    public static final String IS_LOCAL_ADD_CONTACT = "LocalContact";
    public static final String CALLED_NAME = "called_name";

    /**
     * This is a non-final shared field that any class can overwrite. As a static field it lasts
     * only for the life of the process, and this class does not save it anywhere.
     */
    public static String TEMP_CONF_INFO = "";

    public static final String IS_OPEN_GM = "isOpenGm";

    /**
     * Unlike the other request codes, this field is non-final, so it is not a compile-time
     * constant and cannot be a switch case label.
     */
    public static int WATCH_ATTENDEE_REQUEST_CODE = 1004;

    public static final String MINE_USER_NAME = "mine_user_name";

    public static final String MEETING_DESTORY = "meeting_destory";

    /**
     * This is a reassignable process-wide flag that starts as false and resets whenever the
     * process restarts.
     */
    public static boolean IS_BACK_MINIMIZE = false;

    public static String WATCH_MYSELF_CAMERA_STATE = "watch_myself_camera_state";

    /**
     * It follows the same pattern as IS_BACK_MINIMIZE: shared, reassignable, and false until
     * something sets it.
     */
    public static boolean IS_SHOW_PARTICIPANTS = false;

    public static final String BFCP_TRANSPORT_MODE = "bfcpTransportMode";

    public static final String IS_AUTO_JUMP = "isAutoJump";
}
