package com.valtavel.amaze.engine.core.util.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformComparator;
import com.valtavel.amaze.engine.core.util.EachProgramProjectNameAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The rules the report sections rest on. The report jobs themselves (A1 to A3, A6, A7, A9, A10) run
 * from the program's start in AssessmentJobsTest.
 */
class ReportWritersTest {

	@Test
	void functionComplexityBands() throws Exception {
		Method complexity = ReportWriter.class.getDeclaredMethod("complexityForFunction", int.class, int.class, long.class, long.class, int.class);
		complexity.setAccessible(true);
		ReportWriter writer = new ReportWriter();
		assertEquals("Low", complexity.invoke(writer, 3, 1, 4L, 0L, 100));        // 2+1+1+0 = 4
		assertEquals("Medium", complexity.invoke(writer, 3, 1, 4L, 1L, 100));     // 5: the later band wins
		assertEquals("Complex", complexity.invoke(writer, 8, 3, 0L, 0L, 300));    // 5+3 = 8
		assertEquals("Complex", complexity.invoke(writer, 3, 1, 4L, 1L, 500));    // 5 at 300-700 lines
		assertEquals("Very Complex", complexity.invoke(writer, 0, 0, 0L, 0L, 1001));
	}

	@Test
	void replatformBlockersAreListedByGroupAndTypeOnly() throws Exception {
		EachProgram program = new EachProgram();
		program.setProgramName("Jobs.java");
		program.setProgramCanonicalPath("input/Projects/x/Jobs.java");
		program.setPlatform("Pojo");
		program.getDeprecatedLines().put(3, line("import org.quartz.Job;", 1, "BATCHSCHEDULER"));
		program.getDeprecatedLines().put(4, line("import javax.jms.Queue;", 1, "MSGBROKER"));
		program.getDeprecatedLines().put(5, line("import org.quartz.Trigger;", 2, "BATCHSCHEDULER"));
		Map<String, EachProgram> programs = new HashMap<>();
		programs.put("Jobs.java", program);
		assertEquals(List.of("BATCHSCHEDULER", "MSGBROKER"), new ArrayList<>(ReportWriterHelper.getBlockerGroups(programs, 1)));

		StringWriter out = new StringWriter();
		try (BufferedWriter writer = new BufferedWriter(out)) {
			new ReportWriter().writeReplatformRequiredBlocker(programs, writer, new ObjectHolder(), new EachProgramProjectNameAndProgramNameComparator(),
					new EachProgramPlatformComparator(), null, null, 0, "BATCHSCHEDULER", false);
		}
		assertTrue(out.toString().contains("Application Blocker Summary - Batch/Scheduler"));
		assertTrue(out.toString().contains("import org.quartz.Job;"));
		assertFalse(out.toString().contains("javax.jms.Queue"), "other group");
		assertFalse(out.toString().contains("org.quartz.Trigger"), "containerization line");
	}

	@Test
	void posTagsArePennTreebank() {
		// lib/model/en-pos-maxent.bin is unpacked by the build (generate-resources).
		List<String> tags = NLPProcessor.processVerbs("createOrder");
		assertEquals("VB", tags.get(0));
		assertFalse(tags.contains("VERB"), "UD tags are mapped to Penn Treebank");
	}

	private static EachLine line(String text, int type, String group) {
		EachLine line = new EachLine();
		line.setLineText(text);
		line.setDeprecatedType(type);
		line.setBlockerGroup(group);
		return line;
	}
}
