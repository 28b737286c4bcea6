// Stand-in for Youdao online OCR (local jar, not served): the recognised regions, and the same as JSON.
package com.youdao.ocr.online;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class OCRResult {
    private final List<Region> regions;

    OCRResult(List<Region> regions) {
        this.regions = regions;
    }

    public List<Region> getRegions() {
        return regions;
    }

    /** {"regions":[{"lines":[{"text":"..."}]}]} */
    public String getJson() {
        try {
            JSONArray regionArray = new JSONArray();
            for (Region region : regions) {
                JSONArray lineArray = new JSONArray();
                for (Line line : region.getLines()) {
                    lineArray.put(new JSONObject().put("text", line.getText()));
                }
                regionArray.put(new JSONObject().put("lines", lineArray));
            }
            return new JSONObject().put("regions", regionArray).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
