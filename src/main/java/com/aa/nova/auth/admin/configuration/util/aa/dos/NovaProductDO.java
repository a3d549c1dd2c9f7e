/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.aa.nova.auth.admin.configuration.util.aa.dos;

public class NovaProductDO {
}
