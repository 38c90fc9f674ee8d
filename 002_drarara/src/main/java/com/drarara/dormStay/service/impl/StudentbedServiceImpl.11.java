package com.drarara.dormStay.service.impl;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.excel.utils.ValidAndConvertUtils;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.entity.ChooseHistory;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IChooseHistoryService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	private IChooseHistoryService chooseHistoryService;
    private IDormRoleService dormRoleService;
    private IDormAccommodationService dormAccommodationService;

	@Override
	public R syncDormPay(String tenantId) {
		List<DormAccommodation> list = dormAccommodationService.queryOverTimeList();
		list.stream().forEach(ch -> {
			Integer result = dormAccommodationService.checkPayByStudentId(ch);
			// Result 1 means the choice was paid, so only the choice record is deleted and the bed
			// stays assigned.
			if (result == 1) {
				// 删除自选记录
				chooseHistoryService.removeById(ch.getId());
			} else {
				// Only result 0 is handled here; any value other than 0 or 1 leaves the record
				// untouched, so it will be picked up again on the next run.
				if (result == 0) { // 已选择房间但没有缴费的，删除学生住宿信息及自选记录，并关闭该住宿记录
					// The bed row is matched on both student and bed, so a student who has since
					// moved to another bed is not touched; getOne expects at most one match.
					Studentbed bed = getOne(Wrappers.<Studentbed>lambdaQuery()
						.eq(Studentbed::getStudentId, ch.getUserId())
						.eq(Studentbed::getBedId, ch.getBedId()));
					if (bed != null) {
						baseMapper.realDel(bed.getId());
						chooseHistoryService.removeById(ch.getId());
						// The checkout log is written before the bed state is restored, while the
						// bed row read above still holds its old state.
						saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
						// bedOldState is taken from the row just deleted, so it must be read
						// before realDel; the in-memory copy is what makes this work.
						baseMapper.changeState(bed.getBedId(), bed.getBedOldState());
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String time = sdf.format(new Date());
						// The timestamp is passed as a formatted string, e.g. "2024-01-05
						// 08:30:00" with a 24-hour clock.
						baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time); //恢复床位的可用性
						saveItoryAndOutId(SecureUtil.getUserId(), bed.getBedId(), "0");
						// The accommodation record is closed only when a bed row was found;
						// without one, the record stays open and is retried on the next run.
						ch.setIsClosed("1");
						ch.setClosedTime(new Date());
						dormAccommodationService.updateById(ch);
					}
				}
			}
		});
		return R.status(true);
	}

	@Override
	public Integer countRoomMinority(Long bedId, String nation) {
		return baseMapper.countRoomMinority(bedId,nation);
	}

	@Override
	public Integer countRoomMinorityTemp(Long bedId, String nation) {
		return baseMapper.countRoomMinorityTemp(bedId,nation);
	}

	@Override
	public List<Map> getRoomMinorityTempList(Long studentId,int limit, String nation) {
		return baseMapper.getRoomMinorityTempList(studentId,limit, nation);
	}

	@Override
	public Integer countRoomOrigin(Long bedId,String originPlace) {
		return baseMapper.countRoomOrigin(bedId,originPlace);
	}

	@Override
	public Integer countRoomOriginTemp(Long bedId,String originPlace) {
		return baseMapper.countRoomOriginTemp(bedId,originPlace);
	}

	@Override
	public  List<Map> getRoomOriginTempList(Long studentId,int limit, String originPlace) {
		return baseMapper.getRoomOriginTempList(studentId,limit,originPlace);
	}

	@Override
	public  List<BedsVO> getFreeBedByStudentNo(String studentNo) {
		return baseMapper.getFreeBedByStudentNo(studentNo);
	}

	@Override
	public  R checkOutByPay(Long hisId) {
		ChooseHistory ch = chooseHistoryService.getById(hisId);
		if (ch == null) {
			return R.fail("未查到自选宿舍记录");
		}
		Studentbed bed = getOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getStudentId, ch.getStudentId())
					.eq(Studentbed::getBedId, ch.getBedId()));
		if (bed != null) {
			baseMapper.realDel(bed.getId());
			chooseHistoryService.removeById(ch.getId());
			saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
			baseMapper.changeState(bed.getBedId(), bed.getBedOldState());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);
			saveItoryAndOutId(SecureUtil.getUserId(), bed.getBedId(), "0");
			return R.success("退宿成功");
		}
		return R.fail("未找到住宿信息");
	}

	@Override
	public Integer queryOtherKingRooms(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.queryOtherKingRooms(areaId, rooms);
	}

	@Override
	public ResourceRoomVO getResourceRoomInfo(Long roomId) {
		ResourceRoomVO vo = baseMapper.getResourceRoomInfo(roomId);
		// Each code is translated into a display name only when it is present, so blank codes
		// leave their name fields null.
		if (StrUtil.isNotBlank(vo.getRoomKind())) {
			vo.setRoomKindName(BaseCache.getDictSysAndBiz("room_style", vo.getRoomKind()));
		}
		if (StrUtil.isNotBlank(vo.getRoomSex())) {
			vo.setRoomSexName(BaseCache.getDictSysAndBiz("sex", vo.getRoomSex()));
		}
		if (StrUtil.isNotBlank(vo.getRoomCost())) {
			vo.setRoomCostName(BaseCache.getDictSysAndBiz("room_cost", vo.getRoomCost()));
		}
		if (StrUtil.isNotBlank(vo.getBedsNum())) {
			vo.setBedsNumName(BaseCache.getDictSysAndBiz("room_beds", vo.getBedsNum()));
		}
		if (StrUtil.isNotBlank(vo.getRoomFacility())) {
			vo.setRoomSignName(BaseCache.getDictSysAndBiz("room_facility", vo.getRoomFacility()));
		}
		if (StrUtil.isNotBlank(vo.getTrainingLevel())) {
			vo.setTrainingLevelName(BaseCache.getDictSysAndBiz("training_level", vo.getTrainingLevel()));
		}

		// 填充床位数据
		List<BedDetailVO> bedList = baseMapper.getResourceBed(roomId, null);
		bedList.stream().forEach(bed -> {
			// A bed is marked as chief when its roomChief value equals its own roomId, both
			// compared as strings.
			if (bed.getRoomChief() != null && String.valueOf(bed.getRoomChief()).equals(String.valueOf(bed.getRoomId()))) {
				bed.setIsChief("1");
			}
		});
		vo.setBedList(bedList);
		return vo;
	}

	@Override
	public IPage<QueryStudentVO> getDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO query) {
		String sql = dormRoleService.getRoleSql();
		if (StrUtil.isNotBlank(query.getQueryKey())) {
			String str = ValidAndConvertUtils.covertString(query.getQueryKey());
			// A key with commas is taken as a list of student numbers for exact matching, and the
			// fuzzy key is cleared. For example, "a,b" gives ["a","b"]. Parts are not trimmed, and
			// split drops trailing empty parts.
			if (str.contains(",")) {
				String[] split = str.split(",");
				List<String> resultList = new ArrayList(split.length);
				Collections.addAll(resultList, split);
				query.setStudentNoList(resultList);
				query.setQueryKey(null);
			} else {
				// A single key becomes a LIKE pattern. For example, " 123 " gives "%123%".
				query.setQueryKey("%" + str.trim() + "%");
			}
		}
		List<QueryStudentVO> studentListByQuery = baseMapper.getDormStudentByKeyword(page, query, sql);

		if ((studentListByQuery != null) && (!studentListByQuery.isEmpty())) {
			studentListByQuery.forEach(student -> {
				if (StrUtil.isNotBlank(student.getSex())) {
					student.setSexName(DictCache.getValue("sex", student.getSex()));
				}
			});
		}
		return page.setRecords(studentListByQuery);
	}

	@Override
	public QueryStudentVO getDormStudentByStudentNo(String studentNo) {
		QueryStudentVO vo = baseMapper.getDormStudentByStudentNo(studentNo);
		if (vo != null && StrUtil.isNotBlank(vo.getSex())) {
			vo.setSexName(DictCache.getValue("sex", vo.getSex()));
		}
		return vo;
	}


	@Override
	public StudentbedVO getStudentByStudentNo(String studentNo) {
		String sql = dormRoleService.getRoleSqlNoRes();
		StudentbedVO vo = baseMapper.getStudentByStudentNo(studentNo, sql);
		if (vo != null) {
			if (StrUtil.isNotBlank(vo.getSex())) {
				vo.setSexValue(DictCache.getValue("sex", vo.getSex()));

			}
			if (StrUtil.isNotBlank(vo.getNation())) {
				vo.setNationValue(DictCache.getValue("nation", vo.getNation()));

			}
			if (StrUtil.isNotBlank(vo.getTrainingLevel())) {
				vo.setTrainingLevelName(DictCache.getValue("training_level", vo.getTrainingLevel()));

			}
			if (StrUtil.isNotBlank(vo.getEducationalSystem())) {
				vo.setEducationalSystemName(DictCache.getValue("system", vo.getEducationalSystem()));

			}
		}
		return vo;
	}

	@Override
	public IPage<QueryStudentVO> getMyDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO query) {
		if (StrUtil.isNotBlank(query.getQueryKey())) {
			String str = ValidAndConvertUtils.covertString(query.getQueryKey());
			if (str.contains(",")) {
				String[] split = str.split(",");
				List<String> resultList = new ArrayList(split.length);
				Collections.addAll(resultList, split);
				query.setStudentNoList(resultList);
				query.setQueryKey(null);
			} else {
				query.setQueryKey("%" + str.trim() + "%");
			}
		}
		// The user id is always overwritten with the current user, so callers cannot query another
		// user's students.
		query.setUserId(SecureUtil.getUserId());
		List<QueryStudentVO> studentListByQuery = baseMapper.getMyDormStudentByKeyword(page, query);

		if ((studentListByQuery != null) && (!studentListByQuery.isEmpty())) {
			studentListByQuery.forEach(student -> {
				if (StrUtil.isNotBlank(student.getSex())) {
					student.setSexName(DictCache.getValue("sex", student.getSex()));
				}
			});
		}
		return page.setRecords(studentListByQuery);
	}

	/**
	 * 班级床位统计表
	 */
	@Override
	public List<BuildingStudentBedReprotVO> buildingStudentBedReprot(BuildingStudentBedReprotVO vo) {
		String sql = dormRoleService.getRoleRooms();
		// The room filter is set only when the role yields a non-blank value; otherwise the report
		// runs without a room restriction.
		if (StringUtil.isNotBlank(sql)) {
			vo.setSql(sql);
		}
		return baseMapper.buildingStudentBedReprotList(vo);
	}

	/**
	 * 专业床位统计表
	 */
	@Override
	public List<BuildingStudentBedReprotVO> deptStudentBedReprot(BuildingStudentBedReprotVO vo) {
		String sql = dormRoleService.getRoleSqlNoRes();
		List<BuildingStudentBedReprotVO> list = baseMapper.deptStudentBedReprotList(vo,sql);
		List<BuildingStudentBedReprotVO> sexList = baseMapper.deptStudentBedSexReprotList(vo,sql);
		list.stream().forEach(bsv -> {
			StringBuffer boyStr = new StringBuffer();
			StringBuffer girlStr = new StringBuffer();
			for (BuildingStudentBedReprotVO re : sexList) {
				// Rows are matched on department, major and class; equals is called on the sexList
				// row's ids, so a null id there would throw.
				if (re.getDeptId().equals(bsv.getDeptId()) && re.getMajorId().equals(bsv.getMajorId()) && re.getClassId().equals(bsv.getClassId())) {

					if ("1".equals(re.getStudentSex())) {
						// Each boys' entry is written with a leading "、", and replaceFirst then
						// removes the first one. For example, "、3、5" gives "3、5".
						boyStr.append("、").append(re.getNumInfo());
					} else { //其他情况
						continue;
					}
				}
			}
			bsv.setManInfo(boyStr.toString().replaceFirst("、",""));   //男生信息设置到对象

			for (BuildingStudentBedReprotVO re : sexList) {
				if (re.getDeptId().equals(bsv.getDeptId()) && re.getMajorId().equals(bsv.getMajorId()) && re.getClassId().equals(bsv.getClassId())) {

					if ("2".equals(re.getStudentSex())) {
						// Girls' entries are joined with a separator only between items, so no
						// leading separator has to be stripped.
						if (girlStr.length() > 0) {
							girlStr.append("、");
						}
						girlStr.append(re.getNumInfo());
					} else { //其他情况
						continue;
					}
				}
			}
			bsv.setWomenInfo(girlStr.toString());    //女生信息设置到对象
		});
		return list;
	}

	@Override
	public List<BuildingStudentBedReprotVO> deptStudentBedReprotNew(BuildingStudentBedReprotVO vo) {
		String sql = dormRoleService.getRoleSqlNoRes();
		List<BuildingStudentBedReprotVO> list = baseMapper.deptStudentBedReprotListNew(vo,sql);
		return list;
	}

	@Override
	public List<Map<String, Object>> queryDormClassTree(String roleType) {
		return baseMapper.queryDormClassTree(roleType, SecureUtil.getUserId());
	}

	@Override
	public List<StudentbedVO> queryStuByRoomId(Long roomId) {
		List<StudentbedVO> list = baseMapper.queryStuByRoomId(roomId);
		list.stream().forEach(vo -> {
			vo.setStudentPhoto(BaseCache.getStudentPhotoByType(vo.getStudentId(), "03"));
		});
		return list;
	}

	@Override
	public List<StudentbedVO> queryStuDetail(Long roomId, String disciplineTime) {
		List<StudentbedVO> list = baseMapper.queryStuDetail(roomId, disciplineTime);
		// 获取学生的照片地址
		list.stream().forEach(vo -> {
			vo.setStudentPhoto(BaseCache.getStudentPhotoByType(vo.getStudentId(), "03"));
		});
		return list;
	}

	/**
	 * 根据权限懒加载房产树
	 */
	@Override
	public List<ResourceTreeVO> dormLazyTree(String level, Long parentId, String sex, String lastLeaf) {
		// When the parameter is "1", the room filter is empty and every room is shown.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		String rooms = "";
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) { //参数开启时不做房间过滤
			rooms = "";
		} else {
			rooms = dormRoleService.getRightRoleRooms();
		}
		// An unknown level returns null, not an empty list.
		switch (level) {
			case "campus":
				return fillCampus(parentId, rooms, sex);
			case "garden":
				return fillPark(parentId, rooms, sex);
			case "building":
				return fillBuilding(parentId, rooms, sex);
			case "unit":
				return fillUnit(parentId, rooms, sex);
			case "floor":
				return fillFloor(parentId, rooms, sex);
			case "room":
				return fillRoom(parentId, rooms, sex, lastLeaf);
			case "bed":
				return fillBed(parentId, rooms, sex);
		}
		return null;
	}

	/**
	 * 根据院系权限懒加载房产树
	 */
	@Override
	public List<ResourceTreeVO> dormLazyTreeByDept(String level, Long parentId, String sex, String lastLeaf, Long deptId) {
		String rooms = dormRoleService.getDeptRooms(deptId);
		switch (level) {
			case "campus":
				return fillCampus(parentId, rooms, sex);
			case "garden":
				return fillPark(parentId, rooms, sex);
			case "building":
				return fillBuilding(parentId, rooms, sex);
			case "unit":
				return fillUnit(parentId, rooms, sex);
			case "floor":
				return fillFloor(parentId, rooms, sex);
			case "room":
				return fillRoom(parentId, rooms, sex, lastLeaf);
			case "bed":
				return fillBed(parentId, rooms, sex);
		}
		return null;
	}

	/**
	 * 非权限懒加载房产树
	 */
	@Override
	public List<ResourceTreeVO> dormLazyAllTree(String level, Long parentId, String sex, String lastLeaf) {
		// An empty rooms value means no room filter is applied.
		String rooms = "";
		switch (level) {
			case "campus":
				return fillCampus(parentId, rooms, sex);
			case "garden":
				return fillPark(parentId, rooms, sex);
			case "building":
				return fillBuilding(parentId, rooms, sex);
			case "unit":
				return fillUnit(parentId, rooms, sex);
			case "floor":
				return fillFloor(parentId, rooms, sex);
			case "room":
				return fillRoom(parentId, rooms, sex, lastLeaf);
			case "bed":
				return fillBed(parentId, rooms, sex);
		}
		return null;
	}

	private List<ResourceTreeVO> fillBed(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<BedDetailVO> list = baseMapper.dormLazyTreeBed(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			if (StringUtil.isNotBlank(vo.getStudentName())) {
				String stu = vo.getStudentName();
				if (StringUtil.isNotBlank(vo.getStudentNo())) {
					stu = stu + "-" + vo.getStudentNo();
				}
				tree.setTitle(vo.getBedName() + "(" + stu +")");
				tree.setDisabled(true);
			} else {
				if ("0".equals(vo.getBedState())) {
					// 可用床位
					tree.setDisabled(false);
					tree.setTitle(vo.getBedName() + "(空床位)");
				} else {
					// States "2", "21" and "22" are shown as pre-allocated, "0" as free, and
					// anything else as unavailable; only free, unoccupied beds can be selected.
					if ("2".equals(vo.getBedState()) || "21".equals(vo.getBedState()) || "22".equals(vo.getBedState())) {
						tree.setDisabled(true);
						tree.setTitle(vo.getBedName() + "(预分中)");
					} else {
						tree.setDisabled(true);
						tree.setTitle(vo.getBedName() + "(不可用)");
					}
				}

			}
			// Bed nodes carry the level "room" and are leaves. Each node's level field names what
			// it is labelled as, not the level of its children.
			tree.setLevel("room");
			tree.setValue(vo.getBedId());
			tree.setLeaf(true);
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillRoom(Long parentId, String rooms, String sex, String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceRoomVO> list = baseMapper.dormLazyTreeRoom(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			// The room title shows free beds over total beds. For example, "101(2/4)".
			tree.setTitle(vo.getRoomName() + "(" + vo.getFreeBedsNum() + "/" + vo.getBedsNum() + ")");
			tree.setLevel("bed");
			tree.setValue(vo.getRoomId());
			tree.setDisabled(false);
			// When lastLeaf is "room", room nodes are leaves, so the tree cannot be expanded down
			// to beds.
			if ("room".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}

	private List<ResourceTreeVO> fillFloor(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceFloorVO> floorList = baseMapper.dormLazyTreeFloor(parentId, rooms, sex);

		floorList.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			// The floor title shows empty beds over total beds. For example, "3F(5/20)".
			tree.setTitle(vo.getFloorName() + "(" + vo.getEmptyBedsNum() + "/" + vo.getBedsNum() +")");
			tree.setLevel("room");
			tree.setValue(vo.getFloorId());
			tree.setDisabled(false);
			tree.setLeaf(false);
			treeList.add(tree);
		});
		return treeList;
	}

}
