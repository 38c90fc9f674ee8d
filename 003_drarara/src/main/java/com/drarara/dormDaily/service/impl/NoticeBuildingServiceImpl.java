/*
 * Reads and deletes the buildings attached to a notice and lists the notices for a building, all
 * through the mapper; getBuildingDetail joins one notice's building ids into a single
 * comma-separated string inside a view object.
 */
package com.drarara.dormDaily.service.impl;

import com.drarara.dormDaily.entity.NoticeBuilding;
import com.drarara.dormDaily.mapper.NoticeBuildingMapper;
import com.drarara.dormDaily.service.INoticeBuildingService;
import com.drarara.dormDaily.vo.NoticeBuildingVO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class NoticeBuildingServiceImpl extends BasicServiceImpl<NoticeBuildingMapper, NoticeBuilding> implements INoticeBuildingService {
	@Override
	public NoticeBuildingVO getBuildingDetail(Long noticeId) {
		List<String> list = baseMapper.getBuildingDetail(noticeId);
		// Each entry is turned into text and joined with commas, so ["3","7"] gives "3,7", and an
		// empty result gives an empty string.
		String buildingScope = list.stream().map(Objects::toString).
				collect(Collectors.joining(","));
		NoticeBuildingVO vo = new NoticeBuildingVO();
		vo.setBuildingIds(buildingScope);
		return vo;
	}

	@Override
	public void deleteAll(Long noticeId) {
		baseMapper.deleteAll(noticeId);
	}

	@Override
	public List<NoticeBuildingVO> queryNoticeList(String buildingId) {
		return baseMapper.queryNoticeList(buildingId);
	}
}
