/*
 * Registers and updates customer records in SAP over its OData customer endpoint, with the mobile
 * number as the lookup key. Both writing methods first call the mobile-number lookup. They then
 * map the profile into a NovaCustomer through getNovaCustomer and getGender, serialize it to JSON,
 * and send it with a CSRF token and cookie fetched from CookieService. Registration skips the POST
 * when a match already exists. Update skips the PATCH when no match exists.
 */
package com.aa.nova.auth.integration.sap.customer.service;

import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCustomerProfile;
import com.aa.nova.auth.integration.sap.customer.model.input.Gender;
import com.aa.nova.auth.integration.sap.customer.model.input.ImageDetail;
import com.aa.nova.auth.integration.sap.customer.model.input.IndividualCustomerAttachmentFolder;
import com.aa.nova.auth.integration.sap.customer.model.input.IndividualCustomerSalesData;
import com.aa.nova.auth.integration.sap.customer.model.input.NovaCustomer;
import com.aa.nova.auth.integration.sap.customer.model.input.Result;
import com.aa.nova.auth.integration.sap.customer.model.output.CustomerDetails;
import com.aa.nova.auth.integration.sap.customer.model.output.Root;
import com.aa.nova.auth.integration.sap.service.CookieService;
import com.aa.nova.auth.integration.sap.service.SecurityEntity;
import com.aa.nova.auth.integration.sap.util.ImageConverter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Collections;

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
public class CustomerServiceImpl implements CustomerService{

    private static final Logger log = LoggerFactory.getLogger(CustomerServiceImpl.class);

    /**
     * SAP-specific client chosen by qualifier; every request in this class, reads and writes
     * alike, goes through it.
     */
    @Autowired
    @Qualifier("SapRestTemplate")
    private RestTemplate restTemplate;

    @Autowired
    private CookieService cookieService;

    /**
     * Customer collection URL, used as-is for the POST, with a filter query appended for the
     * lookup, and with a key suffix appended for the PATCH.
     */
    @Value("${nova.app.sap.customer.url}")
    private String customerurl;

