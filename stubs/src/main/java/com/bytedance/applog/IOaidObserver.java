/* Stand-in for the bytedance AppLog SDK's OAID callback. */
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public String id;
    }
}
