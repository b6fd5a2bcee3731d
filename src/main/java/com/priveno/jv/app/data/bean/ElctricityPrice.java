package com.priveno.jv.app.data.bean;

/**
 * 		"siteInfoFee": [{
 * 			"feeList": [{
 * 				"energyFee": 0.57,
 * 				"original_energyFee": 0.6,
 * 				"original_energyPrice": 0.6,
 * 				"original_serviceFee": 1.5,
 * 				"original_servicePrice": 1.5,
 * 				"periodNum": "1",
 * 				"serviceFee": 1.35,
 * 				"serviceEndTime": "#FF4DFF",
 * 				"servicePrice": 1.35,
 * 				"serviceStartTime": "00:00:00",
 * 				"timeBucket": 0
 *            }]
 * 		}],
 * 		siteName="虹桥高速服务区站"
 */
public class ElctricityPrice {

}
