/*
 * Service contract for attendance configuration: queryList returns the given page filled with
 * display-ready VOs, and the other methods expose the mapper's uniqueness count and its
 * day-filtered and full config lists.
 */
package com.drarara.dormItory.baseInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.baseInOut.entity.ItoryConfig;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IItoryConfigService extends BasicService<ItoryConfig> {

    IPage<ItoryConfigVO> queryList(IPage<ItoryConfigVO> page, ItoryConfigVO itoryConfig);

    Integer checkConfig(ItoryConfigVO config);

    List<ItoryConfig> queryUnConfigList(String today);

    List<ItoryConfig> queryNeverBackConfigList(String today);

    List<ItoryConfigVO> queryConfigList();
}
