package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedHis;
import com.drarara.dormStay.vo.CivilizedHisVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文明寝室历史记录 Mapper 接口
 *
 */
public interface CivilizedHisMapper extends BaseMapper<CivilizedHis> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param civilizedHis
	 * @return
	 */
	List<CivilizedHisVO> selectCivilizedHisPage(IPage page, @Param("query") CivilizedHisVO civilizedHis);

}
