/*
 * Spring Data repository for SapCity rows, keyed by the string city id.
 */
package com.aa.nova.auth.integration.sap.database.city.repository;

import com.aa.nova.auth.integration.sap.database.city.model.SapCity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SapCityRepository extends JpaRepository<SapCity, String> {
}
