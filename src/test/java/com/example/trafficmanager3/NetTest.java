/*
 * Checks how AbsJsonHttpResponse handles replies sent through NetManager and NetService to the
 * local server. A failed connection gives ERROR_NETWORK_ISSUE, a non-JSON body gives
 * ERROR_UNKNOWN, and an exception thrown from onSuccess gives ERROR_JSON_PARSE. A reply with
 * status 0 is still handed to onSuccess, and LoginActivity is started.
 */
package com.example.trafficmanager3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.trafficmanager3.activity.LoginActivity;
import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.net.AbsJsonHttpResponse;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.net.NetService;

import org.junit.Test;

import java.util.Collections;

/**
 * Job 12 and the rules of AbsJsonHttpResponse that every request rests on.
 */
public class NetTest extends AppTestBase {

    @Test
    public void replyWithStatusZeroSendsTheUserToLogin() {
        MainActivity main = startMain();
        // Clicking text_jubao sends a request the server answers with status 0, which must lead to
        // the login screen.
        main.findViewById(R.id.text_jubao).performClick();
        waitFor(() -> LoginActivity.class.getName().equals(nextStartedClass()));
    }

    @Test
    public void failedConnectionAndNonJsonBodyGiveErrorCodesAndStatusZeroStillHandsTheBodyOn() throws Exception {
        startMain();
        NetConstants.NetErrorCode[] codes = new NetConstants.NetErrorCode[2];
        // Requests fail to connect from here until startServer restores the address.
        System.setProperty("traffic.api", deadApi());
        NetManager.getInstance().getBannerInfo((code, data, params) -> codes[0] = code);
        waitFor(() -> codes[0] != null);
        assertEquals(NetConstants.NetErrorCode.ERROR_NETWORK_ISSUE, codes[0]);
        startServer();

        // The image URL answers with a body that is not JSON, so onSuccess must never be reached.
        NetService.getInstance().post(api + "/PalmViolationInfo/image.do?name=banner1.png", Collections.emptyMap(),
                new AbsJsonHttpResponse((code, data, params) -> codes[1] = code) {
                    @Override
                    protected void onSuccess(String result) {
                        throw new AssertionError(result);
                    }
                });
        waitFor(() -> codes[1] != null);
        assertEquals(NetConstants.NetErrorCode.ERROR_UNKNOWN, codes[1]);

        String[] body = new String[1];
        // The CHECKREGUSER reply carries status 0, yet its body still reaches onSuccess.
        NetService.getInstance().post(NetConstants.CHECKREGUSER, Collections.emptyMap(),
                new AbsJsonHttpResponse((code, data, params) -> { }) {
                    @Override
                    protected void onSuccess(String result) {
                        body[0] = result;
                    }
                });
        waitFor(() -> body[0] != null);
        assertTrue(body[0].contains("\"status\":0"));

        NetService.getInstance().post(NetConstants.CHECKREGUSER, Collections.emptyMap(),
                new AbsJsonHttpResponse((code, data, params) -> codes[1] = code) {
                    @Override
                    protected void onSuccess(String result) {
                        // Throwing from onSuccess must be reported to the callback as
                        // ERROR_JSON_PARSE.
                        throw new IllegalStateException(result);
                    }
                });
        // A request with a null callback must complete without failing the test.
        NetService.getInstance().post(NetConstants.CHECKREGUSER, Collections.emptyMap(), new AbsJsonHttpResponse(null) {
            @Override
            protected void onSuccess(String result) {
            }
        });
        // Keeps polling at least one second past the error code, so the null-callback request also
        // has time to finish.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> codes[1] == NetConstants.NetErrorCode.ERROR_JSON_PARSE && System.currentTimeMillis() > end);
        // A status-0 reply must have started LoginActivity, which shows up as the next recorded
        // start.
        waitFor(() -> LoginActivity.class.getName().equals(nextStartedClass()));
    }
}
