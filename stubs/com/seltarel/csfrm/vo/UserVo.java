/*
 * Stand-in for the maker's Swing framework (csfrm), which cannot be had: only the members the
 * screens call.
 */
package com.seltarel.csfrm.vo;

public class UserVo {

    private String username;

    public UserVo(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
