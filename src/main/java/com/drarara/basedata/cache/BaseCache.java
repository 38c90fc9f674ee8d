/*
 * Looks up students, teachers, calendars, photos and areas through Feign clients taken from the
 * Spring context on each call. It resolves region names with direct SQL on base_region. Every
 * remote call passes through data(), so a failed or missing response becomes null, and the
 * map-returning lookups turn that null into an empty map. Dictionary lookups fall back from the
 * business dictionary to the system dictionary, and the name lookups fall back to the raw code
 * when nothing matches.
 */
package com.drarara.basedata.cache;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.entity.StudentConnection;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.entity.TeacherCache;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.IStudentConnectionClient;
import com.drarara.basedata.feign.IStudentPhotoClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.basedata.vo.StuNosVO;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础数据读取（经基础数据服务的 Feign 接口）
 */
public class BaseCache {

	/**
	 * Unwraps a Feign result: it returns the data only when the response exists and reports
	 * success, and otherwise returns null.
	 */
	private static <T> T data(R<T> r) {
		return r != null && r.isSuccess() ? r.getData() : null;
	}

	/**
	 * 学生（按id）
	 */
	public static Student getBaseStudentById(Long id) {
		// A null id returns null without making any remote call.
		if (id == null) {
			return null;
		}
		return data(SpringUtil.getBean(IStudentClient.class).getBaseStudentById(String.valueOf(id)));
	}

	/**
	 * 字典值：先查业务字典，再查系统字典
	 */
	public static String getDictSysAndBiz(String code, String key) {
		if (StringUtil.isBlank(key)) {
			return "";
		}
		// The business dictionary wins, and the system dictionary is read only when the business
		// value is blank. When neither has a value, the result is "".
		String value = DictBizCache.getValue(code, key);
		if (StringUtil.isBlank(value)) {
			value = DictCache.getValue(code, key);
		}
		return value == null ? "" : value;
	}

	/**
	 * 当前学期
	 */
	public static SchoolCalendar getNowSchoolTerm() {
		return data(SpringUtil.getBean(ISchoolCalendarClient.class).getNowSchoolTerm());
	}

	/**
	 * 学生联系方式
	 */
	public static StudentConnection getStudentConnection(Long studentId) {
		return data(SpringUtil.getBean(IStudentConnectionClient.class).getStudentConnection(studentId));
	}

	/**
	 * 学号 -> 学生
	 */
	public static Map<String, StudentCache> getStudentMapNoToStudent(String tenantId) {
		Map<String, StudentCache> map = data(SpringUtil.getBean(IStudentClient.class).getStudentNoToStudent(tenantId));
		// Returning an empty map instead of null lets callers iterate without checks.
		return map == null ? new HashMap<>() : map;
	}

	/**
	 * 学生的各类编号
	 */
	public static StuNosVO getStudentNosById(Long studentId) {
		return data(SpringUtil.getBean(IStudentClient.class).getStudentNosById(studentId));
	}

	/**
	 * 学生照片
	 */
	public static StudentPhoto getStudentPhoto(Long studentId) {
		return data(SpringUtil.getBean(IStudentPhotoClient.class).getStudentPhoto(studentId));
	}

	/**
	 * 工号 -> 教师
	 */
	public static Map<String, TeacherCache> getTeacherMapNoToTeacher(String tenantId) {
		Map<String, TeacherCache> map = data(SpringUtil.getBean(ITeacherClient.class).getTeacherMapNoToTeacher(tenantId));
		return map == null ? new HashMap<>() : map;
	}

	/**
	 * 学号 -> 学生id
	 */
	public static Map<String, Long> getAllStudentNoAndId(String tenantId) {
		Map<String, Long> result = new HashMap<>();
		// Builds a new number-to-id map from the number-to-student map, with one entry per
		// student.
		getStudentMapNoToStudent(tenantId).forEach((no, stu) -> result.put(no, stu.getId()));
		return result;
	}

