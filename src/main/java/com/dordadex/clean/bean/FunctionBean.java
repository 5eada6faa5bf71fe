/*
 * Plain holder for a function entry's type, icon, name and description; the constructor sets all
 * four public, mutable fields.
 */
package com.dordadex.clean.bean;

public class FunctionBean {
    public int type;
    public int icon;
    public String functionName;
    public String functionDesc;
    public FunctionBean(int type,int icon,String functionName,String functionDesc){
        this.type = type;
        this.icon = icon;
        this.functionName = functionName;
        this.functionDesc = functionDesc;
    }
}
