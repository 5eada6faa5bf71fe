/*
 * Holds a type, a userTag and a userName, all filled by the constructor.
 */
package com.ralrelix.yanlinrecord.bean;

public class Text2AudioBean {
    public String userName ;
    public String userTag ;
    public int type ;

    /**
     * The arguments run type, userTag, userName, which is not the order the fields are declared
     * in.
     */
    public Text2AudioBean(int type , String userTag,String userName) {
        this.userName = userName;
        this.userTag = userTag;
        this.type = type;
    }
}
