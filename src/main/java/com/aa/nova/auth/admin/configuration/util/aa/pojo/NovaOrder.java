/*
 * Maps a row of the nova_order table: order status, delivery, pricing, recurrence and external
 * reference columns, with links to a customer profile, a delivery address and a list of
 * NovaOrderDetail lines. The lines hold the foreign key back to the order, so addNovaOrderDetail
 * and removeNovaOrderDetail update both sides together. The customer profile is stored through its
 * raw key column, and the association to it is read-only. In JSON the profile is never written,
 * and two dates use a fixed text pattern.
 */
package com.aa.nova.auth.admin.configuration.util.aa.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * NovaOrder.findAll returns every order row, unfiltered and unsorted, and the class-level ignore
 * list leaves novaCustomerProfile out of JSON.
 */
@Entity
@Table(name="nova_order")
@NamedQueries({@NamedQuery(name="NovaOrder.findAll", query="SELECT n FROM NovaOrder n")})
@JsonIgnoreProperties({"novaOrders", "novaCustomerProfile"})
public class NovaOrder implements Serializable {
  private static final long serialVersionUID = 1L;

  // With the increment strategy, Hibernate reads the table's highest id once and hands out the
  // following values from its own in-memory counter rather than from a database sequence.
  @GenericGenerator(name="generator", strategy = "increment")
  @Id
  @GeneratedValue(generator = "generator")
  @Column(unique=true, nullable=false, precision=10, name="id")
  private long Id;

  // A text column separate from the numeric primary key; the orderid join column in
  // NovaOrderDetail refers to Id, not to this value.
  @Column(name="orderid")
  private String orderId;

  @Column(name="orderchannel")
  private String orderChannel;

