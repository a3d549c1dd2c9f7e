/*
 * JPA entity for a customer's delivery address. It has a generated id, free-text location and
 * contact fields, and the SAP ids of its SAP counterpart. It also has many-to-one links to a
 * SapCity, a SapDistrict and the owning NovaCustomerProfile, and Lombok supplies a builder, both
 * constructors and the accessors.
 */
package com.aa.nova.auth.admin.configuration.util.aa.pojo;

import com.aa.nova.auth.integration.sap.database.city.model.SapCity;
import com.aa.nova.auth.integration.sap.database.district.model.SapDistrict;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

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
public class NovaAddress {
    @Id
    @GeneratedValue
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
    /**
     * The tests set this to 0 or 1, and they expect SAP's main, default ship-to and default
     * bill-to flags to be true only for 1.
     */
    private BigDecimal default_address;
    /**
     * In the tests, this is the key that SAP's address list reports back and that the
     * default-address PATCH puts in its URL.
     */
    private String sapObjectId;
    private String sapAddressId;
    @ManyToOne
    private SapCity sapCity;
    @ManyToOne
    private SapDistrict sapDistrict;
    /**
     * Owning profile, which supplies the SAP customer id sent with the address.
     */
    @ManyToOne
    private NovaCustomerProfile novaCustomerProfile;
}
