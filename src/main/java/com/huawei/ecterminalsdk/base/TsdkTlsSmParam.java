package com.huawei.ecterminalsdk.base;

/** The SM (national-algorithm) certificate set: the same paths and key password as TsdkTlsInParam. */
public class TsdkTlsSmParam extends TsdkTlsInParam {
}
