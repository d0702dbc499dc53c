/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.scc.api.type;

public enum TStatus {
    ENABLED, DISABLED
}
