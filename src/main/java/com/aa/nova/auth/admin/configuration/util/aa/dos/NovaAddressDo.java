/*
 * Getter/setter carrier for an address, with the same plain fields as the NovaAddress entity plus
 * NovaCity and NovaDistrict views; NovaAddressDOMapper fills the fields whose names match.
 */
package com.aa.nova.auth.admin.configuration.util.aa.dos;

import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCity;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaDistrict;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NovaAddressDo {
    private long id;
    private String city;
    private String district;
    private String street;
    private String buildingNumber;
    private String appartmentNumber;
    private String latitude;
    private String longitude;
    private String mobile;
    private String addressTitle;
    private BigDecimal default_address;
    private String sapObjectId;
    private String sapAddressId;
    /**
     * The entity holds sapCity and sapDistrict, not these names, so a property copy leaves both
     * null and they must be set separately.
     */
    private NovaCity novaCity;
    private NovaDistrict novaDistrict;
}
