/*
 * Mutable pair of two strings set and read through plain accessors; both start null and neither is
 * checked.
 */
package com.zalsatro.clinicalpearlsecg.activity.bookmark;

public class KeyValuePair {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
