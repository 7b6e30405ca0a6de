package com.talnolin.cloundlink.errorcode;

/**
 * 描述 呼叫相关错误
 */
public interface TSDKCallErrId {
    /** 服务不可用 */
    int TSDK_E_CALL_ERR_503                     = (0x03000000 + 128);
    /** 请求超时 */
    int TSDK_E_CALL_ERR_504                     = (0x03000000 + 122);
    /** 服务器超时 */
    int TSDK_E_CALL_ERR_REASON_CODE_REQUESTTIMEOUT = (0x03000000 + 106);
    /** 对端不在线临时不可用主动释放或服务器释放 */
    int TSDK_E_CALL_ERR_REASON_CODE_TEMPORARILYUNAVAILABLE = (0x03000000 + 114);
    /** 非标准原因值 */
    int TSDK_E_CALL_ERR_REASON_CODE_NON_STD_REASON = (0x03000000 + 153);
    /** Terminated呼叫终止请求超时 */
    int TSDK_E_CALL_ERR_REASON_CODE_REQUESTTEMINATED = (0x03000000 + 121);
    /** 对端正忙 */
    int TSDK_E_CALL_ERR_REASON_CODE_DECLINE = (0x03000000 + 133);
    /** 无访问权限 */
    int TSDK_E_CALL_ERR_REASON_CODE_FORBIDDEN = (0x03000000 + 101);
    /** 用户不存在 */
    int TSDK_E_CALL_ERR_REASON_CODE_NOTFOUND = (0x03000000 + 102);
    /** TCP/TLS连接建立失败 */
    int TSDK_E_CALL_ERR_REASON_CODE_TCP_ESTFAIL = (0x03000000 + 169);
    /** 未知异常 */
    int TSDK_E_CALL_ERR_UNKNOWN = (0x03000000 + 0);
    /** 未知异常 */
    int TSDK_E_CALL_ERR_ACCESS_ERROR = (0x03000000 + 11);
    /** 对端不在线临时不可用主动释放或服务器释放 */
    int TSDK_E_CALL_ERR_50331770 = (0x03000000 + 122);
}