    @Override
    public CustomerDetails registerCustomer(NovaCustomerProfile novaCustomerProfile) {

        log.info("check if the customer register his/her mobile number {}" , novaCustomerProfile.getMobileNumber());
        // The lookup runs first, so a second registration with the same mobile number returns the
        // existing SAP record instead of posting again. An exception thrown by the lookup
        // propagates out of this method.
        CustomerDetails sapCustomer = customerExistsInSapByMobileNumber(novaCustomerProfile.getMobileNumber());
        if (sapCustomer != null) {
            log.info("customer register his/her mobile number {}" ,novaCustomerProfile.getMobileNumber(),sapCustomer.getCustomerId());
            return sapCustomer;
        }
        log.info("Customer url "+customerurl);
        NovaCustomer novaCustomer = getNovaCustomer(novaCustomerProfile);
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        // The token and cookie are fetched on every call for the same URL that is then written to,
        // and both travel as request headers on the write below.
        SecurityEntity securityEntity = cookieService.getSecurityEntity(customerurl);
        headers.add("x-csrf-token", securityEntity.getXsrfValue());
        headers.add("cookie", securityEntity.getCookieValue());
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            log.info("the object of the novacustomer is {}" , novaCustomer);
            // The body is serialized to a string with a fresh ObjectMapper and sent under the
            // explicit JSON content type set above.
            String body = new ObjectMapper().writeValueAsString(novaCustomer);
            HttpEntity<String> entity = new HttpEntity<>(body, headers);
            ResponseEntity<Root> customerDetails = restTemplate.exchange(customerurl, HttpMethod.POST, entity, Root.class, headers);
            log.info("Product url "+customerurl);
            // The created record is read from the d element of the response wrapper.
            return customerDetails.getBody().getD().getCustomerDetails();
        } catch (JsonProcessingException e) {
            log.error(e.getMessage());
        }
        // Reached only when JSON serialization fails; the caller then gets a CustomerDetails built
        // with no fields set rather than an exception.
        return CustomerDetails.builder().build();
    }

    @Override
    public void updateCustomer(NovaCustomerProfile novaCustomerProfile) {
        log.info("update customer with {}", novaCustomerProfile.toString());
        log.info("check if the customer register his/her mobile number {}", novaCustomerProfile.getMobileNumber());

        // An existing SAP record is required. When the lookup finds none, the method returns
        // without any write and without signalling the caller.
        CustomerDetails sapCustomer = customerExistsInSapByMobileNumber(novaCustomerProfile.getMobileNumber());
        if (sapCustomer == null) {
            log.info("sap customer from sap by mobile number not found  {}", novaCustomerProfile.getMobileNumber());
            return;
        }
        log.info("Customer url " + customerurl);
        NovaCustomer novaCustomer = getNovaCustomer(novaCustomerProfile);
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        SecurityEntity securityEntity = cookieService.getSecurityEntity(customerurl);
        headers.add("x-csrf-token", securityEntity.getXsrfValue());
        headers.add("cookie", securityEntity.getCookieValue());
        headers.setContentType(MediaType.APPLICATION_JSON);

        // Builds the OData key address from the profile's stored SAP object id; for example, id
        // 123 gives customerurl followed by ('123').
        String updateCustomerUrl = customerurl + "('" +novaCustomerProfile.getSapObjectId() + "')";

        log.info("customerurl for update customer firstName : {}" , updateCustomerUrl);

        try {
            log.info("the object of the novacustomer is before update on sap {}" , novaCustomer.toString());
            String body = new ObjectMapper().writeValueAsString(novaCustomer);
            HttpEntity<String> entity = new HttpEntity<>(body, headers);
            log.info("sap update customer firstName body : {}" , body);
            // The PATCH response body is not used; only an exception from the exchange reaches the
            // caller as a failure.
            restTemplate.exchange(updateCustomerUrl, HttpMethod.PATCH, entity, Root.class, headers);
            log.info("the object of the customerDetails is updated on sap successfully");

        } catch (JsonProcessingException e) {
            // A serialization failure is logged and the method then returns normally.
            log.error(e.getMessage());
        }
    }

    @Override
    public CustomerDetails customerExistsInSapByMobileNumber(String mobileNumber) {
        log.info("trying to check if customer is already existed in SAP or not with mobile {}" , mobileNumber);

        try{
            // single quotes are doubled so the value stays inside the OData string literal
            String escapedMobileNumber = String.valueOf(mobileNumber).replace("'", "''");
            // String.valueOf turns a null mobile number into the text null, so the query is still
            // built. The filter matches the Mobile property exactly; for example, 0501 becomes
            // ?$filter=Mobile eq '0501'.
            var customerDetails = restTemplate.getForEntity(customerurl+"?$filter=Mobile eq '"+escapedMobileNumber+"'",
                    com.aa.nova.auth.integration.sap.customer.model.output.getcustomer.Root.class);
            // A null response, a null body, a null list or an empty list all mean no match and
            // yield null. Callers test for null to decide between creating and updating.
            if(customerDetails == null || customerDetails.getBody()==null ||  customerDetails.getBody().getD().getCustomerDetails() == null
                    || customerDetails.getBody().getD().getCustomerDetails().isEmpty())
                return null;
            // When several records match, only the first one listed is returned.
            return customerDetails.getBody().getD().getCustomerDetails().get(0);
        }catch(Exception e){
            log.error("error in finding customer in sap with mobile number {}" , e.getMessage());
            // The error is logged and then rethrown unchanged, so callers see the original
            // exception.
            throw e;
        }
    }

    private NovaCustomer getNovaCustomer(NovaCustomerProfile novaCustomerProfile) {
        // Maps the profile onto SAP fields with fixed role, classification and sales-area codes,
        // and empty strings for absent optional text. When the last name is missing, the first
        // name is sent in its place, so a profile with first name X and no last name sends X for
        // both.
        NovaCustomer.NovaCustomerBuilder builder = NovaCustomer.builder()
                .mobileappIDKUT(String.valueOf(novaCustomerProfile.getCustomerProfileID()))
                .roleCode("CRM000")
                .customerABCClassificationCode("C")
                .titleCode("")
                .academicTitleCode("")
                .firstName(novaCustomerProfile.getFirstName() != null ? novaCustomerProfile.getFirstName() : "")
                .lastName(novaCustomerProfile.getLastName() != null ? novaCustomerProfile.getLastName() : novaCustomerProfile.getFirstName())
                .middleName(novaCustomerProfile.getMiddleName() != null ? novaCustomerProfile.getMiddleName() : "")
                .emailInvalidIndicator(true)
                .maritalStatusCode("")
                .languageCode("")
                .mobile(novaCustomerProfile.getMobileNumber())
                .email(novaCustomerProfile.getEmail() != null ? novaCustomerProfile.getEmail() : "")
                .genderCode(getGender(novaCustomerProfile.getGender()))
                .individualCustomerSalesData(IndividualCustomerSalesData.builder().results(Arrays.asList(Result.builder().salesOrganisationID("NOVA-SALES")
                        .distributionChannelCode("40")
                        .divisionCode("40")
                        .deliveryPriorityCode("P3")
                        .build())).build());

        // With an image, the image file is converted to binary and sent with its name as the
        // single attachment. Without one, an empty attachment list is sent.
        if (novaCustomerProfile.getNovaImage() != null)
            builder.individualCustomerAttachmentFolder(IndividualCustomerAttachmentFolder.builder().
                    results(Arrays.asList(ImageDetail.builder()
                            .binary(ImageConverter.getBinaryFromImage(novaCustomerProfile.getNovaImage().getImagePath()))
                            .name(novaCustomerProfile.getNovaImage().getImageName()).

                                    build())).build());
        else
            builder.individualCustomerAttachmentFolder(IndividualCustomerAttachmentFolder.builder().results(Collections.emptyList()).build());
        return builder.build();
    }

    /**
     * Maps gender text to SAP codes: null gives 1, a match for MALE gives 1, a match for FEMALE
     * gives 2, and anything else gives 0. The input is upper-cased before the comparison, so it
     * matches only when the enum value is itself upper-case.
     */
    private String getGender(String gender) {
        if (gender == null)
            return "1"; // by default male
        if (gender.toUpperCase().equals(Gender.MALE.getValue()))
            return "1";
        if (gender.toUpperCase().equals(Gender.FEMALE.getValue()))
            return "2";

        return "0";
    }
}
