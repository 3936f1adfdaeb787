// Stand-in for the Easemob chat SDK 2.x (no server here): result callback of an asynchronous chat call.
package com.easemob;

/** Told the outcome of a call such as login or send; the stand-in calls it on the main thread. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
