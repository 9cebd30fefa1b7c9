/*
 * Holds a pattern for unsigned decimals: "3", "3." and "3.25" match, but ".5" and "-3" do not.
 */
package com.bralaren.suteng.constant;

public class Regex {
	
	// 小数
    public static final String PATTERN_DECIMAL = "^[0-9]+(\\.[0-9]*)?$";
}
