// Stand-in for the WeChat SDK's IWXAPI: tells whether a WeChat client is installed.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
