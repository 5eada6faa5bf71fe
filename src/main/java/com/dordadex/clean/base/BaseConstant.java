/*
 * Holds shared string keys and distinct integer request codes from 1 to 5. Because the codes are
 * distinct, a result handler can tell its callers apart.
 */
package com.dordadex.clean.base;

public class BaseConstant {
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";

    public static final int ACTIVITY_REQUEST_CODE_1 = 1;
    public static final int ACTIVITY_REQUEST_CODE_2 = 2;
    public static final int ACTIVITY_REQUEST_CODE_3 = 3;

    public static final int ACTIVITY_REQUEST_CODE_LOGIN = 4;
    public static final int ACTIVITY_REQUEST_CODE_TV = 5;
}
