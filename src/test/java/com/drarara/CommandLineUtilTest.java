/*
 * Runs the four command-line utilities through their main methods and checks what they print or
 * rewrite: docker pull, tag and push lines per service, role-scope SQL inserts, @PreAuth
 * annotations added to controller sources, and scope-API SQL inserts. Tests that change static
 * fields of a utility restore them in finally blocks, so other tests see the original values.
 */
package com.drarara;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The four command-line utilities at the top of the tree, run through their own main methods.
 */
class CommandLineUtilTest {

	/**
	 * Swaps System.out for a buffer while main runs and puts it back even if main throws. The
	 * output is decoded with the default charset, split on any line break (\R) and stripped of
	 * empty lines.
	 */
	private static List<String> run(Runnable main) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return Arrays.stream(new String(out.toByteArray()).split("\\R")).filter(l -> !l.isEmpty()).collect(Collectors.toList());
	}

	@Test
	void dockerCommandsArePulledTaggedAndPushedPerService() {
		List<String> lines = run(() -> com.drarara.Test.main(new String[0]));
		String[] services = com.drarara.Test.serviceList.split(",");
		// Three lines per service, in the order of serviceList: pull, then tag and push under the
		// arm64 path.
		assertEquals(services.length * 3, lines.size());
		for (int i = 0; i < services.length; i++) {
			assertTrue(lines.get(3 * i).startsWith("docker pull ") && lines.get(3 * i).contains("/" + services[i] + ":"));
			assertTrue(lines.get(3 * i + 1).startsWith("docker tag ") && lines.get(3 * i + 1).contains("/arm64/" + services[i] + ":"));
			assertTrue(lines.get(3 * i + 2).startsWith("docker push ") && lines.get(3 * i + 2).contains("/arm64/" + services[i] + ":"));
		}
	}

	@Test
	void roleScopeInsertsOnePerScopeIdAndRole() {
		String saved = RoleAuthSQLUtil.tutorScopeId;
		// With tutor scopes 11 and 22 the expected rows are six: one fixed scope id with four
		// roles, and 11 and 22 each with one role, listed second and third.
		RoleAuthSQLUtil.tutorScopeId = "11,22";
		try {
			List<String> lines = run(() -> RoleAuthSQLUtil.main(new String[0]));
			List<String> values = lines.stream().filter(l -> l.startsWith("values")).collect(Collectors.toList());
			assertEquals(6, values.size());
			// Group 1 is the generated row id, group 2 the scope id and group 3 the role id; the
			// literal '2' sits between them.
			Pattern p = Pattern.compile("values \\('(\\d+)', '2','(\\d+)', '(\\d+)'\\);");
			Set<String> ids = new HashSet<>();
			String[][] expected = {{"1676470202168651777", "1250351927024254977"}, {"11", "1219148812510044162"},
				{"22", "1219148812510044162"}, {"1676470202168651777", "1245191348680663041"},
				{"1676470202168651777", "1219148982354190338"}, {"1676470202168651777", "1169820295704428546"}};
			for (int i = 0; i < values.size(); i++) {
				Matcher m = p.matcher(values.get(i));
				assertTrue(m.matches(), values.get(i));
				ids.add(m.group(1));
				assertEquals(expected[i][0], m.group(2));
				assertEquals(expected[i][1], m.group(3));
			}
			// Six distinct first ids show that each row got its own id.
			assertEquals(6, ids.size());
		} finally {
			RoleAuthSQLUtil.tutorScopeId = saved;
		}
	}

	@Test
	void preAuthIsAddedOnceToControllersOnly(@TempDir Path dir) throws Exception {
		// The same source, with a class-level and a method-level @RequestMapping, is written under
		// three names. Only AController.java is expected to change, and only after the class-level
		// mapping. A file whose mapping starts with /v1/openApi gets no annotation.
		String src = "package com.demo;\n\n@RestController\n@RequestMapping(\"/a\")\npublic class AController {\n@RequestMapping(\"/b\")\n}\n";
		Path controller = Files.write(dir.resolve("AController.java"), src.getBytes(StandardCharsets.UTF_8));
		Path temp = Files.write(dir.resolve("ATempController.java"), src.getBytes(StandardCharsets.UTF_8));
		Path keyFirst = Files.write(dir.resolve("ControllerA.java"), src.getBytes(StandardCharsets.UTF_8));
		Path openApi = Files.write(dir.resolve("OpenController.java"), "package com.demo;\n@RequestMapping(\"/v1/openApi/x\")\n".getBytes(StandardCharsets.UTF_8));
		PreAuthAnnotationUtil.addAnnotation(dir.toFile(), "java", "Controller");
		List<String> lines = Files.readAllLines(controller);
		// The two imports are expected right after the package line and its blank line, at indexes
		// 2 and 3.
		assertEquals("import org.springblade.core.secure.annotation.PreAuth;", lines.get(2));
		assertEquals("import org.springblade.core.secure.constant.AuthConstant;", lines.get(3));
		assertEquals(1, lines.stream().filter(l -> l.equals("@PreAuth(AuthConstant.PERMISSION_ALL)")).count());
		assertEquals("@PreAuth(AuthConstant.PERMISSION_ALL)", lines.get(lines.indexOf("@RequestMapping(\"/a\")") + 1));
		assertEquals(src, new String(Files.readAllBytes(temp), StandardCharsets.UTF_8));
		assertEquals(src, new String(Files.readAllBytes(keyFirst), StandardCharsets.UTF_8));
		assertFalse(new String(Files.readAllBytes(openApi), StandardCharsets.UTF_8).contains("PreAuth"));
	}

	@Test
	void scopeApiInsertsAreGeneratedForCollectedApis() {
		ApiInfo info = new ApiInfo();
		info.code = "com:drarara:AController:list";
		info.name = "list(AController)";
		info.url = "/list";
		// apiInfos is a static list, so the entry is cleared in finally to keep later runs from
		// printing it.
		PreAuthGenerateSQLUtil.apiInfos.add(info);
		try {
			List<String> lines = run(() -> PreAuthGenerateSQLUtil.main(new String[0]));
			String values = lines.stream().filter(l -> l.startsWith("values")).findFirst().orElse("");
			assertTrue(values.matches("values \\('\\d+', '1701505031579512833', 'com:drarara:AController:list', 'list\\(AController\\)', '/list', '2', 'java代码生成的数据'.*"), values);
			assertTrue(lines.get(lines.size() - 1).startsWith("OK"));
		} finally {
			PreAuthGenerateSQLUtil.apiInfos.clear();
		}
	}

}
