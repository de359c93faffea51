/*
 * Stand-in for the Baidu map search SDK's SearchResult, which is not served by any registry: the
 * base of the geocoder results, with the error code the app checks (error == ERRORNO.NO_ERROR).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
