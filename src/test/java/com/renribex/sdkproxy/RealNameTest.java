/*
 * Checks how sdkRealName turns the platform object's certification state into the listener's
 * answer. A certified player gives type 0 at 18 and 1 at 17. A failed query, or an uncertified
 * player whose window fails, gives error. realName collects the answer into a string, so an empty
 * result would mean the listener was not called before sdkRealName returned.
 */
package com.renribex.sdkproxy;

import static org.junit.Assert.assertEquals;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.StandInGPApi;
import com.renribex.sdkproxy.listener.SdkRealNameListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * JUnit builds a new instance for each test, so every test installs a fresh platform object
     * and starts from its defaults.
     */
    private final StandInGPApi platform = GPApiFactory.standIn = new StandInGPApi();

    private String realName() {
        final StringBuilder answer = new StringBuilder();
        GameApi.getInstance().sdkRealName(new SdkRealNameListener() {
            @Override
            public void realNameSucess(int type) {
                answer.append(type);
            }

            @Override
            public void realNameError() {
                answer.append("error");
            }
        });
        return answer.toString();
    }

    @Test
    public void certifiedPlayersAreAdultOrMinorAndFailedQueriesAreErrors() {
        platform.certified = true;
        platform.age = 18;
        assertEquals("0", realName());
        platform.age = 17;
        assertEquals("1", realName());
        platform.certQueryErrCode = 1;
        assertEquals("error", realName());
    }

    @Test
    public void uncertifiedPlayersGetTheWindowAndOnlyItsCode2QueriesAgain() {
        platform.age = 30;
        assertEquals("0", realName());
        platform.certified = false;
        platform.certWindowErrCode = 0;
        assertEquals("error", realName());
        platform.certWindowErrCode = 1;
        assertEquals("error", realName());
    }
}