  // The column definition with two decimals and a 0.00 default is used only when Hibernate creates
  // the table; on insert Hibernate still writes this field, null included.
  @Column(name="creationby", columnDefinition = "Decimal(10,2) default '0.00'")
  private BigDecimal creationBy;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name="creationmoment")
  private Date creationMoment;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name="delieverydate")
  private Date delieveryDate;

  @Column(name="discount")
  private BigDecimal discount;

  @Column(name="discountifany")
  private BigDecimal discountIfAny;

  @Column(name="drivername")
  private String driverName;

  // Held as a BigDecimal, so compare it with compareTo: equals also checks scale, and 1 and 1.00
  // are not equal under it.
  @Column(name="iscancel")
  private BigDecimal isCancel;

  // Stored as a full timestamp. In JSON it is text with year-month-day, a literal T,
  // hours:minutes:seconds and a zone offset written as Z when zero; deliveryDispatchDate uses the
  // same pattern.
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name="orderdate")
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ssX")
  private Date orderDate;

  @Column(name="orderstatus")
  private String orderStatus;

  @Column(name="deliverypersonname")
  private String deliveryPersonName;

  @Temporal(TemporalType.TIMESTAMP)
  @Column(name="deliverydispatchdate")
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ssX")
  private Date deliveryDispatchDate;
  
  @Column(name="deliveryinvoicenumber")
  private String deliveryInvoiceNumber;

  // A primitive long, like totalNumberOfItems and recurringFrequency: it holds 0 on a new order,
  // and Hibernate can't load a row whose value in this column is NULL.
  @Column(name="deliveryinvoiceamount")
  private long deliveryInvoiceAmmount;

  @Column(name="escalationlevel")
  private String escalationLevel;

  @Column(name="baserecurringorderid")
  private String baseRecurringOrderId;
  
  @Column(name="customermobilenumber")
  private String customerMobileNumber;

  @Column(name="rating")
  private String rating;
  
  @Column(name="totalnumberofitems")
  private long totalNumberOfItems;
  
  @Column(name="totalcost")
  private BigDecimal totalCost;
  
  @Column(name="recurringorderfrequency")
  private long recurringFrequency;
  
  @Column(name="totalamount")
  private String totalAmount;
  
  @Column(name="updatedby")
  private BigDecimal updatedBy;
  
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name="updatedmoment")
  private Date updatedMoment;
  
  // The only field that writes customerprofileid; the novaCustomerProfile mapping reads the same
  // column but is neither inserted nor updated.
  @Column(name="customerprofileid")
  private BigDecimal customerprofileid;
  
  @Column(name="isrecurringorder")
  @JsonProperty(value = "isRecurringOrder")
  private boolean isRecurringOrder;
  
  // Loaded lazily on first access from customerprofileid. Setting it stores nothing, so relink an
  // order by changing customerprofileid instead.
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name = "customerprofileid", insertable = false, updatable = false)
  private NovaCustomerProfile novaCustomerProfile;

  // CascadeType.ALL passes persist, merge and remove from the order to this address, so removing
  // an order removes its address row as well; in JSON the address omits its novaOrders.
  @ManyToOne(fetch=FetchType.LAZY, cascade=CascadeType.ALL)
  @JoinColumn(name = "addressid")
  @JsonIgnoreProperties("novaOrders")
  private NovaAddress address;
  
  // Inverse side of NovaOrderDetail.novaOrder: Hibernate writes orderid only from each line's
  // novaOrder, so a line put in this list without that back reference is saved with no order.
  // Lines are saved and removed along with the order.
  @OneToMany(mappedBy="novaOrder", fetch= FetchType.LAZY, cascade = CascadeType.ALL)
  @JsonIgnoreProperties("novaOrder")
  private List<NovaOrderDetail> orderItems = new ArrayList<>();

  // Declared unique, as is sapOrderId, so under a schema built from these mappings two orders
  // can't share a non-null value.
  @Column(name = "SapObjectId", unique = true)
  private String sapObjectId;

  @Column(name = "SapOrderId", unique = true)
  private String sapOrderId;

	public BigDecimal getCreationBy() {
		return this.creationBy;
	}

	public void setCreationBy(BigDecimal creationBy) {
		this.creationBy = creationBy;
	}

	public Date getCreationMoment() {
		return this.creationMoment;
	}

	public void setCreationMoment(Date creationMoment) {
		this.creationMoment = creationMoment;
	}

	public Date getDelieveryDate() {
		return this.delieveryDate;
	}

	public void setDelieveryDate(Date delieveryDate) {
		this.delieveryDate = delieveryDate;
	}

	public BigDecimal getDiscount() {
		return this.discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getDiscountIfAny() {
		return this.discountIfAny;
	}

	public void setDiscountIfAny(BigDecimal discountIfAny) {
		this.discountIfAny = discountIfAny;
	}

	public String getDriverName() {
		return this.driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public BigDecimal getIsCancel() {
		return this.isCancel;
	}

	public void setIsCancel(BigDecimal isCancel) {
		this.isCancel = isCancel;
	}


	public Date getOrderDate() {
		return this.orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderStatus() {
		return this.orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}


	public String getRating() {
		return this.rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	
	public long getRecurringFrequency() {
		return this.recurringFrequency;
	}

	public void setRecurringFrequency(long recurringFrequency) {
		this.recurringFrequency = recurringFrequency;
	}

	
	public String getTotalAmount() {
		return this.totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getUpdatedBy() {
		return this.updatedBy;
	}

	public void setUpdatedBy(BigDecimal updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedMoment() {
		return this.updatedMoment;
	}

	public void setUpdatedMoment(Date updatedMoment) {
		this.updatedMoment = updatedMoment;
	}

	public NovaCustomerProfile getNovaCustomerProfile() {
		return this.novaCustomerProfile;
	}

	public void setNovaCustomerProfile(NovaCustomerProfile novaCustomerProfile) {
		this.novaCustomerProfile = novaCustomerProfile;
	}

	public NovaAddress getAddress() {
		return this.address;
	}

	public void setAddress(NovaAddress address) {
		this.address = address;
	}

	// Returns the live list, the same object getOrderItems returns, not a copy.
	public List<NovaOrderDetail> getNovaOrderDetails() {
		return this.orderItems;
	}

	// Replaces the list without setting each line's novaOrder, so the caller must set it, as
	// addNovaOrderDetail does; setOrderItems behaves the same way.
	public void setNovaOrderDetails(List<NovaOrderDetail> novaOrderDetails) {
		this.orderItems = novaOrderDetails;
	}

	// Appending and then setting the back reference makes the line's orderid this order's Id on
	// save. The list allows duplicates, so adding one line twice lists it twice.
	public NovaOrderDetail addNovaOrderDetail(NovaOrderDetail novaOrderDetail) {
		getNovaOrderDetails().add(novaOrderDetail);
		novaOrderDetail.setNovaOrder(this);

		return novaOrderDetail;
	}

	// List.remove uses equals, which NovaOrderDetail leaves as identity, so only the very instance
	// held is removed. The back reference is cleared even when nothing was removed, and without
	// orphan removal a managed line keeps its row with orderid set to null on flush.
	public NovaOrderDetail removeNovaOrderDetail(NovaOrderDetail novaOrderDetail) {
		getNovaOrderDetails().remove(novaOrderDetail);
		novaOrderDetail.setNovaOrder(null);

		return novaOrderDetail;
	}

	// Stays 0 until Hibernate assigns an id on persist.
	public long getId() {
		return this.Id;
	}

	public void setId(long id) {
		this.Id = id;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderChannel() {
		return this.orderChannel;
	}

	public void setOrderChannel(String orderChannel) {
		this.orderChannel = orderChannel;
	}

	public String getDeliveryPersonName() {
		return this.deliveryPersonName;
	}

	public void setDeliveryPersonName(String deliveryPersonName) {
		this.deliveryPersonName = deliveryPersonName;
	}

	public Date getDeliveryDispatchDate() {
		return this.deliveryDispatchDate;
	}

	public void setDeliveryDispatchDate(Date deliveryDispatchDate) {
		this.deliveryDispatchDate = deliveryDispatchDate;
	}

	public String getDeliveryInvoiceNumber() {
		return this.deliveryInvoiceNumber;
	}

	public void setDeliveryInvoiceNumber(String deliveryInvoiceNumber) {
		this.deliveryInvoiceNumber = deliveryInvoiceNumber;
	}

	public long getDeliveryInvoiceAmmount() {
		return this.deliveryInvoiceAmmount;
	}

	public void setDeliveryInvoiceAmmount(long deliveryInvoiceAmmount) {
		this.deliveryInvoiceAmmount = deliveryInvoiceAmmount;
	}

	public String getEscalationLevel() {
		return this.escalationLevel;
	}

	public void setEscalationLevel(String escalationLevel) {
		this.escalationLevel = escalationLevel;
	}

	public String getBaseRecurringOrderId() {
		return baseRecurringOrderId;
	}

	public void setBaseRecurringOrderId(String baseRecurringOrderId) {
		this.baseRecurringOrderId = baseRecurringOrderId;
	}

	public String getCustomerMobileNumber() {
		return customerMobileNumber;
	}

	public void setCustomerMobileNumber(String customerMobileNumber) {
		this.customerMobileNumber = customerMobileNumber;
	}

	public long getTotalNumberOfItems() {
		return totalNumberOfItems;
	}

	public void setTotalNumberOfItems(long totalNumberOfItems) {
		this.totalNumberOfItems = totalNumberOfItems;
	}

	public BigDecimal getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(BigDecimal totalCost) {
		this.totalCost = totalCost;
	}

	public BigDecimal getCustomerprofileid() {
		return customerprofileid;
	}

	public void setCustomerprofileid(BigDecimal customerprofileid) {
		this.customerprofileid = customerprofileid;
	}

	public List<NovaOrderDetail> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<NovaOrderDetail> orderItems) {
		this.orderItems = orderItems;
	}

	public boolean isRecurringOrder() {
		return isRecurringOrder;
	}

	public void setRecurringOrder(boolean recurringOrder) {
		isRecurringOrder = recurringOrder;
	}

	public String getSapObjectId() {
		return sapObjectId;
	}

	public void setSapObjectId(String sapObjectId) {
		this.sapObjectId = sapObjectId;
	}

	public String getSapOrderId() {
		return sapOrderId;
	}

	public void setSapOrderId(String sapOrderId) {
		this.sapOrderId = sapOrderId;
	}

	// Prints every field, including the lazy novaCustomerProfile, address and orderItems. A call
	// can therefore load them from the database, or fail with LazyInitializationException once the
	// session is closed if they were never loaded.
	@Override
	public String toString() {
		return "NovaOrder{" +
				"Id=" + Id +
				", orderId='" + orderId + '\'' +
				", orderChannel='" + orderChannel + '\'' +
				", creationBy=" + creationBy +
				", creationMoment=" + creationMoment +
				", delieveryDate=" + delieveryDate +
				", discount=" + discount +
				", discountIfAny=" + discountIfAny +
				", driverName='" + driverName + '\'' +
				", isCancel=" + isCancel +
				", orderDate=" + orderDate +
				", orderStatus='" + orderStatus + '\'' +
				", deliveryPersonName='" + deliveryPersonName + '\'' +
				", deliveryDispatchDate=" + deliveryDispatchDate +
				", deliveryInvoiceNumber='" + deliveryInvoiceNumber + '\'' +
				", deliveryInvoiceAmmount=" + deliveryInvoiceAmmount +
				", escalationLevel='" + escalationLevel + '\'' +
				", baseRecurringOrderId='" + baseRecurringOrderId + '\'' +
				", customerMobileNumber='" + customerMobileNumber + '\'' +
				", rating='" + rating + '\'' +
				", totalNumberOfItems=" + totalNumberOfItems +
				", totalCost=" + totalCost +
				", recurringFrequency=" + recurringFrequency +
				", totalAmount='" + totalAmount + '\'' +
				", updatedBy=" + updatedBy +
				", updatedMoment=" + updatedMoment +
				", customerprofileid=" + customerprofileid +
				", isRecurringOrder=" + isRecurringOrder +
				", novaCustomerProfile=" + novaCustomerProfile +
				", address=" + address +
				", orderItems=" + orderItems +
				", sapObjectId='" + sapObjectId + '\'' +
				", sapOrderId='" + sapOrderId + '\'' +
				'}';
	}
}
