/*
 * Builds each H5 page address as the API server URL + "h5/" + name + ".html"; for the name
 * "contract" that is the server URL followed by h5/contract.html.
 */
package com.library.base.constant;

import com.library.base.net.ServerUrlManager;

/**
 * Addresses of the H5 pages, under the configured API server.
 */
public class H5Key {
    /**
     * Computed once when the class loads, so a server URL changed later is not reflected here.
     */
    public static final String USER_PROTOCOL = page("user_protocol");
    public static final String CONTRACT_URL = page("contract");
    public static final String FEEDBACK_URL = page("feedback");
    public static final String COMMON_QUESTION_URL = page("common_question");
    public static final String CONTACT_US_URL = page("contact_us");
    public static final String REPAYMENT_URL = page("repayment");

    private static String page(String name) {
        return ServerUrlManager.getApiServerUrl() + "h5/" + name + ".html";
    }
}
