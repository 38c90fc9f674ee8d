/*
 * Backs the student holiday-destination registration: paged queries, single-record detail, and a
 * save that enforces one registration per student per holiday. Both page queries fill in defaults
 * on the incoming DTO before handing it to the mapper. The school year comes from the current
 * term, and the enable flag and student status list are defaulted too. Each returned row then goes
 * through setDictName, which turns stored codes into display names using the dictionary and
 * base-data caches.
 */
package com.drarara.stuwork.daily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.stuwork.daily.dto.HolidayDestinationDTO;
import com.drarara.stuwork.daily.entity.HolidayDestination;
import com.drarara.stuwork.daily.mapper.HolidayDestinationMapper;
import com.drarara.stuwork.daily.service.IHolidayDestinationService;
import com.drarara.stuwork.daily.vo.HolidayDestinationVO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

/**
 * 学生离校登记服务实现类
 */
@Service
public class HolidayDestinationServiceImpl extends BasicServiceImpl<HolidayDestinationMapper, HolidayDestination> implements IHolidayDestinationService {

	/**
	 * 分页查询
	 *
	 * @param page
	 * @param holidayDestination
	 * @return
	 */
	@Override
	public IPage<HolidayDestinationVO> selectHolidayDestinationPage(IPage<HolidayDestinationVO> page, HolidayDestinationDTO holidayDestination) {
		if (holidayDestination != null) {
			// Trimmed text is wrapped in percent signs for a LIKE match, so " 湖南 " becomes "%湖南%".
			// The same is done for destination region and native place. The DTO is changed in
			// place.
			if (StrUtil.isNotBlank(holidayDestination.getQueryKey())) {
				holidayDestination.setQueryKey("%".concat(holidayDestination.getQueryKey().trim()).concat("%"));
			}
			if (StrUtil.isNotBlank(holidayDestination.getDirectionRegion())) {
				holidayDestination.setDirectionRegion("%".concat(holidayDestination.getDirectionRegion().trim()).concat("%"));
			}
			if (StrUtil.isNotBlank(holidayDestination.getNativePlace())) {
				holidayDestination.setNativePlace("%".concat(holidayDestination.getNativePlace().trim()).concat("%"));
			}
			// With no school year given, the current term's year is used. If no current term is
			// cached, the current calendar year is used as a plain string.
			if (StrUtil.isBlank(holidayDestination.getSchoolYear())) {
				SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
				if (nowSchoolTerm == null) {
					holidayDestination.setSchoolYear(LocalDate.now().getYear() + "");
				} else {
					holidayDestination.setSchoolYear(nowSchoolTerm.getSchoolYear());
				}
			}
			if (StrUtil.isBlank(holidayDestination.getIsEnable())) {
				holidayDestination.setIsEnable("1");
			}
		}
		// The status values from system parameters are passed to the mapper query alongside the
		// other filters.
		holidayDestination.setStatusList(getStatusList());
		List<HolidayDestinationVO> holidayDestinationVOS = baseMapper.selectHolidayDestinationPage(page, holidayDestination);
		if (holidayDestinationVOS != null && !holidayDestinationVOS.isEmpty()) {
			holidayDestinationVOS.forEach(this::setDictName);
		}
		// The mapper fills paging totals on the page object. Only the decorated record list is set
		// back here.
		return page.setRecords(holidayDestinationVOS);
	}

	/**
	 * 回显数据字典
	 *
	 * @param entity
	 */
	private void setDictName(HolidayDestinationVO entity) {
		// Returning early on null lets getOneDetail pass a missing record straight through.
		if (entity == null) {
			return;
		}
		// Yes/no flags and family relationship are resolved through the system dictionary
		// (DictCache). Direction, vehicle, approval status and data source use business
		// dictionaries (DictBizCache).
		if (StrUtil.isNotBlank(entity.getFamilyIsKnow())) {
			entity.setFamilyIsKnowName(DictCache.getValue("yes_no", entity.getFamilyIsKnow()));
		}
		if (StrUtil.isNotBlank(entity.getIsHavePal())) {
			entity.setIsHavePalName(DictCache.getValue("yes_no", entity.getIsHavePal()));
		}
		if (StrUtil.isNotBlank(entity.getIsRegister())) {
			entity.setIsRegisterName(DictCache.getValue("yes_no", entity.getIsRegister()));
		}
		if (StrUtil.isNotBlank(entity.getIsPromised())) {
			entity.setIsPromisedName(DictCache.getValue("yes_no", entity.getIsPromised()));
		}
		if (StrUtil.isNotBlank(entity.getHolidayDirection())) {
			entity.setHolidayDirectionName(DictBizCache.getValue("holiday_direction", entity.getHolidayDirection()));
		}
		if (StrUtil.isNotBlank(entity.getVehicle())) {
			entity.setVehicleName(DictBizCache.getValue("vehicle", entity.getVehicle()));
		}
		if (StrUtil.isNotBlank(entity.getApprovalStatus())) {
			entity.setApprovalStatusName(DictBizCache.getValue("flow_approval_status", entity.getApprovalStatus()));
		}
		if (StrUtil.isNotBlank(entity.getDataSources())) {
			entity.setDataSourcesName(DictBizCache.getValue("data_source", entity.getDataSources()));
		}
		if (StrUtil.isNotBlank(entity.getNativePlace())) {
			entity.setNativePlaceName(BaseCache.getProvinceCityCountyName(entity.getNativePlace()));
		}
		if (StrUtil.isNotBlank(entity.getDirectionRegion())) {
			entity.setDirectionRegionName(BaseCache.getProvinceCityCountyName(entity.getDirectionRegion()));
			// The comma-separated region codes are also exposed as an array, so "a,b,c" gives
			// three elements.
			entity.setDirectionRegionArray(entity.getDirectionRegion().split(","));
		}
		if (StrUtil.isNotBlank(entity.getEmergencyRelation())) {
			entity.setEmergencyRelationName(DictCache.getValue("family_relationship", entity.getEmergencyRelation()));
		}
		// The campus name is looked up only when the query did not already supply it. The campus
		// value must parse as a Long, or Long.valueOf throws.
		if (StrUtil.isBlank(entity.getCampusName()) && StrUtil.isNotBlank(entity.getCampus())) {
			entity.setCampusName(BaseCache.getAreaName(Long.valueOf(entity.getCampus())));
		}
	}

