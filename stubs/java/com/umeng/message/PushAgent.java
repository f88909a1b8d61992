// Stand-in for UMeng push (com.umeng.message), which no registry serves; no push server is reached.
// Own code, written from the app's callers.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps this device's push alias per alias type, and its tags.
 */
public class PushAgent {

    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<String, String>();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** Makes alias the one alias of type and tells callBack on the calling thread. */
    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        callBack.onMessage(true, "alias " + alias + " set for " + type);
    }

    /** Drops alias from type, if it is the one kept, and tells callBack on the calling thread. */
    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            if (alias != null && alias.equals(aliases.get(type))) {
                aliases.remove(type);
            }
        }
        callBack.onMessage(true, "alias " + alias + " removed from " + type);
    }

    /** The alias kept for type, or null. */
    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }
}
