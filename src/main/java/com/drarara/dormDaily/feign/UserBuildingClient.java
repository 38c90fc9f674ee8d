/*
 * Serves the Feign endpoint on the providing side, so remote callers of IUserBuildingClient reach
 * this controller over HTTP. ApiIgnore keeps it out of the Swagger docs.
 */
package com.drarara.dormDaily.feign;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.service.IUserBuildingService;

import lombok.AllArgsConstructor;

import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

import java.util.List;

/**
 * 宿管员负责楼宇 Feign实现类
 */
@ApiIgnore
@RestController
@AllArgsConstructor
public class UserBuildingClient implements IUserBuildingClient {

	private final IUserBuildingService userBuildingService;

	@Override
	@GetMapping(GET_USER_BUILDING)
	public R<List<UserBuilding>> getUserBuilding(@RequestParam("userId") Long userId) {
		// Returns every UserBuilding row whose userId equals the parameter, or an empty list when
		// none match.
		return R.data(userBuildingService.list(Wrappers.<UserBuilding>lambdaQuery().eq(UserBuilding::getUserId, userId)));
	}
}
