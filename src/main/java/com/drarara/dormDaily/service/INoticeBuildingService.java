package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.NoticeBuilding;
import com.drarara.dormDaily.vo.NoticeBuildingVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 公文批量通知宿舍 服务类
 *
 */
public interface INoticeBuildingService extends BasicService<NoticeBuilding> {

	/**
	 * 分页列表
	 * @param noticeBuilding
	 * @return
	 */
	IPage<NoticeBuildingVO> selectNoticeBuildingPage(IPage<NoticeBuildingVO> page, NoticeBuildingVO noticeBuilding);

	/**
	 * 详情
	 * @param noticeBuilding
	 * @return
	 */
	NoticeBuildingVO detail(NoticeBuilding noticeBuilding);

	/**
	 * 撤回
	 * @param id
	 * @return
	 */
	boolean deleteById(Long id);

	/**
	 * 提交审核
	 * @param noticeBuilding
	 * @return
	 */
	R noticeCheck(NoticeBuilding noticeBuilding);

	/**
	 * 数据回显
	 * @param id
	 * @return
	 */
	NoticeBuildingVO getBuildingDetail(Long id);

	/**
	 * 删除所有通知
	 * @param param
	 */
	void deleteAll(Long param);

	/**
	 * 宿管查询楼栋通知
	 * @param noticeBuildingUser
	 * @return
	 */
	List<NoticeBuildingVO> queryNoticeList(NoticeBuilding noticeBuildingUser);

}
