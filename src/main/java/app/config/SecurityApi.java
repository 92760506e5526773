package app.config;

import h.g0;

import l.b;
import app.annotation.e;
import app.annotation.q;

/**
 * Fetches music security data for one device id.
 */
public interface SecurityApi {
    @e("/api/common/musicsecurity")
    b<g0> getMusicSecurity(@q("device_id") String deviceId);
}
