/*
 * Service wrapper that looks up a SapCity by its string id.
 */
package com.aa.nova.auth.integration.sap.database.city.service;

import com.aa.nova.auth.integration.sap.database.city.model.SapCity;
import com.aa.nova.auth.integration.sap.database.city.repository.SapCityRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SapCityServiceImpl {

    @Autowired
    private SapCityRepository sapCityRepository;

    /**
     * Returns null when no city has that id; a null id makes findById throw.
     */
    public SapCity findByCityId(String cityId) {
        return sapCityRepository.findById(cityId).orElse(null);
    }
}
