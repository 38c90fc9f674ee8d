package com.drarara.dormBorrow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormBorrow.entity.GoodsBorrow;
import com.drarara.dormBorrow.vo.GoodsBorrowVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 物品借用 Mapper 接口
 */
public interface GoodsBorrowMapper extends BaseMapper<GoodsBorrow> {

	/**
	 * 自定义分页
	 */
	List<GoodsBorrowVO> selectGoodsBorrowPage(IPage page, @Param("query") GoodsBorrowVO goodsBorrow);

	/**
	 * 我的借用分页
	 */
	List<GoodsBorrowVO> selectMyGoodsBorrowPage(IPage page, @Param("query") GoodsBorrowVO goodsBorrow);

	/**
	 * 借用详情
	 */
	GoodsBorrowVO selectBorrowDetail(String id);

	/**
	 * 按条件分页
	 */
	List<GoodsBorrowVO> selectGoodsBorrowByCondition(IPage page, @Param("query") GoodsBorrowVO goodsBorrow);

	/**
	 * 物品借用数量
	 */
	Integer selectGoodTimes(String dictKey);
}
