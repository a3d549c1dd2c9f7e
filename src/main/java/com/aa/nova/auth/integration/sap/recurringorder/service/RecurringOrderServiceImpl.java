/*
 * Talks to the remote recurring-order endpoint through the qualified RestTemplate. A customer's
 * service record is found with a filtered GET on the customer ID, or created with a POST that
 * carries only the buyer ID; either way the result is a SapRecurringOrderCheck holding the object
 * ID. Orders are then posted under that object ID with a body holding the order ID, the current
 * timestamp and the recurrence frequency. Both POSTs carry a CSRF token and cookie from
 * cookieService, while the GET sends no headers. Handled failures are logged and returned as null
 * rather than thrown.
 */
package com.aa.nova.auth.integration.sap.recurringorder.service;

import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCustomerProfile;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaOrder;
import com.aa.nova.auth.admin.configuration.util.aa.repository.NovaCustomerProfileRepository;
import com.aa.nova.auth.integration.sap.recurringorder.model.Root;
import com.aa.nova.auth.integration.sap.recurringorder.model.check.get.SapRecurringOrderCheck;
import com.aa.nova.auth.integration.sap.recurringorder.model.creation.out.SapRecurringOrderOut;
import com.aa.nova.auth.integration.sap.service.CookieService;
import com.aa.nova.auth.integration.sap.service.SecurityEntity;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import org.apache.http.Header;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

@Service
public class RecurringOrderServiceImpl implements RecurringOrderService{
	private static final Logger log = LoggerFactory.getLogger(RecurringOrderServiceImpl.class);
	
	@Autowired
	@Qualifier("SapRestTemplate")
	private RestTemplate restTemplate;
	/**
	 * Supplies the token and cookie pair attached to each POST. It is asked with orderurl, not the
	 * recurring-order URL.
	 */
	@Autowired
	private CookieService cookieService;
	
	/**
	 * Base URL of the recurring-order collection. The GET appends a filter, the order POST appends
	 * the object ID and a sub-path, and the record-creation POST uses it bare.
	 */
	@Value("${nova.app.sap.recurringorder.url}")
	private String recurringorderurl;
	
	/**
	 * Used here only as the key when fetching the security token and cookie.
	 */
	@Value("${nova.app.sap.order.url}")
	private String orderurl;

	/**
	 * Used only to look up the customer profile by mobile number, for logging while the order body
	 * is built.
	 */
	@Autowired
	private NovaCustomerProfileRepository novaCustomerProfileRepository;

	
	/**
	 * Builds the body first and returns null without any HTTP call if that step fails.
	 * sapRecurringOrderCheck must be non-null, because its object ID is read for the URL. Errors
	 * from the token fetch happen before the try and propagate; only JSON errors and HTTP client
	 * or server errors are caught.
	 */
	@Override
	public SapRecurringOrderOut createRecurringOrder(NovaOrder novaOrder, String ID,SapRecurringOrderCheck sapRecurringOrderCheck) {
		log.info("Recurring Order Creation for Order Id is {}", ID);
		Root sapRecurringOrder = getSapRecurringOrder(novaOrder, ID, sapRecurringOrderCheck);
		if(sapRecurringOrder == null) {
			return null;
		}
	    // Example: base URL U and object ID 42 give U('42')/RecurringSalesOrder.
	    String serviceUrl = recurringorderurl+"('"+sapRecurringOrderCheck.getObjectId()+"')/RecurringSalesOrder";
		ObjectMapper mapper = new ObjectMapper();
		HttpHeaders headers = new HttpHeaders();
		headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
		// Fetched on every call; the token goes in x-csrf-token and the cookie in the cookie
		// header.
		SecurityEntity securityEntity = cookieService.getSecurityEntity(orderurl);
		headers.add("x-csrf-token", securityEntity.getXsrfValue());
		headers.add("cookie", securityEntity.getCookieValue());
		headers.setContentType(MediaType.APPLICATION_JSON);
		try {
			String body = mapper.writeValueAsString(sapRecurringOrder);
			log.info("Recurring order url is {}",serviceUrl );
			log.info("body is {}",body );
			log.info("Headers {}",headers );
			HttpEntity<String> entity = new HttpEntity<String>(body,headers);
			ResponseEntity<com.aa.nova.auth.integration.sap.recurringorder.model.creation.out.Root> orderDetails = restTemplate.exchange(serviceUrl,
					HttpMethod.POST, entity, com.aa.nova.auth.integration.sap.recurringorder.model.creation.out.Root.class,headers);
			// A missing body or d wrapper counts as failure. Otherwise the nested order-out object
			// is returned as is, even if it is null.
			if(orderDetails.getBody()==null || orderDetails.getBody().getD()==null) {
				return null;
			}else {
				// Re-serializing the response for the log can throw, and the JSON catch then
				// returns null even after a successful POST.
				log.info("Return body is {}", mapper.writeValueAsString(orderDetails.getBody()));
				return orderDetails.getBody().getD().getSapRecurringOrderOut();
			}
		} catch (JsonProcessingException e) {
			// Serialization failures of the request body, or of the logged response, end here as
			// null.
			log.info("Error generated {}",e.getMessage());
			return null;
		} catch (HttpClientErrorException ex) {
			log.info("Client Exception when creating Recurring Order Service: {}", ex.getMessage());
			return null;
		} catch (HttpServerErrorException ex) {
			log.info("Server Exception when creating Recurring Order Service: {}", ex.getMessage());
			return null;
		}
	}

