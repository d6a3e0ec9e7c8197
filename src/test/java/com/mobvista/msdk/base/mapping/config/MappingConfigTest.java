/*
 * Checks how MappingConfig.parse treats empty and partial JSON: empty text parses to null, empty
 * strings count as absent, unit pairs with an empty key or value are dropped, and unit lookups go
 * through the unit_id entry of a params map.
 */
package com.mobvista.msdk.base.mapping.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MappingConfigTest {

    @Test
    public void parseRules() {
        assertNull(MappingConfig.parse(""));
        // Of the three pairs only c to d has both sides non-empty, so the map must be exactly
        // {c=d}.
        MappingConfig config = MappingConfig.parse("{\"appIdMv\":\"\",\"unitMapping\":{\"a\":\"\",\"\":\"b\",\"c\":\"d\"}}");
        assertNull(config.getAppIdMv());
        assertNull(config.getApiKeyMv());
        assertEquals(Collections.singletonMap("c", "d"), config.getUnitMapping());
        assertNull(config.getMappedUnit("a"));

        Map<String, Object> params = new HashMap<String, Object>();
        // With no unit_id key the lookup gives null; with unit_id c it returns the mapped unit d.
        assertNull(config.getUnitFromParams(params));
        params.put("unit_id", "c");
        assertEquals("d", config.getUnitFromParams(params));

        // A config without unitMapping still answers lookups, returning null rather than throwing.
        config = MappingConfig.parse("{\"appIdMv\":\"1\"}");
        assertEquals("1", config.getAppIdMv());
        assertNull(config.getMappedUnit("a"));
        assertNull(config.getUnitFromParams(params));
    }
}
