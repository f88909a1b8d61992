/*
 * String value that a reply's errcode must equal for Presenter to treat it as success.
 */
package com.aldaria.library.base.api;

public class NetExceptionCode {

    public final static String SUCCESS = "0";
}
