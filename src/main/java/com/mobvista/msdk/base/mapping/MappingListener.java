/*
 * Callback that receives either a parsed MappingConfig or an error string.
 */
package com.mobvista.msdk.base.mapping;

import com.mobvista.msdk.base.mapping.config.MappingConfig;

public interface MappingListener {

    void onSuccess(MappingConfig config);

    void onFailed(String error);
}
