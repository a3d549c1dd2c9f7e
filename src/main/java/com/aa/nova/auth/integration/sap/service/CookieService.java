/*
 * Runs SAP's token fetch ahead of a write. A GET with the fetch header brings back a token and
 * session cookies, which are packed into a SecurityEntity for the caller to send back on its POST
 * or PATCH. The fetch goes through the shared SapRestTemplate bean.
 */
package com.aa.nova.auth.integration.sap.service;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class CookieService {

    @Autowired
    @Qualifier("SapRestTemplate")
    private RestTemplate restTemplate;

    // SAP's CSRF handshake: the token to send back as x-csrf-token, with the session cookies it belongs to
    public SecurityEntity getSecurityEntity(String url) {
        HttpHeaders headers = new HttpHeaders();
        headers.add("x-csrf-token", "fetch");
        ResponseEntity<String> response = restTemplate.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class);
        // Each Set-Cookie value keeps only its name=value part before the first semicolon, and the
        // parts are joined with "; " into one Cookie header. For example, "A=1; Path=/" and "B=2"
        // give "A=1; B=2", and no cookies gives an empty string.
        List<String> cookies = response.getHeaders().getOrEmpty(HttpHeaders.SET_COOKIE);
        return SecurityEntity.builder()
                .xsrfValue(response.getHeaders().getFirst("x-csrf-token"))
                .cookieValue(cookies.stream().map(cookie -> cookie.split(";", 2)[0]).collect(Collectors.joining("; ")))
                .build();
    }
}
