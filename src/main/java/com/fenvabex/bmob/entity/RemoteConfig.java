/*
 * Holds one remote configuration entry as plain accessors: a string key, its string value, a desc
 * text and the record's objectId. toString wraps every field in single quotes, so a null value
 * prints as 'null', which looks the same as the text null.
 */
package com.fenvabex.bmob.entity;

/**
 * 远程配置
 */
public class RemoteConfig {
    private String objectId;
    private String key;
    private String value;
    private String desc;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "RemoteConfig{" +
                "objectId='" + objectId + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
