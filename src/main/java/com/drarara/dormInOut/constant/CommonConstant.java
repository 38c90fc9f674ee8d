/*
 * Holds one shared string constant, "drarara-dorm-inout".
 */
package com.drarara.dormInOut.constant;

/**
 * 通用常量类
 */
public interface CommonConstant {
    String APPLICATION_DORM_INOUT_NAME = "drarara-dorm-inout";
}
