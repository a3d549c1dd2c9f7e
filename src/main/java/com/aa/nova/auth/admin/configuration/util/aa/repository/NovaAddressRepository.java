package com.aa.nova.auth.admin.configuration.util.aa.repository;

import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaAddress;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface NovaAddressRepository extends JpaRepository<NovaAddress, Long> {

    NovaAddress findBySapObjectId(String sapObjectId);

    // the address's id is its id
    @Query("select a from NovaAddress a where a.id = ?1")
    NovaAddress searchByAddressId(long addressId);
}
