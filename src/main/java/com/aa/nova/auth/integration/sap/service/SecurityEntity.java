/*
 * Pairs the token and the Cookie header value from SAP's fetch call; both are sent back together
 * on the following write.
 */
package com.aa.nova.auth.integration.sap.service;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class SecurityEntity {
    private String xsrfValue;
    private String cookieValue;
}
