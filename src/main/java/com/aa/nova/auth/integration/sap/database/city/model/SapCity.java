/*
 * JPA entity for a SAP city with a name and an Arabic name. It is keyed by SAP's city id string,
 * which is never generated, so each row needs its id set.
 */
package com.aa.nova.auth.integration.sap.database.city.model;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class SapCity {
    @Id
    private String cityId;
    private String city;
    private String cityAr;
}
