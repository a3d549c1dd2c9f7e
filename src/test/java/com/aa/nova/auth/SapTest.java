/*
 * Base class for SAP client tests. Before each test it binds a MockRestServiceServer to the
 * SapRestTemplate bean, so calls through that bean meet queued expectations and never reach the
 * network. After each test it checks that every expectation was met. Helpers queue the token fetch
 * or a request by method and URL, and wrap JSON in SAP's d/results envelope.
 */
package com.aa.nova.auth;

import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.client.ResponseActions;
import org.springframework.web.client.RestTemplate;

// the started back end, with SAP answered by a MockRestServiceServer bound to the SapRestTemplate bean
@SpringBootTest
public abstract class SapTest {

    /**
     * These are the values the fake fetch hands out, and subclasses expect exactly these on the
     * write that follows.
     */
    protected static final String TOKEN = "token-1";
    protected static final String COOKIE = "SAP_SESSIONID=session-1";

    @Autowired
    @Qualifier("SapRestTemplate")
    private RestTemplate restTemplate;

    protected MockRestServiceServer server;

    @BeforeEach
    void bindServer() {
        // A fresh server is bound per test, so no expectations are left over from an earlier test.
        server = MockRestServiceServer.bindTo(restTemplate).build();
    }

    @AfterEach
    void verifyServer() {
        // Fails the test when any queued request was never made.
        server.verify();
    }

    // SAP's CSRF handshake: a token and the session cookie it belongs to
    protected void expectFetch(String url) {
        HttpHeaders headers = new HttpHeaders();
        headers.add("x-csrf-token", TOKEN);
        // The attributes after the name=value pair must be stripped by the cookie service so that
        // the write carries plain COOKIE.
        headers.add(HttpHeaders.SET_COOKIE, COOKIE + "; Path=/; HttpOnly");
        // Expectations are ordered by default, so the fetch must be queued before the write that
        // depends on it.
        server.expect(requestTo(url)).andExpect(method(HttpMethod.GET)).andExpect(header("x-csrf-token", "fetch"))
                .andRespond(withSuccess("{\"d\":{\"results\":[]}}", MediaType.APPLICATION_JSON).headers(headers));
    }

    protected ResponseActions expect(HttpMethod httpMethod, String url) {
        // Returns the actions so callers can add header and body matchers and then the response.
        return server.expect(requestTo(url)).andExpect(method(httpMethod));
    }

    protected static String results(String json) {
        // For example, results("[]") gives {"d":{"results":[]}}.
        return "{\"d\":{\"results\":" + json + "}}";
    }
}
