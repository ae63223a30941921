// Stand-in for the Xiaomi app market's update SDK (not served): the update agent's answer.
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
