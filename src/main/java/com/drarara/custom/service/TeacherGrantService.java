/*
 * Runs the teacher dormitory-arrangement sync and returns an R result.
 */
package com.drarara.custom.service;

import org.springblade.core.tool.api.R;

public interface TeacherGrantService {

    /**
     * 同步老师排宿管理数据
     * @return
     * @throws Exception
     */
    R syncTeacherGrant() throws Exception;
}
