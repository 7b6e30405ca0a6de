package com.talnolin.cloundlink.utils;

import android.content.Context;

import com.huawei.ecterminalsdk.base.TsdkTlsInParam;
import com.huawei.ecterminalsdk.base.TsdkTlsSmParam;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.service.ServiceManger;

/**
 * Hands the TLS certificates that App copies from assets (root CA, device certificate and the SM
 * "national secret" certificate) to the SDK, with SM verification on or off.
 */
public class GMUtil {
    /** Key password of the bundled certificates, as LoginPresenter.Certificate uses it. */
    private static final String KEY_PWD = "Change_Me";

    public static void setSecretCertificate(Context context, boolean isOpenGm) {
        String files = context.getFilesDir() + "/";
        String ca = files + App.root + "/root_examplecorp.pem";

        TsdkTlsInParam in = new TsdkTlsInParam();
        in.setCaCertPath(ca);
        in.setClientCertPath(files + App.inDir + "/equip.pem");
        in.setClientKeyPath(files + App.inDir + "/equip_key.pem");
        in.setClientPrivkeyPwd(KEY_PWD);

        TsdkTlsSmParam sm = new TsdkTlsSmParam();
        sm.setCaCertPath(ca);
        sm.setClientCertPath(files + App.smDir + "/equip_cloudlink.pem");
        sm.setClientKeyPath(files + App.smDir + "/equip_key_cloudlink.pem");
        sm.setClientPrivkeyPwd(KEY_PWD);

        ServiceManger.getServiceMgr().tlsParam(isOpenGm ? 1 : 0, in, sm);
    }
}
