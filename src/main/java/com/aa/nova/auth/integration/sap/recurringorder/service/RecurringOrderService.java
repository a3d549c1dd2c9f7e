/*
 * Contract for the recurring-order integration: look up or create a customer's recurring-order
 * service record, then create orders under it using the returned check.
 */
package com.aa.nova.auth.integration.sap.recurringorder.service;

import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCustomerProfile;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaOrder;
import com.aa.nova.auth.integration.sap.recurringorder.model.check.get.SapRecurringOrderCheck;
import com.aa.nova.auth.integration.sap.recurringorder.model.creation.out.SapRecurringOrderOut;

public interface RecurringOrderService {

	/**
	 * The check's object ID selects the record the order is posted under. Null results signal
	 * failure.
	 */
	public SapRecurringOrderOut createRecurringOrder(NovaOrder novaOrder, String ID, SapRecurringOrderCheck sapRecurringOrderCheck);
	public SapRecurringOrderCheck checkRecurringOrderService(NovaCustomerProfile customer);
	public SapRecurringOrderCheck createRecurringOrderService(NovaCustomerProfile customer);

}
