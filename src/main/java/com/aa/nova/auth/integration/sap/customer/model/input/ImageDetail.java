/*
 * One attachment in SAP's customer attachment folder: Base64 content under Binary and a file name
 * under Name.
 */
package com.aa.nova.auth.integration.sap.customer.model.input;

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
public class ImageDetail {
    @JsonProperty("Binary")
    private String binary;
    @JsonProperty("Name")
    private String name;
}
