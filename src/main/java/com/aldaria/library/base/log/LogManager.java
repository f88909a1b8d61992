/*
 * Gates logging by level: a level may print when it is at most printLevel, and with printLevel at
 * 99 every defined level passes, e.g. canPrint(5) is true.
 */
package com.aldaria.library.base.log;

class LogManager {

    static final int LOG_LEVEL_ALL = 99;//最高级别
    static final int LOG_LEVEL_DEBUG = 2;
    static final int LOG_LEVEL_ERROR = 5;
    static final int LOG_LEVEL_INFO = 3;
    static final int LOG_LEVEL_NO = 0;//最低级别
    static final int LOG_LEVEL_VERBOSE = 1;
    static final int LOG_LEVEL_WARN = 4;
    private static int printLevel = LOG_LEVEL_ALL;

    static boolean canPrint(int level) {
        return printLevel >= level;
    }
}
