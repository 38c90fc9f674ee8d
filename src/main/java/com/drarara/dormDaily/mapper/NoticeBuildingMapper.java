package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.NoticeBuilding;
import com.drarara.dormDaily.vo.NoticeBuildingVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 楼栋通知表 持久层
 *
 */
public interface NoticeBuildingMapper extends BaseMapper<NoticeBuilding> {


	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param noticeBuilding
	 * @return
	 */
	List<NoticeBuildingVO> selectNoticeBuildingPage(IPage page, @Param("query") NoticeBuildingVO noticeBuilding);

	/**
	 * 详情
	 *
	 * @param notice
	 * @return
	 */
	NoticeBuildingVO detail(@Param("query") NoticeBuilding notice);

	/**
	 * 获取楼栋发布对象
	 * @param id
	 * @return
	 */
	List<String> getBuildingDetail(Long id);

	/**
	 * 删除对象
	 * @param id
	 */
	void deleteAll(Long id);

	/**
	 * Unlike detail, this takes the entity under "query" and returns a list rather than one
	 * record.
	 */
	List<NoticeBuildingVO> queryNoticeList(@Param("query") NoticeBuilding noticeBuilding);
}
