// Stand-in for the Baidu location SDK's BDNotifyListener: base class for proximity notices (never fired here).
package com.baidu.location;

public class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
