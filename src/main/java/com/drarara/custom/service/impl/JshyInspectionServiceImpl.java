/*
 * Serves dormitory inspection data: a detail view that assembles one inspection with its room, bed
 * and student records, a paged list, the column headers for that list, and two export queries. The
 * page and Excel-list queries turn the item list into two aggregate SQL strings. splitStuSql sums
 * student deductions per item into columns S0, S1, …, and splitDormSql sums room deductions into
 * D0, D1, …. queryInspectionTitle and queryExcelList number their columns with the same counters,
 * so headers and cells line up with those aliases only while the item list keeps the same order.
 * Each query method changes the passed InspectionVO in place: it wraps the fuzzy filters in % and
 * attaches the role room restriction from dormRoleService before calling the mapper.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.excel.utils.BeanAttributeValueTrimUtils;
import com.drarara.custom.entity.InspectionItemGrade;
import com.drarara.custom.excel.template.JshyInspectionExportTemplate;
import com.drarara.custom.mapper.InspectionItemGradeMapper;
import com.drarara.custom.mapper.JshyInspectionMapper;
import com.drarara.custom.service.IJshyInspectionItemService;
import com.drarara.custom.service.IJshyInspectionService;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.mapper.InspectionMapper;
import com.drarara.dormDaily.service.IInspectionBedService;
import com.drarara.dormDaily.service.IInspectionRoomService;
import com.drarara.dormDaily.service.IInspectionStudentService;
import com.drarara.dormDaily.vo.InspectionBedVO;
import com.drarara.dormDaily.vo.InspectionRoomVO;
import com.drarara.dormDaily.vo.InspectionStudentVO;
import com.drarara.dormDaily.vo.InspectionVO;
import com.drarara.dormStay.service.IDormRoleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class JshyInspectionServiceImpl extends BasicServiceImpl<JshyInspectionMapper, Inspection> implements IJshyInspectionService {


	private IInspectionRoomService inspectionRoomService;

	private IInspectionBedService iInspectionBedService;

	private IInspectionStudentService iInspectionStudentService;

	private IDormRoleService dormRoleService;

	private InspectionMapper inspectionMapper;

	/**
	 * Used only by getDetail, to load the grade options for items whose mark type is "4".
	 */
	private InspectionItemGradeMapper inspectionItemGradeMapper;

	private IJshyInspectionItemService jshyInspectionItemService;

	@Override   // 查询检查详情
	public InspectionVO getDetail(Long inspectionId) {
		// Returns null when no inspection matches, and the room and bed lookups below are skipped
		// in that case.
		InspectionVO vo = inspectionMapper.queryInspectionVO(inspectionId);
		if (vo != null) {
			List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspectionId);
			// For each room record with mark type "4", this loads the enabled grade rows for its
			// item, which is one query per such room. Records with other mark types keep
			// itemGradeList unset.
			roomList.forEach(inspectionRoomVO -> {
				// 选择等级
				if ("4".equals(inspectionRoomVO.getMarkType())) {
					List<InspectionItemGrade> inspectionItemGrades = inspectionItemGradeMapper.selectList(Wrappers.<InspectionItemGrade>lambdaQuery()
						.eq(InspectionItemGrade::getItemId, inspectionRoomVO.getItemId())
						.eq(InspectionItemGrade::getIsEnabled, "1")
					);
					inspectionRoomVO.setItemGradeList(inspectionItemGrades);
				}
			});
			vo.setInspectionRoom(roomList);

			// The bed list is attached only when it is not null. Each bed then gets its student
			// records, using the same grade lookup as the rooms.
			List<InspectionBedVO> bedList = iInspectionBedService.queryByRoomId(inspectionId, null);
			if (bedList != null) {
				bedList.stream().forEach(bed -> {
					// This runs one student query per bed, so the number of calls grows with the
					// bed count.
					List<InspectionStudentVO> studentList = iInspectionStudentService.selectByInspectionBedId(bed.getId());
					studentList.forEach(inspectionStudentVO -> {
						// 选择等级
						if ("4".equals(inspectionStudentVO.getMarkType())) {
							List<InspectionItemGrade> inspectionItemGrades = inspectionItemGradeMapper.selectList(Wrappers.<InspectionItemGrade>lambdaQuery()
								.eq(InspectionItemGrade::getItemId, inspectionStudentVO.getItemId())
								.eq(InspectionItemGrade::getIsEnabled, "1")
							);
							inspectionStudentVO.setItemGradeList(inspectionItemGrades);
						}
					});
					bed.setInspectionStudent(studentList);
				});
				vo.setInspectionBed(bedList);
			}
		}
		return vo;
	}

	@Override
	public IPage<Map> selectInspectionPage(IPage<Map> page, InspectionVO inspection) {
		// Fetched first because its order fixes the S/D numbering used by both SQL fragments and
		// by the header built in queryInspectionTitle.
		List<InspectionItem> itemList = jshyInspectionItemService.queryExcelTitleList();
		// Wraps the filter in % for LIKE matching, so "301" becomes "%301%". Because the caller's
		// VO is changed, passing the same object again would wrap it a second time.
		if (StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%" + inspection.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%" + inspection.getCheckUserName() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getQueryClassId())) {
			inspection.setQueryClassId("%" + inspection.getQueryClassId() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getQueryMajorId())) {
			inspection.setQueryMajorId("%" + inspection.getQueryMajorId() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getQueryDeptId())) {
			inspection.setQueryDeptId("%" + inspection.getQueryDeptId() + "%");
		}
		// A comma-separated filter becomes one pattern per entry: "a,b" gives ["%a%", "%b%"].
		// Empty entries between commas become "%%".
		if (StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%" + arr[i] + "%");
			}
			inspection.setItemList(stringList);
		}

		// Both fragments are passed to the mapper as raw SQL text, with the item ids concatenated
		// into them.
		StringBuffer sqlStu = splitStuSql(itemList);
		StringBuffer sqlDorm = splitDormSql(itemList);

		// The room restriction is attached only when getRoleRooms returns non-blank text;
		// otherwise the VO's sql field is left as it was.
		String sql = dormRoleService.getRoleRooms();
		if (StrUtil.isNotBlank(sql)) {
			inspection.setSql(sql);
		}
		List<Map> list = baseMapper.selectInspectionPage(page,inspection, sqlStu.toString(), sqlDorm.toString());
		list.forEach(map -> {
			// Copies the upper-case ID column into a lower-case "id" string, so a numeric 123
			// becomes "123". A row without ID gets the text "null".
			map.put("id", String.valueOf(map.get("ID")));
		});
		return page.setRecords(list);
	}

	@Override
	public List<Map> queryInspectionTitle() {
		// Each header entry is a map of label, prop and width. The prop must match a column key in
		// the rows returned by selectInspectionPage.
		List<InspectionItem> itemList = jshyInspectionItemService.queryExcelTitleList();
		List<Map> list = new ArrayList<>();
		Map<String, String> map1 = new HashMap<>();
		// Ten fixed columns come first, in this order, before the two grouped item columns.
		map1.put("label", "宿舍");
		map1.put("prop", "ROOMINFONEW");
		map1.put("width", "240");
		list.add(map1);

		Map<String, String> map2 = new HashMap<>();
		map2.put("label", "校区园区");
		map2.put("prop", "CAMPUSPARKNAME");
		map2.put("width", "240");
		list.add(map2);

		Map<String, String> map3 = new HashMap<>();
		map3.put("label", "院系");
		map3.put("prop", "DEPT_NAME");
		map3.put("width", "240");
		list.add(map3);

		Map<String, String> map4 = new HashMap<>();
		map4.put("label", "班级");
		map4.put("prop", "CLASS_NAME");
		map4.put("width", "240");
		list.add(map4);

		Map<String, String> map5 = new HashMap<>();
		map5.put("label", "检查日期");
		map5.put("prop", "CHECK_TIME");
		map5.put("width", "150");
		list.add(map5);

		Map<String, String> map6 = new HashMap<>();
		map6.put("label", "检查人");
		map6.put("prop", "CHECKUSERNAME");
		map6.put("width", "80");
		list.add(map6);

		Map<String, String> map7 = new HashMap<>();
		map7.put("label", "公共扣分");
		map7.put("prop", "DEDUCT_POINTS_ROOM");
		map7.put("width", "80");
		list.add(map7);

		Map<String, String> map8 = new HashMap<>();
		map8.put("label", "个人扣分");
		map8.put("prop", "DEDUCT_POINTS");
		map8.put("width", "80");
		list.add(map8);

		Map<String, String> map9 = new HashMap<>();
		map9.put("label", "宿舍得分");
		map9.put("prop", "SCORE");
		map9.put("width", "80");
		list.add(map9);

		Map<String, String> map10 = new HashMap<>();
		map10.put("label", "检查结果");
		map10.put("prop", "POINTS_LEVEL_NAME");
		map10.put("width", "110");
		list.add(map10);

		// These counters repeat the numbering in splitStuSql and splitDormSql, so the header named
		// S1 describes the second student item.
		int stuSort = 0;
		int dormSort = 0;
		// This is a grouped header whose "children" list holds one sub-column for each student
		// item.
		Map mapStu = new HashMap<>();
		mapStu.put("label", "个人扣分项");
		mapStu.put("prop", "stu");
		List<Map> mapStuList = new ArrayList<>();
		for (InspectionItem item : itemList) {
			// Target "2" marks a student item and target "1" marks a room item. For the items
			// A(2), B(1), C(2), the result is S0 = A, S1 = C and D0 = B. Items with any other
			// target get no column.
			if (item.getItemTarget().equals("2")) {
				Map<String, String> map = new HashMap<>();
				map.put("label", item.getItemName());
				map.put("prop", "S"+stuSort);
				map.put("width", "120");
				stuSort ++;
				mapStuList.add(map);
			}
		}

		mapStu.put("children", mapStuList);
		list.add(mapStu);

		Map mapTea = new HashMap<>();
		mapTea.put("label", "宿舍扣分项");
		mapTea.put("prop", "tea");
		List<Map> mapTeaList = new ArrayList<>();
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("1")) {
				Map<String, String> map = new HashMap<>();
				map.put("label", item.getItemName());
				map.put("prop", "D"+dormSort);
				map.put("width", "120");
				dormSort ++;
				mapTeaList.add(map);
			}
		}
		mapTea.put("children", mapTeaList);
		list.add(mapTea);

		return list;
	}

	@Override
	public List<JshyInspectionExportTemplate> exportExcelByQuery(InspectionVO inspection) {
		// The VO goes through BeanAttributeValueTrimUtils.trim before the % wrapping below is
		// applied.
		BeanAttributeValueTrimUtils.trim(inspection);
		if (StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%" + inspection.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%" + inspection.getCheckUserName() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getQueryClassId())) {
			inspection.setQueryClassId("%" + inspection.getQueryClassId() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getQueryMajorId())) {
			inspection.setQueryMajorId("%" + inspection.getQueryMajorId() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getQueryDeptId())) {
			inspection.setQueryDeptId("%" + inspection.getQueryDeptId() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%" + arr[i] + "%");
			}
			inspection.setItemList(stringList);
		}

		String sql = dormRoleService.getRoleRooms();
		if (StrUtil.isNotBlank(sql)) {
			inspection.setSql(sql);
		}
		// Unlike the page and Excel-list queries, this mapper call receives no S/D fragments, so
		// the per-item deduction columns come only from the mapper's own query.
		List<JshyInspectionExportTemplate> list = baseMapper.exportExcelByQuery(inspection);

		return list;
	}

	@Override
	public List<List<String>> queryExcelList(InspectionVO inspection, List<InspectionItem> itemList) {
		List<List<String>> excelList = new ArrayList<>();
		if (StrUtil.isNotBlank(inspection.getQueryKey())) {
			inspection.setQueryKey("%" + inspection.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getCheckUserName())) {
			inspection.setCheckUserName("%" + inspection.getCheckUserName() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getQueryClassId())) {
			inspection.setQueryClassId("%" + inspection.getQueryClassId() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getQueryMajorId())) {
			inspection.setQueryMajorId("%" + inspection.getQueryMajorId() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getQueryDeptId())) {
			inspection.setQueryDeptId("%" + inspection.getQueryDeptId() + "%");
		}
		if (StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%" + arr[i] + "%");
			}
			inspection.setItemList(stringList);
		}

		StringBuffer sqlStu = splitStuSql(itemList);
		StringBuffer sqlDorm = splitDormSql(itemList);

		String sql = dormRoleService.getRoleRooms();
		if (StrUtil.isNotBlank(sql)) {
			inspection.setSql(sql);
		}
		List<Map<String, String>> list = baseMapper.queryExcelList(inspection, sqlStu.toString(), sqlDorm.toString());
		list.stream().forEach(map -> {
			List<String> strList = new ArrayList<>();
			// Fourteen fixed cells come first. A missing value becomes the text "null", except
			// UNIT_NAME, which nullToEmpty turns into "".
			strList.add(String.valueOf(map.get("CAMPUS_NAME")));
			strList.add(String.valueOf(map.get("PARK_NAME")));
			strList.add(String.valueOf(map.get("BUILDING_NAME")));
			strList.add(String.valueOf(StrUtil.nullToEmpty(map.get("UNIT_NAME"))));
			strList.add(String.valueOf(map.get("FLOOR_NAME")));
			strList.add(String.valueOf(map.get("ROOM_NAME")));
			strList.add(String.valueOf(map.get("DEPT_NAME")));
			strList.add(String.valueOf(map.get("CLASS_NAME")));
			strList.add(String.valueOf(map.get("CHECK_TIME")));
			strList.add(String.valueOf(map.get("CHECKUSERNAME")));
			strList.add(String.valueOf(map.get("DEDUCT_POINTS_ROOM")));
			strList.add(String.valueOf(map.get("DEDUCT_POINTS")));
			strList.add(String.valueOf(map.get("SCORE")));
			strList.add(String.valueOf(map.get("POINTS_LEVEL_NAME")));

			int stuSort = 0;
			int dormSort = 0;
			// Cells follow the item order and interleave the two kinds. For A(2), B(1), C(2), the
			// cells are S0, D0, S1. This differs from the grouped order in queryInspectionTitle,
			// where all S columns come before all D columns.
			for (InspectionItem item : itemList) {
				if (item.getItemTarget().equals("2")) {
					String sign = "S"+String.valueOf(stuSort);
					strList.add(String.valueOf(map.get(sign)));
					stuSort ++;
				}
				if (item.getItemTarget().equals("1")) {
					String sign = "D"+String.valueOf(dormSort);
					strList.add(String.valueOf(map.get(sign)));
					dormSort ++;
				}
			}

			excelList.add(strList);

		});

		return excelList;
	}

	/**
	 * Builds "select sum(case when instu.item_id = '<id>' then deduct_points else 0 end) S0, …,
	 * inbed.inspection_id sid" with one result row per inspection. With no student items, only the
	 * sid column remains and the SQL is still valid.
	 */
	private StringBuffer splitStuSql(List<InspectionItem> itemList) {
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		int stuSort = 0;
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("2")) {
				sql.append(" sum(case when instu.item_id = '")
					.append(item.getId()).append("' then deduct_points else 0 end) S")
					.append(String.valueOf(stuSort)).append(", ");
				stuSort ++;
			}
		}
		// The left join keeps beds that have no student rows. Their sums fall to null or 0,
		// depending on the database.
		sql.append("inbed.inspection_id sid from dorm_inspection_bed inbed")
			.append(" left join dorm_inspection_student instu on inbed.id = instu.inspection_bed_id and instu.is_deleted = 0")
			.append(" where inbed.is_deleted = 0 group by inbed.inspection_id");
		return sql;
	}

	/**
	 * This mirrors splitStuSql for room items. It sums dorm_inspection_room deductions per item
	 * into D0, D1, … and exposes inspection_id as tid.
	 */
	private StringBuffer splitDormSql(List<InspectionItem> itemList) {
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		int dormSort = 0;
		for (InspectionItem item : itemList) {
			if (item.getItemTarget().equals("1")) {
				sql.append(" sum(case when item_id = '").append(item.getId()).append("' then deduct_points else 0 end) D")
					.append(String.valueOf(dormSort)).append(", ");
				dormSort ++;
			}
		}
		sql.append("inspection_id tid from dorm_inspection_room")
			.append(" where is_deleted = 0   group by inspection_id");
		return sql;
	}

}
