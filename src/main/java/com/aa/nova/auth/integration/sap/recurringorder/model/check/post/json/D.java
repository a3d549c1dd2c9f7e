/*
 * Middle layer of the POST response: Root.d holds this, and this holds the Results object.
 */
package com.aa.nova.auth.integration.sap.recurringorder.model.check.post.json;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class D {
	
	
	public Results results;
	
	
	

}
