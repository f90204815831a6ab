/*
 * Lazily builds one ConfigApi proxy through LoanBusinessService.create, so it shares that client
 * and its uid interceptor.
 */
package com.android.business.api;

import com.library.base.net.ServerUrlManager;

/**
 * Gives the config API, built once against ServerUrlManager.getConfigServerUrl().
 */
public class ConfigService {
    private static ConfigApi api;

    public static synchronized ConfigApi getConfigApi() {
        if (api == null) {
            // The config URL is read only on this first call, so a later change to it is not
            // picked up.
            api = LoanBusinessService.create(ServerUrlManager.getConfigServerUrl(), ConfigApi.class);
        }
        return api;
    }
}
