package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.BlackUser;
import com.drarara.dormInOut.vo.BlackUserVO;
import java.util.List;
import org.apache.ibatis.annotations.Param;

/**
 * 黑名单 Mapper 接口
 */
public interface BlackUserMapper extends BaseMapper<BlackUser> {

	/**
	 * 自定义分页
	 */
	List<BlackUserVO> selectBlackUserPage(IPage page, @Param("query") BlackUserVO blackUser);

}