	/**
	 * 籍贯编码 -> 省市名称（base_region）
	 */
	public static String getProvinceCityName(String code) {
		if (StringUtil.isBlank(code)) {
			return "";
		}
		List<Map<String, Object>> rows = SpringUtil.getBean(JdbcTemplate.class).queryForList(
			"select province_name, city_name, name from base_region where code = ?", code);
		// When no region matches, the input code itself is returned.
		if (rows.isEmpty()) {
			return code;
		}
		Map<String, Object> row = rows.get(0);
		StringBuilder sb = new StringBuilder();
		if (row.get("province_name") != null) {
			sb.append(row.get("province_name"));
		}
		if (row.get("city_name") != null) {
			sb.append(row.get("city_name"));
		}
		// Province and city are joined with no separator, so province A and city B give "AB". If
		// both are null, the name column is used instead.
		return sb.length() > 0 ? sb.toString() : String.valueOf(row.get("name"));
	}

	/**
	 * 学年编码 -> 学年名称
	 */
	public static String getSchoolYearStrByCode(String code) {
		if (StringUtil.isBlank(code)) {
			return "";
		}
		// The year map is fetched with the fixed argument shown on every call. An unknown code or
		// a failed call returns the code unchanged.
		Map<String, String> map = data(SpringUtil.getBean(ISchoolCalendarClient.class).getSchoolYearMap("000000"));
		if (map == null || map.get(code) == null) {
			return code;
		}
		return map.get(code);
	}

	/**
	 * 按照片类型取学生照片：01 考生照片、02 人脸照片、03 学籍照片、04 个人照片、05 毕业照片；
	 * 所选类型无照片时用学籍照片
	 */
	public static String getStudentPhotoByType(Long studentId, String photoType) {
		StudentPhoto studentPhoto = getStudentPhoto(studentId);
		if (studentPhoto == null) {
			return "";
		}
		String photo = null;
		if ("01".equals(photoType)) {
			photo = studentPhoto.getExamsPhoto();
		} else if ("02".equals(photoType)) {
			photo = studentPhoto.getFacePhoto();
		} else if ("03".equals(photoType)) {
			photo = studentPhoto.getStudentPhoto();
		} else if ("04".equals(photoType)) {
			photo = studentPhoto.getPersonalPicture();
		} else if ("05".equals(photoType)) {
			photo = studentPhoto.getGraduationPicture();
		}
		// A blank result falls back to the student-record photo. Type "02" with no face photo, or
		// any code outside 01 to 05 such as "09", returns getStudentPhoto().
		if (StringUtil.isBlank(photo)) {
			photo = studentPhoto.getStudentPhoto();
		}
		return photo == null ? "" : photo;
	}

	/**
	 * 行政区划编码（逗号分隔，如 省,市,区）-> 名称连写（base_region）
	 */
	public static String getProvinceCityCountyName(String regionCodes) {
		if (StringUtil.isBlank(regionCodes)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		JdbcTemplate jdbcTemplate = SpringUtil.getBean(JdbcTemplate.class);
		// Runs one query per code. Blank segments are skipped, codes are trimmed, and unmatched
		// codes are kept as they are, so "A, ,X" with only A matched gives A's name followed by
		// "X", with no separator.
		for (String code : regionCodes.split(",")) {
			if (StringUtil.isBlank(code)) {
				continue;
			}
			List<String> names = jdbcTemplate.queryForList("select name from base_region where code = ?", String.class, code.trim());
			sb.append(names.isEmpty() ? code.trim() : names.get(0));
		}
		return sb.toString();
	}

	/**
	 * 区域名称
	 */
	public static String getAreaName(Long areaId) {
		if (areaId == null) {
			return "";
		}
		Areas areas = data(SpringUtil.getBean(IAreasClient.class).getAreasById(areaId));
		// A null id, a failed call or a missing area all give "".
		return areas == null ? "" : areas.getAreaName();
	}

}
