/*
 * JSON body for a customer record sent to SAP, with each field written under the SAP name in its
 * @JsonProperty. It carries codes for role, classification, title, marital status, language and
 * gender, the person's names, mobile and email, and the sales data and attachments. Each of the
 * last two is nested in its own "results" wrapper.
 */
package com.aa.nova.auth.integration.sap.customer.model.input;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@ToString
public class NovaCustomer {
    @JsonProperty("MobileappID_KUT")
    private String mobileappIDKUT;
    @JsonProperty("RoleCode")
    private String roleCode;
    @JsonProperty("CustomerABCClassificationCode")
    private String customerABCClassificationCode;
    @JsonProperty("TitleCode")
    private String titleCode;
    @JsonProperty("AcademicTitleCode")
    private String academicTitleCode;
    @JsonProperty("FirstName")
    private String firstName;
    @JsonProperty("LastName")
    private String lastName;
    @JsonProperty("MiddleName")
    private String middleName;
    /**
     * This is a primitive boolean, so it is always written, and it is sent as false when never
     * set.
     */
    @JsonProperty("EmailInvalidIndicator")
    private boolean emailInvalidIndicator;
    @JsonProperty("MaritalStatusCode")
    private String maritalStatusCode;
    @JsonProperty("LanguageCode")
    private String languageCode;
    @JsonProperty("Mobile")
    private String mobile;
    @JsonProperty("Email")
    private String email;
    @JsonProperty("GenderCode")
    private String genderCode;
    @JsonProperty("IndividualCustomerSalesData")
    private IndividualCustomerSalesData individualCustomerSalesData;
    @JsonProperty("IndividualCustomerAttachmentFolder")
    private IndividualCustomerAttachmentFolder individualCustomerAttachmentFolder;
}
