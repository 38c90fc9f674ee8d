package com.drarara.dormBorrow.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormBorrow.entity.GoodsBorrow;
import com.drarara.dormBorrow.excel.template.GoodsBorrowTemplate;
import com.drarara.dormBorrow.vo.GoodsBorrowVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.DictBiz;

/**
 * 物品借用 服务类
 */
public interface IGoodsBorrowService extends BasicService<GoodsBorrow> {

	/**
	 * 自定义分页
	 */
	IPage<GoodsBorrowVO> selectGoodsBorrowPage(IPage<GoodsBorrowVO> page, GoodsBorrowVO goodsBorrow);

	/**
	 * 批量删除
	 */
	R deleteByIds(List<Long> ids);

	/**
	 * 我的借用分页
	 */
	IPage<GoodsBorrowVO> selectMyGoodsBorrowPage(IPage<GoodsBorrowVO> page, GoodsBorrowVO goodsBorrow);

	/**
	 * 撤销借出申请或者申请归还
	 */
	boolean updateStatusById(String id);

	/**
	 * 确认借出或确认归还
	 */
	boolean confirmStatusById(String id);

	/**
	 * 借用详情
	 */
	GoodsBorrowVO borrowDetail(String id);

	/**
	 * 按条件分页
	 */
	IPage<GoodsBorrowVO> selectGoodsBorrowByCondition(IPage<GoodsBorrowVO> page, GoodsBorrowVO goodsBorrow);

	/**
	 * 导入模板帮助页数据
	 */
	List<GoodsBorrowTemplate> getExcelImportHelp();

	/**
	 * 导入
	 */
	boolean importExcel(List<GoodsBorrowTemplate> successList, BladeUser user);

	/**
	 * 物品管理列表
	 */
	List<DictBiz> getGoodList();

	/**
	 * 物品管理新增或修改
	 */
	boolean goodSubmit(DictBiz dict);

	/**
	 * 获取物品借用数量
	 */
	Integer getGoodTimes(String dictKey);
}
