/*
 * Declares three operations with no arguments that return R; each may throw the dahuatech icc
 * ClientException.
 */
package com.drarara.dormStay.service;

import com.dahuatech.icc.exception.ClientException;
import org.springblade.core.tool.api.R;

/**
 * 大华 服务类
 */
public interface IDaHuaService {

	R addBuilding() throws ClientException;

	R addRoom() throws ClientException;

	R checkInBatch() throws ClientException;

}
