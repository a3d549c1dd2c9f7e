/*
 * Contract for registering a customer in SAP from a profile, updating that customer, and looking
 * up an existing SAP customer by mobile number.
 */
package com.aa.nova.auth.integration.sap.customer.service;

import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCustomerProfile;
import com.aa.nova.auth.integration.sap.customer.model.output.CustomerDetails;

public interface CustomerService {
    CustomerDetails registerCustomer(NovaCustomerProfile novaCustomerProfile);

    void updateCustomer(NovaCustomerProfile novaCustomerProfile);

    CustomerDetails customerExistsInSapByMobileNumber(String mobileNumber);

}
