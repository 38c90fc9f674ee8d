/*
 * MyBatis-Plus mapper for the Config table, adding a paged VO query and key-based read and write
 * statements on top of BaseMapper CRUD.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Config;
import com.drarara.dormInOut.vo.ConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 属性表 Mapper 接口
 *
 */
public interface ConfigMapper extends BaseMapper<Config> {

	/**
	 * 自定义分页
	 * @param page
	 * @param query
	 * @return
	 */
	List<ConfigVO> selectConfigPage(IPage page, @Param("query") ConfigVO query);

	/**
	 * Reads by key; null comes back when no row matches, and more than one matching row makes
	 * MyBatis throw.
	 */
	ConfigVO getParamByKey(String paramKey);

	void setParamByKey(String paramKey, String paramValue);

	/**
	 * Unlike getParamByKey, returns only a String rather than the whole ConfigVO.
	 */
	String getParams(String paramKey);
}
