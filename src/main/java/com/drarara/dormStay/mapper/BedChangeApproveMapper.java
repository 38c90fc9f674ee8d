package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.BedChangeApprove;
import com.drarara.dormStay.vo.BedChangeApproveVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 调宿备案表 Mapper 接口
 */
public interface BedChangeApproveMapper extends BaseMapper<BedChangeApprove> {

	/**
	 * 自定义分页
	 */
	List<BedChangeApproveVO> selectBedChangeApprovePage(IPage page, @Param("query") BedChangeApproveVO bedChangeApprove);

}
