/*
 * Checks that the two operators' factory methods give instances with the expected operator name,
 * scheme id, listener and timeout. It also checks that, with no cellular network here, their calls
 * report the same failure text. preFetch collects what its listener receives as "vendor: message",
 * and tokenFailures collects what the token listener receives.
 */
package com.mobile.auth.gatewayauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.mobile.auth.gatewayauth.cmcc.CmccGatewayAuth;
import com.mobile.auth.gatewayauth.ctcc.CtccGatewayAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GatewayAuthTest {
    private static final String NO_NETWORK = "no cellular network on this machine";
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> tokenFailures = new ArrayList<>();
    /**
     * A single method reference, so assertSame can check that the CMCC instance keeps this very
     * listener.
     */
    private final TokenResultListener tokenListener = tokenFailures::add;

    private static List<String> preFetch(BaseGatewayAuth auth) {
        List<String> failures = new ArrayList<>();
        auth.a("", 3000, (vendor, ret) -> failures.add(vendor + ": " + ret));
        return failures;
    }

    @Test
    public void cmccFactoryGivesAnInstanceAndItsPreFetchFails() throws Exception {
        CmccGatewayAuth auth = CmccGatewayAuth.a(context, tokenListener, "app-id", "secret", 5000);
        assertEquals("CMCC", auth.operatorName);
        assertEquals("cm_zyhl", auth.schemeId);
        assertSame(tokenListener, auth.tokenResultListener);
        // The timeout sits in a private field of AuthnHelper, so reflection reads it; the 5000
        // given to the factory must arrive there.
        Field overTime = AuthnHelper.class.getDeclaredField("overTime");
        overTime.setAccessible(true);
        assertEquals(5000, overTime.getInt(AuthnHelper.getInstance(context)));
        assertEquals(Collections.singletonList("CMCC: " + NO_NETWORK), preFetch(auth));
        // Called with "3000", the failure reaches the token listener passed to the factory,
        // without the vendor prefix.
        auth.a("3000");
        assertEquals(Collections.singletonList(NO_NETWORK), tokenFailures);
    }

    @Test
    public void ctccFactoryGivesAnInstanceAndItsPreFetchFails() {
        CtccGatewayAuth auth = CtccGatewayAuth.a(context, tokenListener, "app-id", "secret", 4000);
        assertEquals("CTCC", auth.operatorName);
        assertEquals("ct_sjl", auth.schemeId);
        assertEquals(4000, auth.overTime);
        assertEquals(Collections.singletonList("CTCC: " + NO_NETWORK), preFetch(auth));
    }
}
