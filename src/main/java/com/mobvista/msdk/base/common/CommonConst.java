/*
 * Holds the mapping endpoint, read once from system property mapping.url when the class loads.
 */
package com.mobvista.msdk.base.common;

public final class CommonConst {

    public static final String MAPPING_URL = System.getProperty("mapping.url", "http://127.0.0.1:8080/mapping");
}
