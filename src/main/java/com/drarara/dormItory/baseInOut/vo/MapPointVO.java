package com.drarara.dormItory.baseInOut.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 地图坐标点（经度、纬度）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MapPointVO {

	/** 经度 */
	private double lng;

	/** 纬度 */
	private double lat;
}
