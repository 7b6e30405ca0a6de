/*
 * Read-only holder of one long, certSec, which defaults to 0.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkCertDateResult {
    private long certSec;

    public long getCertSec() {
        return certSec;
    }
}
