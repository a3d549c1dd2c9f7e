/*
 * SAP's identifiers for one customer address after a write: its object id, the customer id and the
 * parent object id. The address service returns it as the outcome of a create or a default change.
 */
package com.aa.nova.auth.integration.sap.customer.customeraddress.model.out;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@ToString
public class SapCustomerAddressOut {
    @JsonProperty("ObjectID")
    private String objectId;
    @JsonProperty("CustomerID")
    private String customerId;
    @JsonProperty("ParentObjectID")
    private String parentObjectId;
}
