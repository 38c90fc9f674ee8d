package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.dormStay.entity.RegisterInfo;
import com.drarara.dormStay.excel.template.RegisterInfoExportTemplate;
import com.drarara.dormStay.vo.RegisterInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 入住信息登记 Mapper 接口
 *
 */
public interface RegisterInfoMapper extends BaseMapper<RegisterInfo> {

	/**
	 * 分页查询
	 *
	 * @param page
	 * @param registerInfo
	 * @return
	 */
	List<RegisterInfoVO> selectRegisterInfoPage(IPage page, @Param("query") RegisterInfoVO registerInfo);

	/**
	 * 查询入住个人信息中心数据，分页
	 * @param page
	 * @param registerInfo
	 * @return
	 */
	List<RegisterInfoVO> selectApiRegisterInfoPage(IPage page, @Param("query") RegisterInfoVO registerInfo);


	/**
	 * 查询入住登记详情
	 * @param id
	 * @return
	 */
    RegisterInfoVO selectRegisterInfoById(Long id);


	/**
	 * 查询导出data
	 *
	 * @param registerInfoVO
	 * @return
	 */
	List<RegisterInfoExportTemplate> exportExcelByQuery(@Param("query")RegisterInfoVO registerInfoVO);

	/**
	 * 根据id查询单个片区的父级json
	 * @param areas
	 * @return
	 */
	List<Areas> queryAreasListByUserId(List<Areas> areas);

	/**
	 * 查询用户的责任楼栋
	 * @param userId
	 * @return
	 */
	List<Areas> queryBuildingIdByUserId(Long userId);


	/**
	 * 封装楼栋Areas对象集合
	 * @param areas
	 * @return
	 */
	List<Areas> getBuildingList(List<Areas> areas);

	/**
	 * 根据申请id清理异常信息
	 * @param id
	 */
	void clearUpdate(Long id);


}
