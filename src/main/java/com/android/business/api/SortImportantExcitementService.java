package com.android.business.api;

import com.library.base.net.ServerUrlManager;

/**
 * Gives the config API, built once against ServerUrlManager.getConfigServerUrl().
 */
public class SortImportantExcitementService {
    private static ConfigApi api;

    public static synchronized ConfigApi getConfigApi() {
        if (api == null) {
            api = SuggestPurePaperService.create(ServerUrlManager.getConfigServerUrl(), ConfigApi.class);
        }
        return api;
    }
}
