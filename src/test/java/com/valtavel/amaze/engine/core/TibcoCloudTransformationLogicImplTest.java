/*
 * Builds a sample BW5 project on disk and checks what getActivityTransitionDetail reads from one
 * process file, which it reports by filling the list and two maps passed in rather than by
 * returning a value. Channel names are activity names with spaces turned into underscores plus
 * _channel, as JMS Queue Receiver becomes JMS_Queue_Receiver_channel.
 */
package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoBWFiveSampleProject;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The transitions and router conditions of a BW5 process, as the TIBCO transformation reads them.
 */
class TibcoCloudTransformationLogicImplTest {

	@TempDir
	File tempDir;

	@Test
	void readsTransitionsAndRouterConditions() throws Exception {
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "Orders"));
		List<TibcoTransition> transitions = new ArrayList<>();
		Map<String, Map<String, List<String>>> channels = new HashMap<>();
		Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routers = new HashMap<>();

		// Fills transitions in order, and keys both maps first by process name, then by the
		// channel a transition leaves from.
		new TibcoCloudTransformationLogicImpl().getActivityTransitionDetail(
				new File(project, "Processes/OrderListener.process"), transitions, channels, routers);

		assertEquals(4, transitions.size());
		TibcoTransition first = transitions.get(0);
		assertEquals("JMS Queue Receiver", first.getStarterActivity());
		assertEquals("JMS_Queue_Receiver_channel", first.getTargetFromChannel());
		assertEquals("Query_Orders_channel", first.getTargetToChannel());
		// The second transition calls a sub-process, recorded as a project-rooted path to its
		// process file.
		assertEquals("/Processes/QueryOrders.process", transitions.get(1).getTargetSubProcessPath());
		// Query Orders fans out to two channels, listed in this order.
		assertEquals(List.of("End_channel", "Log_Failure_channel"), channels.get("OrderListener").get("Query_Orders_channel"));

		List<TibcoTransition.RouterDetails> router = routers.get("OrderListener").get("Query_Orders_channel");
		assertEquals(2, router.size());
		assertEquals("xpath", router.get(0).getXpathType());
		assertEquals("string-length($Query-Orders/result) > 0", router.get(0).getXpathCondition());
		assertEquals("End_channel", router.get(0).getToChannel());
		// The fallback branch is listed after the conditioned one and carries its own target
		// channel.
		assertEquals("otherwise", router.get(1).getXpathType());
		assertEquals("Log_Failure_channel", router.get(1).getToChannel());
	}
}
