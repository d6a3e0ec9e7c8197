/*
 * Fetches the mapping configuration from CommonConst.MAPPING_URL and hands it on. A successful
 * response is stamped with the local time, checked by parsing it into a MappingConfig, and saved
 * as raw JSON in MappingCache before the listener gets the parsed object. The singleton keeps the
 * context from its first creation for the cache, while each request is built with the context
 * passed to requestMapping.
 */
package com.mobvista.msdk.base.mapping.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mobvista.msdk.base.common.CommonConst;
import com.mobvista.msdk.base.common.net.RequestParams;
import com.mobvista.msdk.base.common.net.callback.ResponseListener;
import com.mobvista.msdk.base.mapping.MappingListener;
import com.mobvista.msdk.base.mapping.cache.MappingCache;
import com.mobvista.msdk.base.mapping.config.MappingConfig;
import com.mobvista.msdk.base.mapping.request.MappingRequest;
import com.mobvista.msdk.base.utils.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 与Mapping相关的服务
 */
public class MappingController {

    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a half-built
     * instance.
     */
    private static volatile MappingController instance = null;
    private Context appContext;

    private MappingController(Context context) {
        appContext = context;
    }

    /**
     * Only the first caller's context is stored; contexts passed later are ignored.
     */
    public static MappingController getInstance(Context context) {
        if (instance == null) {
            synchronized (MappingController.class) {
                if (instance == null) {
                    instance = new MappingController(context);
                }
            }
        }
        return instance;
    }

    public final void requestMapping(Context context, String appIdPlat, String mp, final MappingListener listener) {

        MappingRequest request = new MappingRequest(context);
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(appIdPlat)) {
            // The platform app id is encoded before sending, while mp is sent as given.
            params.add("app_id_plat", EncodeUtils.encode(appIdPlat));
            params.add("mp", mp);

            request.execute(CommonConst.MAPPING_URL, params, new ResponseListener() {

                @Override
                public final void onSuccess(JSONObject response) {
                    if (!TextUtils.isEmpty(response.toString())) {
                        try {
                            // The fetch time goes into the JSON before both parsing and saving, so
                            // the cached copy keeps the time it was fetched.
                            response.put("current_time", System.currentTimeMillis());
                            MappingConfig config = MappingConfig.parse(response.toString());
                            if (config != null) {
                                // The cache is written only after parse succeeds, so a response
                                // that can't be parsed never replaces a saved one.
                                MappingCache.getInstance(appContext).save(response.toString());
                                if (listener != null) {
                                    listener.onSuccess(config);
                                }
                            } else if (listener != null) listener.onFailed("mapping object parse error");
                        } catch (JSONException e) {
                            // If put throws, the listener gets no callback; the same holds for an
                            // empty response.
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public final void onFailed(String error) {
                    if (listener != null) {
                        listener.onFailed(error);
                    }

                }
            });
        } else {
            // With an empty appIdPlat no request is made and the listener is never called.
            Log.e("MappingController", "appIdPlat for null");
        }

    }

}
