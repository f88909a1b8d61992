package com.fm.openinstall.api;

/**
 * Outcome of a request: SUCCESS, ERROR (the server refused it) or FAIL (it never got an answer,
 * and may be tried again).
 */
public enum Code {
    SUCCESS, ERROR, FAIL
}
