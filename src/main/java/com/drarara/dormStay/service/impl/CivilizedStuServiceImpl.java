/*
 * Thin service over the student rows of civilized-room applications; each method makes one mapper
 * call and keeps no state.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedStu;
import com.drarara.dormStay.mapper.CivilizedStuMapper;
import com.drarara.dormStay.service.ICivilizedStuService;
import com.drarara.dormStay.vo.CivilizedStuVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class CivilizedStuServiceImpl extends BasicServiceImpl<CivilizedStuMapper, CivilizedStu> implements ICivilizedStuService {

	@Override
	public IPage<CivilizedStuVO> selectCivilizedStuPage(IPage<CivilizedStuVO> page, CivilizedStuVO civilizedStu) {
		// Wraps the keyword in % on the passed VO itself, so reusing the same VO for a second call
		// wraps it twice.
		if(StrUtil.isNotBlank(civilizedStu.getQueryKey())){
			civilizedStu.setQueryKey("%"+civilizedStu.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectCivilizedStuPage(page, civilizedStu));
	}

	/**
	 * CivilizedServiceImpl calls this with an application id, or with null when it is loading a
	 * user's room.
	 */
	@Override
	public List<CivilizedStuVO> getMyRoomBed(Long roomId, Long civilizedId) {
		return baseMapper.getMyRoomBed(roomId, civilizedId);
	}

}
