package com.drarara.dormInOut.service;

import com.drarara.dormInOut.entity.UsualStu;

import org.springblade.core.mp.basic.BasicService;

/**
 * 班级补位表 服务类
 *
 */
public interface IUsualStuService extends BasicService<UsualStu> {

}
