// Stand-in for com.baidu.location.BDLocationListener (Baidu location SDK, not served); written from the
// app's calls.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
