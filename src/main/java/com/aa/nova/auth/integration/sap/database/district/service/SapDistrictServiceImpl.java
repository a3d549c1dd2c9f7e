/*
 * Service wrapper that looks up a SapDistrict by its string id.
 */
package com.aa.nova.auth.integration.sap.database.district.service;

import com.aa.nova.auth.integration.sap.database.district.model.SapDistrict;
import com.aa.nova.auth.integration.sap.database.district.repository.SapDistrictRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SapDistrictServiceImpl {

    @Autowired
    private SapDistrictRepository sapDistrictRepository;

    /**
     * Returns null when no district has that id; a null id makes findById throw, and an unknown id
     * does not throw.
     */
    public SapDistrict findByDistrictId(String districtId) {
        return sapDistrictRepository.findById(districtId).orElse(null);
    }
}
