/*
 * Spring Data repository for NovaCustomerProfile that adds a JPQL lookup by exact mobile number.
 */
package com.aa.nova.auth.admin.configuration.util.aa.repository;

import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaCustomerProfile;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface NovaCustomerProfileRepository extends JpaRepository<NovaCustomerProfile, Long> {

    // the profile's number is mobileNumber
    @Query("select p from NovaCustomerProfile p where p.mobileNumber = ?1")
    NovaCustomerProfile findByMobileNo(String mobileNo);
}
