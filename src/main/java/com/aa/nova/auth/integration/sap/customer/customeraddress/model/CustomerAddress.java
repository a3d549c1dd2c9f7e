/*
 * JSON body for writing a customer address to SAP, with each field written under the SAP property
 * name in its @JsonProperty. The four boolean flags mark the address as a ship-to and bill-to
 * choice and as SAP's main one. The three *_API_KUT fields carry SAP city, district and region
 * ids.
 */
package com.aa.nova.auth.integration.sap.customer.customeraddress.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@ToString
public class CustomerAddress {
    @JsonProperty("CustomerID")
    private String customerId;
    /**
     * The tests expect MainIndicator, DefaultShipTo and DefaultBillTo to move together, all true
     * for a default address and all false otherwise, while ShipTo stays true.
     */
    @JsonProperty("MainIndicator")
    private boolean mainIndicator;
    @JsonProperty("ShipTo")
    private boolean shipTo;
    @JsonProperty("DefaultShipTo")
    private boolean defaultShipTo;
    @JsonProperty("BillTo")
    private boolean billTo;
    @JsonProperty("DefaultBillTo")
    private boolean defaultBillTo;
    @JsonProperty("CountryCode")
    private String countryCode;
    @JsonProperty("Room")
    private String room;
    @JsonProperty("FlatNumber")
    private String flatNumber;
    @JsonProperty("Street")
    private String street;
    @JsonProperty("Latitude")
    private String latitude;
    @JsonProperty("Longitude")
    private String longitude;
    @JsonProperty("Building")
    private String building;
    @JsonProperty("Mobile")
    private String mobile;
    @JsonProperty("AddressInstructions_KUT")
    private String addressInstructions_KUT;
    @JsonProperty("CityID_API_KUT")
    private String cityID_API_KUT;
    @JsonProperty("DistrictID_API_KUT")
    private String districtID_API_KUT;
    /**
     * In the create test the region is the first two digits of the district id: district 1234 goes
     * out with region 12.
     */
    @JsonProperty("RegionID_API_KUT")
    private String regionID_API_KUT;
}
