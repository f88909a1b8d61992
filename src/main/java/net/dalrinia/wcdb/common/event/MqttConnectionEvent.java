/*
 * Carries a connection status flag and logs, at debug level through KLog, both construction and
 * each status read. isConnected is public, so reading it directly skips that logging.
 */
package net.dalrinia.wcdb.common.event;

import com.socks.library.KLog;

public class MqttConnectionEvent {

    private static final String TAG = MqttConnectionEvent.class.getSimpleName();

    public Boolean isConnected;

    public MqttConnectionEvent(Boolean status){
        KLog.d(TAG, "MqttConnectionEvent - MqttConnectionEvent()");
        KLog.d(TAG, "MqttConnectionEvent - MqttConnectionEvent() - status: " + status);
        isConnected = status;
    }

    public Boolean getStatus(){
        KLog.d(TAG, "MqttConnectionEvent - getStatus()");
        return isConnected;
    }
}