	/**
	 * Logs the object ID, but the lookup itself filters on the customer ID.
	 */
	@Override
	public SapRecurringOrderCheck checkRecurringOrderService(NovaCustomerProfile customer) {
		log.info("Check Recurring Order service for object Id is {}", customer.getSapObjectId());
		return getSapRecurringOrderService(customer);
	}

	private SapRecurringOrderCheck getSapRecurringOrderService(NovaCustomerProfile customer) {
		// Example: customer ID C1 gives U?$filter=BuyerID eq 'C1'.
		String serviceUrl=recurringorderurl+"?$filter=BuyerID eq '"+customer.getSapCustomerId()+"'";
		log.info("Recurring order service url is {}",serviceUrl );
		log.info("Recurring order service for customer {}", customer.getSapCustomerId());
		try{
			ResponseEntity<com.aa.nova.auth.integration.sap.recurringorder.model.check.get.Root> serviceOrderDetails = restTemplate.exchange(serviceUrl,
					HttpMethod.GET, HttpEntity.EMPTY,com.aa.nova.auth.integration.sap.recurringorder.model.check.get.Root.class, Header.class);
			// Only the first result is used. An empty result list makes get(0) throw, and the
			// generic catch below turns that into null. Only an empty-string BuyerID is rejected,
			// so a null BuyerID passes.
			if(serviceOrderDetails == null || 
					serviceOrderDetails.getStatusCode()!= HttpStatus.OK ||
					serviceOrderDetails.getBody().getD().getSapRecurringOrderChecks()==null ||
					serviceOrderDetails.getBody().getD().getSapRecurringOrderChecks().get(0)==null ||
					"".equals(serviceOrderDetails.getBody().getD().getSapRecurringOrderChecks().get(0).getBuyerID())) {
				log.info("Check Recurring order service for customer {} FAIL", customer.getSapCustomerId());
				return null;
			}else {
				return serviceOrderDetails.getBody().getD().getSapRecurringOrderChecks().get(0);
			}
		} catch (HttpClientErrorException ex) {
			log.info("Client Exception Check Recurring order service for customer {} FAIL", customer.getSapCustomerId());
			log.info(ex.getMessage());
			return null;
		} catch (HttpServerErrorException ex) {
			log.info("Server Exception when checking Recurring Order Service: {}", ex.getMessage());
			return null;
		} catch (Exception ex) {
			log.info("Native Exception when checking Recurring Order Service: {}", ex.getMessage());
			return null;
		}

	}
	/**
	 * POSTs a body holding only the buyer ID to create the customer's service record. It returns a
	 * check built from the created record.
	 */
	@Override
	public SapRecurringOrderCheck createRecurringOrderService(NovaCustomerProfile customer) {
		log.info("Recurring Order service Creation for customer Id {}", customer.getSapCustomerId());
		SapRecurringOrderCheck sapRecurringOrderCheck = new SapRecurringOrderCheck(); 
		com.aa.nova.auth.integration.sap.recurringorder.model.RecurringOrderItem sapRecurringOrderService = getSapRecurringOrderServiceBody(customer);
		HttpHeaders headers = new HttpHeaders();
		headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
		SecurityEntity securityEntity = cookieService.getSecurityEntity(orderurl);
		headers.add("x-csrf-token", securityEntity.getXsrfValue());
		headers.add("cookie", securityEntity.getCookieValue());
		headers.setContentType(MediaType.APPLICATION_JSON);
		try {
			ObjectMapper mapper = new ObjectMapper();
			String body = mapper.writeValueAsString(sapRecurringOrderService);
			log.info("Recurring order url is {}",recurringorderurl );
			log.info("body is {}",body );
			log.info("Headers {}",headers );
			HttpEntity<String> entity = new HttpEntity<>(body,headers);
			// The inner try covers the call and all response handling, so its generic catch turns
			// any failure there into null. The outer catches deal with serializing the request
			// body.
			try {
				ResponseEntity<com.aa.nova.auth.integration.sap.recurringorder.model.check.post.json.Root> orderDetails = restTemplate.exchange(recurringorderurl,
						HttpMethod.POST, entity, com.aa.nova.auth.integration.sap.recurringorder.model.check.post.json.Root.class, headers);
				// Only HTTP 201 Created counts as success; any other status returns null.
				if(orderDetails.getStatusCode() != HttpStatus.CREATED) {
					return null;
				}else {
					log.info("Return body is {}",mapper.writeValueAsString(orderDetails.getBody()) );
					if(orderDetails == null ||
							orderDetails.getBody() == null ||
							orderDetails.getBody().getD() == null ||
							orderDetails.getBody().getD().getResults() == null) {
						log.info("One of Recurring Order Service return body parameters is null. d {} " , orderDetails.getBody().getD());
						log.info("One of Recurring Order Service return body parameters is null.  results {} " , orderDetails.getBody().getD().getResults());
						return null;
					}else {
						// Copies BuyerID and ObjectID from d.results, the same pair the GET lookup
						// yields.
						sapRecurringOrderCheck = new SapRecurringOrderCheck();
						sapRecurringOrderCheck.setBuyerID(orderDetails.getBody().getD().getResults().getBuyerID());
						sapRecurringOrderCheck.setObjectId(orderDetails.getBody().getD().getResults().getObjectID());
						log.info("Recurring Order Service generated to customer {} wih ObjectID: {}",
								sapRecurringOrderCheck.getBuyerID(), sapRecurringOrderCheck.getObjectId());
						return sapRecurringOrderCheck;
					}
				}
			} catch (HttpClientErrorException ex) {
				log.info("Client Exception when creating Recurring Order Service: {}", ex.getMessage());
				return null;
			} catch (HttpServerErrorException ex) {
				log.info("Server Exception when creating Recurring Order Service: {}", ex.getMessage());
				return null;
			} catch (Exception ex) {
				log.info("Native Exception when creating Recurring Order Service: {}", ex.getMessage());
				return null;
			}
		} catch (JsonProcessingException e) {
			log.info("Json Error generated {}",e.getMessage());
			return null;
		} catch (HttpClientErrorException ex) {
			log.info("Client Exception when creating Recurring Order Service: {}", ex.getMessage());
			return null;
		} catch (HttpServerErrorException ex) {
			log.info("Server Exception when creating Recurring Order Service: {}", ex.getMessage());
			return null;
		}
	}

