/*
 * Serializable holder for one ad unit's configuration; every field is public, mutable and
 * unvalidated.
 */
package com.dordadex.clean.bean;

import java.io.Serializable;

public class AdConfigBean implements Serializable {
    public int id;
    public String appId;
    public String adUnitId;//广告位id
    public String adUnitName;
    public String adUnitType;
    public long createTime;
    public String codeLocation;
}
