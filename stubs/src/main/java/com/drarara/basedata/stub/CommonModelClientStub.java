/*
 * Stand-in: server side of com.drarara.basedata.feign.ICommonModelClient (base-data service, drarara-basedata):
 * runs the data model (a SELECT with :name parameters) stored under the model code in base_common_model,
 * in-process; an unknown code answers a failure.
 */
package com.drarara.basedata.stub;

import com.drarara.basedata.feign.ICommonModelClient;
import org.springblade.core.tool.api.R;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Map;

@Primary
@Component
public class CommonModelClientStub implements ICommonModelClient {

	private final BaseDataStubSupport support;

	public CommonModelClientStub(BaseDataStubSupport support) {
		this.support = support;
	}

	@Override
	public R getModelJson(String modelCode, Map<String, String> params) {
		List<String> sqls = support.jdbc().queryForList(
			"select model_sql from base_common_model where is_deleted = 0 and model_code = ?", String.class, modelCode);
		if (sqls.isEmpty()) {
			return R.fail("数据模型不存在：" + modelCode);
		}
		MapSqlParameterSource source = new MapSqlParameterSource();
		if (params != null) {
			params.forEach(source::addValue);
		}
		return R.data(new NamedParameterJdbcTemplate(support.jdbc()).queryForList(sqls.get(0), source));
	}

}
