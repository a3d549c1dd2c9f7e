/*
 * JPA entity holding only an id, which is set by hand because it is not generated.
 */
package com.aa.nova.auth.admin.configuration.util.aa.pojo;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class NovaProductHistory {
    @Id
    private long id;
}
