/*
 * Tests the recurring-order service against scripted SAP HTTP exchanges. These are a GET checking
 * whether a buyer already has a recurring-order service, a POST creating that service, and a POST
 * creating a recurring sales order beneath it. A failing check and a creation answered with any
 * status other than 201 Created give null instead of an exception. The class is transactional, so
 * the profile saved in one test is rolled back afterwards.
 */
package com.aa.nova.auth.integration.sap.recurringorder.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.aa.nova.auth.SapTest;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCustomerProfile;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaOrder;
import com.aa.nova.auth.admin.configuration.util.aa.repository.NovaCustomerProfileRepository;
import com.aa.nova.auth.integration.sap.recurringorder.model.check.get.SapRecurringOrderCheck;
import com.aa.nova.auth.integration.sap.recurringorder.model.creation.out.SapRecurringOrderOut;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.ResponseActions;
import org.springframework.transaction.annotation.Transactional;

@Transactional
class RecurringOrderServiceImplTest extends SapTest {

    private static final String SERVICE = "{\"ObjectID\":\"SERVICE-1\",\"BuyerID\":\"1000001\"}";
    /**
     * This shared fixture is only read; its SAP customer ID 1000001 is the BuyerID that the check
     * filters on and the creation sends.
     */
    private static final NovaCustomerProfile CUSTOMER = NovaCustomerProfile.builder().mobileNumber("0500").sapCustomerId("1000001").build();

    @Autowired
    private RecurringOrderService recurringOrderService;
    @Autowired
    private NovaCustomerProfileRepository novaCustomerProfileRepository;

    @Value("${nova.app.sap.recurringorder.url}")
    private String recurringOrderUrl;
    @Value("${nova.app.sap.order.url}")
    private String orderUrl;

    private ResponseActions expectCheck() {
        return expect(HttpMethod.GET, recurringOrderUrl + "?$filter=BuyerID%20eq%20'1000001'");
    }

    /**
     * Each write is preceded by a fetch on the order URL, whatever the target URL is, and must
     * carry the TOKEN and COOKIE values.
     */
    private ResponseActions expectPost(String url) {
        expectFetch(orderUrl);
        return expect(HttpMethod.POST, url).andExpect(header("x-csrf-token", TOKEN)).andExpect(header("cookie", COOKIE));
    }

    @Test
    void findsTheCustomersRecurringOrderService() {
        expectCheck().andRespond(withSuccess(results("[" + SERVICE + "]"), MediaType.APPLICATION_JSON));

        SapRecurringOrderCheck service = recurringOrderService.checkRecurringOrderService(CUSTOMER);

        assertThat(service.getObjectId()).isEqualTo("SERVICE-1");
        assertThat(service.getBuyerID()).isEqualTo("1000001");
    }

    @Test
    void findsNoServiceWhenThereIsNoneOrSapFails() {
        expectCheck().andRespond(withSuccess(results("[]"), MediaType.APPLICATION_JSON));
        // Unlike the customer lookup, a 500 here is not thrown but reported as null, just like an
        // empty result.
        expectCheck().andRespond(withServerError());

        assertThat(recurringOrderService.checkRecurringOrderService(CUSTOMER)).isNull();
        assertThat(recurringOrderService.checkRecurringOrderService(CUSTOMER)).isNull();
    }

    @Test
    void createsTheCustomersRecurringOrderService() {
        expectPost(recurringOrderUrl).andExpect(jsonPath("$.BuyerID").value("1000001"))
                .andRespond(withStatus(HttpStatus.CREATED).contentType(MediaType.APPLICATION_JSON).body(results(SERVICE)));

        // The service is read from the 201 response body, giving SERVICE-1 for buyer 1000001.
        SapRecurringOrderCheck service = recurringOrderService.createRecurringOrderService(CUSTOMER);

        assertThat(service.getObjectId()).isEqualTo("SERVICE-1");
        assertThat(service.getBuyerID()).isEqualTo("1000001");
    }

    @Test
    void createsNoServiceUnlessSapAnswersCreated() {
        // A 200 OK with a valid body still yields null, so only 201 counts as created.
        expectPost(recurringOrderUrl).andRespond(withSuccess(results(SERVICE), MediaType.APPLICATION_JSON));
        expectPost(recurringOrderUrl).andRespond(withStatus(HttpStatus.BAD_REQUEST));

        assertThat(recurringOrderService.createRecurringOrderService(CUSTOMER)).isNull();
        assertThat(recurringOrderService.createRecurringOrderService(CUSTOMER)).isNull();
    }

    @Test
    void createsARecurringOrderUnderTheServiceAndNoneWhenSapRefuses() {
        // The order carries only the customer's mobile number, so a stored profile with mobile
        // 0500 and SAP customer ID 1000001 is saved for this call.
        novaCustomerProfileRepository.save(NovaCustomerProfile.builder().mobileNumber("0500").sapCustomerId("1000001").build());
        NovaOrder order = new NovaOrder();
        order.setCustomerMobileNumber("0500");
        order.setRecurringFrequency(7);
        SapRecurringOrderCheck service = SapRecurringOrderCheck.builder().objectId("SERVICE-1").buyerID("1000001").build();
        // Recurring orders are posted to the RecurringSalesOrder path under the service's object
        // ID, SERVICE-1.
        String ordersUrl = recurringOrderUrl + "('SERVICE-1')/RecurringSalesOrder";
        // SalesOrderID comes from the argument, and ReCreationRate is the frequency 7 sent as a
        // string. CreationDate must be a timestamp to the second, with no fraction and no zone.
        expectPost(ordersUrl).andExpect(jsonPath("$.SalesOrderID").value("4711")).andExpect(jsonPath("$.ReCreationRate").value("7"))
                .andExpect(jsonPath("$.CreationDate").value(org.hamcrest.Matchers.matchesPattern("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d")))
                .andRespond(withStatus(HttpStatus.CREATED).contentType(MediaType.APPLICATION_JSON).body(results(
                        "{\"ObjectID\":\"ORDER-1\",\"ParentObjectID\":\"SERVICE-1\",\"SalesOrderID\":\"4711\",\"ReCreationRate\":\"7\"}")));
        // The second, identical call gets 403 and must return null.
        expectPost(ordersUrl).andRespond(withStatus(HttpStatus.FORBIDDEN));

        SapRecurringOrderOut created = recurringOrderService.createRecurringOrder(order, "4711", service);

        assertThat(created.getObjectId()).isEqualTo("ORDER-1");
        assertThat(created.getParentObjectId()).isEqualTo("SERVICE-1");
        assertThat(created.getSalesOrderID()).isEqualTo("4711");
        assertThat(recurringOrderService.createRecurringOrder(order, "4711", service)).isNull();
    }
}
