/*
 * JPA entity for a SAP district with a name and an Arabic name. It is keyed by SAP's district id
 * string, which is never generated.
 */
package com.aa.nova.auth.integration.sap.database.district.model;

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
public class SapDistrict {
    @Id
    private String districtId;
    private String district;
    private String districtAr;
}
