// Stand-in for UMeng push (com.umeng.message), which no registry serves; no push server is reached.
// Own code, written from the app's callers.
package com.umeng.message.common.inter;

/**
 * Holds the result of a tag call.
 */
public interface ITagManager {

    /** The outcome of a tag call, and the tags it left. */
    class Result {

        public final String status;
        public final String tags;

        public Result(String status, String tags) {
            this.status = status;
            this.tags = tags;
        }

        @Override
        public String toString() {
            return "status=" + status + ", tags=" + tags;
        }
    }
}
