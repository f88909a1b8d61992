/*
 * Carries one message string, fixed when the event is built.
 */
package net.dalrinia.wcdb.common.event;

public class CashPaySumEvent {

    private String mMsg;

    public CashPaySumEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
