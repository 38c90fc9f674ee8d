/*
 * MyBatis-Plus mapper for CivilizedStu rows, with a paged VO query and a bed lookup per room.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedStu;
import com.drarara.dormStay.vo.CivilizedStuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文明寝室学生信息 Mapper 接口
 *
 */
public interface CivilizedStuMapper extends BaseMapper<CivilizedStu> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param civilizedStu
	 * @return
	 */
	List<CivilizedStuVO> selectCivilizedStuPage(IPage page, @Param("query") CivilizedStuVO civilizedStu);

	/**
	 * Takes roomId before batchId, and since both are Long the compiler cannot catch a swapped
	 * pair.
	 */
	List<CivilizedStuVO> getMyRoomBed(Long roomId, Long batchId);
}
