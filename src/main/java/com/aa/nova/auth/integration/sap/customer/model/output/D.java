/*
 * Holds the "results" member of SAP's customer reply as one CustomerDetails object, the
 * single-record form.
 */
package com.aa.nova.auth.integration.sap.customer.model.output;

import com.fasterxml.jackson.annotation.JsonProperty;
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
public class D {
    @JsonProperty("results")
    private CustomerDetails customerDetails;
}
