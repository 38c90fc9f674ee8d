/*
 * MyBatis-Plus mapper for ItoryConfig rows. It adds filtered, paged, per-tenant, per-day and
 * grade-and-profession lookups to BaseMapper CRUD, each bound by name to a mapped statement.
 */
package com.drarara.dormItory.baseInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.baseInOut.entity.ItoryConfig;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * ItoryConfig数据的mapper
 *
 */
public interface ItoryConfigMapper extends BaseMapper<ItoryConfig> {

    /**
     * When a pagination interceptor is registered, an IPage first argument has MyBatis-Plus limit
     * the rows and fill the page total. The filter is addressed as query.
     */
    List<ItoryConfigVO> queryList(IPage page,@Param("query") ItoryConfigVO query);

    Integer checkConfig(@Param("query") ItoryConfigVO query);

    List<ItoryConfigVO> queryUnConfigList(String tenantId);

    List<ItoryConfigVO> queryNeverBackConfigList(String tenantId);

    List<ItoryConfigVO> queryConfigList();

    List<ItoryConfigVO> queryStudentRule(String grade,String profession);


    List<ItoryConfigVO> queryCollectConfigList(String day);
}
