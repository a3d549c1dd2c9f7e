/*
 * One recurring-order check entry, mapping the JSON ObjectID and BuyerID properties onto string
 * fields through Jackson, with a Lombok builder and accessors.
 */
package com.aa.nova.auth.integration.sap.recurringorder.model.check.get;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SapRecurringOrderCheck {
    @JsonProperty("ObjectID")
    private String objectId;
    @JsonProperty("BuyerID")
    private String buyerID;
}
