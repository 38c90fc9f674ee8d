/*
 * String constants for the dorm fee order module: the system-parameter key that the service reads
 * to pick a payment integration, and status codes stored on orders as strings.
 */
package com.drarara.accommodation.constant;

public interface OrderConstant {
    /**
     * 住宿缴费功能类型
     */
    String CHOOSE_DORM_PAY_TYPE= "CHOOSE_DORM_PAY_TYPE";

    /**
     * 订单已缴费
     */
    String DORM_ACCOMMODATION_STATUS_1= "1";

    /**
     * 订单部分缴费
     */
    String DORM_ACCOMMODATION_STATUS_2= "2";
    /**
     * 订单未缴费
     */
    String DORM_ACCOMMODATION_STATUS_0= "0";
    String DORM_ACCOMMODATION_STATUS_4= "4";
    /**
     * 订单缴费异常
     */
    String DORM_ACCOMMODATION_STATUS_5= "5";
}
