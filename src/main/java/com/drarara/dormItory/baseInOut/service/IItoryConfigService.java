/*
 * Service contract for ItoryConfig built on BasicService. It mirrors ItoryConfigMapper, with two
 * exceptions: paging returns a page object, and the student rule lookup is keyed by student.
 */
package com.drarara.dormItory.baseInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.baseInOut.entity.ItoryConfig;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 服务类
 *
 */
public interface IItoryConfigService extends BasicService<ItoryConfig> {

    /**
     * The mapper returns a plain List, while this method returns the IPage that was passed in for
     * the caller.
     */
    IPage<ItoryConfigVO> queryList(IPage<ItoryConfigVO> page, ItoryConfigVO query);

    Integer checkConfig(ItoryConfigVO query);

    List<ItoryConfigVO> queryUnConfigList(String tenantId);

    List<ItoryConfigVO> queryNeverBackConfigList(String tenantId);

    List<ItoryConfigVO> queryConfigList();

    /**
     * This takes one student id and returns a single rule. The mapper, by contrast, takes grade
     * and profession and returns a list.
     */
    ItoryConfigVO queryStudentRule(Long studentId);

    List<ItoryConfigVO> queryCollectConfigList(String day);
}
