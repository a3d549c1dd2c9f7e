/*
 * Non-entity view of a district as shown with an address: a numeric id, a code, a name and an
 * Arabic name.
 */
package com.aa.nova.auth.admin.configuration.util.aa.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NovaDistrict {
    private long districtID;
    private String district;
    private String districtName;
    private String districtNameAR;
}
