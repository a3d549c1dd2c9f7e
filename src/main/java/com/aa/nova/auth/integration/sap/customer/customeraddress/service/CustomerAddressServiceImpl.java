/*
 * Sends customer addresses to a SAP OData address service and reads them back.
 * createCustomerAddress turns a NovaAddress into a CustomerAddress payload through
 * getCustomerAddress(NovaAddress) and POSTs it. defaultCustomerAddress reloads the stored address,
 * marks it default and PATCHes the SAP entity keyed by its object id. getCustomerAddress(String)
 * GETs the addresses filtered by customer id and turns them into NovaAddressDo objects using local
 * records. Both write paths attach a CSRF token and cookie from CookieService and need the
 * address's SAP city, district and customer profile to be set.
 */
package com.aa.nova.auth.integration.sap.customer.customeraddress.service;

import com.aa.nova.auth.admin.configuration.util.aa.dos.NovaAddressDo;
import com.aa.nova.auth.admin.configuration.util.aa.mapper.NovaAddressDOMapper;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaAddress;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCity;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaDistrict;
import com.aa.nova.auth.admin.configuration.util.aa.repository.NovaAddressRepository;
import com.aa.nova.auth.admin.configuration.util.aa.repository.NovaCustomerProfileRepository;
import com.aa.nova.auth.integration.sap.customer.customeraddress.model.CustomerAddress;
import com.aa.nova.auth.integration.sap.customer.customeraddress.model.out.Root;
import com.aa.nova.auth.integration.sap.customer.customeraddress.model.out.SapCustomerAddressOut;
import com.aa.nova.auth.integration.sap.customer.customeraddress.model.sap.SapCustomerAddress;
import com.aa.nova.auth.integration.sap.database.city.model.SapCity;
import com.aa.nova.auth.integration.sap.database.city.service.SapCityServiceImpl;
import com.aa.nova.auth.integration.sap.database.district.model.SapDistrict;
import com.aa.nova.auth.integration.sap.database.district.service.SapDistrictServiceImpl;
import com.aa.nova.auth.integration.sap.service.CookieService;
import com.aa.nova.auth.integration.sap.service.SecurityEntity;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class CustomerAddressServiceImpl implements CustomerAddressService {

    private static final Logger log = LoggerFactory.getLogger(CustomerAddressServiceImpl.class);
    /**
     * The same qualified template serves the GET, POST and PATCH calls below.
     */
    @Autowired
    @Qualifier("SapRestTemplate")
    private RestTemplate restTemplate;
    /**
     * Used as the entity set URL: the GET appends a $filter query, the PATCH appends an
     * ('objectId') key, and the POST uses it unchanged.
     */
    @Value("${nova.app.sap.customer.address.url}")
    private String customerAddressUrl;
    @Autowired
    private CookieService cookieService;
    @Autowired
    private NovaAddressRepository novaAddressRepository;
    @Autowired
    private NovaAddressDOMapper novaAddressDOMapper;
    @Autowired
    private SapCityServiceImpl sapCityService;
    @Autowired
    private SapDistrictServiceImpl sapDistrictService;

    @Autowired
    NovaCustomerProfileRepository loginRepository;

    /**
     * Returns the address object from the response's d wrapper; a serialization failure yields an
     * empty SapCustomerAddressOut, while HTTP errors thrown by exchange reach the caller.
     */
    @Override
    public SapCustomerAddressOut createCustomerAddress(NovaAddress novaAddress) {

        log.info("customerAddressUrl url " + customerAddressUrl);
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "Application/json; charset=utf-8");
        headers.set("Accept-Encoding", "gzip, deflate, br");
        // The token and cookie are requested for the same URL the write goes to, once per call,
        // before the body is built.
        SecurityEntity securityEntity = cookieService
            .getSecurityEntity(customerAddressUrl);
        headers.add("x-csrf-token", securityEntity.getXsrfValue());
        headers.add("cookie", securityEntity.getCookieValue());
        headers.setContentType(MediaType.APPLICATION_JSON);

        CustomerAddress customerAddress = getCustomerAddress(novaAddress);
        String body;

        try {
            body = new ObjectMapper().writeValueAsString(customerAddress);
            log.info("body is " + body);
            HttpEntity<String> entity = new HttpEntity<>(body, headers);
            // The trailing headers argument fills URI template variables, not request headers; the
            // headers actually sent are the ones inside entity.
            ResponseEntity<Root> customerAddressDetails = restTemplate
                .exchange(customerAddressUrl, HttpMethod.POST, entity, Root.class, headers);
            return customerAddressDetails.getBody().getD().getSapCustomerAddresses();

        } catch (JsonProcessingException e) {
            log.error(e.getMessage());
            return SapCustomerAddressOut.builder().build();
        }
    }

    /**
     * Errors from the GET are logged and rethrown, so the caller sees the RestTemplate exception
     * unchanged.
     */
    @Override
    public List<NovaAddressDo> getCustomerAddress(String sapCustomerId) {

        log.info("getting customer addresses for {}", sapCustomerId);
        ResponseEntity<com.aa.nova.auth.integration.sap.customer.customeraddress.model.sap.Root> result = null;
        try {
            // single quotes are doubled so the id cannot break out of the OData string literal
            result = restTemplate.getForEntity(
                customerAddressUrl + "?$filter=CustomerID eq '" + String.valueOf(sapCustomerId).replace("'", "''") + "'",
                com.aa.nova.auth.integration.sap.customer.customeraddress.model.sap.Root.class);
        } catch (Exception e) {
            log.error(e.getMessage());
            throw e;
        }

        // Assumes the response has a body and a d wrapper; the list size is read before
        // conversion.
        log.info("size is {}", result.getBody().getD().getSapCustomerAddresses().size());
        return getNovaAddress(result.getBody().getD().getSapCustomerAddresses());
    }

    /**
     * Keeps SAP's order but drops any SAP address with no local record of the same object id; each
     * kept address is looked up twice, once in the filter and once in the map.
     */
    private List<NovaAddressDo> getNovaAddress(List<SapCustomerAddress> sapCustomerAddresses) {
        return sapCustomerAddresses.stream()
            .filter(sapCustomerAddress -> novaAddressRepository.findBySapObjectId(
                sapCustomerAddress.getObjectId()) != null).map(sapCustomerAddress -> {
                NovaAddress novaAddress = this.novaAddressRepository
                    .findBySapObjectId(sapCustomerAddress.getObjectId());
                log.info("nova address is {}", sapCustomerAddress);
                log.info("nova address is {}", novaAddress);
                NovaAddressDo novaAddressDo = this.novaAddressDOMapper.map(novaAddress);
                // City and district are rebuilt from the stored SAP references only when present,
                // otherwise the values set by the mapper stay.
                if (novaAddress.getSapCity() != null) {
                    novaAddressDo.setNovaCity(getNovaCityFromSapCity(novaAddress));
                }

                if (novaAddress.getSapDistrict() != null) {
                    novaAddressDo.setNovaDistrict(getNovaDistrictFromSapDistrict(novaAddress));
                }
                log.info("sapCustomerAddress instruction is {}",
                    sapCustomerAddress.getAddressInstructions_KUT());

                return novaAddressDo;
            }).collect(Collectors.toList());
    }

    /**
     * District name goes into both district and districtName; the id must parse as a long, so
     * "1101" gives 1101 and a non-numeric id throws NumberFormatException.
     */
    private NovaDistrict getNovaDistrictFromSapDistrict(NovaAddress novaAddress) {
        SapDistrict sapDistrict = novaAddress.getSapDistrict();
        NovaDistrict novaDistrict = new NovaDistrict();
        novaDistrict.setDistrictNameAR(sapDistrict.getDistrictAr());
        novaDistrict.setDistrict(sapDistrict.getDistrict());
        novaDistrict.setDistrictName(sapDistrict.getDistrict());
        novaDistrict.setDistrictID(Long.parseLong(sapDistrict.getDistrictId()));

        return novaDistrict;
    }

    /**
     * Same shape as the district conversion: the city name fills both city fields, and a
     * non-numeric city id throws NumberFormatException.
     */
    private NovaCity getNovaCityFromSapCity(NovaAddress novaAddress) {
        SapCity sapCity = novaAddress.getSapCity();
        NovaCity novaCity = new NovaCity();
        novaCity.setCityNameAR(sapCity.getCityAr());
        novaCity.setCityName(sapCity.getCity());
        novaCity.setCity(sapCity.getCity());
        novaCity.setCityID(Long.parseLong(sapCity.getCityId()));
        return novaCity;
    }

    /**
     * Builds the SAP payload and requires non-null SAP city, SAP district, customer profile and
     * default_address, since each is dereferenced without checks.
     */
    private CustomerAddress getCustomerAddress(NovaAddress novaAddress) {

        log.info(novaAddress.getCity());
        log.info(novaAddress.getDistrict());
        SapCity sapCity = novaAddress.getSapCity();
        log.info("sap city {}", sapCity.getCity());
        log.info("sap district is  {}", novaAddress.getSapDistrict().getDistrict());
        SapDistrict sapDistrict = novaAddress.getSapDistrict();
        // default_address is truncated to an integer, so 1 or 1.5 give true and 0 or 0.9 give
        // false; that one flag sets main, default ship-to and default bill-to together, while
        // ship-to and bill-to are always true. The apartment number fills both room and
        // flatNumber, and a null or empty latitude or longitude is sent as "0". The region id is
        // the first two characters of the district id, for example "0112" gives "01". A district
        // id shorter than two characters throws StringIndexOutOfBoundsException.
        return CustomerAddress.builder()
                .customerId(novaAddress.getNovaCustomerProfile().getSapCustomerId())
                .mainIndicator(novaAddress.getDefault_address().toBigInteger().intValue() == 1)
                .shipTo(true).defaultShipTo(novaAddress.getDefault_address().toBigInteger().intValue() == 1).billTo(true)
                .defaultBillTo(novaAddress.getDefault_address().toBigInteger().intValue() == 1)
                .countryCode("SA").room(novaAddress.getAppartmentNumber())
                .flatNumber(novaAddress.getAppartmentNumber()).street(novaAddress.getStreet())
                .latitude(novaAddress.getLatitude() != null && !novaAddress.getLatitude().isEmpty() ? novaAddress.getLatitude() : "0")
                .longitude(novaAddress.getLongitude() != null && !novaAddress.getLongitude().isEmpty() ? novaAddress.getLongitude() : "0").building(novaAddress.getBuildingNumber())
                .mobile(novaAddress.getMobile())
                .addressInstructions_KUT(novaAddress.getAddressTitle())
                .cityID_API_KUT(sapCity.getCityId())
                .districtID_API_KUT(sapDistrict.getDistrictId())
                .regionID_API_KUT(sapDistrict.getDistrictId().substring(0, 2))
                .build();
    }

    /**
     * Only the id and mobile of the argument are used for the payload; everything else comes from
     * the stored record.
     */
    @Override
    public SapCustomerAddressOut defaultCustomerAddress(NovaAddress novaAddress) {

        log.info("customerAddressUrl url " + customerAddressUrl);
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "Application/json; charset=utf-8");
        headers.set("Accept-Encoding", "gzip, deflate, br");
        SecurityEntity securityEntity = cookieService
                .getSecurityEntity(customerAddressUrl);
        headers.add("x-csrf-token", securityEntity.getXsrfValue());
        headers.add("cookie", securityEntity.getCookieValue());
        headers.setContentType(MediaType.APPLICATION_JSON);

        // Loads the stored record by the argument's id; the SAP object id on it is used as the
        // PATCH key.
        NovaAddress novaAdd = novaAddressRepository.searchByAddressId(novaAddress.getId());
        // Example: object id ABC gives customerAddressUrl('ABC').
        String myCustomerAddressUrl4Patch = customerAddressUrl + "('" + novaAdd.getSapObjectId() + "')";
        log.info("customerAddressUrl url full path" + myCustomerAddressUrl4Patch);

        // Setting 1 here makes getCustomerAddress send mainIndicator, defaultShipTo and
        // defaultBillTo as true.
        novaAdd.setDefault_address(new BigDecimal(1));
        novaAdd.setMobile(novaAddress.getMobile());
        log.info("Customer address before change default value :{}", novaAdd.toString());

        //get sap city and district by Id
        if (novaAddress.getSapCity() == null) {
            // The lookups use the ids on the stored record, so novaAdd must have a SAP city and
            // district or these lines throw NullPointerException.
            novaAddress.setSapCity(sapCityService.findByCityId(novaAdd.getSapCity().getCityId()));
        }
        if (novaAddress.getSapDistrict() == null) {
            novaAddress.setSapDistrict(sapDistrictService.findByDistrictId(novaAdd.getSapDistrict().getDistrictId()));
        }
        log.info("Customer address before change default value :{}", novaAdd.toString());
        // The payload is built from novaAdd, so it carries the default flag and mobile set just
        // above.
        CustomerAddress customerAddress = getCustomerAddress(novaAdd);
        log.info("Customer address after change default value :{}", customerAddress.toString());
        String body;

        try {
            body = new ObjectMapper().writeValueAsString(customerAddress);
            log.info("body is " + body);
            HttpEntity<String> entity = new HttpEntity<>(body, headers);
            // The PATCH response is not read; the trailing headers argument again acts only as URI
            // variables.
            restTemplate.exchange(myCustomerAddressUrl4Patch, HttpMethod.PATCH, entity, Root.class, headers);

            // The result is built from the stored record: objectId from its SAP object id,
            // parentObjectId from its SAP address id, and customerId from its customer profile.
            SapCustomerAddressOut returnObject = new SapCustomerAddressOut();
            returnObject.setObjectId(novaAdd.getSapObjectId());
            returnObject.setCustomerId(novaAdd.getNovaCustomerProfile().getSapCustomerId());
            returnObject.setParentObjectId(novaAdd.getSapAddressId());
            log.info("response after calling update default value from sap with returnObject {}", returnObject.toString());
            return returnObject;

        } catch (JsonProcessingException e) {
            // As with creation, only serialization failures are caught here and turn into an empty
            // result.
            log.error(e.getMessage());
            return SapCustomerAddressOut.builder().build();
        }
    }

}
