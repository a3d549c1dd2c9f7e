/*
 * Boots the full application context and checks that the customer, address and recurring-order
 * services were injected. It then saves an order with an address, one detail line and a customer
 * id. Finally it reloads the order from the database and checks that all three come back.
 */
package com.aa.nova.auth;

import static org.assertj.core.api.Assertions.assertThat;

import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaAddress;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCustomerProfile;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaOrder;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaOrderDetail;
import com.aa.nova.auth.integration.sap.customer.customeraddress.service.CustomerAddressService;
import com.aa.nova.auth.integration.sap.customer.service.CustomerService;
import com.aa.nova.auth.integration.sap.recurringorder.service.RecurringOrderService;

import java.math.BigDecimal;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
class NovaApplicationTest {

    @Autowired
    private CustomerService customerService;
    @Autowired
    private CustomerAddressService customerAddressService;
    @Autowired
    private RecurringOrderService recurringOrderService;
    @Autowired
    private EntityManager entityManager;

    @Test
    @Transactional
    void startsWithEveryServiceWiredAndOrdersStoredOnH2WithTheirItemsAndCustomer() {
        assertThat(customerService).isNotNull();
        assertThat(customerAddressService).isNotNull();
        assertThat(recurringOrderService).isNotNull();

        // Persisting the profile first assigns its generated id, which the order then takes as its
        // customerprofileid.
        NovaCustomerProfile customer = NovaCustomerProfile.builder().mobileNumber("0500").build();
        entityManager.persist(customer);
        NovaOrder order = new NovaOrder();
        order.setOrderId("order-1");
        order.setCustomerprofileid(BigDecimal.valueOf(customer.getCustomerProfileID()));
        // The address is never persisted on its own, so the street check below passes only if
        // persisting the order stores the address too.
        order.setAddress(NovaAddress.builder().street("King Fahd").build());
        NovaOrderDetail item = new NovaOrderDetail();
        item.setItemName("water");
        order.addNovaOrderDetail(item);
        entityManager.persist(order);
        // flush writes the rows, and clear empties the persistence context, so find reads them
        // back from the database and does not return the same objects held in memory.
        entityManager.flush();
        entityManager.clear();

        NovaOrder stored = entityManager.find(NovaOrder.class, order.getId());
        assertThat(stored.getAddress().getStreet()).isEqualTo("King Fahd");
        // The order was given only the profile's numeric id, yet it must resolve to the profile
        // saved above with mobile 0500.
        assertThat(stored.getNovaCustomerProfile().getMobileNumber()).isEqualTo("0500");
        // The detail was added only through the order, so it must be stored and reloaded along
        // with it.
        assertThat(stored.getNovaOrderDetails()).extracting(NovaOrderDetail::getItemName).containsExactly("water");
    }
}
