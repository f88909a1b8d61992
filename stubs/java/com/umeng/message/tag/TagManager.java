// Stand-in for UMeng push (com.umeng.message), which no registry serves; no push server is reached.
// Own code, written from the app's callers.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps this device's push tags.
 */
public class TagManager {

    /** Hears whether a tag call succeeded. */
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    private final Set<String> tags = new LinkedHashSet<String>();

    /** Replaces the tags with the given ones and tells callBack on the calling thread. */
    public void update(TCallBack callBack, String... newTags) {
        String kept;
        synchronized (tags) {
            tags.clear();
            tags.addAll(Arrays.asList(newTags));
            kept = tags.toString();
        }
        callBack.onMessage(true, new ITagManager.Result("ok", kept));
    }

    /** The tags kept now. */
    public Set<String> getTags() {
        synchronized (tags) {
            return new LinkedHashSet<String>(tags);
        }
    }
}
