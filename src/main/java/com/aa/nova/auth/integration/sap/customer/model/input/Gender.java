/*
 * The two gender codes; each code's value is the constant's own name, MALE or FEMALE.
 */
package com.aa.nova.auth.integration.sap.customer.model.input;

public enum Gender {
    MALE, FEMALE;

    public String getValue() {
        return name();
    }
}
