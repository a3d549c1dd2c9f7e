/*
 * One sales-data entry inside IndividualCustomerSalesData, holding the sales organisation,
 * distribution channel, division and delivery priority codes under their SAP property names.
 */
package com.aa.nova.auth.integration.sap.customer.model.input;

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
public class Result {
    @JsonProperty("SalesOrganisationID")
    private String salesOrganisationID;
    @JsonProperty("DistributionChannelCode")
    private String distributionChannelCode;
    @JsonProperty("DivisionCode")
    private String divisionCode;
    @JsonProperty("DeliveryPriorityCode")
    private String deliveryPriorityCode;
}
