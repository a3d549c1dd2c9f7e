/*
 * One entry of SAP's customer address list, holding the object id that the tests match against a
 * saved address's sapObjectId and the address instructions text.
 */
package com.aa.nova.auth.integration.sap.customer.customeraddress.model.sap;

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
public class SapCustomerAddress {
    @JsonProperty("ObjectID")
    private String objectId;
    @JsonProperty("AddressInstructions_KUT")
    private String addressInstructions_KUT;
}
