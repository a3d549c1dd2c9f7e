/*
 * Top-level wrapper of SAP's address list reply, whose "d" member holds the results array.
 */
package com.aa.nova.auth.integration.sap.customer.customeraddress.model.sap;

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
