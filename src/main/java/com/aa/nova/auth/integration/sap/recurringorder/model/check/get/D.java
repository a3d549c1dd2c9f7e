/*
 * Inner d element of the recurring-order check response; Jackson fills its list from the JSON
 * results array of SapRecurringOrderCheck entries.
 */
package com.aa.nova.auth.integration.sap.recurringorder.model.check.get;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class D {

    @JsonProperty("results")
    private ArrayList<SapRecurringOrderCheck> sapRecurringOrderChecks;
}
