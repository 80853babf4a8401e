/*
 * Callback that lets the host app supply the current city stamped on each event.
 */
package com.jalrarix.app.analyse;

public interface GetConfig {
    String getCity();
}
