/*
 * Route name constants used when posting API requests.
 */
package com.aldaria.library.base.api;

public class ApiRoute {
    public static final String PLUGIN_GUESS = "plugin_guess_listcode.php";
}
