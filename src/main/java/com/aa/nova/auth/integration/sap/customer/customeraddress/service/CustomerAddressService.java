/*
 * Contract for keeping customer addresses in step with SAP. It creates an address in SAP, lists a
 * SAP customer's addresses as NovaAddressDo views, and marks an address as SAP's default.
 */
package com.aa.nova.auth.integration.sap.customer.customeraddress.service;

import com.aa.nova.auth.admin.configuration.util.aa.dos.NovaAddressDo;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaAddress;
import com.aa.nova.auth.integration.sap.customer.customeraddress.model.out.SapCustomerAddressOut;

import java.util.List;

public interface CustomerAddressService {
    SapCustomerAddressOut createCustomerAddress(NovaAddress novaAddress);

    List<NovaAddressDo> getCustomerAddress(String sapCustomerId);

    SapCustomerAddressOut defaultCustomerAddress(NovaAddress novaAddress);
}
