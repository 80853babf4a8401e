package com.lanberen.commonlibrary.web.params;

public class InitParams {
    /**
     * Boolean extra of X5WebActivity: true makes the back button step back through the page
     * history before it closes the screen.
     */
    public static final String NEED_GOBACK = "needGoBack";
}
