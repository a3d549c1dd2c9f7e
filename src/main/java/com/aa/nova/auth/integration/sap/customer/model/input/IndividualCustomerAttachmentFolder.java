/*
 * Wraps a customer's attachments as the "results" array that SAP's JSON uses for a nested
 * collection, here a list of ImageDetail.
 */
package com.aa.nova.auth.integration.sap.customer.model.input;

import java.util.List;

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
public class IndividualCustomerAttachmentFolder {
    @JsonProperty("results")
    private List<ImageDetail> results;
}
