/*
 * Holds one app's mapping configuration, read from a JSON string: an app id, an api key passed
 * through EncodeUtils.decode, a table from one unit id to another, and a stored time. The static
 * parse method is the only place fields are set, and the getters only read them. getMappedUnit and
 * getUnitFromParams both look up the unit table and return null when the table or the entry is
 * missing.
 */
package com.mobvista.msdk.base.mapping.config;

import android.text.TextUtils;

import com.mobvista.msdk.base.utils.EncodeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 各个广告渠道默认的应用相关标识,比如appId
 */
public final class MappingConfig implements Serializable {

    private String appIdMv;
    private String apiKeyMv;

    private Map<String, String> unitMapping;
    
    /**
     * Comes from the "current_time" key, which MappingController fills with
     * System.currentTimeMillis() before parsing; optLong gives 0 when the key is absent.
     */
    private long currentTime;

    public final long getCurrentTime() {
		return currentTime;
	}

	/**
     * 获取mv得appId
     * @return String, mv appId
     */
	public final String getAppIdMv() {
		return appIdMv;
	}
	/**
	 * 获取mv得apiKey
	 * @return String, mv apiKey
	 */
	public final String getApiKeyMv() {
		return apiKeyMv;
	}

	/**
     * 获取所有广告单元ID转换关系
     * @return Map<String, String>
     */
	public final Map<String, String> getUnitMapping() {
		return unitMapping;
	}

    /**
     * 获取对应的unitId
     */
    public final String getMappedUnit(String mapUnitId) {
        // A missing table, a missing key or an empty value all give null, so with {"a":"b"} the id
        // "a" yields "b" and "c" yields null.
        String mappedId = unitMapping==null?null:unitMapping.get(mapUnitId);
        return TextUtils.isEmpty(mappedId)?null:mappedId;
    }

    public final String getUnitFromParams(Map<String, Object> params) {
        if(params!=null && unitMapping!=null && params.containsKey("unit_id")){
                // The value stored under "unit_id" is cast to String, so a value of any other type
                // throws ClassCastException here.
                String mapUid = (String) params.get("unit_id");
                if(unitMapping.containsKey(mapUid)){
                    // Values can't be empty because parse skips empty ones, so this never needs
                    // the isEmpty check that getMappedUnit makes.
                    return unitMapping.get(mapUid);
                }
        }
        return null;
    }

    /**
     * 解析mapping json字符串对象
     */
    public static MappingConfig parse(String json) {
    	// Returns null for empty input or after an exception.
    	MappingConfig mediaConfig = null;
    	if(!TextUtils.isEmpty(json)){
    		mediaConfig = new MappingConfig();
    		try {
				JSONObject jsonObject = new JSONObject(json);
				String app_id = jsonObject.optString("appIdMv");
				
				String api_key = jsonObject.optString("apiKeyMv");
				// Empty or missing keys leave the field null, since optString returns an empty
				// string for them.
				if(!TextUtils.isEmpty(app_id))
					mediaConfig.appIdMv = app_id;
				if(!TextUtils.isEmpty(api_key))
					mediaConfig.apiKeyMv = EncodeUtils.decode(api_key);

                // A missing or non-object "unitMapping" leaves the table null, so every lookup
                // then returns null.
                JSONObject unitMappingJson = jsonObject.optJSONObject("unitMapping");
                if(unitMappingJson!=null){
                    Map<String, String> unitMapping = new HashMap<String, String>();
                    Iterator<String> iterator = unitMappingJson.keys();
                    while(iterator.hasNext()){
                        String unitIdPlat = iterator.next();
                        // Every value must be a JSON string, or the cast throws and parse returns
                        // null. Pairs with an empty key or value are skipped.
                        String unitIdMv = (String) unitMappingJson.get(unitIdPlat);
                        if(TextUtils.isEmpty(unitIdPlat) || TextUtils.isEmpty(unitIdMv)){
                            continue;
                        }
                        unitMapping.put(unitIdPlat, unitIdMv);
                    }
                    mediaConfig.unitMapping = unitMapping;
                }

                mediaConfig.currentTime = jsonObject.optLong("current_time");

			} catch (Exception e) {
				// Any failure, including one from EncodeUtils.decode, throws away the partly
				// filled object.
				e.printStackTrace();
				mediaConfig = null;
			}
    		
    	}
    	return mediaConfig;
    }
}
