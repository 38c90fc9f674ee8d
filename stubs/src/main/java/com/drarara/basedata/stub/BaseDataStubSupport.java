/*
 * Stand-in: shared look-ups of the in-process stand-in for the base-data service (drarara-basedata),
 * reading the base_* tables and the v_base_dorm_room / v_tree_beds views of the same database.
 */
package com.drarara.basedata.stub;

import com.drarara.basedata.util.ResouceNameUtil;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Component
public class BaseDataStubSupport {

	private final JdbcTemplate jdbcTemplate;

	public BaseDataStubSupport(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public JdbcTemplate jdbc() {
		return jdbcTemplate;
	}

	/** one row or null */
	public Map<String, Object> one(String sql, Object... args) {
		List<Map<String, Object>> rows = jdbcTemplate.queryForList(sql, args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public static String str(Map<String, Object> row, String key) {
		Object v = row == null ? null : row.get(key);
		return v == null ? null : String.valueOf(v);
	}

	public static Long lng(Map<String, Object> row, String key) {
		Object v = row == null ? null : row.get(key);
		return v == null ? null : ((Number) v).longValue();
	}

	/** 校区>园区>楼栋>单元>楼层>房间 of a room, or null */
	public String roomFullName(Long roomId) {
		Map<String, Object> r = one("select * from v_base_dorm_room where room_id = ?", roomId);
		if (r == null) {
			return null;
		}
		return ResouceNameUtil.getAreaName(str(r, "campus_name"), str(r, "park_name"), str(r, "building_name"),
			str(r, "unit_name"), str(r, "floor_name"), str(r, "room_name"));
	}

	/** 校区>园区>楼栋>单元>楼层>房间>床位 of a bed, or null */
	public String bedFullName(Long bedId) {
		Map<String, Object> b = one("select * from v_tree_beds where id = ?", bedId);
		if (b == null) {
			return null;
		}
		String roomName = ResouceNameUtil.getAreaName(str(b, "campus_name"), str(b, "park_name"), str(b, "building_name"),
			str(b, "unit_name"), str(b, "floor_name"), str(b, "room_name"));
		return ResouceNameUtil.getCampusParkName(roomName, str(b, "bed_name"));
	}

	/** 区域链（自上而下）名称，如 校区>园区>楼栋>单元 */
	public String areaFullName(Long areaId) {
		List<String> names = new ArrayList<>();
		Long id = areaId;
		int guard = 0;
		while (id != null && id != 0L && guard++ < 20) {
			Map<String, Object> a = one("select area_name, parent_id from base_areas where id = ? and is_deleted = 0", id);
			if (a == null) {
				break;
			}
			names.add(str(a, "area_name"));
			id = lng(a, "parent_id");
		}
		if (names.isEmpty()) {
			return null;
		}
		Collections.reverse(names);
		return String.join(">", names);
	}

	/** 区域及其全部下级区域的id */
	public List<Long> areaAndDescendantIds(Long areaId) {
		List<Long> result = new ArrayList<>();
		if (areaId == null) {
			return result;
		}
		List<Long> level = Collections.singletonList(areaId);
		result.add(areaId);
		int guard = 0;
		while (!level.isEmpty() && guard++ < 20) {
			List<Long> next = new ArrayList<>();
			for (Long id : level) {
				next.addAll(jdbcTemplate.queryForList("select id from base_areas where parent_id = ? and is_deleted = 0", Long.class, id));
			}
			result.addAll(next);
			level = next;
		}
		return result;
	}

}
