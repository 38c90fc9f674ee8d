package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.Bedchecker;
import org.apache.ibatis.annotations.Param;

import com.drarara.dormDaily.vo.BedcheckerVO;
import java.util.List;

/**
 * Bedchecker Mapper 接口
 */
public interface BedcheckerMapper extends BaseMapper<Bedchecker> {

	/**
	 * 自定义分页
	 */
	List<BedcheckerVO> selectBedcheckerPage(IPage page, @Param("query") BedcheckerVO bedchecker);
}
