/*
 * Checks, against the server reached through LoanBusinessService, which uid the API sends: the
 * user's uid while CacheManager holds a login, and after logout the not-logged-in uid, which the
 * server refuses with HTTP 401.
 */
package com.android.business.api;

import com.android.business.bean.UserBean;
import com.android.business.testsupport.AppTest;
import com.library.base.constant.NetworkParamKey;
import com.library.base.manager.CacheManager;

import org.junit.Test;

import retrofit2.HttpException;

import static org.junit.Assert.*;

public class UidTest extends AppTest {

    // The server answers getUserRealName for the uid sent; logged out, the sent uid is PV_UN_LOGIN_UID.
    @Test
    public void requestsCarryLoggedInUidElseUnLoginUid() {
        UserBean user = login("08110000101");
        CacheManager cache = CacheManager.ins();
        assertTrue(cache.isLogin());
        assertEquals("08110000101", cache.getLoginUser().getMobile());
        assertEquals(user.getUid(), api().getUserRealName().blockingFirst().getData().getUid());
        // A user name is set first, so the null check after logout shows that logout clears it.
        cache.setUserName("Budi");
        cache.logout();
        assertFalse(cache.isLogin());
        assertNull(cache.getUid());
        assertNull(cache.getUserName());
        try {
            api().getUserRealName().blockingFirst();
            // fail throws an AssertionError, which the HttpException catch does not take, so a
            // successful call still fails the test.
            fail();
        } catch (HttpException e) {
            assertEquals(401, e.code());
            assertEquals(NetworkParamKey.PV_UN_LOGIN_UID, e.response().raw().request().url().queryParameter(NetworkParamKey.PARAM_UID));
        }
    }

    private static LoanBusinessApi api() {
        return LoanBusinessService.getLoanBusinessApi();
    }
}
