/*
 * Serves graduate dormitory checkout: paged listing, a per-student eligibility code, building,
 * floor and room drill-down, Excel import and export, and bulk creation of checkout records. Many
 * query methods read the system parameter GRADUATE_CHECKOUT_LEAVE_OPEN on every call and choose
 * between a mapper query for "1" and a by-grade variant otherwise. The building, floor and room
 * methods pass a SQL fragment from getRoleRooms that limits rows to resources assigned to the
 * current user. Import inserts GraduateCheckout rows and, for status "1", hands the student to
 * IStudentbedService.checkOut within one transaction.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Student;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.excel.template.GraduateCheckoutExportSXSFTemplate;
import com.drarara.dormStay.excel.template.GraduateCheckoutExportTemplate;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;
import com.drarara.dormStay.mapper.GraduateCheckoutMapper;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class GraduateCheckoutServiceImpl extends BasicServiceImpl<GraduateCheckoutMapper, GraduateCheckout> implements IGraduateCheckoutService {

	/**
	 * Used only by getRoleRooms, to ask whether the current user has a resource role and assigned
	 * resources.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;

	/**
	 * Used only by importRoomExcel to carry out the bed checkout.
	 */
	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public IPage<GraduateCheckoutVO> selectGraduateCheckoutPage(IPage<GraduateCheckoutVO> page, GraduateCheckoutVO graduateCheckout) {
		// Wraps the keyword in % for a LIKE match; the caller's VO is modified in place.
		if (StrUtil.isNotBlank(graduateCheckout.getQueryKey())) {
			graduateCheckout.setQueryKey("%" + graduateCheckout.getQueryKey() + "%");
		}
		List<GraduateCheckoutVO> list = new ArrayList<>();
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		// "1" and "2" each select their own query, and any other value, null included, falls back
		// to the by-grade query.
		if ("1".equals(isOpen)) {
			list = baseMapper.selectGraduateCheckoutPage(page, graduateCheckout);
		} else if ("2".equals(isOpen)) {
			list = baseMapper.selectHHJTGraduateCheckoutPage(page, graduateCheckout);
		}else{
			list = baseMapper.selectGraduateByGradePage(page, graduateCheckout);
		}

		return page.setRecords(list);
	}

	@Override
	public String checkGraduateCheckout(Long userId) {
		//非毕业生
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		// Returns "0" when not a graduate, "3" when a checkout is already recorded, "2" when the
		// student has no bed, "4" when a record with checkout status "2" exists, and "1" when the
		// student may apply. The checks run in that order, so an existing checkout outranks a
		// missing bed. Under parameter "1" graduate status comes from checkGraduateCheckout,
		// otherwise from isGraduate.
		long count = 0;
		if ("1".equals(isOpen)) {
			count = baseMapper.checkGraduateCheckout(userId);
		} else {
			count = baseMapper.isGraduate(userId);
		}
		if (count > 0) {
			//已申请毕业退宿
			count = baseMapper.checkCheckOut(userId);
			if (count > 0) {
				return "3";
			}
			//非寝室学生
			count = baseMapper.checkStudentBed(userId);
			if (count == 0) {
				return "2";
			}
			//无需退宿
			count = baseMapper.selectCount(Wrappers.<GraduateCheckout>lambdaQuery()
				.eq(GraduateCheckout::getStudentId, userId)
				.eq(GraduateCheckout::getCheckoutStatus, "2"));
			// Status "2" is what graduatePushDormCheckOutManage writes, so students bulk-marked
			// there are reported as "4".
			if (count > 0) {
				return "4";
			}
			//可申请毕业退宿
			return "1";
		}
		return "0";
	}

	@Override
	public GraduateCheckoutVO queryMyGraduateCheckout(Long userId) {
		GraduateCheckoutVO vo = new GraduateCheckoutVO();

		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if ("1".equals(isOpen)) {
			// The mapper result replaces the placeholder VO, so whatever it returns, null
			// included, reaches the caller.
			vo = baseMapper.queryMyGraduateCheckout(userId);
		} else {
			vo = baseMapper.queryMyGraduateByGrade(userId);
		}
		return vo;
	}

	@Override
	public GraduateCheckoutVO getBuildingList() {
		// The room filter is built once per call and passed as raw SQL text to both the count and
		// the building queries.
		String sql = getRoleRooms();
		GraduateCheckoutVO vo = new GraduateCheckoutVO();

		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if ("1".equals(isOpen)) {
			vo = baseMapper.queryCount(sql);
			// When the count query finds no row, the three counters are set to 0 so the caller
			// still gets numbers alongside the building list.
			if (vo == null) {
				vo = new GraduateCheckoutVO();
				vo.setApplyNum(0);
				vo.setNoneNum(0);
				vo.setCheckoutNum(0);
			}
			List<Areas> buildingList = baseMapper.queryBuilgingList(sql);
			vo.setBuildingList(buildingList);
		} else {
			vo = baseMapper.queryCountByGrade(sql);
			if (vo == null) {
				vo = new GraduateCheckoutVO();
				vo.setApplyNum(0);
				vo.setNoneNum(0);
				vo.setCheckoutNum(0);
			}
			List<Areas> buildingList = baseMapper.queryBuilgingListByGrade(sql);
			vo.setBuildingList(buildingList);
		}
		return vo;
	}

	@Override
	public List<Floors> queryFloorList(Long buildingId) {
		List<Floors> list = new ArrayList<>();
		String sql = getRoleRooms();
		GraduateCheckoutVO vo = new GraduateCheckoutVO();

		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if ("1".equals(isOpen)) {
			list = baseMapper.queryFloorList(buildingId, sql);
		} else {
			list = baseMapper.queryFloorListByGrade(buildingId, sql);
		}
		return list;
	}

	@Override
	public List<ResourceRoomVO> selectFloorRoomList(Long floorId, Integer status) {
		String sql = getRoleRooms();
		List<ResourceRoomVO> list = new ArrayList<>();

		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if ("1".equals(isOpen)) {
			list = baseMapper.selectFloorRoomList(floorId, status, sql);
			// Loads beds with one extra query per room, filtered by the same status as the room
			// query.
			list.stream().forEach(vo -> vo.setBedList(baseMapper.selectRoomBedList(vo.getRoomId(), status)));
		} else {
			list = baseMapper.selectFloorRoomListByGrade(floorId, status, sql);
			list.stream().forEach(vo -> vo.setBedList(baseMapper.selectRoomBedListByGrade(vo.getRoomId(), status)));
		}
		return list;
	}


	/**
	 * 根据房间Id获取退宿学生列表
	 *
	 * @param roomId
	 * @return
	 */
	@Override
	public List<StudentbedVO> queryStuByRoomId(Long roomId) {
		List<StudentbedVO> list  = new ArrayList<>();
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if ("1".equals(isOpen)) {
			list = baseMapper.queryStuByRoomId(roomId);
		} else {
			list = baseMapper.queryStuByRoomIdAndGrade(roomId);
		}
		return list;
	}

	/**
	 * 根据床位id查询学生状态人数
	 *
	 * @param bedIds
	 * @return
	 */
	@Override
	public Integer queryStatusCount(List<Long> bedIds) {
		return baseMapper.queryStatusCount(bedIds);
	}

	/**
	 * 获取导入帮助
	 *
	 * @return
	 */
	@Override
	public List<GraduateCheckoutTemplate> getExcelImportHelp() {
		// Produces one template row per checkout_status dictionary value, with only that status
		// filled in.
		List<String> reasonList = DictBizCache.getValueList("checkout_status");
		int max = reasonList.size();
		List<GraduateCheckoutTemplate> list = new ArrayList<>(max);
		for (int i = 0; i < max; i++) {
			GraduateCheckoutTemplate template = new GraduateCheckoutTemplate();
			if (i < reasonList.size()) {
				template.setCheckoutStatus(reasonList.get(i));
			}
			list.add(template);
		}
		return list;
	}

	/**
	 * 导入毕业生退宿数据
	 *
	 * @param successList
	 * @param user
	 * @return
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean importRoomExcel(List<GraduateCheckoutTemplate> successList, BladeUser user) {
		// The catch below takes every exception, so rollbackFor never sees one; setRollbackOnly is
		// what undoes rows already inserted in this loop, and the caller learns of failure only
		// through false.
		try {
			for (GraduateCheckoutTemplate template : successList) {
				GraduateCheckout out = new GraduateCheckout();
				out.setStudentId(template.getStudentId());
				out.setBedId(template.getBedId());
				out.setApplyTime(new Date());
				// user must not be null, since its id is read for every row.
				out.setCreateUser(user.getUserId());
				//退宿状态
				out.setCheckoutStatus(template.getCheckoutStatus());
				int result = baseMapper.insert(out);
				// Only rows inserted with status "1" trigger an immediate bed checkout; other
				// statuses are only recorded.
				if (result > 0 && "1".equals(out.getCheckoutStatus())) {
					Date date = DateUtil.now();
					// The checkout date is today plus the day count in the remark of each
					// checkout_reason entry with key "1" and a numeric remark. Example: remark "7"
					// gives the date seven days from today as yyyy-MM-dd; without such an entry
					// the date stays today.
					List<DictBiz> dictBizList = DictBizCache.getList("checkout_reason");
					if (dictBizList != null && dictBizList.size() > 0) {
						for (DictBiz dictBiz : dictBizList) {
							if ("1".equals(dictBiz.getDictKey()) && StringUtil.isNotBlank(dictBiz.getRemark()) && StringUtil.isNumeric(dictBiz.getRemark())) {
								long add = Long.parseLong(dictBiz.getRemark());
								date = DateUtil.plusDays(date, add);
							}
						}
					}
					String realTime = DateUtil.format(date, "yyyy-MM-dd");
					studentbedService.checkOut(String.valueOf(out.getStudentId()), "1", "毕业生退宿导入", user,realTime);
				}
			}
			return true;
		} catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}

	/**
	 * 是否为毕业生
	 *
	 * @param stuId
	 * @return
	 */
	@Override
	public Integer isGraduate(Long stuId) {
		return baseMapper.isGraduate(stuId);
	}

	@Override
	public List<GraduateCheckoutExportTemplate> exportExcelByQuery(GraduateCheckoutVO vo) {
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		List<GraduateCheckoutExportTemplate> list = new ArrayList<>();
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		// Only "1" selects the checkout list; every other value, "2" included, uses the by-grade
		// list.
		if ("1".equals(isOpen)) {
			list = baseMapper.selectGraduateCheckoutList(vo);
		}else{
			list = baseMapper.selectGraduateByGradeList(vo);
		}
		// Replaces the stored codes for status, sex, student state and training level with their
		// dictionary labels; blank fields are left unchanged.
		list.stream().forEach(gc -> {
			if (StringUtil.isNotBlank(gc.getCheckoutStatus())) {
				gc.setCheckoutStatus(BaseCache.getDictSysAndBiz("checkout_status", gc.getCheckoutStatus()));
			}
			if (StringUtil.isNotBlank(gc.getSex())) {
				gc.setSex(BaseCache.getDictSysAndBiz("sex", gc.getSex()));
			}
			if (StringUtil.isNotBlank(gc.getStudentState())) {
				gc.setStudentState(BaseCache.getDictSysAndBiz("student_state", gc.getStudentState()));
			}
			if (StringUtil.isNotBlank(gc.getTrainingLevel())) {
				gc.setTrainingLevel(BaseCache.getDictSysAndBiz("training_level", gc.getTrainingLevel()));

			}
		});
		return list;
	}

	@Override
	public List<GraduateCheckoutExportSXSFTemplate> exportExcelByQuerySXSF(GraduateCheckoutVO vo) {
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		List<GraduateCheckoutExportSXSFTemplate> list = new ArrayList<>();
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		// Same branching and label translation as exportExcelByQuery, but filling the SXSF export
		// template.
		if ("1".equals(isOpen)) {
			list = baseMapper.selectGraduateCheckoutListSxsf(vo);
		}else {
			list = baseMapper.selectGraduateByGradeListSxsf(vo);
		}
		list.stream().forEach(gc -> {
			if (StringUtil.isNotBlank(gc.getCheckoutStatus())) {
				gc.setCheckoutStatus(BaseCache.getDictSysAndBiz("checkout_status", gc.getCheckoutStatus()));
			}
			if (StringUtil.isNotBlank(gc.getSex())) {
				gc.setSex(BaseCache.getDictSysAndBiz("sex", gc.getSex()));
			}
			if (StringUtil.isNotBlank(gc.getStudentState())) {
				gc.setStudentState(BaseCache.getDictSysAndBiz("student_state", gc.getStudentState()));
			}
			if (StringUtil.isNotBlank(gc.getTrainingLevel())) {
				gc.setTrainingLevel(BaseCache.getDictSysAndBiz("training_level", gc.getTrainingLevel()));

			}
		});
		return list;
	}

	@Override
	public Student queryStudentByStudentNo(String studentNo) {
		return baseMapper.queryStudentByStudentNo(studentNo);
	}

	/**
	 * Inserts each row the mapper returns as a new checkout record with status "2", the current
	 * time as apply time and the current user as creator.
	 */
	public void graduatePushDormCheckOutManage(){
		List<GraduateCheckout> graduateCheckouts = baseMapper.graduatePushDormCheckOutManage();
		if(graduateCheckouts!=null && graduateCheckouts.size()>0){
			graduateCheckouts.forEach(gc->{
				gc.setApplyTime(new Date());
				gc.setCreateUser(SecureUtil.getUserId());
				gc.setCheckoutStatus("2");
				baseMapper.insert(gc);
			});
		}
	}

	/**
	 * Returns a SQL fragment for the current user. With both a resource role and assigned
	 * resources it is an OR over building, unit, floor and room ids on columns of alias b. With no
	 * resource role it is " 1 != 1 ", so nothing matches. With a role but no resources it is an
	 * empty string.
	 */
	private String getRoleRooms() {
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if (resRoleCount > 0 && resCount > 0) {
			roomSql.append("(");
			// Each subquery reads BUILDING_ID from dorm_user_building rows of one resources_type,
			// so that column holds a building, unit, floor or room id depending on the type.
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		} else if (resRoleCount == 0) {
			roomSql.append(" 1 != 1 ");
		}
		return roomSql.toString();
	}
}
