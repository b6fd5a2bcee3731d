/*
 * Three scan speed levels, from high through medium to low.
 */
package com.priveno.jv.app.frame.zxing.enumc;

public enum ScanFrequency {
	
	HIGHT_SPEED,
	MEDIUM_SPEED,
	LOW_SPEED,
	
}
