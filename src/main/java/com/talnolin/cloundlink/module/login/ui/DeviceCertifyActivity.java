/*
 * Shows the certificates stored under the app's files directory in three folders: root and the
 * folders named by App.inDir and App.smDir. Each readable certificate adds a block with its folder
 * and file name, its subject and its validity range. A file that cannot be read as X.509 is logged
 * and skipped.
 */
package com.talnolin.cloundlink.module.login.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Device certificate row of the login settings: lists the certificates App copied from the assets
 * (root, device and SM folders), each with its subject and validity period. Key files are skipped.
 */
public class DeviceCertifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_certify);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_login_deviceCertificate));
        ((TextView) findViewById(R.id.tv_certify)).setText(readCertificates());
    }

    private String readCertificates() {
        // Dates are printed as yyyy-MM-dd in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        StringBuilder sb = new StringBuilder();
        // The folder name is also printed before each file name, so the same file name in two
        // folders stays distinguishable.
        for (String dir : new String[]{"root", App.inDir, App.smDir}) {
            File[] files = new File(getFilesDir(), dir).listFiles();
            // listFiles returns null when the folder is missing or not a directory, so such a
            // folder adds nothing. The order of the files it returns is not defined.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                try (InputStream in = new FileInputStream(file)) {
                    // generateCertificates reads every certificate in the stream, so a bundle file
                    // adds one block per certificate. The cast holds because an X.509 factory
                    // returns X509Certificate objects.
                    for (Certificate c : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                        X509Certificate cert = (X509Certificate) c;
                        sb.append(dir).append('/').append(file.getName()).append('\n')
                                .append(cert.getSubjectX500Principal().getName()).append('\n')
                                .append(format.format(cert.getNotBefore())).append(" ~ ")
                                .append(format.format(cert.getNotAfter())).append("\n\n");
                    }
                } catch (Exception e) {
                    // Not a certificate (a key file, for example).
                    LogUtil.d("DeviceCertifyActivity", file.getName() + " skipped: " + e.getMessage());
                }
            }
        }
        // trim drops the trailing blank line. With no certificates, the text view shows an empty
        // string.
        return sb.toString().trim();
    }
}
