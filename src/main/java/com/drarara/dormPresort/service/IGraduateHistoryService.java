package com.drarara.dormPresort.service;

import com.drarara.dormPresort.entity.GraduateHistory;

import org.springblade.core.mp.basic.BasicService;

/**
 * 毕业生历史批次生 服务类
 */
public interface IGraduateHistoryService extends BasicService<GraduateHistory> {

}
