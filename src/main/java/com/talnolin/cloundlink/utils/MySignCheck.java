package com.talnolin.cloundlink.utils;

/**
 * Signing-certificate check of a downloaded update (DownloadActivity.checkSign compares this with
 * the colon-separated upper-case hex SHA-256 of the package's certificate).
 */
public class MySignCheck {
    /**
     * The publisher's release signing-certificate fingerprint. Its value is not held in this code,
     * so this placeholder stands in: it is neither empty (the value a failed read gives) nor made
     * of hex pairs, so no package's fingerprint can ever equal it and every update is refused.
     */
    public static final String SHA256 = "NOT-SET";
}
