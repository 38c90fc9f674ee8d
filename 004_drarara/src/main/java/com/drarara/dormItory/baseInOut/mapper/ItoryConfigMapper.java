/*
 * MyBatis-Plus mapper for dormitory attendance configuration. Its queries page configs into VOs,
 * count configurations that clash for the uniqueness check, and select configs by a day string for
 * the unconfigured and never-back cases. The VO-taking statements see their argument under the
 * name query.
 */
package com.drarara.dormItory.baseInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.baseInOut.entity.ItoryConfig;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ItoryConfigMapper extends BaseMapper<ItoryConfig> {

    /**
     * 宿舍考勤配置查询
     * @param itoryConfig
     * @return
     */
    List<ItoryConfigVO> queryList(IPage page,@Param("query") ItoryConfigVO itoryConfig);

    /**
     * 校验宿舍配置唯一性
     */
    Integer checkConfig(@Param("query") ItoryConfigVO config);

    /**
     * 当前时间未配置查询
     * @param today
     * @return
     */
    List<ItoryConfig> queryUnConfigList(String today);

    /**
     * 当前时间晚归时间配置查询
     * @param today
     * @return
     */
    List<ItoryConfig> queryNeverBackConfigList(String today);

    List<ItoryConfigVO> queryConfigList();
}
