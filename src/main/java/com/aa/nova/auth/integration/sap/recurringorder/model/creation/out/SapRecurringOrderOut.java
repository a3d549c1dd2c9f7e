/*
 * SAP's reply fields for a created recurring order: the object and parent object ids, the sales
 * order id, the creation date and the re-creation rate. All five are kept as the strings SAP
 * sends.
 */
package com.aa.nova.auth.integration.sap.recurringorder.model.creation.out;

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
public class SapRecurringOrderOut {
    @JsonProperty("ObjectID")
    private String objectId;
    @JsonProperty("ParentObjectID")
    private String parentObjectId;
    @JsonProperty("SalesOrderID")
    private String salesOrderID;
    @JsonProperty("CreationDate")
    private String creationDate;
    @JsonProperty("ReCreationRate")
    private String reCreationRate;
}
