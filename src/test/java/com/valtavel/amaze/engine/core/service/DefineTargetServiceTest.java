/*
 * Checks against the database that DefineTargetService stores the target choices of one assessment
 * and returns them as a map from name to text. Each test first saves a fresh assessment through
 * AssessmentService, so its choices have an id of their own. It then saves a choice map with the
 * kind 'T' and compares it with what is read back. The expected maps show that values come back
 * without outer spaces, that a null choice comes back as an empty string, and that a later save of
 * a key replaces its earlier value.
 */
package com.valtavel.amaze.engine.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.valtavel.amaze.engine.core.dto.BaseDTO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Runs on the program's own PostgreSQL database (hibernate.cfg.xml): the target choices that the
 * assessment saves are what the transformation reads back by assessment id.
 */
class DefineTargetServiceTest {

	/**
	 * The assessment id that the save sets on the DTO is the key for every later save and lookup.
	 * The assertion stops the test with a clear message if no id was set.
	 */
	private long newAssessment() {
		BaseDTO dto = new BaseDTO();
		dto.setUserMailId("test@localhost");
		new AssessmentService().save(dto);
		assertNotNull(dto.getAssessmentID(), "assessment row not saved");
		return dto.getAssessmentID();
	}

	@Test
	void savedChoicesComeBackByAssessmentId() {
		long assessmentId = newAssessment();
		Map<String, Object> targetMap = new LinkedHashMap<>();
		targetMap.put("Source Stack", "Java");
		// The padded text checks that the stored value is read back without its leading and
		// trailing spaces.
		targetMap.put("targetDesign", " Replatform AS IS on PaaS/CaaS ");
		// A null choice is still stored under its key; the expected map reads it back as an empty
		// string.
		targetMap.put("targetDbServer", null);

		new DefineTargetService().save(targetMap, assessmentId, 'T');

		Map<String, String> expected = new HashMap<>();
		expected.put("Source Stack", "Java");
		expected.put("targetDesign", "Replatform AS IS on PaaS/CaaS");
		expected.put("targetDbServer", "");
		// The lookup yields plain strings, so the expected map is a HashMap. Map equality ignores
		// the insertion order that the LinkedHashMap kept.
		assertEquals(expected, new DefineTargetService().getDefineTargetEntityByAssessmentId(assessmentId));
		// another assessment sees none of them
		assertEquals(new HashMap<>(), new DefineTargetService().getDefineTargetEntityByAssessmentId(newAssessment()));
	}

	@Test
	void labelledSaveStoresNoneForAMissingChoiceAndALaterSaveWins() {
		long assessmentId = newAssessment();
		Map<String, Object> targetMap = new HashMap<>();
		targetMap.put("cloudCombo", "AWS");
		targetMap.put("notLabelled", "x");
		Map<String, String> labels = new LinkedHashMap<>();
		labels.put("Cloud Service", "cloudCombo");
		labels.put("targetIAC", "iacCombo");

		DefineTargetService service = new DefineTargetService();
		service.save(targetMap, labels, assessmentId, 'T');
		service.save(Map.of("targetIAC", "Terraform"), assessmentId, 'T');

		Map<String, String> expected = new HashMap<>();
		expected.put("Cloud Service", "AWS");
		expected.put("targetIAC", "Terraform");
		assertEquals(expected, service.getDefineTargetEntityByAssessmentId(assessmentId));
	}
}
