/*
 * Spring service for dormitory problem details that forwards each call unchanged to its MyBatis
 * mapper, inherited as baseMapper from BasicServiceImpl. It adds no checks, filtering or
 * conversion, so how rows are chosen and what a null id does are decided by the mapper.
 */
package com.drarara.custom.fjxxciv.service.impl;

import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.fjxxciv.entity.CivroomDeatil;
import com.drarara.custom.fjxxciv.mapper.CivroomDeatilMapper;
import com.drarara.custom.fjxxciv.service.ICivroomDeatilService;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 服务宿舍问题明细 服务实现类
 *
 */
@Service
public class CivroomDeatilServiceImpl extends BasicServiceImpl<CivroomDeatilMapper, CivroomDeatil> implements ICivroomDeatilService {

	@Override
	public List<CivroomDeatilVO> getDeatilLIst(Long id,String source) {
		return baseMapper.getDeatilLIst(id,source);
	}

	@Override
	public RoomsVO queryRooms(Long roomId) {
		return baseMapper.queryRooms(roomId);
	}

	@Override
	public List<CivroomDeatilVO> getResultLIst(Long id, String resultFiveStar) {
		return baseMapper.getResultLIst(id,resultFiveStar);
	}

	/**
	 * The boolean is returned exactly as the mapper reports it.
	 */
	@Override
	public boolean deleteByResultId(Long resultId) {
		return baseMapper.deleteByResultId(resultId);
	}


}
