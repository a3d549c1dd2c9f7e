/*
 * Spring Data repository for SapDistrict rows, keyed by the string district id.
 */
package com.aa.nova.auth.integration.sap.database.district.repository;

import com.aa.nova.auth.integration.sap.database.district.model.SapDistrict;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SapDistrictRepository extends JpaRepository<SapDistrict, String> {
}
