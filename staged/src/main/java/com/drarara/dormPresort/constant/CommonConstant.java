package com.drarara.dormPresort.constant;

/**
 * CommonConstant
 */
public interface CommonConstant {

}
