package com.drarara.dormPresort.constant;

/**
 * ResourcePresortConstant
 */
public interface ResourcePresortConstant {

}
