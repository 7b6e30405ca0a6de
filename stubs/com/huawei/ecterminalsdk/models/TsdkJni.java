/*
 * Runs the SDK's JSON commands against in-memory state instead of handing them to a native
 * library. callJniCMD parses a command and run dispatches it by number: commands 2002-2024 other
 * than 2012-2015 go to callCmd with the call named by callId, and 3009-3025 go to confCmd with the
 * live conference named by handle. The result and any out parameters return at once, while raise
 * posts the matching events to the main looper. No server or device is touched: peers answer by
 * timers, and many audio, video and file commands only record or check their input.
 */
package com.huawei.ecterminalsdk.models;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfOperationType;
import com.huawei.ecterminalsdk.base.TsdkConfParticipantStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkDeviceType;
import com.huawei.ecterminalsdk.base.TsdkLoginErrId;
import com.huawei.ecterminalsdk.base.TsdkMediaSendMode;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkNotifyManager;
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType;
import com.huawei.ecterminalsdk.base.TsdkVideoViewType;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipFile;

/**
 * Stand-in for the SDK's native library (reached through JNI) and for the servers behind it:
 * login, conference control and media, enterprise directory (LDAP) and maintenance.
 * <p>
 * It runs each JSON command of the Java layer ({"cmd","description","param"}) against state kept
 * in memory and answers {"result","param"}; the events a real system would send follow as
 * {"notify","description","param"} through the TsdkNotifyManager it was given, delivered in order
 * on the main looper after the command has returned. Accounts, directory entries, meeting rooms,
 * time zones and the latest client version come from the settings file native-standin.json (a
 * classpath resource). Server state (accounts, booked conferences, lockouts) lives until reset();
 * client state (session, calls, joined conferences) is dropped by init and uninit (an init while
 * already running is refused and keeps it). The static
 * methods let the host play the other side: an incoming call or conference invitation, or a peer
 * hanging up or asking to add video; a called peer answers by itself after ringing a while. In a
 * conference, another attendee may join or share content, the user's stream may be lost, and the
 * host may read the DTMF tones the user's call sent. A call's media and a joined conference's
 * details follow a moment after the connection.
 */
public class TsdkJni implements TsdkJsonService {
    private static final String SETTINGS = "/native-standin.json";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private static final int ERR = 1;
    private static final int AUTH_FAILED = 67108876;
    private static final int CONF_NOT_FOUND = 50331648;
    private static final int WRONG_PASSWORD = 50331749;
    private static final int PEER_OFFLINE = 50331750;
    private static final int PEER_HUNG_UP = 50331781;
    private static final int VMR_BUSY = 67109096;
    private static final int VMR_PWD_INVALID = 67109101;
    private static final int CONF_NOT_EXIST = 67109057;
    private static final int CONF_ONGOING = 67108866;
    private static final int CONF_NO_RIGHT = 67109055;
    private static final int NO_CHAIRMAN = 67109039;
    private static final int CHAIR_TAKEN = 67109022;
    private static final int CHAIR_PWD_NEEDED = 67109017;
    private static final int CHAIR_PWD_WRONG = 67109023;
    private static final int OLD_PWD_WRONG = 0x2000018;
    private static final int PWD_TOO_SHORT = 0x2000019;
    private static final int PWD_TOO_SIMPLE = 0x2000022;
    /** The directory search reports success as 1. */
    private static final int LDAP_OK = 1;
    /** A called peer answers after its phone rang this long (looper time). */
    private static final long RING_MS = 4000;
    /** The media of a connected call (and a joined conference's details) follow the connection after this long. */
    private static final long MEDIA_MS = 300;

    private TsdkNotifyManager notifyManager;
    private JsonObject cfg;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final List<Conf> confs = new ArrayList<>();

    private JsonObject user;
    private JsonObject firstLoginUser;
    private String tempUser;
    private final Map<Integer, Call> calls = new LinkedHashMap<>();
    private int nextId = 1;
    private int definition = 1;
    /** The client's settings as last set (setConfigParam, definition policy), until init or uninit. */
    private final Map<String, JsonElement> config = new LinkedHashMap<>();
    private int route = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT.getIndex();
    private boolean initialized;
    private boolean bluetooth;
    private boolean headset;
    private JsonObject out;

    private static class Conf {
        String confId;
        String accessNumber;
        String subject;
        String chairmanPwd;
        String guestPwd;
        String random;
        String scheduler;
        String schedulerName;
        String vmrOwner;
        long start;
        long end;
        int mediaType;
        boolean instant;
        final List<JsonObject> invited = new ArrayList<>();
        int handle;
        boolean allMute;
        boolean record;
        /** A one-way live conference: attendees listen until they ask to speak. */
        boolean oneWay;
        /** A conference on the scalable-video MCU: the client picks whose video it receives (3024). */
        boolean svc;
        /** Told to the user's client as a large SVC conference (3051): only the chairman picks then. */
        boolean large;
        final Map<String, Att> live = new LinkedHashMap<>();
    }

    private static class Att {
        String number;
        String name;
        boolean chair;
        boolean mute;
        boolean handup;
        boolean left;
        boolean broadcast;
        boolean self;
        boolean audio;
    }

    private static class Call {
        int id;
        String peer;
        String peerName;
        boolean video;
        boolean caller;
        boolean connected;
        boolean aux;
        boolean canVideo = true;
        boolean muted;
        boolean speakerMuted;
        boolean focus;
        Conf conf;
        /** The DTMF tones sent on the call, in order. */
        final StringBuilder tones = new StringBuilder();
    }

    public TsdkJni() {
        load();
    }

    private static TsdkJni current() {
        return (TsdkJni) AdaptJsonInterface.getIns().getIfService();
    }

    // ---------------------------------------------------------------- host side

    /**
     * Delivers an incoming point-to-point call from callerNumber to the logged-in user.
     *
     * @return the call id, or -1 when nobody is logged in
     */
    public static int incomingCall(String callerNumber, boolean isVideo) {
        return current().ring(callerNumber, isVideo);
    }

    /**
     * Invites the logged-in user into the booked conference with that access number.
     *
     * @return the call id of the invitation, or -1 when nobody is logged in or the number is unknown
     */
    public static int incomingConference(String accessNumber) {
        return current().invite(accessNumber);
    }

    /**
     * The peer of a connected or ringing point-to-point call hangs up.
     */
    public static void peerHangUp(int callId) {
        current().hangUpByPeer(callId);
    }

    /**
     * The peer of a connected voice call asks to add video; the app answers with replyAddVideo.
     */
    public static void peerAddVideo(int callId) {
        current().askVideo(callId);
    }

    /**
     * The device of that number joins the live conference with that access number, as its chairman
     * when it is the scheduler's.
     *
     * @return false when the conference is not live
     */
    public static boolean attendeeJoins(String accessNumber, String number) {
        return current().peerJoins(accessNumber, number);
    }

    /**
     * That attendee of the live conference with that access number raises (up) or lowers a hand:
     * the chairman's side is told (3053), then the attendee list shows it.
     *
     * @return false when the conference is not live, the attendee is not in it, or no chairman is
     * there to raise a hand to
     */
    public static boolean attendeeRaisesHand(String accessNumber, String number, boolean up) {
        return current().peerHand(accessNumber, number, up);
    }

    /**
     * Another attendee of that conference starts (on) or stops sharing content; the user's call
     * there receives it.
     */
    public static void attendeeShares(String accessNumber, boolean on) {
        current().peerShares(accessNumber, on);
    }

    /**
     * The user's call in that conference stops receiving media; the SDK then reports every second
     * how long it has been without a stream, until the call ends.
     */
    public static void streamLost(String accessNumber) {
        current().loseStream(accessNumber);
    }

