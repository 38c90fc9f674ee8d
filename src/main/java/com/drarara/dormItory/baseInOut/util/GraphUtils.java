/*
 * Computes the great-circle distance in meters between two latitude/longitude points with the
 * haversine formula, on a sphere of radius 6378137 m.
 */
package com.drarara.dormItory.baseInOut.util;

import com.drarara.dormItory.baseInOut.vo.MapPointVO;

/**
 * 地图坐标计算工具
 */
public class GraphUtils {

	/** 地球半径（米） */
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * 两个经纬度坐标点之间的距离（米）
	 */
	public static double getDistance(MapPointVO pointA, MapPointVO pointB) {
		double radLatA = Math.toRadians(pointA.getLat());
		double radLatB = Math.toRadians(pointB.getLat());
		double a = radLatA - radLatB;
		double b = Math.toRadians(pointA.getLng()) - Math.toRadians(pointB.getLng());
		// s is the central angle in radians; for example, points one degree of latitude apart give
		// s ≈ 0.017453, and 0.017453 × 6378137 ≈ 111,319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
			+ Math.cos(radLatA) * Math.cos(radLatB) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}
}
