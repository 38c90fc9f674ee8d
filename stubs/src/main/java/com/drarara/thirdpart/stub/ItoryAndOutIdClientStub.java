/*
 * Stand-in: server side of com.drarara.thirdpart.feign.IitoryAndOutIdClient (third-party integration service,
 * drarara-thirdpart), which grants door-access rights on the access-control platform and reads its pass
 * records. Plain stand-in: grants are written to the log and succeed; the platform holds no pass records here,
 * so the record look-up answers an empty list.
 */
package com.drarara.thirdpart.stub;

import com.drarara.thirdpart.feign.IitoryAndOutIdClient;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

@Slf4j
@Primary
@Component
public class ItoryAndOutIdClientStub implements IitoryAndOutIdClient {

	@Override
	public R recordByTemplate(List<String> stuNos) {
		return R.data(new ArrayList<>());
	}

	@Override
	public R saveItoryAndOutId(String personNo, String areaId, String type, String tenantId) {
		log.info("door-access stand-in: person={} area={} type={}", personNo, areaId, type);
		return R.success("操作成功");
	}

	@Override
	public R saveItoryAndOutIdNew(String personNo, String areaId, String type, String realTime, String endTime, String tenantId, Integer grantType) {
		log.info("door-access stand-in: person={} area={} type={} from={} to={} grantType={}", personNo, areaId, type, realTime, endTime, grantType);
		return R.success("操作成功");
	}

	@Override
	public R saveItoryAndOutIdNewA(String outId, String areaId, String ioflag, String bedId, String startTime, String endTime, Integer granttype) {
		log.info("door-access stand-in: person={} area={} ioflag={} bed={} from={} to={} grantType={}", outId, areaId, ioflag, bedId, startTime, endTime, granttype);
		return R.success("操作成功");
	}

	@Override
	public R saveItoryAndOutIdNewB(String outId, String buildingCode, String areaId, String ioflag, String bedId, String startTime, String endTime, Integer granttype) {
		log.info("door-access stand-in: person={} building={} area={} ioflag={} bed={} from={} to={} grantType={}", outId, buildingCode, areaId, ioflag, bedId, startTime, endTime, granttype);
		return R.success("操作成功");
	}

	@Override
	public R saveItoryAndOutIdWithTimeRange(String outId, String areaId, String ioflag, String bedId, String startTime, String endTime) {
		log.info("door-access stand-in: person={} area={} ioflag={} bed={} from={} to={}", outId, areaId, ioflag, bedId, startTime, endTime);
		return R.success("操作成功");
	}

}
