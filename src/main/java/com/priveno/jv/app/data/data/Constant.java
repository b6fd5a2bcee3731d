/*
 * Shared integer constants: months in a year and the order status codes, which run 0 to 6 and then
 * jump to 9.
 */
package com.priveno.jv.app.data.data;

public interface Constant {
    // 常用值
    int YEAR_MONTHS = 12 ;

    // 订单状态
    interface Order {
        int STATUS_ADD = 0 ;
        int STATUS_ACCEPT = 1 ;
        int STATUS_SIGN = 2 ;
        int STATUS_GET_USER = 3;
        int STATUS_ING = 4 ;
        int STATUS_OVER = 5;
        int STATUS_PAY = 6 ;
        int STATUS_CANCLE = 9 ;
    }
}
