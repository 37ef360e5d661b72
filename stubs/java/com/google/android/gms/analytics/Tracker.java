/*
 * A plain stand-in for a Google Analytics Tracker (an outside service, not rebuilt): it reports
 * nothing and keeps every hit it is sent, each with the tracker's values set at that time.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> values = new HashMap<String, String>();
    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    /** A tracker of the given property id, which is sent with every hit as "&tid". */
    Tracker(String trackingId) {
        if (trackingId != null) {
            values.put("&tid", trackingId);
        }
    }

    /** Keeps the hit, with the tracker's values under it. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(values);
        hit.putAll(params);
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<Map<String, String>>(sentHits);
    }
}
