/*
 * Tests the customer address service against a mocked SAP, starting each test from one saved
 * address linked to a SAP city, a district and a customer profile. It checks the body and headers
 * of the create POST, the filter and mapping of the list GET, a SAP failure while listing, and the
 * PATCH that makes an address the default. The class is @Transactional, so the saved rows roll
 * back after each test.
 */
package com.aa.nova.auth.integration.sap.customer.customeraddress.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withNoContent;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.aa.nova.auth.SapTest;
import com.aa.nova.auth.admin.configuration.util.aa.dos.NovaAddressDo;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaAddress;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCustomerProfile;
import com.aa.nova.auth.admin.configuration.util.aa.repository.NovaAddressRepository;
import com.aa.nova.auth.admin.configuration.util.aa.repository.NovaCustomerProfileRepository;
import com.aa.nova.auth.integration.sap.customer.customeraddress.model.out.SapCustomerAddressOut;
import com.aa.nova.auth.integration.sap.database.city.model.SapCity;
import com.aa.nova.auth.integration.sap.database.city.repository.SapCityRepository;
import com.aa.nova.auth.integration.sap.database.district.model.SapDistrict;
import com.aa.nova.auth.integration.sap.database.district.repository.SapDistrictRepository;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.HttpServerErrorException;

@Transactional
class CustomerAddressServiceImplTest extends SapTest {

    @Autowired
    private CustomerAddressService customerAddressService;
    @Autowired
    private NovaAddressRepository novaAddressRepository;
    @Autowired
    private NovaCustomerProfileRepository novaCustomerProfileRepository;
    @Autowired
    private SapCityRepository sapCityRepository;
    @Autowired
    private SapDistrictRepository sapDistrictRepository;

    /**
     * The address endpoint read from configuration. The fetch and the create POST use it as is,
     * the list adds an OData filter, and the PATCH appends the object id in parentheses.
     */
    @Value("${nova.app.sap.customer.address.url}")
    private String addressUrl;

    private NovaAddress address;

    @BeforeEach
    void saveAddress() {
        // City 101, district 1234 and a profile with SAP customer id 1000001 give the service the
        // ids it must put into SAP's body. sapObjectId ADDR-1 is the key that SAP's list reports
        // back and that the PATCH targets.
        address = novaAddressRepository.save(NovaAddress.builder().city("Riyadh").district("Olaya").street("King Fahd")
                .buildingNumber("7").appartmentNumber("3").mobile("0500").addressTitle("Home")
                .default_address(BigDecimal.ZERO).sapObjectId("ADDR-1").sapAddressId("OBJ-1")
                .sapCity(sapCityRepository.save(SapCity.builder().cityId("101").city("Riyadh").cityAr("الرياض").build()))
                .sapDistrict(sapDistrictRepository.save(SapDistrict.builder().districtId("1234").district("Olaya").districtAr("العليا").build()))
                .novaCustomerProfile(novaCustomerProfileRepository.save(NovaCustomerProfile.builder().mobileNumber("0500").sapCustomerId("1000001").build()))
                .build());
    }

    /**
     * Runs once as a plain address and once as the default. The value 1 must switch MainIndicator,
     * DefaultShipTo and DefaultBillTo on together, and 0 must switch all three off.
     */
    @ParameterizedTest
    @ValueSource(ints = {0, 1})
    void createsTheAddressWithTheRegionCutFromTheDistrictAndTheDefaultFlags(int defaultAddress) {
        boolean isDefault = defaultAddress == 1;
        address.setDefault_address(BigDecimal.valueOf(defaultAddress));
        // The fetch is queued first, and the POST must then carry the fetched token and cookie.
        expectFetch(addressUrl);
        // CustomerID comes from the linked profile's sapCustomerId and CityID from the SapCity.
        // RegionID is expected as 12, the first two digits of district id 1234.
        expect(HttpMethod.POST, addressUrl).andExpect(header("x-csrf-token", TOKEN)).andExpect(header("cookie", COOKIE))
                .andExpect(jsonPath("$.CustomerID").value("1000001")).andExpect(jsonPath("$.Street").value("King Fahd"))
                .andExpect(jsonPath("$.CityID_API_KUT").value("101")).andExpect(jsonPath("$.DistrictID_API_KUT").value("1234"))
                .andExpect(jsonPath("$.RegionID_API_KUT").value("12"))
                .andExpect(jsonPath("$.MainIndicator").value(isDefault)).andExpect(jsonPath("$.DefaultShipTo").value(isDefault))
                .andExpect(jsonPath("$.DefaultBillTo").value(isDefault)).andExpect(jsonPath("$.ShipTo").value(true))
                .andRespond(withSuccess(results("{\"ObjectID\":\"ADDR-9\",\"CustomerID\":\"1000001\",\"ParentObjectID\":\"OBJ-1\"}"),
                        MediaType.APPLICATION_JSON));

        // SAP's reply wraps one object under d.results, and the service hands back its three ids.
        SapCustomerAddressOut created = customerAddressService.createCustomerAddress(address);

        assertThat(created.getObjectId()).isEqualTo("ADDR-9");
        assertThat(created.getCustomerId()).isEqualTo("1000001");
        assertThat(created.getParentObjectId()).isEqualTo("OBJ-1");
    }

