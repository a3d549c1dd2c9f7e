/*
 * JPA entity for a stored image, with a generated id, a file path and a name. It is serializable
 * and is saved along with a NovaCustomerProfile through that profile's cascade.
 */
package com.aa.nova.auth.admin.configuration.util.aa.pojo;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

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
public class NovaImage implements Serializable {
    @Id
    @GeneratedValue
    private long id;
    private String imagePath;
    private String imageName;
}