	/**
	 * The request body carries the customer's customer ID as buyerID and nothing else.
	 */
	private com.aa.nova.auth.integration.sap.recurringorder.model.RecurringOrderItem getSapRecurringOrderServiceBody(NovaCustomerProfile customer) {
		return com.aa.nova.auth.integration.sap.recurringorder.model.RecurringOrderItem.builder()
				.buyerID(customer.getSapCustomerId()).build();
	}

	/**
	 * Builds the order body from the sales order ID, a creation timestamp and the recurrence
	 * frequency. The profile found by mobile number is only logged. If that lookup yields null,
	 * the buyer-ID log line throws and the catch returns null, so no order is posted.
	 */
	private Root getSapRecurringOrder(NovaOrder novaOrder, String ID, SapRecurringOrderCheck sapRecurringOrderCheck) {
		try {
		NovaCustomerProfile novaCustomerProfile = novaCustomerProfileRepository.findByMobileNo(novaOrder.getCustomerMobileNumber());
		// The pattern gives local date and time to the second, with a literal T and no fraction or
		// zone.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
		LocalDateTime now = LocalDateTime.now();
		log.info("nova order Customer Profile {}" , novaCustomerProfile);
		log.info("nova order SAP Buyer ID {}" , novaCustomerProfile.getSapCustomerId());
		log.info("Today Date and Time {}" , dtf.format(now));
		log.info("Recurring Order Frequency {}" , novaOrder.getRecurringFrequency());
				// String.valueOf turns the frequency into text, so 3 becomes "3".
				return Root.builder()
				.salesOrderID(ID)
				.creationDate(dtf.format(now))
				.reCreationRate(String.valueOf(novaOrder.getRecurringFrequency()))
				.build();
		} catch (Exception ex) {
			log.info("Exception in getSapRecurringOrder {}",ex.getMessage());
			return null;
		} 
	
	}
}
