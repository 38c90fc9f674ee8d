package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomFivestar;
import com.drarara.custom.fjxxciv.template.CivFiveExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomFivestarVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 宿舍五星级 Mapper 接口
 */
public interface CivroomFivestarMapper extends BaseMapper<CivroomFivestar> {

	/**
	 * 自定义分页
	 */
	List<CivroomFivestarVO> selectCivroomFivestarPage(IPage page, @Param("query") CivroomFivestarVO civroomFivestar);

	/**
	 * 导出
	 */
	List<CivFiveExportTemplate> selectCivroomFivestarList(@Param("query") CivroomFivestarVO civroomFivestar);
}
