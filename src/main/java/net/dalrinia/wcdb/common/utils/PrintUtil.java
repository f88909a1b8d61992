/*
 * Offers the call shapes of a level-based logger, but every method body is empty, so calling any
 * of them does nothing and its arguments are not read.
 */
package net.dalrinia.wcdb.common.utils;

public class PrintUtil {

    private static final String logMark = "<------------------------------>";

    /**
     * Each of the five levels has three overloads: message only, tag plus message, and message
     * plus throwable.
     */
    public static void v(Object msg) {
    }

    public static void v(String tag, Object msg) {
    }

    public static void v(Object msg, Throwable e) {
    }

    public static void d(Object msg) {
    }

    public static void d(String tag, Object msg) {
    }

    public static void d(Object msg, Throwable e) {
    }

    public static void i(Object msg) {
    }

    public static void i(String tag, Object msg) {
    }

    public static void i(Object msg, Throwable e) {
    }

    public static void w(Object msg) {
    }

    public static void w(String tag, Object msg) {
    }

    public static void w(Object msg, Throwable e) {
    }

    public static void e(Object msg) {
    }

    public static void e(String tag, Object msg) {
    }

    public static void e(Object msg, Throwable e) {
    }

}
