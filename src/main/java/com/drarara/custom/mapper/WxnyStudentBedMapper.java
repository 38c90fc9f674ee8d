package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.vo.WxnyStudentBedVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生床位数据 Mapper 接口
 *
 */
public interface WxnyStudentBedMapper {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param wxnyStudentBed
	 * @return
	 */
	List<WxnyStudentBedVO> selectWxnyStudentBedPage(IPage page, @Param("query") WxnyStudentBedVO wxnyStudentBed);

	/**
	 * 查询详情
	 *
	 * @param wxnyStudentBed
	 * @return
	 */
	WxnyStudentBedVO getWxnyStudentBedDetail(@Param("query") WxnyStudentBedVO wxnyStudentBed);
}
