/*
 * Builds display paths such as campus>park>building>room by joining location names with '>'. Each
 * public method fixes which levels go in and in what order, and all of them share one joining
 * rule.
 */
package com.drarara.basedata.util;

import org.springblade.core.tool.utils.StringUtil;

/**
 * 资源名称拼接工具
 */
public class ResouceNameUtil {

	private static final String SEPARATOR = ">";

	/**
	 * 拼接名称，空的部分跳过
	 */
	private static String join(String... names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			// Null or blank names are skipped, so join("A", null, "B") gives "A>B" and input that
			// is all blank gives an empty string.
			if (StringUtil.isBlank(name)) {
				continue;
			}
			// The separator goes only before a name that follows an earlier kept name, so the
			// result never starts or ends with '>'.
			if (sb.length() > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(name);
		}
		return sb.toString();
	}

	/** 校区>园区 */
	public static String getCampusParkName(String campusName, String parkName) {
		return join(campusName, parkName);
	}

	/** 楼栋>单元>楼层>房间 */
	public static String getBuildingUnitFloorRoomName(String buildingName, String unitName, String floorName, String roomName) {
		return join(buildingName, unitName, floorName, roomName);
	}

	/** 楼栋>单元>楼层>房间>床位 */
	public static String getBuildingUnitFloorRoomBedName(String buildingName, String unitName, String floorName, String roomName, String bedName) {
		return join(buildingName, unitName, floorName, roomName, bedName);
	}

	/** 校区>园区>楼栋>单元>楼层>房间 */
	public static String getAreaName(String campusName, String parkName, String buildingName, String unitName, String floorName, String roomName) {
		return join(campusName, parkName, buildingName, unitName, floorName, roomName);
	}

}
