/*
 * Stand-in for the maker's Swing framework (csfrm), which cannot be had: only the members the
 * screens call.
 */
package com.seltarel.csfrm.env;

import com.seltarel.csfrm.vo.UserVo;

public class BaseConstant {

    /**
     * The logged-in operator, set by the start before any screen is built.
     */
    public static UserVo user;
}
