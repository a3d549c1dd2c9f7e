package com.aa.nova.auth.admin.configuration.util.aa.repository;

import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaAddress;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NovaAddressRepository extends JpaRepository<NovaAddress, Long> {

    /**
     * Derived query: more than one match throws IncorrectResultSizeDataAccessException, and none
     * returns null.
     */
    NovaAddress findBySapObjectId(String sapObjectId);

    // the address's id is its id: the repository's own findById
    default NovaAddress searchByAddressId(long addressId) {
        return findById(addressId).orElse(null);
    }
}
