/*
 * Spring component that turns a NovaAddress entity into a NovaAddressDo with Spring's BeanUtils
 * property copy.
 */
package com.aa.nova.auth.admin.configuration.util.aa.mapper;

import com.aa.nova.auth.admin.configuration.util.aa.dos.NovaAddressDo;
import com.aa.nova.auth.admin.configuration.util.aa.pojo.NovaAddress;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class NovaAddressDOMapper {

    // copies the address's own fields, those of the same name
    public NovaAddressDo map(NovaAddress novaAddress) {
        NovaAddressDo novaAddressDo = new NovaAddressDo();
        // Only getter/setter pairs with matching names and assignable types carry over, so
        // sapCity, sapDistrict and novaCustomerProfile are skipped.
        BeanUtils.copyProperties(novaAddress, novaAddressDo);
        return novaAddressDo;
    }
}
