/*
 * TLS settings sent as the tlsParam config setting through command 1003: two integer switches plus
 * the ordinary and SM certificate sets; Gson's default serialization leaves a null set out.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkTlsParam {
    private int tlsCompatible;
    private int openSmVerfity;
    private TsdkTlsInParam inTlsParam;
    private TsdkTlsSmParam smTlsParam;

    public void setTlsCompatible(int tlsCompatible) {
        this.tlsCompatible = tlsCompatible;
    }

    public void setOpenSmVerfity(int openSmVerfity) {
        this.openSmVerfity = openSmVerfity;
    }

    public void setInTlsParam(TsdkTlsInParam inTlsParam) {
        this.inTlsParam = inTlsParam;
    }

    public void setSmTlsParam(TsdkTlsSmParam smTlsParam) {
        this.smTlsParam = smTlsParam;
    }
}
