/*
 * Top-level wrapper of a SAP customer query reply, whose "d" member holds the list of results.
 */
package com.aa.nova.auth.integration.sap.customer.model.output.getcustomer;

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
public class Root {
    private D d;
}
