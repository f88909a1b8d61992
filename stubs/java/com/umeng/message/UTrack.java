// Stand-in for UMeng push (com.umeng.message), which no registry serves; no push server is reached.
// Own code, written from the app's callers.
package com.umeng.message;

/**
 * Holds the callback of the alias calls.
 */
public class UTrack {

    /** Hears whether an alias call succeeded. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