    @Test
    void listsTheAddressesThatNovaHoldsWithCityAndDistrict() {
        // Listing is a plain GET queued with no token fetch before it. The filter CustomerID eq
        // '1000001' travels with its spaces encoded as %20.
        expect(HttpMethod.GET, addressUrl + "?$filter=CustomerID%20eq%20'1000001'")
                .andRespond(withSuccess(results("[{\"ObjectID\":\"ADDR-1\"},{\"ObjectID\":\"NOT-IN-NOVA\"}]"), MediaType.APPLICATION_JSON));

        List<NovaAddressDo> addresses = customerAddressService.getCustomerAddress("1000001");

        // NOT-IN-NOVA matches no saved address's sapObjectId and is dropped, which leaves only the
        // entry for ADDR-1.
        assertThat(addresses).hasSize(1);
        NovaAddressDo listed = addresses.get(0);
        // The listed entry carries the saved row's own id and fields, which SAP's reply does not
        // contain.
        assertThat(listed.getId()).isEqualTo(address.getId());
        assertThat(listed.getStreet()).isEqualTo("King Fahd");
        // The string ids become numbers: city "101" gives cityID 101 and district "1234" gives
        // districtID 1234, and the names are copied from the saved SAP rows.
        assertThat(listed.getNovaCity().getCityID()).isEqualTo(101L);
        assertThat(listed.getNovaCity().getCityNameAR()).isEqualTo("الرياض");
        assertThat(listed.getNovaDistrict().getDistrictID()).isEqualTo(1234L);
        assertThat(listed.getNovaDistrict().getDistrictName()).isEqualTo("Olaya");
    }

    @Test
    void passesOnSapsFailureRatherThanListingNothing() {
        // withServerError answers with status 500, which the RestTemplate's default error handler
        // raises as HttpServerErrorException.
        expect(HttpMethod.GET, addressUrl + "?$filter=CustomerID%20eq%20'1000001'").andRespond(withServerError());

        assertThatThrownBy(() -> customerAddressService.getCustomerAddress("1000001")).isInstanceOf(HttpServerErrorException.class);
    }

    @Test
    void makesTheAddressTheDefaultInSap() {
        // The PATCH is a write, so it also needs the token fetch first.
        expectFetch(addressUrl);
        // The URL ends in ('ADDR-1'), the saved row's sapObjectId found from the id passed in, and
        // the body sets all three default flags and the new mobile number 0511.
        expect(HttpMethod.PATCH, addressUrl + "('ADDR-1')").andExpect(header("x-csrf-token", TOKEN))
                .andExpect(header("cookie", COOKIE)).andExpect(jsonPath("$.MainIndicator").value(true))
                .andExpect(jsonPath("$.DefaultShipTo").value(true)).andExpect(jsonPath("$.DefaultBillTo").value(true))
                .andExpect(jsonPath("$.Mobile").value("0511")).andRespond(withNoContent());

        // The argument holds only the id and the new mobile, so the service must load the saved
        // row by that id to get the SAP ids.
        SapCustomerAddressOut changed = customerAddressService.defaultCustomerAddress(
                NovaAddress.builder().id(address.getId()).mobile("0511").build());

        // SAP answers 204 with no body, so the returned ids come from the saved address and
        // profile: ADDR-1, customer 1000001 and parent OBJ-1.
        assertThat(changed.getObjectId()).isEqualTo("ADDR-1");
        assertThat(changed.getCustomerId()).isEqualTo("1000001");
        assertThat(changed.getParentObjectId()).isEqualTo("OBJ-1");
    }
}
