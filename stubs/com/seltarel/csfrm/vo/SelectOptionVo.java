/*
 * Stand-in for the maker's Swing framework (csfrm), which cannot be had: only the members the
 * screens call.
 */
package com.seltarel.csfrm.vo;

public class SelectOptionVo {

    private String value;
    private String text;

    public SelectOptionVo(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    // A combo box shows its text.
    @Override
    public String toString() {
        return text;
    }
}
