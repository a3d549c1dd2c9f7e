/*
 * Innermost part of the creation response. Jackson maps the JSON keys ObjectID and BuyerID onto
 * these fields, which the service copies into its check result.
 */
package com.aa.nova.auth.integration.sap.recurringorder.model.check.post.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@AllArgsConstructor
@NoArgsConstructor
public class Results {
	

	
	@Setter
	@JsonProperty("ObjectID")
	public String objectID;
	
	@Setter
	
	@JsonProperty("BuyerID")
	public String buyerID;
	

	
	
	
	
	
	

}
