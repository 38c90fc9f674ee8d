package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.JshyStuKqInfo;
import com.drarara.custom.vo.JshyStuKqInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生考勤信息 Mapper 接口
 *
 */
public interface JshyStuKqInfoMapper extends BaseMapper<JshyStuKqInfo> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param jshyStuKqInfo
	 * @return
	 */
	List<JshyStuKqInfoVO> selectJshyStuKqInfoPage(IPage page, @Param("query") JshyStuKqInfoVO jshyStuKqInfo);

}
