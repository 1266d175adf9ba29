/*
 * Ad events from McSdkManager. onClose gets true when a video closed before its reward.
 */
package com.brirelio.publicInterface;

public interface ChGgListener {
    void onGgShow();

    void onFailed(String msg);

    void onCompleteAward();

    void onClose(boolean isEarlyClick);

    void onClick();
}
