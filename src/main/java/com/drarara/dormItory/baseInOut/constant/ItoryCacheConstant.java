package com.drarara.dormItory.baseInOut.constant;

/**
 * <p>
 * 描述 ： 宿舍出入常量
 * </p>
 *
 */

public interface ItoryCacheConstant {

}