    /**
     * The DTMF tones the user's call in that conference has sent so far ("" when not in it).
     */
    public static String tones(String accessNumber) {
        return current().sentTones(accessNumber);
    }

    /**
     * Whether the user's call in that conference has its sound off (false when not in it).
     */
    public static boolean speakerMuted(String accessNumber) {
        return current().mutedSpeaker(accessNumber);
    }

    /**
     * Someone else (the scheduler on another device, or an administrator) cancels the booked
     * conference with that access number; nothing happens while it is live.
     */
    public static void cancelledElsewhere(String accessNumber) {
        current().dropBooked(accessNumber);
    }

    private synchronized void dropBooked(String accessNumber) {
        Conf f = findConf(accessNumber);
        if (f != null && f.handle == 0) {
            confs.remove(f);
        }
    }

    /**
     * Restarts the servers: settings reloaded, every account, conference and call as on first start.
     */
    public static void reset() {
        current().load();
    }

    /**
     * The client setting of that name as the app last set it (a number, or a JSON object's text),
     * or null when it is not set since the SDK was started.
     */
    public static String config(String name) {
        JsonElement e = current().config.get(name);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * The terminal-info server offers this client version and download link from now on (until reset).
     */
    public static void latestVersion(String version, String url) {
        current().cfg.add("latestVersion", o("version", version, "url", url));
    }

    private synchronized int ring(String number, boolean isVideo) {
        if (user == null) {
            return -1;
        }
        Call c = newCall(number, peerName(number), isVideo, false);
        raise(2002, o("callInfo", callInfo(c, 0), "maybeVideoCall", isVideo));
        return c.id;
    }

    private synchronized int invite(String accessNumber) {
        Conf f = findConf(accessNumber);
        if (user == null || f == null) {
            return -1;
        }
        if (f.handle == 0) {
            goLive(f);
        }
        Call c = newCall(f.accessNumber, f.subject, isVideo(f), false);
        c.conf = f;
        c.focus = true;
        raise(3010, o("handle", f.handle, "callId", c.id, "confIncomingInfo", o("confId", f.confId,
                "subject", f.subject, "number", f.accessNumber, "confMediaType", f.mediaType,
                "isHdConf", 1, "groupUri", "")));
        return c.id;
    }

    private synchronized void hangUpByPeer(int callId) {
        Call c = calls.get(callId);
        if (c != null && c.conf == null) {
            endCall(c, PEER_HUNG_UP);
        }
    }

    private synchronized boolean peerJoins(String accessNumber, String number) {
        Conf f = findConf(accessNumber);
        if (f == null || f.handle == 0) {
            return false;
        }
        Att a = f.live.containsKey(number) ? f.live.get(number) : new Att();
        a.number = number;
        a.name = peerName(number);
        a.left = false;
        a.mute = f.allMute;
        a.audio = !isVideo(f);
        if (number.equals(number(f.scheduler))) {
            for (Att x : f.live.values()) {
                x.chair = false;
            }
            a.chair = true;
        }
        f.live.put(number, a);
        status(f);
        return true;
    }

    private synchronized boolean peerHand(String accessNumber, String number, boolean up) {
        Conf f = findConf(accessNumber);
        Att a = f == null || f.handle == 0 ? null : f.live.get(number);
        if (a == null || a.left || up && !chairPresent(f)) {
            return false;
        }
        a.handup = up;
        Att me = self(f);
        if (me != null && me.chair) { // a hand is raised to the chairman
            raise(3053, o("handle", f.handle, "handUpAttendee", attendee(a)));
        }
        status(f);
        return true;
    }

    private synchronized void peerShares(String accessNumber, boolean on) {
        Conf f = findConf(accessNumber);
        Call c = f == null ? null : callOf(f);
        if (c != null && !c.aux) {
            raise(on ? 2033 : 2032, o("callId", c.id, "decodeinfo",
                    o("mediatype", TsdkVideoViewType.TSDK_E_VIEW_AUX_DATA_VIEW.getIndex())));
        }
    }

    private synchronized String sentTones(String accessNumber) {
        Conf f = findConf(accessNumber);
        Call c = f == null ? null : callOf(f);
        return c == null ? "" : c.tones.toString();
    }

    private synchronized boolean mutedSpeaker(String accessNumber) {
        Conf f = findConf(accessNumber);
        Call c = f == null ? null : callOf(f);
        return c != null && c.speakerMuted;
    }

    private synchronized void loseStream(String accessNumber) {
        Conf f = findConf(accessNumber);
        Call c = f == null ? null : callOf(f);
        if (c != null) {
            countNoStream(c, 1);
        }
    }

    private void countNoStream(Call c, int seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (this) {
                if (calls.get(c.id) == c) {
                    raise(2034, o("callId", c.id, "duration", seconds));
                    countNoStream(c, seconds + 1);
                }
            }
        }, 1000);
    }

    private synchronized void askVideo(int callId) {
        Call c = calls.get(callId);
        if (c != null && c.connected && !c.video && c.conf == null) {
            raise(2009, o("callId", c.id, "orientType", 0));
        }
    }

    private synchronized void load() {
        try (InputStream in = TsdkJni.class.getResourceAsStream(SETTINGS)) {
            cfg = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("settings " + SETTINGS + " unreadable", e);
        }
        accounts.clear();
        for (JsonElement e : arr(cfg, "accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("retries", num(obj(cfg, "server"), "maxLoginRetries"));
            accounts.put(str(a, "account"), a);
        }
        confs.clear();
        for (JsonElement e : arr(cfg, "conferences")) { // standing meetings with a guest link, open from start
            JsonObject c = e.getAsJsonObject();
            Conf f = new Conf();
            f.confId = str(c, "accessNumber");
            f.accessNumber = f.confId;
            f.subject = str(c, "subject");
            f.scheduler = str(c, "scheduler");
            f.schedulerName = str(c, "schedulerName");
            f.chairmanPwd = str(c, "chairmanPwd");
            f.guestPwd = str(c, "guestPwd");
            f.random = str(c, "random");
            f.mediaType = num(c, "mediaType");
            f.oneWay = num(c, "oneWay") == 1;
            f.svc = num(c, "svc") == 1;
            f.start = System.currentTimeMillis();
            f.end = f.start + num(c, "minutes") * 60000L;
            confs.add(f);
        }
        initialized = false;
        clientReset();
    }

    private void clientReset() {
        user = null;
        firstLoginUser = null;
        tempUser = null;
        calls.clear();
        config.clear();
        for (Conf f : new ArrayList<>(confs)) {
            f.live.clear();
            f.handle = 0;
            f.large = false;
            if (f.instant || f.vmrOwner != null) {
                confs.remove(f);
            }
        }
    }

    /**
     * Called by the audio device receiver when a headset or Bluetooth device comes or goes.
     *
     * @param status 0 Bluetooth off, 1 Bluetooth on, 2 wired headset off, 3 wired headset on
     */
    public static void audioDeviceChanged(int status) {
        current().deviceChanged(status);
    }

    private synchronized void deviceChanged(int status) {
        if (status < 2) {
            bluetooth = status == 1;
        } else {
            headset = status == 3;
        }
        raise(2038, o("changeRouteChannel", status));
    }

    // ---------------------------------------------------------------- JNI side

    @Override
    public synchronized void setNotifyManager(TsdkNotifyManager notifyManager) {
        this.notifyManager = notifyManager;
    }

    @Override
    public synchronized String callJniCMD(String json) {
        JsonObject req = JsonParser.parseString(json).getAsJsonObject();
        out = null;
        int result = run(num(req, "cmd"), obj(req, "param"));
        return o("result", result, "param", out).toString();
    }

    private int run(int cmd, JsonObject p) {
        if (cmd >= 2002 && cmd <= 2024 && cmd != 2012 && cmd != 2013 && cmd != 2014 && cmd != 2015) {
            Call c = calls.get(num(p, "callId"));
            return c == null ? ERR : callCmd(cmd, c, p);
        }
        if (cmd >= 3009 && cmd <= 3025) {
            Conf f = null;
            for (Conf x : confs) {
                if (x.handle != 0 && x.handle == num(p, "handle")) {
                    f = x;
                }
            }
            return f == null || self(f) == null ? ERR : confCmd(cmd, f, self(f), p);
        }
        switch (cmd) {
            case 1001: // init
                if (initialized) {
                    return ERR;
                }
                initialized = true;
                clientReset();
                return 0;
            case 1002: // uninit
                initialized = false;
                clientReset();
                return 0;
            case 1003: // setConfigParam
                for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                    config.put(e.getKey(), e.getValue());
                }
                return 0;
            case 1004: // setVideoDefinitionPolicy
                int policy = num(p, "policy");
                if (policy != 1 && policy != 2) {
                    return ERR;
                }
                definition = policy;
                config.put("videoDefinitionPolicy", new JsonPrimitive(policy));
                return 0;
            case 1005:
                return certificate(str(obj(p, "certificateInfo"), "certFilePath"));
            case 1006:
                return login(obj(p, "loginParam"));
            case 1007: // logout
                if (user == null && firstLoginUser == null) {
                    return ERR;
                }
                dropSession();
                return 0;
            case 1008:
                return changePassword(obj(p, "changePasswordParam"));
            case 2001:
                return startCall(str(p, "calleeNumber"), num(p, "isVideo") == 1);
            case 2012: // setMobileAudioRoute
                return setRoute(num(p, "route"));
            case 2013: // getDevices
                JsonArray devices = new JsonArray();
                // Only cameras are listed, named from the settings' cameras array and indexed in
                // that order. Any other device type gets an empty list rather than devices found
                // on the phone.
                if (num(p, "deviceType") == TsdkDeviceType.TSDK_E_DEVICE_CAMERA.getIndex()) {
                    for (JsonElement cam : arr(cfg, "cameras")) {
                        devices.add(o("index", devices.size(), "deviceName", cam.getAsString()));
                    }
                }
                out = o("deviceList", devices);
                return 0;
            case 2014: // setSpeakVolume
                // Only the 0-100 range is checked; no volume is changed.
                return num(p, "volume") < 0 || num(p, "volume") > 100 ? ERR : 0;
            case 2015: // setBfcpCallIndex
                // Accepted and ignored; no stream is selected.
                return 0;
            case 3001:
                return book(obj(p, "bookConfInfo"));
            case 3002:
                return cancel(str(p, "confId"));
            case 3003:
                return queryList(obj(p, "queryReq"));
            case 3004: // getVmrList
                return vmrList();
            case 3005:
                return updateVmr(obj(p, "vmrInfo"));
            case 3006:
                return timeZones();
            case 3007:
                return join(str(p, "joinNumber"), num(p, "isVideo") == 1, obj(p, "confJoinParam"));
            case 3008:
                return joinAnonymous(obj(p, "anonymousParam"));
            case 4001:
                return logUpload(str(p, "filePath"));
            case 4002: // getSTerminalInfo
                // The offer comes from the settings or from latestVersion(), not from a
                // terminal-info server; a missing entry gives empty strings.
                JsonObject v = obj(cfg, "latestVersion");
                raise(4002, o("result", 0, "reasonDescription", "", "softTerminalInfo",
                        o("ucAndroidVersionNum", str(v, "version"), "ucAndroidLink", str(v, "url"))));
                return 0;
            case 7001:
                return searchLdap(p);
            default:
                return ERR;
        }
    }

    // ---------------------------------------------------------------- login

    private int login(JsonObject lp) {
        JsonObject a = accounts.get(str(lp, "userName"));
        int userId = num(lp, "userId");
        int voip = TsdkServiceAccountType.TSDK_E_VOIP_SERVICE_ACCOUNT.getIndex();
        if (a == null || num(a, "retries") <= 0 || !str(a, "password").equals(str(lp, "password"))) {
            int left = a == null ? 0 : Math.max(0, num(a, "retries") - 1);
            int code = a != null && num(a, "retries") <= 0
                    ? TsdkLoginErrId.TSDK_E_LOGIN_ERR_ACCOUNT_LOCKED.getIndex() : WRONG_PASSWORD;
            if (a != null) {
                a.addProperty("retries", left);
            }
            raise(1005, o("userId", userId, "serviceAccountType", voip, "loginFailedInfo",
                    o("reasonCode", code, "residualRetryTimes", left)));
            return 0;
        }
        a.addProperty("retries", num(obj(cfg, "server"), "maxLoginRetries"));
        if (str(a, "firstLogin").equals("true")) {
            firstLoginUser = a;
            raise(1019, o("userId", userId, "reasonCode", 0, "reasonDescription", "first login: change the password"));
            return 0;
        }
        user = a;
        tempUser = null;
        String number = str(a, "number");
        raise(2037, "auth type", o("authType", num(a, "authType")));
        raise(1004, o("userId", userId, "serviceAccountType", voip, "loginSuccessInfo",
                o("loginServerType", num(obj(cfg, "server"), "loginServerType"), "userType", str(a, "userType"),
                        "passwordExpire", num(a, "passwordExpire"))));
        raise(1009, o("userId", userId, "voipAccountInfo", o("account", str(a, "account"), "number", number,
                "terminal", number)));
        raise(1020, o("userInfoParam", o("userName", str(a, "displayName"), "accountName", str(a, "account"),
                "accountId", str(a, "account"), "terminalMiddleuri", number, "terminalId", number,
                "accountOrgName", str(a, "orgName"), "terminalType", str(a, "terminalType"),
                "accountMobile", str(a, "mobile"), "accountEmail", str(a, "email"))));
        raise(1021, o("onlineStatus", 0));
        if (num(obj(cfg, "server"), "loginServerType") == 4) {
            // a 3.0 server tells the client its meeting room after login; no client request asks for it
            vmrList();
        }
        return 0;
    }

    private void dropSession() {
        for (Call c : new ArrayList<>(calls.values())) {
            endCall(c, 0);
        }
        user = null;
        firstLoginUser = null;
        raise(1006, o("userId", 1, "serviceAccountType", TsdkServiceAccountType.TSDK_E_VOIP_SERVICE_ACCOUNT.getIndex()));
    }

    private int changePassword(JsonObject cp) {
        JsonObject a = user != null ? user : firstLoginUser;
        if (a == null) {
            return ERR;
        }
        String newPwd = str(cp, "newPassword");
        int classes = (newPwd.matches(".*[a-z].*") ? 1 : 0) + (newPwd.matches(".*[A-Z].*") ? 1 : 0)
                + (newPwd.matches(".*[0-9].*") ? 1 : 0) + (newPwd.matches(".*[^a-zA-Z0-9].*") ? 1 : 0);
        int minLength = num(obj(cfg, "server"), "minPasswordLength");
        int code = 0;
        int value = 0;
        if (!str(a, "password").equals(str(cp, "oldPassword"))) {
            code = OLD_PWD_WRONG;
        } else if (newPwd.length() < minLength) {
            code = PWD_TOO_SHORT;
            value = minLength;
        } else if (classes < 2 || newPwd.contains(" ") || newPwd.contains(",")) {
            code = PWD_TOO_SIMPLE;
            value = 2;
        }
        if (code != 0) {
            raise(1018, o("failedInfo", o("reasonCode", code, "residualRetryTimes", value),
                    "reasonCode", code, "reasonDescription", "password not changed"));
            return 0;
        }
        a.addProperty("password", newPwd);
        a.remove("firstLogin");
        raise(1018, o("reasonCode", 0, "reasonDescription", "password changed"));
        if (a == firstLoginUser) {
            firstLoginUser = null;
        } else {
            dropSession();
        }
        return 0;
    }

    private int certificate(String path) {
        try (InputStream in = new FileInputStream(path)) {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            // Only the expiry (notAfter, in seconds since 1970) is read and returned. With no
            // server connections here, the certificate is never used to verify anything.
            out = o("certSec", cert.getNotAfter().getTime() / 1000L);
            return 0;
        } catch (Exception e) {
            return ERR;
        }
    }

    // ---------------------------------------------------------------- calls

    private Call newCall(String peer, String peerName, boolean video, boolean caller) {
        Call c = new Call();
        c.id = nextId++;
        c.peer = peer;
        c.peerName = peerName;
        c.video = video;
        c.caller = caller;
        calls.put(c.id, c);
        return c;
    }

    private int startCall(String number, boolean video) {
        if (user == null) {
            return AUTH_FAILED;
        }
        if (number.isEmpty() || number.equals(str(user, "number"))) {
            return ERR;
        }
        JsonObject peer = null;
        for (JsonObject d : directory()) {
            if (number.equals(str(d, "ucAcc"))) {
                peer = d;
            }
        }
        Call c = newCall(number, peer == null ? number : str(peer, "name"), video, true);
        out = o("callId", c.id);
        raise(2001, o("callId", c.id, "result", 0, "reasonDescription", ""));
        raise(2003, o("callId", c.id, "callInfo", callInfo(c, 0)));
        if (peer == null) {
            endCall(c, PEER_OFFLINE);
            return 0;
        }
        c.canVideo = !peer.has("video") || num(peer, "video") == 1;
        c.video = video && c.canVideo;
        raise(2004, o("callId", c.id));
        new Handler(Looper.getMainLooper()).postDelayed(() -> answeredByPeer(c), RING_MS);
        return 0;
    }

    private synchronized void answeredByPeer(Call c) {
        if (calls.get(c.id) == c && !c.connected) {
            connect(c);
        }
    }

    private void connect(Call c) {
        c.connected = true;
        raise(2006, o("callId", c.id, "callInfo", callInfo(c, 0)));
        new Handler(Looper.getMainLooper()).postDelayed(() -> mediaUp(c), MEDIA_MS);
    }

    private synchronized void mediaUp(Call c) {
        if (calls.get(c.id) == c && c.connected) {
            raise(2005, o("callId", c.id));
        }
    }

    private void endCall(Call c, int reason) {
        calls.remove(c.id);
        if (c.conf != null) {
            leave(c.conf);
        }
        c.connected = false;
        raise(2007, o("callId", c.id, "callInfo", callInfo(c, reason)));
        raise(2008, o("callId", c.id, "callInfo", callInfo(c, reason)));
    }

    private JsonObject callInfo(Call c, int reason) {
        boolean svc = c.conf != null && c.conf.svc;
        TsdkCallState state = c.connected ? TsdkCallState.TSDK_E_CALL_STATE_LIVE
                : c.caller ? TsdkCallState.TSDK_E_CALL_STATE_OUT : TsdkCallState.TSDK_E_CALL_STATE_IN;
        return o("callId", c.id, "callState", state.getIndex(), "isCaller", c.caller, "isFocus", c.focus,
                "isVideoCall", c.video, "isSvcCall", svc ? 1 : 0, "svcType", svc ? 1 : 0, "peerNumber", c.peer,
                "peerDisplayName", c.peerName, "reasonCode", reason, "confId", c.conf == null ? null : c.conf.confId,
                "bandWidth", num(obj(cfg, "server"), "bandWidth"));
    }

    private int callCmd(int cmd, Call c, JsonObject p) {
        boolean flag = num(p, "isVideo") == 1 || num(p, "isAccept") == 1 || num(p, "isMute") == 1;
        switch (cmd) {
            case 2002: // answerCall
                if (c.caller || c.connected) {
                    return ERR;
                }
                if (c.conf != null) {
                    enter(c.conf, c, str(user, "number"), str(user, "account").equals(c.conf.scheduler));
                } else {
                    c.video = c.video && flag;
                    connect(c);
                }
                return 0;
            case 2003: // endCall
                endCall(c, 0);
                return 0;
            case 2004: // addVideo
            case 2006: // replyAddVideo
                if (!c.connected || c.video || c.conf != null) {
                    return ERR;
                }
                if (cmd == 2004 && !c.canVideo) {
                    raise(2010, o("callId", c.id));
                } else if (cmd == 2004 || flag) {
                    c.video = true;
                    raise(2016, o("callId", c.id, "sessionInfo", session(c)));
                    raise(2012, o("callId", c.id));
                }
                return 0;
            case 2005: // delVideo
                if (!c.connected || !c.video) {
                    return ERR;
                }
                c.video = false;
                raise(2016, o("callId", c.id, "sessionInfo", session(c)));
                raise(2011, o("callId", c.id)); // video closed, on both sides
                return 0;
            case 2007: // startAuxData
                if (!c.connected || c.aux) {
                    return ERR;
                }
                c.aux = true;
                raise(2029, o("callId", c.id));
                return 0;
            case 2008: // stopAuxData
                if (!c.aux) {
                    return ERR;
                }
                c.aux = false;
                raise(2032, o("callId", c.id));
                return 0;
            case 2009: // muteMic
                // muteMic and muteSpeaker only set flags and no audio is muted. muted zeroes the
                // sent audio rate in statistics, and the host reads speakerMuted through
                // speakerMuted(accessNumber).
                c.muted = flag;
                return 0;
            case 2010: // muteSpeaker
                c.speakerMuted = flag;
                return 0;
            case 2011: // getCallStatisticInfo
                if (!c.connected) {
                    return ERR;
                }
                out = statistics(c);
                return 0;
            case 2023: // setCameraPicture
                // Only checks that the file can be read; no picture is sent in place of the
                // camera.
                return new File(str(p, "picturePath")).canRead() ? 0 : ERR;
            case 2024: // sendDtmf
                if (!c.connected || !str(p, "tone").matches("[0-9*#]")) {
                    return ERR;
                }
                c.tones.append(str(p, "tone"));
                return 0;
            default: // video windows, render, control, rotation, orientation
                // Once the call id is known, these commands change nothing and return success.
                return 0;
        }
    }

    private JsonObject session(Call c) {
        int mode = TsdkMediaSendMode.TSDK_E_MEDIA_SEND_MODE_INACTIVE.getIndex();
        if (c.video) {
            for (TsdkMediaSendMode m : TsdkMediaSendMode.values()) {
                if (m != TsdkMediaSendMode.TSDK_E_MEDIA_SEND_MODE_INACTIVE
                        && m != TsdkMediaSendMode.TSDK_E_MEDIA_SEND_MODE_INVALID) {
                    mode = m.getIndex();
                }
            }
        }
        return o("videoSendMode", mode, "isSvcCall", 0, "svcType", 0,
                "bandWidth", num(obj(cfg, "server"), "bandWidth"));
    }

    /**
     * Stream figures of a connected call: codecs and sizes from its media and the definition
     * policy, rates from the configured bandwidth, nothing sent while the microphone is muted.
     */
    private JsonObject statistics(Call c) {
        int bandWidth = num(obj(cfg, "server"), "bandWidth");
        int audioRate = c.muted ? 0 : 64;
        String size = definition == 1 ? "1280*720" : "640*360";
        JsonObject audio = o("encodeProtocol", "OPUS", "decodeProtocol", "OPUS", "sendBitRate", audioRate,
                "recvBitRate", 64, "sendLossFraction", 0, "recvLossFraction", 0, "sendDelay", 20, "recvDelay", 20,
                "sendJitter", 2, "recvJitter", 2);
        // The figures are fixed, not measured. Video gets the configured bandwidth less audio's
        // 64, so a bandWidth of 1024 gives 960 each way.
        JsonObject video = stream(c.video, "H.264", size, bandWidth - 64, 30);
        JsonObject data = stream(c.aux, "H.264", "1920*1080", c.aux ? 512 : 0, 15);
        return o("audioStreamInfo", audio, "videoStreamInfo", video, "dataStreamInfo", data,
                "svcVideoStreamInfo", new JsonArray());
    }

    private static JsonObject stream(boolean on, String codec, String size, int rate, int frames) {
        return o("encodeName", on ? codec : "", "decodeName", on ? codec : "", "encoderSize", on ? size : "",
                "decoderSize", on ? size : "", "sendBitRate", on ? rate : 0, "recvBitRate", on ? rate : 0,
                "sendFrameRate", on ? frames : 0, "recvFrameRate", on ? frames : 0, "sendLossFraction", 0,
                "recvLossFraction", 0, "sendDelay", on ? 40 : 0, "recvDelay", on ? 40 : 0, "sendJitter", 0,
                "recvJitter", 0, "decodeSsrc", 0);
    }

    /**
     * No audio is rerouted; only the route field changes. Asking for Bluetooth or the wired
     * headset while deviceChanged has not reported one keeps the old route, which 2014 still
     * reports. For example, after audioDeviceChanged(2) a headset request leaves route as it was.
     */
    private int setRoute(int wanted) {
        int bt = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH.getIndex();
        int wired = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET.getIndex();
        if (wanted < 0 || wanted >= TsdkMobileAuidoRoute.values().length) {
            return ERR;
        }
        if (!(wanted == bt && !bluetooth) && !(wanted == wired && !headset)) {
            route = wanted;
        }
        int callId = calls.isEmpty() ? 0 : calls.keySet().iterator().next();
        raise(2014, o("callId", callId, "route", route));
        return 0;
    }

    // ---------------------------------------------------------------- conferences

    private int book(JsonObject bi) {
        if (user == null) {
            raise(3001, o("result", AUTH_FAILED, "reasonDescription", "not logged in"));
            return 0;
        }
        Conf f = new Conf();
        f.instant = num(bi, "isInstantConf") == 1;
        try {
            f.start = f.instant || str(bi, "startTime").isEmpty() ? System.currentTimeMillis()
                    : new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(str(bi, "startTime")).getTime();
        } catch (Exception e) {
            raise(3001, o("result", ERR, "reasonDescription", "bad start time"));
            return 0;
        }
        f.end = f.start + num(bi, "duration") * 60000L;
        if (f.end <= System.currentTimeMillis()) {
            raise(3001, o("result", ERR, "reasonDescription", "the conference would be over"));
            return 0;
        }
        f.subject = str(bi, "subject").isEmpty() ? str(user, "displayName") : str(bi, "subject");
        f.mediaType = num(bi, "confMediaType");
        f.chairmanPwd = str(bi, "chairmanPwd");
        f.guestPwd = str(bi, "guestPwd");
        f.scheduler = str(user, "account");
        f.schedulerName = str(user, "displayName");
        f.random = Long.toHexString(Double.doubleToLongBits(Math.random()));
        JsonObject vmr = obj(user, "vmr");
        String vmrNumber = str(vmr, "accessNumber") + str(vmr, "confId");
        if (!str(bi, "vmrNumber").isEmpty() && str(bi, "vmrNumber").equals(vmrNumber)) {
            for (Conf x : confs) {
                if (x.accessNumber.equals(vmrNumber) && x.handle != 0) {
                    raise(3001, o("result", VMR_BUSY, "reasonDescription", "meeting room in use"));
                    return 0;
                }
            }
            f.confId = vmrNumber;
            f.accessNumber = vmrNumber;
            f.chairmanPwd = str(vmr, "chairmanPwd");
        } else {
            f.confId = String.valueOf(5000000 + nextId++);
            f.accessNumber = f.confId;
        }
        for (JsonElement e : arr(bi, "attendeeList")) {
            JsonObject x = e.getAsJsonObject();
            String number = str(x, "uri").isEmpty() ? str(x, "number") : str(x, "uri"); // 3.0 names an attendee by uri
            if (!number.isEmpty()) {
                f.invited.add(o("number", number, "name",
                        str(x, "displayName").isEmpty() ? peerName(number) : str(x, "displayName")));
            }
        }
        confs.add(f);
        raise(3001, o("result", 0, "reasonDescription", "", "confBaseInfo", baseInfo(f)));
        if (f.instant) {
            Call c = newCall(f.accessNumber, f.subject, isVideo(f), true);
            enter(f, c, str(user, "number"), true);
        }
        return 0;
    }

    private int cancel(String confId) {
        Conf f = null;
        for (Conf x : confs) {
            if (x.confId.equals(confId)) {
                f = x;
            }
        }
        int code = f == null ? CONF_NOT_EXIST : f.handle != 0 ? CONF_ONGOING
                : user == null || !str(user, "account").equals(f.scheduler) ? CONF_NO_RIGHT : 0;
        if (code == 0) {
            confs.remove(f);
        }
        raise(3048, o("result", code, "reasonDescription", code == 0 ? "" : "not cancelled"));
        return 0;
    }

    private int queryList(JsonObject q) {
        if (user == null) {
            raise(3002, o("result", AUTH_FAILED, "reasonDescription", "not logged in"));
            return 0;
        }
        List<Conf> mine = new ArrayList<>();
        for (Conf f : confs) {
            boolean invited = false;
            for (JsonObject x : f.invited) {
                invited |= str(x, "number").equals(str(user, "number"));
            }
            if (f.end > System.currentTimeMillis() && f.vmrOwner == null
                    && (invited || str(user, "account").equals(f.scheduler))) {
                mine.add(f);
            }
        }
        mine.sort((a, b) -> Long.compare(a.start, b.start));
        int size = num(q, "pageSize") > 0 ? num(q, "pageSize") : Math.max(1, mine.size());
        int from = Math.max(0, num(q, "pageIndex")) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < mine.size() && i < from + size; i++) {
            page.add(baseInfo(mine.get(i)));
        }
        raise(3002, o("result", 0, "reasonDescription", "", "confInfoList",
                o("totalCount", mine.size(), "currentCount", page.size(), "confInfoList", page)));
        return 0;
    }

    private int vmrList() {
        if (user == null) {
            return AUTH_FAILED;
        }
        JsonObject vmr = obj(user, "vmr");
        if (vmr.size() == 0) {
            raise(3045, o("result", CONF_NOT_EXIST, "reasonDescription", "no meeting room"));
        } else {
            raise(3045, o("result", 0, "reasonDescription", "", "tokenInfo", o("accessNumber", str(vmr, "accessNumber"),
                    "confId", str(vmr, "confId"), "chairmanPwd", str(vmr, "chairmanPwd"), "guestPwd", str(vmr, "guestPwd"),
                    "name", str(user, "displayName"), "number", str(vmr, "accessNumber") + str(vmr, "confId"))));
        }
        return 0;
    }

    private int updateVmr(JsonObject vi) {
        if (user == null || obj(user, "vmr").size() == 0) {
            return AUTH_FAILED;
        }
        String chair = str(vi, "chairmanPwd");
        String guest = str(vi, "guestPwd");
        boolean ok = chair.matches("(\\d{6})?") && guest.matches("(\\d{6})?");
        if (ok) {
            obj(user, "vmr").addProperty("chairmanPwd", chair);
            obj(user, "vmr").addProperty("guestPwd", guest);
        }
        raise(3052, o("result", ok ? 0 : VMR_PWD_INVALID, "reasonDescription", ok ? "" : "passwords must be 6 digits"));
        return 0;
    }

    private int timeZones() {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(cfg, "timeZones")) {
            JsonObject z = e.getAsJsonObject();
            TimeZone tz = TimeZone.getTimeZone(str(z, "zone"));
            int minutes = Math.abs(tz.getRawOffset()) / 60000;
            String desc = String.format(Locale.US, "(UTC%s%02d:%02d) %s", tz.getRawOffset() < 0 ? "-" : "+",
                    minutes / 60, minutes % 60, tz.getID());
            list.add(o("timeZoneId", str(z, "timeZoneId"), "timeZoneName", tz.getID(), "timeZoneDesc", desc,
                    "offset", tz.getRawOffset()));
        }
        raise(3049, o("result", 0, "reasonDescription", "", "timeZoneInfoList", o("timeZoneInfoList", list)));
        return 0;
    }

    /**
     * A booked conference by access number, or a member's meeting room, opened on first use.
     */
    private Conf findConf(String accessNumber) {
        for (Conf f : confs) {
            if (f.accessNumber.equals(accessNumber)) {
                return f;
            }
        }
        for (JsonObject a : accounts.values()) {
            JsonObject vmr = obj(a, "vmr");
            if (vmr.size() > 0 && accessNumber.equals(str(vmr, "accessNumber") + str(vmr, "confId"))) {
                Conf f = new Conf();
                f.confId = accessNumber;
                f.accessNumber = accessNumber;
                f.subject = str(a, "displayName");
                f.chairmanPwd = str(vmr, "chairmanPwd");
                f.guestPwd = str(vmr, "guestPwd");
                f.scheduler = str(a, "account");
                f.schedulerName = str(a, "displayName");
                f.vmrOwner = f.scheduler;
                f.mediaType = TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO.getIndex();
                f.random = "";
                f.start = System.currentTimeMillis();
                f.end = f.start + 24 * 3600000L;
                confs.add(f);
                return f;
            }
        }
        return null;
    }

    private int join(String joinNumber, boolean video, JsonObject jp) {
        if (user == null && tempUser == null) {
            return AUTH_FAILED;
        }
        if (joinNumber.isEmpty()) {
            return ERR;
        }
        String accessNumber = str(jp, "accessNumber");
        String pwd = str(jp, "confPassword");
        Call c = newCall(accessNumber, accessNumber, video, true);
        c.focus = true;
        out = o("callId", c.id);
        Conf f = findConf(accessNumber);
        long now = System.currentTimeMillis();
        long early = num(obj(cfg, "server"), "earlyJoinMinutes") * 60000L;
        boolean scheduler = f != null && user != null && str(user, "account").equals(f.scheduler);
        boolean chair = f != null && (scheduler || !f.chairmanPwd.isEmpty() && f.chairmanPwd.equals(pwd));
        boolean invited = false;
        if (f != null) {
            for (JsonObject x : f.invited) {
                invited |= str(x, "number").equals(joinNumber);
            }
        }
        int code = f == null || now < f.start - early || now >= f.end ? CONF_NOT_FOUND
                : chair || invited || f.guestPwd.isEmpty() || f.guestPwd.equals(pwd) ? 0 : WRONG_PASSWORD;
        if (code != 0) {
            raise(3004, o("handle", 0, "result", code, "reasonDescription", "join failed"));
            endCall(c, code);
            return 0;
        }
        enter(f, c, joinNumber, chair);
        return 0;
    }

    private int joinAnonymous(JsonObject ap) {
        Conf f = null;
        for (Conf x : confs) {
            if (!x.random.isEmpty() && x.random.equals(str(ap, "random"))) {
                f = x;
            }
        }
        if (f == null) {
            raise(1014, o("userId", 0, "reasonCode", CONF_NOT_EXIST, "reasonDescription", "no conference for this link"));
            return 0;
        }
        tempUser = str(ap, "displayName").isEmpty() ? "guest" : str(ap, "displayName");
        raise(1014, o("userId", 0, "reasonCode", 0, "reasonDescription", ""));
        if (user == null) { // a guest gets a temporary number, which it joins with
            String number = String.valueOf(90000 + nextId++);
            raise(1009, o("userId", 0, "voipAccountInfo", o("account", tempUser, "number", number, "terminal", number)));
        }
        raise(1017, o("userId", 0, "confParam", o("accessCode", f.accessNumber, "confPwd", f.guestPwd,
                "mediaType", String.valueOf(f.mediaType), "accessURLS", str(obj(cfg, "server"), "guestLink") + f.random)));
        return 0;
    }

    private void goLive(Conf f) {
        f.handle = nextId++;
        for (JsonObject x : f.invited) {
            Att a = new Att();
            a.number = str(x, "number");
            a.name = str(x, "name");
            a.mute = f.allMute;
            a.audio = !isVideo(f);
            f.live.put(a.number, a);
        }
    }

    /**
     * Puts the user's call c into conference f (opening it first) and reports the join.
     */
    private void enter(Conf f, Call c, String number, boolean chair) {
        if (f.handle == 0) {
            goLive(f);
        }
        Att me = f.live.containsKey(number) ? f.live.get(number) : new Att();
        f.live.put(number, me);
        me.number = number;
        me.name = user != null ? str(user, "displayName") : tempUser;
        me.self = true;
        me.left = false;
        me.mute = f.allMute && !chair;
        if (chair) {
            for (Att a : f.live.values()) {
                a.chair = false;
            }
            me.chair = true;
        }
        c.conf = f;
        c.focus = true;
        c.peer = f.accessNumber;
        c.peerName = f.subject;
        c.video = c.video && isVideo(f);
        me.audio = !c.video;
        c.connected = true;
        raise(3004, o("handle", f.handle, "result", 0, "reasonDescription", "", "info", o("callId", c.id,
                "confMediaType", f.mediaType, "isHdConf", 1, "confEnvType", 0)));
        raise(2006, o("callId", c.id, "callInfo", callInfo(c, 0)));
        new Handler(Looper.getMainLooper()).postDelayed(() -> joined(f, c), MEDIA_MS);
    }

    /**
     * The media of a joined conference call is up and its details reach the client.
     */
    private synchronized void joined(Conf f, Call c) {
        if (calls.get(c.id) != c || c.conf != f) {
            return;
        }
        mediaUp(c);
        JsonObject info = baseInfo(f);
        Att me = self(f);
        if (me != null && !me.chair && (user == null || !str(user, "account").equals(f.scheduler))) {
            info.addProperty("chairmanPwd", ""); // told to the scheduler and the chairman only
        }
        raise(3042, o("confBaseInfo", info));
        status(f);
        if (f.oneWay) {
            raise(2036, "audit direction", o("directionType", 0));
        }
    }

    /**
     * The user leaves f; a conference nobody else attends closes.
     */
    private void leave(Conf f) {
        f.large = false; // told again to the next client that joins
        Att me = self(f);
        if (me != null) {
            f.live.remove(me.number);
        }
        boolean anyone = false;
        for (Att a : f.live.values()) {
            anyone |= !a.left;
        }
        if (!anyone) {
            f.live.clear();
            f.handle = 0;
            if (f.instant || f.vmrOwner != null) {
                confs.remove(f);
            }
        }
    }

    private static Att self(Conf f) {
        for (Att a : f.live.values()) {
            if (a.self) {
                return a;
            }
        }
        return null;
    }

    private static boolean isVideo(Conf f) {
        return f.mediaType == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO.getIndex()
                || f.mediaType == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA.getIndex();
    }

    private Call callOf(Conf f) {
        for (Call c : calls.values()) {
            if (c.conf == f) {
                return c;
            }
        }
        return null;
    }

    private static boolean chairPresent(Conf f) {
        for (Att a : f.live.values()) {
            if (a.chair && !a.left) {
                return true;
            }
        }
        return false;
    }

    private int confCmd(int cmd, Conf f, Att me, JsonObject p) {
        Att target = f.live.get(str(p, "attendeeNumber"));
        boolean chairPresent = chairPresent(f);
        switch (cmd) {
            case 3009: // leaveConference
                endCall(callOf(f), 0);
                return 0;
            case 3010: // endConference
                if (!me.chair) {
                    return NO_CHAIRMAN;
                }
                f.live.clear();
                endCall(callOf(f), 0);
                f.handle = 0;
                confs.remove(f);
                return 0;
            case 3011: { // muteConference
                boolean mute = num(p, "isMute") == 1;
                if (me.chair) {
                    f.allMute = mute;
                    for (Att a : f.live.values()) {
                        a.mute = mute && !a.chair;
                    }
                }
                return op(f, mute ? TsdkConfOperationType.TSDK_E_CONF_MUTE_CONF
                        : TsdkConfOperationType.TSDK_E_CONF_UNMUTE_CONF, me.chair ? 0 : NO_CHAIRMAN);
            }
            case 3012: // addAttendee
                if (me.chair) {
                    for (JsonElement e : arr(obj(p, "addAttendeesInfo"), "attendeeList")) {
                        String number = str(e.getAsJsonObject(), "number");
                        Att a = f.live.containsKey(number) ? f.live.get(number) : new Att();
                        a.number = number;
                        a.name = str(e.getAsJsonObject(), "displayName").isEmpty() ? peerName(number)
                                : str(e.getAsJsonObject(), "displayName");
                        a.left = false;
                        a.mute = f.allMute;
                        f.live.put(number, a);
                    }
                }
                return op(f, TsdkConfOperationType.TSDK_E_CONF_ADD_ATTENDEE, me.chair ? 0 : NO_CHAIRMAN);
            case 3013: // removeAttendee
            case 3014: // hangUpAttendee
            case 3015: // redialAttendee
                int code = !me.chair ? NO_CHAIRMAN : target == null || target == me ? ERR : 0;
                if (code == 0 && cmd == 3013) {
                    f.live.remove(target.number);
                } else if (code == 0) {
                    target.left = cmd == 3014;
                }
                return op(f, cmd == 3013 ? TsdkConfOperationType.TSDK_E_CONF_REMOVE_ATTENDEE : cmd == 3014
                        ? TsdkConfOperationType.TSDK_E_CONF_HANG_UP_ATTENDEE
                        : TsdkConfOperationType.TSDK_E_CONF_REDIAL_ATTENDEE, code);
            case 3016: { // muteAttendee
                boolean mute = num(p, "isMute") == 1;
                code = target == null ? ERR : target != me && !me.chair ? NO_CHAIRMAN : 0;
                if (code == 0) {
                    target.mute = mute;
                }
                return op(f, mute ? TsdkConfOperationType.TSDK_E_CONF_MUTE_ATTENDEE
                        : TsdkConfOperationType.TSDK_E_CONF_UNMUTE_ATTENDEE, code);
            }
            case 3017: { // setHandup; with no chairman present a hand is not raised at all
                boolean up = num(p, "isHandup") == 1;
                if (up && !chairPresent) {
                    return NO_CHAIRMAN;
                }
                code = target == null ? ERR : target != me && !me.chair ? NO_CHAIRMAN : 0;
                if (code == 0) {
                    target.handup = up;
                }
                return op(f, up ? TsdkConfOperationType.TSDK_E_CONF_SET_HANDUP
                        : TsdkConfOperationType.TSDK_E_CONF_CANCEL_HANDUP, code);
            }
            case 3018: // watchAttendee
                code = 0;
                // Only checks that every number is in the live list; no video is switched.
                for (JsonElement e : arr(obj(p, "watchAttendeesInfo"), "watchAttendeeList")) {
                    if (!f.live.containsKey(str(e.getAsJsonObject(), "number"))) {
                        code = ERR;
                    }
                }
                raise(3006, o("handle", f.handle, "resultInfo", o("operationType",
                        TsdkConfOperationType.TSDK_E_CONF_WATCH_ATTENDEE.getIndex(), "reasonCode", code)));
                return 0;
            case 3019: { // broadcastAttendee
                boolean on = num(p, "isBroadcast") == 1;
                code = !me.chair ? NO_CHAIRMAN : target == null ? ERR : 0;
                if (code == 0) {
                    for (Att a : f.live.values()) {
                        a.broadcast = on && a == target;
                    }
                }
                return op(f, on ? TsdkConfOperationType.TSDK_E_CONF_BROADCAST_ATTENDEE
                        : TsdkConfOperationType.TSDK_E_CONF_CANCEL_BROADCAST_ATTENDEE, code);
            }
            case 3020: { // requestChairman
                String pwd = str(p, "password");
                code = me.chair ? 0 : chairPresent ? CHAIR_TAKEN : f.chairmanPwd.isEmpty() ? 0
                        : pwd.isEmpty() ? CHAIR_PWD_NEEDED : f.chairmanPwd.equals(pwd) ? 0 : CHAIR_PWD_WRONG;
                me.chair = code == 0;
                return op(f, TsdkConfOperationType.TSDK_E_CONF_REQUEST_CHAIRMAN, code);
            }
            case 3021: // releaseChairman
                code = me.chair ? 0 : NO_CHAIRMAN;
                me.chair = false;
                return op(f, TsdkConfOperationType.TSDK_E_CONF_RELEASE_CHAIRMAN, code);
            case 3022: // postpone, in seconds
                code = !me.chair ? NO_CHAIRMAN : num(p, "time") <= 0 ? ERR : 0;
                if (code == 0) {
                    f.end += num(p, "time") * 1000L;
                }
                op(f, TsdkConfOperationType.TSDK_E_CONF_POSTPONE_CONF, code);
                raise(3042, o("confBaseInfo", baseInfo(f)));
                return 0;
            case 3023: { // setRecordBroadcast
                boolean on = num(p, "recordStatus") != 0;
                if (me.chair) {
                    // Only a flag shown in the status events; nothing is recorded.
                    f.record = on;
                }
                return op(f, on ? TsdkConfOperationType.TSDK_E_CONF_START_RECORD
                        : TsdkConfOperationType.TSDK_E_CONF_STOP_RECORD, me.chair ? 0 : NO_CHAIRMAN);
            }
            case 3024: { // watchSvcAttendee
                // The chosen list is echoed back as event 3046; no video stream changes.
                JsonArray watched = new JsonArray();
                for (JsonElement e : arr(obj(p, "watchSvcAttendeesInfo"), "watchAttendeeList")) {
                    JsonObject x = e.getAsJsonObject();
                    watched.add(o("number", str(x, "number"), "lableId", num(x, "lableId")));
                }
                raise(3046, o("handle", f.handle, "svcWatchInfo", o("totalCount", watched.size(), "watchList", watched)));
                return 0;
            }
            case 3025: // switchAuditSitesDir: the site's own request is answered, not announced back
                raise(3047, "audit site switch", o("handle", f.handle, "result", 0));
                return 0;
            default:
                return ERR;
        }
    }

    /**
     * Reports a conference control result, then (when it worked) the conference's new state.
     */
    private int op(Conf f, TsdkConfOperationType type, int reason) {
        raise(3006, o("handle", f.handle, "resultInfo", o("operationType", type.getIndex(), "reasonCode", reason)));
        if (reason == 0) {
            status(f);
        }
        return 0;
    }

    private void status(Conf f) {
        JsonArray list = new JsonArray();
        int present = 0;
        for (Att a : f.live.values()) {
            present += a.left ? 0 : 1;
            list.add(attendee(a));
        }
        raise(3007, o("handle", f.handle, "confStatus", o("confId", f.confId, "subject", f.subject,
                "scheduserAccount", f.scheduler, "scheduserName", f.schedulerName, "confMediaType", f.mediaType,
                "isHdConf", 1, "isAllMute", f.allMute, "isRecord", f.record, "size", list.size(),
                "attendeeNum", present, "remainTime", Math.max(0, (f.end - System.currentTimeMillis()) / 1000L),
                "attendeeList", list)));
        boolean large = f.svc && present >= num(obj(cfg, "server"), "svcLargeConference");
        if (large && !f.large) {
            raise(3051, "svc watch policy", o("policy", 2));
        }
        f.large = large;
    }

    private static JsonObject attendee(Att a) {
        TsdkConfParticipantStatus state = a.left ? TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED
                : TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_IN_CONF;
        return o("baseInfo", o("number", a.number, "displayName", a.name, "role", (a.chair
                        ? TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN : TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE).getIndex()),
                "statusInfo", o("isSelf", a.self, "state", state.getIndex(), "isMute", a.mute,
                        "isHandup", a.handup, "isBroadcast", a.broadcast, "isAudio", a.audio, "isReqTalk", 0,
                        "isOnlyInDataConf", 0));
    }

    private JsonObject baseInfo(Conf f) {
        SimpleDateFormat fmt = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        long now = System.currentTimeMillis();
        long early = num(obj(cfg, "server"), "earlyJoinMinutes") * 60000L;
        JsonArray attendees = new JsonArray();
        attendees.add(o("userName", f.schedulerName, "userNumber", number(f.scheduler), "conferenceAttendeesType", 1));
        for (JsonObject x : f.invited) {
            attendees.add(o("userName", str(x, "name"), "userNumber", str(x, "number"), "conferenceAttendeesType", 0));
        }
        String link = f.random.isEmpty() ? "" : str(obj(cfg, "server"), "guestLink") + f.random;
        return o("confId", f.confId, "confIdV3", f.confId, "subject", f.subject, "accessNumber", f.accessNumber,
                "chairmanPwd", f.chairmanPwd, "guestPwd", f.guestPwd, "duration", (int) ((f.end - f.start) / 60000L),
                "startTime", fmt.format(f.start), "endTime", fmt.format(f.end), "scheduleUserAccount", f.scheduler,
                "scheduserAccount", f.scheduler, "scheduleUserName", f.schedulerName, "scheduserName", f.schedulerName,
                "active", f.handle != 0 || now >= f.start - early && now < f.end,
                "conferenceType", isVideo(f) ? 1 : 2, "guestLink", link, "chairmanLink", link,
                "attendeesNum", attendees.size(), "attendees", attendees);
    }

    // ---------------------------------------------------------------- directory and maintenance

    /**
     * Every account as a directory entry, then the other entries of the settings.
     */
    private List<JsonObject> directory() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : accounts.values()) {
            if (str(a, "directory").equals("false")) { // a domain account the directory does not list
                continue;
            }
            JsonObject vmr = obj(a, "vmr");
            list.add(o("name", str(a, "displayName"), "ucAcc", str(a, "number"), "userName", str(a, "account"),
                    "deptName", str(a, "orgName"), "mobile", str(a, "mobile"), "email", str(a, "email"),
                    "terminalType", str(a, "terminalType"),
                    "vmrIdentityNumber", str(vmr, "accessNumber") + str(vmr, "confId")));
        }
        for (JsonElement e : arr(cfg, "directory")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private String peerName(String number) {
        for (JsonObject d : directory()) {
            if (number.equals(str(d, "ucAcc"))) {
                return str(d, "name");
            }
        }
        return number;
    }

    private String number(String account) {
        return accounts.containsKey(account) ? str(accounts.get(account), "number") : "";
    }

    private int searchLdap(JsonObject p) {
        if (user == null) {
            return AUTH_FAILED;
        }
        String key = str(p, "keywords").trim().toLowerCase(Locale.ROOT);
        int size = num(p, "pageSize") > 0 ? num(p, "pageSize") : 50;
        // The page cookie carries no server data here: the offset of the next page travels in
        // cookieLen, and a non-empty pageCookie array only marks a follow-up request.
        int from = arr(p, "pageCookie").size() > 0 ? num(p, "cookieLen") : 0;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject d : directory()) {
            // Instead of an LDAP filter query, this is a case-insensitive substring match over
            // name, number, account, mobile and email. An empty key or "*" matches every entry.
            String text = (str(d, "name") + "\n" + str(d, "ucAcc") + "\n" + str(d, "userName") + "\n"
                    + str(d, "mobile") + "\n" + str(d, "email")).toLowerCase(Locale.ROOT);
            if (key.isEmpty() || key.equals("*") || text.contains(key)) {
                hits.add(d);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < hits.size() && i < from + size; i++) {
            page.add(hits.get(i));
        }
        boolean more = from + size < hits.size();
        JsonArray cookie = new JsonArray();
        cookie.add(o("pageCookieData", from + size));
        int seqNo = nextId++;
        out = o("seqNo", seqNo);
        raise(7001, o("seqNo", seqNo, "result", LDAP_OK, "reasonDescription", "", "searchResultData",
                o("ldapContactList", page, "currentCount", page.size()), "cookieLen", more ? from + size : 0,
                "pageCookie", more ? cookie : null));
        return 0;
    }

    private int logUpload(String path) {
        if (user == null) {
            return AUTH_FAILED;
        }
        // Nothing is uploaded. The path only has to open as a zip, and its entry count becomes the
        // description of event 4001.
        try (ZipFile zip = new ZipFile(path)) {
            raise(4001, o("result", 0, "reasonDescription", zip.size() + " files uploaded"));
            return 0;
        } catch (Exception e) {
            return ERR;
        }
    }

    // ---------------------------------------------------------------- events and JSON helpers

    private void raise(int id, JsonObject param) {
        raise(id, "", param);
    }

    /**
     * Queues an event; it reaches the Java layer on the main looper after the running command.
     */
    private void raise(int id, String description, JsonObject param) {
        String json = o("notify", id, "description", description, "param", param).toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            TsdkNotifyManager manager = notifyManager;
            if (manager != null) {
                manager.onCallback(id, json);
            }
        });
    }

    /**
     * A JSON object from name/value pairs; null values are left out, booleans become 1 or 0.
     */
    private static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Boolean) {
                v = (Boolean) v ? 1 : 0;
            }
            if (v instanceof JsonElement) {
                r.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                r.add((String) kv[i], new JsonPrimitive((Number) v));
            } else if (v != null) {
                r.add((String) kv[i], new JsonPrimitive(v.toString()));
            }
        }
        return r;
    }

    private static JsonElement get(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber() ? 0 : e.getAsInt();
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
