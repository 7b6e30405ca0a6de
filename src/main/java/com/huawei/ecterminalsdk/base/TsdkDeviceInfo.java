/*
 * Empty type without fields or methods, so its instances carry no data.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkDeviceInfo {
}
