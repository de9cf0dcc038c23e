/*
 * Holds one redeem-code record as plain fields with getters and setters. The service posts it
 * whole as the JSON body in saveRedeemCode and logs it through toString. Its redeem method later
 * writes valid as 0 on the stored record named by objectId. The boxed Integer fields stay null
 * until set, and toString prints them as null.
 */
package com.fenvabex.bmob.entity;

public class RedeemCode {
    private String objectId;
    private Integer coin;
    /**
     * The service's redeem call writes 0 here on the stored record; any other value comes from
     * whoever built this object.
     */
    private Integer valid;
    private Integer isPublic;
    private String startTime;
    private String endTime;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public Integer getValid() {
        return valid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "RedeemCode{" +
                "objectId='" + objectId + '\'' +
                ", coin=" + coin +
                ", valid=" + valid +
                ", isPublic=" + isPublic +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
