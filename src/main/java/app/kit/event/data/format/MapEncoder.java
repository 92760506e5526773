package app.kit.event.data.format;

import org.json.JSONObject;

import java.util.Map;

import report.log.core.LogEncoder;

/**
 * Encodes a log record as one JSON object, one key per map entry.
 */
public class MapEncoder implements LogEncoder {

    public String encode(Map map) {
        return new JSONObject(map).toString();
    }
}
