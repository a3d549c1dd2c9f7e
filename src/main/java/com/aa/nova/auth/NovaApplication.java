/*
 * Starts the Spring Boot application and registers a RestTemplate bean named SapRestTemplate. The
 * bean is built on Apache HttpComponents, and the SAP cookie service and the SAP tests look it up
 * by that qualifier.
 */
package com.aa.nova.auth;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

@SpringBootApplication
public class NovaApplication {

    public static void main(String[] args) {
        SpringApplication.run(NovaApplication.class, args);
    }

    // the JDK's default request factory cannot send PATCH, which SAP's updates use
    @Bean("SapRestTemplate")
    public RestTemplate sapRestTemplate() {
        return new RestTemplate(new HttpComponentsClientHttpRequestFactory());
    }
}
