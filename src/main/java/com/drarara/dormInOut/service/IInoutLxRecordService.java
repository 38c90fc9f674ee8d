package com.drarara.dormInOut.service;

import com.drarara.dormInOut.entity.InoutLxRecord;

import org.springblade.core.mp.basic.BasicService;

/**
 * 联系记录 服务类
 */
public interface IInoutLxRecordService extends BasicService<InoutLxRecord> {

}
