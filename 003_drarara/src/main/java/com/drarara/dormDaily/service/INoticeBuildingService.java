/*
 * Service over NoticeBuilding rows, on top of BasicService. It reads one notice's building detail,
 * deletes all rows for an id, and lists notices by type.
 */
package com.drarara.dormDaily.service;

import com.drarara.dormDaily.entity.NoticeBuilding;
import com.drarara.dormDaily.vo.NoticeBuildingVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface INoticeBuildingService extends BasicService<NoticeBuilding> {

	NoticeBuildingVO getBuildingDetail(Long noticeId);

	void deleteAll(Long id);

	List<NoticeBuildingVO> queryNoticeList(String type);
}
