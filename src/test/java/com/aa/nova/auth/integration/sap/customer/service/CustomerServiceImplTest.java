/*
 * Tests customer registration, update and lookup against scripted SAP HTTP exchanges, then checks
 * the service's result or the JSON body it sent. Each test queues a lookup by mobile number and,
 * if a write is wanted, a POST or PATCH. Registration posts only when the lookup returns no
 * customer. An update patches only when the lookup finds the customer.
 */
package com.aa.nova.auth.integration.sap.customer.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withNoContent;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.aa.nova.auth.SapTest;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCustomerProfile;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaImage;
import com.aa.nova.auth.integration.sap.customer.model.output.CustomerDetails;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.ResponseActions;
import org.springframework.web.client.HttpServerErrorException;

class CustomerServiceImplTest extends SapTest {

    /**
     * Two SAP customers share mobile 0500, so a lookup returning this list resolves to the first
     * entry, OBJ-1 with customer ID 1000001.
     */
    private static final String KNOWN = "[{\"ObjectID\":\"OBJ-1\",\"CustomerID\":\"1000001\",\"Mobile\":\"0500\"},"
            + "{\"ObjectID\":\"OBJ-2\",\"CustomerID\":\"1000002\",\"Mobile\":\"0500\"}]";

    @Autowired
    private CustomerService customerService;

    @Value("${nova.app.sap.customer.url}")
    private String customerUrl;

    /**
     * The literal is matched exactly as it appears in the filter, so callers pass it with any
     * quote doubling already applied.
     */
    private void expectFind(String literal, String found) {
        expect(HttpMethod.GET, customerUrl + "?$filter=Mobile%20eq%20'" + literal + "'")
                .andRespond(withSuccess(results(found), MediaType.APPLICATION_JSON));
    }

    /**
     * The fetch is queued before the POST, and the POST must carry the TOKEN and COOKIE values;
     * callers chain body checks and the response onto the returned actions.
     */
    private ResponseActions expectPost() {
        expectFetch(customerUrl);
        return expect(HttpMethod.POST, customerUrl).andExpect(header("x-csrf-token", TOKEN)).andExpect(header("cookie", COOKIE));
    }

    /**
     * Profile ID 7 is sent as the string "7" in MobileappID_KUT.
     */
    private static NovaCustomerProfile profile(String gender) {
        return NovaCustomerProfile.builder().customerProfileID(7).firstName("Sara").lastName("Ali")
                .mobileNumber("0500").gender(gender).build();
    }

    @Test
    void registersANewCustomer() {
        // The empty result means SAP does not know 0500, which is what leads to the POST.
        expectFind("0500", "[]");
        expectPost().andExpect(jsonPath("$.MobileappID_KUT").value("7")).andExpect(jsonPath("$.Mobile").value("0500"))
                .andExpect(jsonPath("$.FirstName").value("Sara")).andExpect(jsonPath("$.LastName").value("Ali"))
                .andExpect(jsonPath("$.IndividualCustomerSalesData.results[0].SalesOrganisationID").value("NOVA-SALES"))
                .andRespond(withSuccess(results("{\"ObjectID\":\"OBJ-9\",\"CustomerID\":\"1000009\"}"), MediaType.APPLICATION_JSON));

        CustomerDetails customer = customerService.registerCustomer(profile("male"));

        assertThat(customer.getCustomerId()).isEqualTo("1000009");
        assertThat(customer.getObjectId()).isEqualTo("OBJ-9");
    }

    @Test
    void returnsTheCustomerThatSapKnowsWithoutPostingAgainNorWhenTheLookupFails() {
        // The first call finds KNOWN and returns its first entry with no POST. The second lookup
        // gets a 500, which reaches the caller as an exception instead of being read as "not
        // found".
        expectFind("0500", KNOWN);
        expect(HttpMethod.GET, customerUrl + "?$filter=Mobile%20eq%20'0500'").andRespond(withServerError());

        assertThat(customerService.registerCustomer(profile("male")).getCustomerId()).isEqualTo("1000001");
        assertThatThrownBy(() -> customerService.registerCustomer(profile("male"))).isInstanceOf(HttpServerErrorException.class);
    }

    /**
     * A blank CSV cell gives a null gender, which maps like "male" to 1. "Female" maps to 2
     * despite its capital letter, and any other value maps to 0.
     */
    @ParameterizedTest
    @CsvSource({",1", "male,1", "Female,2", "other,0"})
    void sendsSapsGenderCode(String gender, String code) {
        expectFind("0500", "[]");
        expectPost().andExpect(jsonPath("$.GenderCode").value(code)).andRespond(withSuccess(results("{}"), MediaType.APPLICATION_JSON));

        customerService.registerCustomer(profile(gender));
    }

    @Test
    void fallsBackToTheFirstNameAndAttachesTheImageInBase64(@TempDir Path folder) throws Exception {
        // The bytes 1, 2, 3 encode in Base64 as AQID, the value the attachment's Binary field must
        // carry.
        Path image = Files.write(folder.resolve("me.png"), new byte[]{1, 2, 3});
        NovaCustomerProfile profile = profile("male");
        // With no last name, the service sends the first name, Sara, as LastName.
        profile.setLastName(null);
        profile.setNovaImage(NovaImage.builder().imagePath(image.toString()).imageName("me.png").build());
        expectFind("0500", "[]");
        expectPost().andExpect(jsonPath("$.LastName").value("Sara"))
                .andExpect(jsonPath("$.IndividualCustomerAttachmentFolder.results[0].Binary").value("AQID"))
                .andExpect(jsonPath("$.IndividualCustomerAttachmentFolder.results[0].Name").value("me.png"))
                .andRespond(withSuccess(results("{}"), MediaType.APPLICATION_JSON));

        customerService.registerCustomer(profile);
    }

    @Test
    void updatesTheCustomerBySapObjectIdAndNothingWhenSapDoesNotKnowTheMobile() {
        NovaCustomerProfile profile = profile("female");
        profile.setSapObjectId("OBJ-1");
        profile.setLastName("Omar");
        // The lookup finds OBJ-1, which is also the profile's object ID, so the PATCH path is
        // customerUrl('OBJ-1'). The PATCH answers 204 with no body.
        expectFind("0500", KNOWN);
        expectFetch(customerUrl);
        expect(HttpMethod.PATCH, customerUrl + "('OBJ-1')").andExpect(header("x-csrf-token", TOKEN))
                .andExpect(header("cookie", COOKIE)).andExpect(jsonPath("$.LastName").value("Omar"))
                .andRespond(withNoContent());
        // Once the mobile becomes 0599, the lookup is empty and no second PATCH is queued, so the
        // second update must send nothing more.
        expectFind("0599", "[]");

        customerService.updateCustomer(profile);
        profile.setMobileNumber("0599");
        customerService.updateCustomer(profile);
    }

    @Test
    void findsTheFirstCustomerByMobileWithTheQuoteKeptInsideTheLiteral() {
        // The service doubles the single quote in 05'00 so that it stays inside the OData string
        // literal.
        expectFind("05''00", KNOWN);
        expectFind("0599", "[]");

        assertThat(customerService.customerExistsInSapByMobileNumber("05'00").getObjectId()).isEqualTo("OBJ-1");
        // An empty lookup yields null rather than an exception.
        assertThat(customerService.customerExistsInSapByMobileNumber("0599")).isNull();
    }
}
