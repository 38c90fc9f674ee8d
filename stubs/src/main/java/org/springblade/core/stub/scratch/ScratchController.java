package org.springblade.core.stub.scratch;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.api.crypto.annotation.encrypt.ApiEncryptAes;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.redis.lock.RedisLock;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.stub.scratch.mapper.ScratchMapper;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.support.Kv;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/scratch")
public class ScratchController {
	private final ScratchMapper mapper;
	private final BladeRedis bladeRedis;
	public ScratchController(ScratchMapper mapper, BladeRedis bladeRedis) { this.mapper = mapper; this.bladeRedis = bladeRedis; }

	@GetMapping("/me")
	public R me() { return R.data(SecureUtil.getUser()); }

	@GetMapping("/rooms")
	public R rooms() { Page<Object> p = new Page<>(1, 2); return R.data(Kv.create().set("rows", mapper.rooms(p)).set("total", p.getTotal()).set("floors", mapper.floors())); }

	@GetMapping("/dec")
	public R dec(@ApiDecryptAes Long id, @ApiDecryptAes String q) { return R.data(Kv.create().set("id", id).set("q", q)); }

	@ApiEncryptAes
	@GetMapping("/enc")
	public R enc() { return R.data("hello"); }

	@ApiEncryptAes(encryptFLag = "app,web")
	@GetMapping("/enc2")
	public R enc2() { return R.data("hello2"); }

	@RedisLock("lock:scratch")
	@GetMapping("/lock")
	public R lock() throws Exception { Thread.sleep(1500); return R.data("locked"); }

	@GetMapping("/sys")
	public R sys() {
		bladeRedis.setEx("scratch:k", "v1", 60L);
		return R.data(Kv.create().set("param", SysCache.getParamByKey("fw.test")).set("redis", bladeRedis.get("scratch:k")).set("exists", bladeRedis.exists("scratch:k"))
			.set("dict", DictBizCache.getValue("fw_code", "1")).set("vk", DictBizCache.getValueKeyMap("fw_code")).set("child", SysCache.getDeptChild(9901L)).set("roleId", SysCache.getRoleIdByAlias("administrator")).set("alias", SysCache.getRoleAlias(990002L)));
	}
}
