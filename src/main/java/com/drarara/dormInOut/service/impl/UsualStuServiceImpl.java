/*
 * Spring service bean for UsualStu records. All of its create, read, update and delete behaviour
 * is inherited from BasicServiceImpl, which is bound to UsualStuMapper.
 */
package com.drarara.dormInOut.service.impl;

import com.drarara.dormInOut.entity.UsualStu;
import com.drarara.dormInOut.mapper.UsualStuMapper;
import com.drarara.dormInOut.service.IUsualStuService;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class UsualStuServiceImpl extends BasicServiceImpl<UsualStuMapper, UsualStu> implements IUsualStuService {

}
