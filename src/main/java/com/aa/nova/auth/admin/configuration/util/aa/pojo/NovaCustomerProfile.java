/*
 * JPA entity for a customer's profile. It holds a generated id, names, contact and gender fields,
 * an optional NovaImage, and the SAP object and customer ids that link it to SAP.
 */
package com.aa.nova.auth.admin.configuration.util.aa.pojo;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class NovaCustomerProfile {
    @Id
    @GeneratedValue
    private long customerProfileID;
    private String firstName;
    private String middleName;
    private String lastName;
    private String mobileNumber;
    private String email;
    private String gender;
    /**
     * CascadeType.ALL makes persisting, merging or removing a profile do the same to its image, so
     * a new NovaImage needs no separate save.
     */
    @ManyToOne(cascade = CascadeType.ALL)
    private NovaImage novaImage;
    private String sapObjectId;
    private String sapCustomerId;
}
