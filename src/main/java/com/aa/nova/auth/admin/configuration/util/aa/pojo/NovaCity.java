/*
 * Non-entity view of a city as shown with an address: a numeric id, a code, a name and an Arabic
 * name.
 */
package com.aa.nova.auth.admin.configuration.util.aa.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NovaCity {
    private long cityID;
    private String city;
    private String cityName;
    private String cityNameAR;
}
