/*
 * Syncs department and user data from a JSON string and returns an R result.
 */
package com.drarara.custom.service;

import org.springblade.core.tool.api.R;

public interface CdgyService {

    /**
     * 同步单位信息
     * @return
     */
    R syncDept(String userJson) throws Exception;

    /**
     * 同步人员信息
     * @return
     */
    R syncUserSimple(String userJson) throws Exception;
}
