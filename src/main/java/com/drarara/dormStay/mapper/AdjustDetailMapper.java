package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.AdjustDetail;
import com.drarara.dormStay.vo.AdjustDetailVO;
import com.drarara.dormStay.vo.QueryStudentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生调整详细表 Mapper 接口
 *
 */
public interface AdjustDetailMapper extends BaseMapper<AdjustDetail> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param adjustDetail
	 * @return
	 */
	List<AdjustDetailVO> selectAdjustDetailPage(IPage page, @Param("query") AdjustDetailVO adjustDetail);


	/**
	 * 查询详细信息
	 * @param adjustDetail
	 * @return
	 */
	AdjustDetailVO detail( @Param("query") AdjustDetail adjustDetail);


	/**
	 * Loads all details of a batch without paging, unlike selectAdjustDetailPage.
	 */
	List<AdjustDetailVO> getAdjustDetailVOList(Long batchId);

	/**
	 * 调整床位查询学生入住房间号
	 * @param detailId
	 * @param queryStudentVO
	 * @return
	 */
	List<QueryStudentVO> getStudentListByQuery(@Param("batchId") Long detailId, @Param("query") QueryStudentVO queryStudentVO);
}
