// Stand-in for the Xiaomi app market's update SDK (not served): the update that the market offers.
package com.xiaomi.market.sdk;

public class UpdateResponse {
    public String updateLog;
    public String versionName;
    public String path;
    public long apkSize;
}
