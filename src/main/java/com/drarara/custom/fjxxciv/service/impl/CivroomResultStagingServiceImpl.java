/*
 * Spring service for staged spot-check results in which every method hands its arguments unchanged
 * to the staging mapper and returns its answer. It has the same lookup methods as the main result
 * service but reads the staging entity and VO.
 */
package com.drarara.custom.fjxxciv.service.impl;

import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.custom.fjxxciv.entity.CivroomResultStaging;
import com.drarara.custom.fjxxciv.mapper.CivroomResultStagingMapper;
import com.drarara.custom.fjxxciv.service.ICivroomResultStagingService;
import com.drarara.custom.fjxxciv.service.ICivroomStusService;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultStagingVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 服务宿舍抽查结果 服务实现类
 *
 */
@Service
public class CivroomResultStagingServiceImpl extends BasicServiceImpl<CivroomResultStagingMapper, CivroomResultStaging> implements ICivroomResultStagingService {

	@Autowired
	private ISchoolCalendarClient iSchoolCalendarClient;

	@Autowired
	private ICivroomStusService iCivroomStusService;

	@Override
	public CivroomResultStagingVO getDetail(Long id) {
		return baseMapper.getDetail(id);
	}

	/**
	 * The today string and check type reach the mapper exactly as given, so their format is
	 * whatever the mapper's query expects.
	 */
	@Override
	public CivroomResultStagingVO getRoomDetail(Long roomId, Long userId, String today,String checkType) {
		return baseMapper.getRoomDetail(roomId,userId,today,checkType);
	}

	@Override
	public CivroomResultStagingVO getRoomDetailById(Long id) {
		return baseMapper.getRoomDetailById(id);
	}

	@Override
	public String getSpotType(String spotType) {
		return baseMapper.getSpotType(spotType);
	}

	/**
	 * The sql argument is forwarded untouched together with the year, term and month filters.
	 */
	@Override
	public List<CivroomMonthVO> selectResultList(String schoolYear, String schoolTerm, String schoolMonth,String sql) {
		return baseMapper.selectResultList(schoolYear, schoolTerm, schoolMonth,sql);
	}

	/**
	 * Returns the department id of the room, as the mapper finds it.
	 */
	@Override
	public Long queryDept(Long roomId) {
		return baseMapper.queryDept(roomId);
	}
}