	/**
	 * 根据ID，获取详情信息
	 *
	 * @param id
	 * @return
	 */
	@Override
	public HolidayDestinationVO getOneDetail(Long id) {
		// A null id yields null without querying.
		if (id == null) {
			return null;
		}
		HolidayDestinationVO oneDetailById = baseMapper.getOneDetailById(id);
		if (oneDetailById != null && oneDetailById.getNativePlace() != null) {
			oneDetailById.setNativePlaceName(BaseCache.getProvinceCityCountyName(oneDetailById.getNativePlace()));
		}
		setDictName(oneDetailById);
		return oneDetailById;
	}

	/**
	 * 新增或修改离校登记（同一节假日同一学生只能登记一次）
	 *
	 * @param holidayDestination
	 * @return
	 */
	@Override
	public boolean saveOrUpdate(HolidayDestination holidayDestination) {
		// No id means an insert. Any existing row with the same holiday and student rejects it
		// with a ServiceException.
		if (Func.isEmpty(holidayDestination.getId())) {
			long count = count(Wrappers.<HolidayDestination>lambdaQuery().eq(HolidayDestination::getHolidayId, holidayDestination.getHolidayId()).eq(HolidayDestination::getStudentId, holidayDestination.getStudentId()));
			if (count >= 1) {
				throw new ServiceException("同一节假日同一学生只能登记一次");
			}
			return save(holidayDestination);
		} else {
			// On update, the record's own id is excluded from the count, so re-saving an unchanged
			// registration passes. Moving it onto another existing holiday and student pair fails.
			long count = count(Wrappers.<HolidayDestination>lambdaQuery().eq(HolidayDestination::getHolidayId, holidayDestination.getHolidayId()).eq(HolidayDestination::getStudentId, holidayDestination.getStudentId()).ne(HolidayDestination::getId, holidayDestination.getId()));
			if (count >= 1) {
				throw new ServiceException("同一节假日同一学生只能登记一次");
			}
			return updateById(holidayDestination);
		}
	}

	/**
	 * Holiday-level page query for registrations. The holiday name is wrapped for LIKE without
	 * trimming, and the school year defaults as in the destination page query.
	 */
	@Override
	public IPage<HolidayDestinationVO> selectHolidayPage(IPage<HolidayDestinationVO> page, HolidayDestinationDTO holidayDestination) {
		if (StrUtil.isNotBlank(holidayDestination.getHolidayName())) {
			holidayDestination.setHolidayName("%" + holidayDestination.getHolidayName() + "%");
		}
		if (StrUtil.isBlank(holidayDestination.getSchoolYear())) {
			SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
			if (nowSchoolTerm == null) {
				holidayDestination.setSchoolYear(LocalDate.now().getYear() + "");
			} else {
				holidayDestination.setSchoolYear(nowSchoolTerm.getSchoolYear());
			}
		}
		List<HolidayDestinationVO> holidayDestinationVOS = baseMapper.selectHolidayPage(page, holidayDestination);
		if (holidayDestinationVOS != null && !holidayDestinationVOS.isEmpty()) {
			holidayDestinationVOS.forEach(this::setDictName);
		}
		return page.setRecords(holidayDestinationVOS);
	}

	/**
	 * 从系统参数中读取学生状态列表（兼容中文逗号分隔）
	 */
	public List<String> getStatusList() {
		// If the parameter is missing or blank, an empty list is returned.
		List<String> statusList = new ArrayList<>();
		String status = SysCache.getParamByKey("INTERNAL_STUDENT_STATUS");
		if (StringUtil.isNotBlank(status)) {
			// Full-width Chinese commas are normalised before splitting, so "在校，休学" and "在校,休学"
			// both give two entries.
			String replaceAll = status.replaceAll("，", ",");
			statusList = Func.toStrList(replaceAll);
		}
		return statusList;
	}
}
