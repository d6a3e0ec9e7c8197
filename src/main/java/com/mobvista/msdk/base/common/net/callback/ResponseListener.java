/*
 * Callback pair that BaseRequest.execute calls on the main thread.
 */
package com.mobvista.msdk.base.common.net.callback;

import org.json.JSONObject;

public interface ResponseListener {

    void onSuccess(JSONObject response);

    void onFailed(String error);
}
