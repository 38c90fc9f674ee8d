/*
 * Spring service for staged dormitory problem details that passes every argument straight to its
 * own mapper and returns what the mapper gives back. It mirrors the detail service method for
 * method but works on the staging entity and its VO, so the two services share no state.
 */
package com.drarara.custom.fjxxciv.service.impl;

import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.fjxxciv.entity.CivroomDeatilStaging;
import com.drarara.custom.fjxxciv.mapper.CivroomDeatilStagingMapper;
import com.drarara.custom.fjxxciv.service.ICivroomDeatilStagingService;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilStagingVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 服务宿舍问题明细 服务实现类
 *
 */
@Service
public class CivroomDeatilStagingServiceImpl extends BasicServiceImpl<CivroomDeatilStagingMapper, CivroomDeatilStaging> implements ICivroomDeatilStagingService {

	@Override
	public List<CivroomDeatilStagingVO> getDeatilLIst(Long id,String source) {
		return baseMapper.getDeatilLIst(id,source);
	}

	@Override
	public RoomsVO queryRooms(Long roomId) {
		return baseMapper.queryRooms(roomId);
	}

	@Override
	public List<CivroomDeatilStagingVO> getResultLIst(Long id, String resultFiveStar) {
		return baseMapper.getResultLIst(id,resultFiveStar);
	}

	/**
	 * The parameter is named id but is passed to the mapper as the result id to delete by.
	 */
	@Override
	public boolean deleteByResultId(Long id) {
		return baseMapper.deleteByResultId(id);
	}
}
