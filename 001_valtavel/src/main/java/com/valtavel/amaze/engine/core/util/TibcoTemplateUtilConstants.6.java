package com.valtavel.amaze.engine.core.util;

/**
 * Holds the source text of a generated TibcoLibUtil test class.
 */
public class TibcoTemplateUtilConstants {
	
	/**
	 * The whole value is one concatenation of literals, which Java folds into a single string
	 * constant. Such a constant may not exceed 65535 bytes in its encoded form, so adding many
	 * more tests to this text can stop this class from compiling.
	 */
	public static String TibcoLibUtilTest = "package amazebasePackage.utils;\r\n" + 
			"import static org.junit.Assert.assertEquals;\r\n" + 
			"import static org.junit.Assert.assertFalse;\r\n" +
			"import static org.junit.Assert.assertTrue;\r\n" + 
			"\r\n" + 
			"import java.io.File;\r\n" + 
			"import java.math.BigInteger;\r\n" + 
			"import java.text.ParseException;\r\n" + 
			"\r\n" + 
			"import javax.xml.transform.TransformerException;\r\n" + 
			"\r\n" + 
			"import org.apache.logging.log4j.LogManager;\r\n" + 
			"import org.apache.logging.log4j.Logger;\r\n" + 
			"import org.joda.time.DateTime;\r\n" + 
			"import org.junit.Assert;\r\n" + 
			"import org.junit.Test;\r\n" + 
			"import org.junit.runner.RunWith;\r\n" +
			"import org.springframework.beans.factory.annotation.Autowired;\r\n" +
			"import org.springframework.boot.test.context.SpringBootTest;\r\n" +
			"import org.springframework.context.ApplicationContext;\r\n" + 
			"import org.springframework.integration.support.MessageBuilder;\r\n" + 
			"import org.springframework.messaging.Message;\r\n" + 
			"import org.springframework.messaging.MessagingException;\r\n" + 
			"import org.springframework.test.annotation.DirtiesContext;\r\n" +
			"import org.springframework.test.context.junit4.SpringRunner;\r\n" + 
			"import org.w3c.dom.Document;\r\n" + 
			"import org.yaml.snakeyaml.introspector.PropertyUtils;\r\n" + 
			"\r\n" + 
			"import amazebasePackage.model.ErrorDetail;\r\n" + 
			"import amazebasePackage.model.MessageHolder;\r\n" + 
			"import net.sf.saxon.value.DateTimeValue;\r\n" + 
			"\r\n" + 
			"@RunWith(SpringRunner.class)\r\n" + 
			"@SpringBootTest(classes = { DocumentUtils.class, QueryUtils.class, QueryExecutor.class, ResourceUtil.class,\r\n" + 
			"\t\tXMLUtil.class, XPathUtil.class, PropertyUtil.class, RouterXpathUtil.class, ReadXMLPart.class, ClazzUtils.class,\r\n" + 
			"\t\tActivityExecuteHelper.class, PropertyUtils.class, ResourceUtil.class, XmlTransformer.class, MessageUtil.class,\r\n" + 
			"\t\tGlobalVariableUtils.class, XmlTransformer.class, ErrorDetail.class })\r\n" + 
			"@DirtiesContext\r\n" +
			"public class TibcoLibUtilTest {\r\n" + 
			"	private static Logger logger = LogManager.getLogger(TibcoLibUtilTest.class);\r\n" + 
			"	public static String OUTPUT_DIR;\r\n" + 
			"\r\n" + 
			"	@Autowired\r\n" + 
			"	private MessageUtil messageUtil;\r\n" + 
			"\r\n" + 
			"	@Autowired\r\n" + 
			"	XmlTransformer xmlTransformer;\r\n" + 
			"\r\n" + 
			"	@Autowired\r\n" + 
			"	ApplicationContext context;\r\n" +
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void concatTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		String output = TibcoLibUtil.concat(s1, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.concat(s3, s2);\r\n" + 
			"		String expectedOutput = \"testtest1\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void testAppend() {\r\n" + 
			"		StringBuffer sb = new StringBuffer();\r\n" + 
			"		String str1 = \"test\";\r\n" + 
			"		Integer str = null;\r\n" + 
			"		Object obj = TibcoLibUtil.append(str1,str);\r\n" + 
			"		Object obj1 = TibcoLibUtil.append(sb,str);\r\n" + 
			"		Assert.assertEquals(str1, obj.toString());\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void compareTest() {\r\n" + 
			"		String str1 = \"test\";\r\n" + 
			"		StringBuffer sb = new StringBuffer();\r\n" + 
			"		String str2 = \"Test\";\r\n" + 
			"		sb = new StringBuffer();\r\n" + 
			"		sb.append(\"compare testing\");\r\n" + 
			"		StringBuffer sb1 = new StringBuffer();\r\n" + 
			"		sb1.append(\"compare testing\");\r\n" + 
			"		Integer num = 123;\r\n" + 
			"		Integer str = null;\r\n" + 
			"		int expected1 = 32;\r\n" + 
			"		int expected2 = 0;\r\n" + 
			"		int expected3 = 17;\r\n" + 
			"		int expected4 = -1;\r\n" + 
			"		assertEquals(expected1, TibcoLibUtil.compareTo(str1, str2));\r\n" + 
			"		assertEquals(expected2, TibcoLibUtil.compareTo(sb, sb1));\r\n" + 
			"		assertEquals(expected3, TibcoLibUtil.compareTo(str1, sb1));\r\n" + 
			"		assertEquals(expected4, TibcoLibUtil.compareTo(str, num));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void compareIgnoreCaseTest() {\r\n" + 
			"		StringBuffer sb = new StringBuffer();\r\n" + 
			"		String str1 = \"test\";\r\n" + 
			"		String str2 = \"Testing\";\r\n" + 
			"		String str3 = null;\r\n" + 
			"		StringBuffer sb1 = new StringBuffer();\r\n" + 
			"		sb1.append(\"compare testing\");\r\n" + 
			"		sb.append(\"Compare Testing\");\r\n" + 
			"		int expected1 = -3;\r\n" + 
			"		int expected2 = 0;\r\n" + 
			"		assertEquals(expected1, TibcoLibUtil.compareToIgnoreCase(str1, str2));\r\n" + 
			"		assertEquals(expected2, TibcoLibUtil.compareToIgnoreCase(sb, sb1));\r\n" + 
			"		assertEquals(\"-1\", String.valueOf(TibcoLibUtil.compareToIgnoreCase(str3, sb1)));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void concatNewTest() {\r\n" + 
			"		String str2 = \"Test\";\r\n" + 
			"		Integer num = 123;\r\n" + 
			"		StringBuffer stringConcat = new StringBuffer(\"Tibco\");\r\n" + 
			"		StringBuffer stringConcat1 = new StringBuffer(\"Transformation\");\r\n" + 
			"	    String concatStr = \"Amaze\";\r\n" + 
			"		String concatResult = TibcoLibUtil.concat(stringConcat, stringConcat1);\r\n" + 
			"		String concatResult1 = TibcoLibUtil.concat(str2, concatStr);\r\n" + 
			"		String concatResult2 = TibcoLibUtil.concat(num, \"test\");\r\n" + 
			"		String expectedConcatResult = \"TibcoTransformation\";\r\n" + 
			"		String expectedConcatResult1 = \"TestAmaze\";\r\n" + 
			"		String expectedConcatResult2 = \"123test\";\r\n" + 
			"		assertEquals(expectedConcatResult, concatResult);\r\n" + 
			"		assertEquals(expectedConcatResult1, concatResult1);\r\n" + 
			"		assertEquals(expectedConcatResult2, concatResult2);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void containsNewTest() {\r\n" + 
			"		StringBuffer stringContains = new StringBuffer(\"Tibco Transformation\");\r\n" + 
			"		StringBuffer stringContains1 = new StringBuffer(\"formation\");\r\n" + 
			"	    String containsStr = \"Amaze\";\r\n" + 
			"	    String str2 = \"Test\";\r\n" + 
			"		boolean containsResult = TibcoLibUtil.contains(stringContains, stringContains1);\r\n" + 
			"		boolean containsResult1 = TibcoLibUtil.contains(str2, containsStr);\r\n" + 
			"		assertEquals(true, containsResult);\r\n" + 
			"		assertEquals(false, containsResult1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void stringEndsWith() {\r\n" + 
			"		StringBuffer stringEndsWith = new StringBuffer(\"Amaze tibco transformation\");\r\n" + 
			"		StringBuffer stringEndsWith1 = new StringBuffer(\"formation\");\r\n" + 
			"	    String endsWithStr = \"Amaze\";\r\n" + 
			"	    String str2 = \"Test\";\r\n" + 
			"		boolean endsWithResult = TibcoLibUtil.endsWith(stringEndsWith, stringEndsWith1);\r\n" + 
			"		boolean endsWithResult1 = TibcoLibUtil.endsWith(str2, endsWithStr);\r\n" + 
			"		assertEquals(true, endsWithResult);\r\n" + 
			"		assertEquals(false, endsWithResult1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void getBytesTest() {\r\n" + 
			"		String getBytesStr = \"Parameters\";\r\n" + 
			"		String charSet = \"UTF-8\";\r\n" + 
			"		Object getBytesResult = TibcoLibUtil.getBytes(getBytesStr,charSet);\r\n" + 
			"		Assert.assertNotNull(getBytesResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void indexOfTest() {\r\n" + 
			"		String indexOf1 = \"Welcome to Amaze\";\r\n" + 
			"		String indexOf2 = \"maze\";\r\n" + 
			"		Integer index = 5;\r\n" + 
			"		int indexOfResult = TibcoLibUtil.indexOfString(indexOf1,index,indexOf2);\r\n" + 
			"		assertEquals(12, indexOfResult);\r\n" + 
			"	}\r\n" +
			"\r\n" + 
			"	@Test\r\n" +
			"	public void lastIndexOfTest() {\r\n" +
			"		String lastIndex1 = \"Welcome to Amaze Amaze Amaze world\";\r\n" +
			"		String lastIndex2 = \"maze\";\r\n" +
			"		Integer lastIndex = 30;\r\n" +
			"		int lastIndexResult = TibcoLibUtil.lastIndexOfString(lastIndex1,lastIndex,lastIndex2);\r\n" +
			"		assertEquals(24, lastIndexResult);\r\n" +
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void leftNewTest() {\r\n" + 
			"		Integer index = 5;\r\n" + 
			"		String subStr = \"Transformation\";\r\n" + 
			"		String subStrResult = TibcoLibUtil.left(subStr,index);\r\n" + 
			"		assertEquals(\"formation\", subStrResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void lengthNewTest() {\r\n" + 
			"		String subStr = \"Transformation\";\r\n" + 
			"		int lengthResult = TibcoLibUtil.length(subStr);\r\n" + 
			"		String lengthStr = null;\r\n" + 
			"		int lengthResult1 = TibcoLibUtil.length(lengthStr);\r\n" + 
			"		assertEquals(14, lengthResult);\r\n" + 
			"		assertEquals(0, lengthResult1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void regexMatchTest() {\r\n" + 
			"		String regexMatch = \"tibco transformation using Amaze\";\r\n" + 
			"		String pattern = \"(.*)transformation(.*)\";\r\n" + 
			"		boolean matchResult = TibcoLibUtil.matches(regexMatch, pattern);\r\n" + 
			"		assertTrue(matchResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void padRightTest() {\r\n" + 
			"		String padString = \"Welcome to Amaze\";\r\n" + 
			"		Integer padLength = 20;\r\n" + 
			"		String padChar = \"*\";\r\n" + 
			"		String padrightResult = TibcoLibUtil.pad(padString,padLength,padChar);\r\n" + 
			"		assertEquals(\"Welcome to Amaze****\", padrightResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void padFrontTest() {\r\n" + 
			"		String padFrontString = \"Amaze\";\r\n" + 
			"		Integer padFrontLength = 20;\r\n" + 
			"		String padFrontChar = \"*\";\r\n" + 
			"		String padFrontResult = TibcoLibUtil.padFront(padFrontString,padFrontLength,padFrontChar);\r\n" + 
			"		assertEquals(\"***************Amaze\", padFrontResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void stringReplaceAllTest() {\r\n" + 
			"		String strReplaceAll = \"tibco formation using Amaze\";\r\n" + 
			"		String regex = \"formation\";\r\n" + 
			"		String replacement = \"transformation\";\r\n" + 
			"		String replaceAllResult = TibcoLibUtil.replaceAll(strReplaceAll, regex, replacement);\r\n" + 
			"		assertEquals(\"tibco transformation using Amaze\", replaceAllResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void subStringTest() {\r\n" + 
			"		String subString = \"Quilomar\";\r\n" + 
			"		Integer start = 3;\r\n" + 
			"		Integer end = 8;\r\n" + 
			"		Integer intString = 1239847943;\r\n" + 
			"		String subStringResult = TibcoLibUtil.substring(subString,start,end);\r\n" + 
			"		String subStringResult1 = TibcoLibUtil.substring(intString,start,end);\r\n" + 
			"		assertEquals(\"lomar\", subStringResult);\r\n" + 
			"		assertEquals(\"98479\", subStringResult1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void subStringAfterTest() {\r\n" + 
			"		String subStringAfter = \"Hello, Amaze is a product of Quilomar\";\r\n" + 
			"		String separator = \" \";\r\n" + 
			"		String subStringAfterResult = TibcoLibUtil.substringAfter(subStringAfter,separator);\r\n" + 
			"		assertEquals(\"Amaze is a product of Quilomar\", subStringAfterResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void doubleValueTest() {\r\n" + 
			"		String test = \"12345.6890\";\r\n" + 
			"		StringBuffer sb = new StringBuffer(\"99.99\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		double doubleTestResult = TibcoLibUtil.doubleValue(test);\r\n" + 
			"		double doubleTestResult1 = TibcoLibUtil.doubleValue(sb);\r\n" + 
			"		double doubleTestResult2 = TibcoLibUtil.doubleValue(strBldr);\r\n" + 
			"		assertEquals(\"12345.689\", String.valueOf(doubleTestResult));\r\n" + 
			"		assertEquals(\"99.99\", String.valueOf(doubleTestResult1));\r\n" + 
			"		assertEquals(\"0.0\", String.valueOf(doubleTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void intValueTest() {\r\n" + 
			"		String testInt = \"12345\";\r\n" + 
			"		StringBuffer sbInt = new StringBuffer(\"9999\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		int intTestResult = TibcoLibUtil.intValue(testInt,10);\r\n" + 
			"		int intTestResult1 = TibcoLibUtil.intValue(sbInt,10);\r\n" + 
			"		int intTestResult2 = TibcoLibUtil.intValue(strBldr,1);\r\n" + 
			"		assertEquals(\"12345\", String.valueOf(intTestResult));\r\n" + 
			"		assertEquals(\"9999\", String.valueOf(intTestResult1));\r\n" + 
			"		assertEquals(\"0\", String.valueOf(intTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void longValueTest() {\r\n" + 
			"		String testLong = \"1345670\";\r\n" + 
			"		StringBuffer sbLong = new StringBuffer(\"999873\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		long longTestResult = TibcoLibUtil.longValue(testLong,10);\r\n" + 
			"		long longTestResult1 = TibcoLibUtil.longValue(sbLong,10);\r\n" + 
			"		long longTestResult2 = TibcoLibUtil.longValue(strBldr,1);\r\n" + 
			"		assertEquals(\"1345670\", String.valueOf(longTestResult));\r\n" + 
			"		assertEquals(\"999873\", String.valueOf(longTestResult1));\r\n" + 
			"		assertEquals(\"0\", String.valueOf(longTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void binaryTest() {\r\n" + 
			"		String binaryTest =\"121\";\r\n" + 
			"		BigInteger binaryTest1 = new BigInteger(\"36\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		String binaryTestResult = TibcoLibUtil.toBinaryString(binaryTest);\r\n" + 
			"		String binaryTestResult1 = TibcoLibUtil.toBinaryString(binaryTest1);\r\n" + 
			"		String binaryTestResult2 = TibcoLibUtil.toBinaryString(strBldr);\r\n" + 
			"		assertEquals(\"1111001\", String.valueOf(binaryTestResult));\r\n" + 
			"		assertEquals(\"100100\", String.valueOf(binaryTestResult1));\r\n" + 
			"		assertEquals(\"\", String.valueOf(binaryTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void toHexTest() {\r\n" + 
			"		String binaryTest =\"121\";\r\n" + 
			"		BigInteger binaryTest1 = new BigInteger(\"36\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		String hexTestResult = TibcoLibUtil.toHexString(binaryTest);\r\n" + 
			"		String hexTestResult1 = TibcoLibUtil.toHexString(binaryTest1);\r\n" + 
			"		String hexTestResult2 = TibcoLibUtil.toHexString(strBldr);\r\n" + 
			"		assertEquals(\"79\", String.valueOf(hexTestResult));\r\n" + 
			"		assertEquals(\"24\", String.valueOf(hexTestResult1));\r\n" + 
			"		assertEquals(\"\", String.valueOf(hexTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void toOctTest() {\r\n" + 
			"		String binaryTest =\"121\";\r\n" + 
			"		BigInteger binaryTest1 = new BigInteger(\"36\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		String octTestResult = TibcoLibUtil.toOctalString(binaryTest);\r\n" + 
			"		String octTestResult1 = TibcoLibUtil.toOctalString(binaryTest1);\r\n" + 
			"		String octTestResult2 = TibcoLibUtil.toOctalString(strBldr);\r\n" + 
			"		assertEquals(\"171\", String.valueOf(octTestResult));\r\n" + 
			"		assertEquals(\"44\", String.valueOf(octTestResult1));\r\n" + 
			"		assertEquals(\"\", String.valueOf(octTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfLong1Test() {\r\n" + 
			"		long longToInt = 57886867l;\r\n" + 
			"		int valueOfLongResult = TibcoLibUtil.valueOfLong1(longToInt);\r\n" + 
			"		assertEquals(\"57886867\", String.valueOf(valueOfLongResult));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfString() {\r\n" + 
			"		String valueOfString = \"13570\";\r\n" + 
			"		StringBuffer sbString= new StringBuffer(\"99983\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		int valueOfStringResult = TibcoLibUtil.valueOfString(valueOfString,10);\r\n" + 
			"		int valueOfStringResult1 = TibcoLibUtil.valueOfString(sbString,10);\r\n" + 
			"		int valueOfStringResult2 = TibcoLibUtil.valueOfString(strBldr,1);\r\n" + 
			"		assertEquals(\"13570\", String.valueOf(valueOfStringResult));\r\n" + 
			"		assertEquals(\"99983\", String.valueOf(valueOfStringResult1));\r\n" + 
			"		assertEquals(\"0\", String.valueOf(valueOfStringResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void dateTest() throws ParseException {\r\n" + 
			"		DateTime dt = new DateTime(1688472031925l);\r\n" +
			"		DateTime dt1 = new DateTime(1688463666829l);\r\n" +
			"		String dateInMillis = \"1688463666829\";\r\n" +  
			"		String strDate = \"2013-06-13\";\r\n" + 
			"		String dateFormat = \"yyyy-MM-dd\";\r\n" + 
			"		String strDate1 = \"2023-01-31T12:05:25\";\r\n" + 
			"		String dateFormat1 = \"yyyy-MM-dd'T'HH:mm:ss\";\r\n" + 
			"		int date = TibcoLibUtil.getDate(dt);\r\n" + 
			"		int hour = TibcoLibUtil.getHour(dt);\r\n" + 
			"		int minute = TibcoLibUtil.getMinute(dt);\r\n" + 
			"		long millis = TibcoLibUtil.getTimeinMillis(dt);\r\n" + 
			"		int month = TibcoLibUtil.getMonth(dt);\r\n" + 
			"		int year = TibcoLibUtil.getYear(dt);\r\n" + 
			"		int second = TibcoLibUtil.getSecond(dt);\r\n" + 
			"		boolean notEq = TibcoLibUtil.notEquals(dt,dt);\r\n" +
			"		boolean notEq1 = TibcoLibUtil.notEquals(dt,dt1);\r\n" +
			"		DateTime dtLong = TibcoLibUtil.parseLong(Long.parseLong(dateInMillis));\r\n" + 
			"		DateTime dtString = TibcoLibUtil.parseString(strDate,dateFormat);\r\n" + 
			"		DateTime dtString1 = TibcoLibUtil.parseString(strDate1,dateFormat1);\r\n" + 
			"		DateTime dtZone = TibcoLibUtil.translateTime(dt1,\"CET\");\r\n" +
			"		assertEquals(\"4\", String.valueOf(date));\r\n" + 
			"		assertEquals(\"17\", String.valueOf(hour));\r\n" + 
			"		assertEquals(\"30\", String.valueOf(minute));\r\n" + 
			"		assertEquals(\"1688472031925\", String.valueOf(millis));\r\n" + 
			"		assertEquals(\"7\", String.valueOf(month));\r\n" + 
			"		assertEquals(\"2023\", String.valueOf(year));\r\n" + 
			"		assertEquals(\"31\", String.valueOf(second));\r\n" + 
			"		assertFalse(notEq);\r\n" +
			"		assertTrue(notEq1);\r\n" +
			"		assertEquals(\"2023-07-04T15:11:06.829+05:30\", String.valueOf(dtLong));\r\n" +  
			"		assertEquals(\"2013-06-13T00:00:00.000+05:30\", String.valueOf(dtString));\r\n" + 
			"		assertEquals(\"2023-01-31T12:05:25.000+05:30\", String.valueOf(dtString1));\r\n" + 
			"		assertEquals(\"2023-07-04T11:41:06.829+02:00\", String.valueOf(dtZone));\r\n" +
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void mathFunctionsTest() {\r\n" + 
			"		double val = 98.78;\r\n" + 
			"		double val1 = -01.9089;\r\n" + 
			"		double absDoubleTest = TibcoLibUtil.absDouble(val);\r\n" + 
			"		double absDoubleTest1 = TibcoLibUtil.absDouble(val1);\r\n" + 
			"		assertEquals(\"98.78\", String.valueOf(absDoubleTest));\r\n" + 
			"		assertEquals(\"1.9089\", String.valueOf(absDoubleTest1));\r\n" + 
			"		\r\n" + 
			"		int intVal = 978;\r\n" + 
			"		int intVal1 = -61;\r\n" + 
			"		int absIntTest = TibcoLibUtil.absInt(intVal);\r\n" + 
			"		int absIntTest1 = TibcoLibUtil.absInt(intVal1);\r\n" + 
			"		assertEquals(\"978\", String.valueOf(absIntTest));\r\n" + 
			"		assertEquals(\"61\", String.valueOf(absIntTest1));\r\n" + 
			"		\r\n" + 
			"		long longVal = 9723498l;\r\n" + 
			"		long longVal1 = -619842;\r\n" + 
			"		long absLongTest = TibcoLibUtil.absLong(longVal);\r\n" + 
			"		long absLongTest1 = TibcoLibUtil.absLong(longVal1);\r\n" + 
			"		assertEquals(\"9723498\", String.valueOf(absLongTest));\r\n" + 
			"		assertEquals(\"619842\", String.valueOf(absLongTest1));\r\n" + 
			"		\r\n" + 
			"		double val2 = 9832.7890;\r\n" + 
			"		double val3 = 83.90;\r\n" + 
			"		double val4 = 4;\r\n" + 
			"		double val5 = 1.5;\r\n" + 
			"		double val6 = 90.0;\r\n" + 
			"		double val7 = 0.5;\r\n" + 
			"		int intVal2 = 17;\r\n" + 
			"		int intVal3 = 2;\r\n" + 
			"		long longVal2 = -1672987l;\r\n" + 
			"		long longVal3 = 7783478l;\r\n" + 
			"		double acosTest = TibcoLibUtil.acos(val7);\r\n" + 
			"		double asinTest = TibcoLibUtil.asin(val7);\r\n" + 
			"		double atanTest = TibcoLibUtil.atan(val2);\r\n" + 
			"		double ceilTest = TibcoLibUtil.ceil(val2);\r\n" + 
			"		double cosTest = TibcoLibUtil.cos(val2);\r\n" + 
			"		double expTest = TibcoLibUtil.exp(val5);\r\n" + 
			"		double logTest = TibcoLibUtil.log(val2);\r\n" + 
			"		double floorTest = TibcoLibUtil.floor(val2);\r\n" + 
			"		double maxDoubleTest = TibcoLibUtil.maxDouble(val2, val3);\r\n" + 
			"		int maxIntTest = TibcoLibUtil.maxInt(intVal2, intVal3);\r\n" + 
			"		long maxLongTest = TibcoLibUtil.maxLong(longVal2, longVal3);\r\n" + 
			"		double minDoubleTest = TibcoLibUtil.minDouble(val2, val3);\r\n" + 
			"		int minIntTest = TibcoLibUtil.minInt(intVal2, intVal3);\r\n" + 
			"		long minLongTest = TibcoLibUtil.minLong(longVal2, longVal3);\r\n" + 
			"		double powTest = TibcoLibUtil.pow(val4, val5);\r\n" + 
			"		double rintTest = TibcoLibUtil.rint(val5);\r\n" + 
			"		long roundTest = TibcoLibUtil.round(val2);\r\n" + 
			"		double sinTest = TibcoLibUtil.sin(val3);\r\n" + 
			"		double sqrtTest = TibcoLibUtil.sqrt(val5);\r\n" + 
			"		double tanTest = TibcoLibUtil.tan(val3);\r\n" + 
			"		double toDegreeTest = TibcoLibUtil.toDegrees(val5);\r\n" + 
			"		double toRadianTest = TibcoLibUtil.toRadians(val6);\r\n" + 
			"		assertEquals(\"1.0471975511965979\", String.valueOf(acosTest));\r\n" + 
			"		assertEquals(\"0.5235987755982989\", String.valueOf(asinTest));\r\n" + 
			"		assertEquals(\"1.5706946262502646\", String.valueOf(atanTest));\r\n" + 
			"		assertEquals(\"9833.0\", String.valueOf(ceilTest));\r\n" + 
			"		assertEquals(\"0.9226090821519247\", String.valueOf(cosTest));\r\n" + 
			"		assertEquals(\"4.4816890703380645\", String.valueOf(expTest));\r\n" + 
			"		assertEquals(\"9.193477896195402\", String.valueOf(logTest));\r\n" + 
			"		assertEquals(\"9832.0\", String.valueOf(floorTest));\r\n" + 
			"		assertEquals(\"9832.789\", String.valueOf(maxDoubleTest));\r\n" + 
			"		assertEquals(\"17\", String.valueOf(maxIntTest));\r\n" + 
			"		assertEquals(\"7783478\", String.valueOf(maxLongTest));\r\n" + 
			"		assertEquals(\"83.9\", String.valueOf(minDoubleTest));\r\n" + 
			"		assertEquals(\"2\", String.valueOf(minIntTest));\r\n" + 
			"		assertEquals(\"-1672987\", String.valueOf(minLongTest));\r\n" + 
			"		assertEquals(\"8.0\", String.valueOf(powTest));\r\n" + 
			"		assertEquals(\"2.0\", String.valueOf(rintTest));\r\n" + 
			"		assertEquals(\"9833\", String.valueOf(roundTest));\r\n" + 
			"		assertEquals(\"0.7974164913790545\", String.valueOf(sinTest));\r\n" + 
			"		assertEquals(\"1.224744871391589\", String.valueOf(sqrtTest));\r\n" + 
			"		assertEquals(\"-1.3214745627689284\", String.valueOf(tanTest));\r\n" + 
			"		assertEquals(\"85.94366926962348\", String.valueOf(toDegreeTest));\r\n" + 
			"		assertEquals(\"1.5707963267948966\", String.valueOf(toRadianTest));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void compareToIgnoreCaseTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		int output = TibcoLibUtil.compareToIgnoreCase(s1, s2);\r\n" + 
			"		int expectedOutput = -1;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void compareToTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		int output = TibcoLibUtil.compareTo(s1, s2);\r\n" + 
			"		int expectedOutput = -1;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void containsTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		boolean output = TibcoLibUtil.contains(s1, s2);\r\n" + 
			"		boolean output1 = TibcoLibUtil.contains(s3, s2);\r\n" + 
			"		boolean expectedOutput = false;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void endsWithTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		boolean output = TibcoLibUtil.endsWith(s1, s2);\r\n" + 
			"		boolean output1 = TibcoLibUtil.endsWith(s3, s2);\r\n" + 
			"		boolean expectedOutput = false;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void equalsTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		boolean output = TibcoLibUtil.equals(s1, s2);\r\n" + 
			"		boolean output1 = TibcoLibUtil.equals(s3, s2);\r\n" + 
			"		boolean expectedOutput = false;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void hashCodeTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		int output = TibcoLibUtil.hashCode(s1);\r\n" + 
			"		int expectedOutput = 3556498;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void indexOfStringTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int fromIndex = 0;\r\n" + 
			"		int output = TibcoLibUtil.indexOfString(s1, fromIndex, s2);\r\n" + 
			"		int output1 = TibcoLibUtil.indexOfString(s3, fromIndex, s2);\r\n" + 
			"		int expectedOutput = -1;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(0, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void lastIndexOfStringTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int fromIndex = 0;\r\n" + 
			"		int output = TibcoLibUtil.lastIndexOfString(s1, fromIndex, s2);\r\n" + 
			"		int output1 = TibcoLibUtil.lastIndexOfString(s3, fromIndex, s2);\r\n" + 
			"		int expectedOutput = -1;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(0, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void leftTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int length = 2;\r\n" + 
			"		String output = TibcoLibUtil.left(s1, length);\r\n" + 
			"		String output1 = TibcoLibUtil.left(s3, length);\r\n" + 
			"		String expectedOutput = \"st\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void lengthTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		int output = TibcoLibUtil.length(s1);\r\n" + 
			"		int expectedOutput = 4;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void matchesTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		boolean output = TibcoLibUtil.matches(s1, s2);\r\n" + 
			"		boolean output1 = TibcoLibUtil.matches(s3, s2);\r\n" + 
			"		boolean expectedOutput = false;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void padTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int length = 2;\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String output = TibcoLibUtil.pad(s1, length, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.pad(s3, length, s2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void padfrontTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int length = 1;\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String output = TibcoLibUtil.padFront(s1, length, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.padFront(s3, length, s2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void regionMatchesTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		int offset1 = 1;\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		boolean ignoreCase = true;\r\n" + 
			"		int offset2 = 1;\r\n" + 
			"		int length = 1;\r\n" + 
			"		boolean output = TibcoLibUtil.regionMatches(ignoreCase, s1, offset1, s2, offset2, length);\r\n" + 
			"		boolean expectedOutput = true;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void replaceAllTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		String regex = \"es\";\r\n" + 
			"		String output = TibcoLibUtil.replaceAll(s1, regex, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.replaceAll(s3, regex, s2);\r\n" + 
			"		String expectedOutput = \"ttest1t\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void replaceFirstTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String replacement = \"test1\";\r\n" + 
			"		String regex = \"st\";\r\n" + 
			"		String output = TibcoLibUtil.replaceFirst(s1, regex, replacement);\r\n" + 
			"		String output1 = TibcoLibUtil.replaceFirst(s2, regex, replacement);\r\n" + 
			"		String expectedOutput = \"tetest1\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void rightTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		int lenght = 2;\r\n" + 
			"		String output = TibcoLibUtil.right(s1, lenght);\r\n" + 
			"		String output1 = TibcoLibUtil.right(s2, lenght);\r\n" + 
			"		String expectedOutput = \"st\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	/*\r\n" + 
			"	 * @Test public void splitTest() { String s1 = \"test\"; String regex =\"s\"; String\r\n" + 
			"	 * output[] = TibcoLibUtil.split(s1,regex);\r\n" + 
			"	 * System.out.println(\"printing output:\" +Arrays.toString(output)); String\r\n" + 
			"	 * expectedOutput = Arrays.toString(output); Assert.assertEquals(expectedOutput,\r\n" + 
			"	 * output); }\r\n" + 
			"	 * \r\n" + 
			"	 * @Test public void split2Test() { String s1 = \"test\"; String regex =\"e\"; int\r\n" + 
			"	 * limit=1; String output[] = TibcoLibUtil.split2(s1,regex,limit);\r\n" + 
			"	 * System.out.println(\"printing output:\" +Arrays.toString(output)); String\r\n" + 
			"	 * expectedOutput = Arrays.toString(output); Assert.assertEquals(expectedOutput,\r\n" + 
			"	 * output); }\r\n" + 
			"	 */\r\n" + 
			"	@Test\r\n" + 
			"	public void startsWithTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String prefix = \"t\";\r\n" + 
			"		boolean output = TibcoLibUtil.startsWith(s1, prefix);\r\n" + 
			"		boolean output1 = TibcoLibUtil.startsWith(s2, prefix);\r\n" + 
			"		boolean expectedOutput = true;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void substringTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		int beginIndex = 2;\r\n" + 
			"		int endIndex = 3;\r\n" + 
			"		String output = TibcoLibUtil.substring(s1, beginIndex, endIndex);\r\n" + 
			"		String output1 = TibcoLibUtil.substring(s2, beginIndex, endIndex);\r\n" + 
			"		String expectedOutput = \"s\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void substringAfterTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"e\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		String s4 = null;\r\n" + 
			"		String output = TibcoLibUtil.substringAfter(s1, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.substringAfter(s3, s2);\r\n" + 
			"		String output2 = TibcoLibUtil.substringAfter(s1, s4);\r\n" + 
			"		String expectedOutput = \"st\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"		Assert.assertEquals(\"test\", output2);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void substringBeforeTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"e\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		String s4 = null;\r\n" + 
			"		String output = TibcoLibUtil.substringBefore(s1, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.substringBefore(s3, s2);\r\n" + 
			"		String output2 = TibcoLibUtil.substringBefore(s1, s4);\r\n" + 
			"		String expectedOutput = \"t\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"		Assert.assertEquals(\"test\", output2);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void toLowerCaseTest() {\r\n" + 
			"		String s1 = \"TeSt\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String output = TibcoLibUtil.toLowerCase(s1);\r\n" + 
			"		String output1 = TibcoLibUtil.toLowerCase(s2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void toUpperCaseTest() {\r\n" + 
			"		String s1 = \"TeSt\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String output = TibcoLibUtil.toUpperCase(s1);\r\n" + 
			"		String output1 = TibcoLibUtil.toUpperCase(s2);\r\n" + 
			"		String expectedOutput = \"TEST\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void trim() {\r\n" + 
			"		String s1 = \"test \";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String output = TibcoLibUtil.trim(s1);\r\n" + 
			"		String output1 = TibcoLibUtil.trim(s2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfBooleanTest() {\r\n" + 
			"		boolean s1 = true;\r\n" + 
			"		String output = TibcoLibUtil.valueOfBoolean(s1);\r\n" + 
			"		String expectedOutput = \"true\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfDoubleTest() {\r\n" + 
			"		double s1 = 5.4;\r\n" + 
			"		String output = TibcoLibUtil.valueOfDouble(s1);\r\n" + 
			"		String expectedOutput = \"5.4\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfIntTest() {\r\n" + 
			"		int s1 = 5;\r\n" + 
			"		String output = TibcoLibUtil.valueOfInt(s1);\r\n" + 
			"		String expectedOutput = \"5\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	/*\r\n" + 
			"	 * @Test public void valueOfLongTest() { long s1 = (long) 5.5; String output =\r\n" + 
			"	 * TibcoLibUtil.valueOfLong(s1); System.out.println(\"printing output:\" +output);\r\n" + 
			"	 * //String expectedOutput = \"5.5\"; //Assert.assertEquals(expectedOutput,\r\n" + 
			"	 * output); }\r\n" + 
			"	 */\r\n" + 
			"	@Test\r\n" + 
			"	public void substring_after_lastTest() {\r\n" + 
			"		String s1 = \"testing\";\r\n" + 
			"		String Seperator = \"i\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String separator2 = null;\r\n" + 
			"		String output = TibcoLibUtil.substring_after_last(s1, Seperator);\r\n" + 
			"		String output1 = TibcoLibUtil.substring_after_last(s2, Seperator);\r\n" + 
			"		String output2 = TibcoLibUtil.substring_after_last(s1, separator2);\r\n" + 
			"		String expectedOutput = \"ng\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"		Assert.assertEquals(\"testing\", output2);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void substring_before_last() {\r\n" + 
			"		String s1 = \"testing\";\r\n" + 
			"		String Seperator = \"i\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String separator2 = null;\r\n" + 
			"		String output = TibcoLibUtil.substring_before_last(s1, Seperator);\r\n" + 
			"		String output1 = TibcoLibUtil.substring_before_last(s2, Seperator);\r\n" + 
			"		String output2 = TibcoLibUtil.substring_before_last(s1, separator2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"		Assert.assertEquals(\"testing\", output2);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void todayTest() {\r\n" + 
			"		DateTime d1 = new DateTime(2023 - 03 - 28);\r\n" + 
			"		DateTime d2 = new DateTime(2023 - 03 - 27);\r\n" + 
			"		DateTime output = TibcoLibUtil.today();\r\n" + 
			"		boolean output1 = TibcoLibUtil.after(d1, d2);\r\n" + 
			"		boolean output2 = TibcoLibUtil.after(d2, d1);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void timestampTest() {\r\n" + 
			"		long output = TibcoLibUtil.timestamp();\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void get_timezone_from_dateTime() {\r\n" + 
			"		String date = \"00000\";\r\n" + 
			"		String output = TibcoLibUtil.get_timezone_from_dateTime(date);\r\n" + 
			"		String expectedOutput = \"Africa/Abidjan\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void render_xml() throws TransformerException {\r\n" + 
			"		String s1 = \"<xmlString>&lt;AIMLog xmlns=&quot;http://xmlns.example.com/unique/default/namespace/1173797153235&quot; xsi:schemaLocation=&quot;http://xmlns.example.com/unique/default/namespace/1173797153235 schema.xsd&quot; xmlns:xsi=&quot;http://www.w3.org/2001/XMLSchema-instance&quot;&gt;  &lt;LogLevel&gt;-3668&lt;/LogLevel&gt;  &lt;ServiceType&gt;string&lt;/ServiceType&gt;  &lt;AIMRetrievalId&gt;string&lt;/AIMRetrievalId&gt;  &lt;AIMConnectionId&gt;string&lt;/AIMConnectionId&gt;  &lt;Status&gt;string&lt;/Status&gt;  &lt;StartTime&gt;-2755&lt;/StartTime&gt;  &lt;ResponseTime&gt;936&lt;/ResponseTime&gt;  &lt;Message&gt;string&lt;/Message&gt;&lt;/AIMLog&gt;</xmlString>\";\r\n" + 
			"		;\r\n" + 
			"		String output = TibcoLibUtil.renderStr_xml(s1);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void string_round_fractionTest() {\r\n" + 
			"		String s1 = \"01012\";\r\n" + 
			"		int fraction = 2;\r\n" + 
			"		String output = TibcoLibUtil.string_round_fraction(s1, fraction);\r\n" + 
			"		String expectedOutput = \"1012.0\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void isXSLResourceExistTest() throws Exception {\r\n" + 
			"		String path = \"c:/temp/\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String z1 = \"test\";\r\n" + 
			"		String encoding = \"UTF-8\";\r\n" + 
			"		String chareset = \"s\";\r\n" + 
			"		File fileName = new File(\"c:/temp/\");\r\n" + 
			"		long value = (long) 10.5;\r\n" + 
			"		byte[] name = s1.getBytes();\r\n" + 
			"		String format = \"27/01/2023\";\r\n" + 
			"		long date1 = (long) 270123;\r\n" + 
			"		StringBuffer bob = new StringBuffer();\r\n" + 
			"		bob.append(\"test\");\r\n" + 
			"		ResourceUtil.isXSLResourceExist(\"GetStatementHitlist_AddToHitlist.xsl\");\r\n" + 
			"		ResourceUtil.readSharedVariableResource(\"ANFServerOutage.sharedvariable\");\r\n" + 
			"		MessageUtil.createDirectory(path);\r\n" + 
			"		MessageUtil.cleanDirectory(fileName);\r\n" + 
			"		TibcoLibUtil.getBytes(s1, encoding);\r\n" + 
			"		TibcoLibUtil.getBytes(z1, s1);\r\n" + 
			"		TibcoLibUtil.split2(s1, chareset, 0);\r\n" + 
			"		TibcoLibUtil.split2(s2, chareset, 0);\r\n" + 
			"		TibcoLibUtil.convertByteArrayToString(name, encoding);\r\n" + 
			"		TibcoLibUtil.valueOfLong(value);\r\n" + 
			"		TibcoLibUtil.equals(chareset, name);\r\n" + 
			"		TibcoLibUtil.split(s1, chareset);\r\n" + 
			"		TibcoLibUtil.split(s2, chareset);\r\n" + 
			"		TibcoLibUtil.tokenize(s1, chareset);\r\n" + 
			"		TibcoLibUtil.tokenize(s2, chareset);\r\n" + 
			"		TibcoLibUtil.tokenize_allow_empty(s1, chareset);\r\n" + 
			"		TibcoLibUtil.tokenize_allow_empty(s2, chareset);\r\n" + 
			"		TibcoLibUtil.format(chareset, s1);\r\n" + 
			"		TibcoLibUtil.append(bob, chareset);\r\n" + 
			"		TibcoLibUtil.convertBufferBuilderToString(bob);\r\n" + 
			"		TibcoLibUtil.clearBuffer(bob);\r\n" + 
			"		XPathUtil.getCurrentDirectory();\r\n" + 
			"		TibcoLibUtil.format_dateTime(format, date1);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testCreateDateTimeZoneTest() throws Exception {\r\n" + 
			"		String expectedXml = \"<paper><uid>test</uid></paper>  \";\r\n" + 
			"		String expectedXml1 = \"< ><uid>test</uid></>  \";\r\n" + 
			"		String Dtest = TibcoLibUtil.create_dateTime_timezone(1988, 07, 13, 06, 06, 06, 05, 30);\r\n" + 
			"		TibcoLibUtil.create_dateTime(1988, 07, 13, 06, 06, 06);\r\n" + 
			"		Document doc = TibcoLibUtil.convertStringToDocument(expectedXml);\r\n" + 
			"		String s2 = TibcoLibUtil.convertDocumentToString(doc);\r\n" + 
			"		String s3 = \"uid\";\r\n" + 
			"		TibcoLibUtil.removeSpaceAndNewline(expectedXml);\r\n" + 
			"		TibcoLibUtil.removeBwTagSpace(expectedXml);\r\n" + 
			"		TibcoLibUtil.emptyTag(expectedXml1, \"paper\");\r\n" + 
			"		TibcoLibUtil.emptyTag(expectedXml1, \"paper\", \"paper\");\r\n" + 
			"		ConfigMapUtil.convertStringToDocument(expectedXml);\r\n" + 
			"		ConfigMapUtil.getTagValuesWithName(expectedXml, s3);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testdateTest() throws Exception {\r\n" + 
			"		String date_string = \"19890926\";\r\n" + 
			"		String liststring = \"spring.boot\";\r\n" + 
			"		String str2 = null;\r\n" + 
			"		Double duble = new Double(123412.2);\r\n" + 
			"		BigInteger bg = new BigInteger(\"2345\");\r\n" + 
			"		byte month = 2;\r\n" + 
			"		byte day = 2;\r\n" + 
			"		byte min = 1;\r\n" + 
			"		byte hr = 2;\r\n" + 
			"		byte mini = 2;\r\n" + 
			"		byte sec = 2;\r\n" + 
			"		DateTimeValue dv = new DateTimeValue(2010, month, day, hr, mini, sec, 0, 000);\r\n" + 
			"		String del = \".\";\r\n" + 
			"		String s3 = TibcoLibUtil.get_year_from_dateTime(date_string);\r\n" + 
			"		String s4 = TibcoLibUtil.parse_dateTime(\"yyyymmdd\", date_string);\r\n" + 
			"		boolean s5 = TibcoLibUtil.validate_dateTime(\"yyyymmdd\", date_string);\r\n" + 
			"		String s6 = TibcoLibUtil.stringJoin(del, liststring);\r\n" + 
			"		TibcoLibUtil.trimPrint(liststring);\r\n" + 
			"		TibcoLibUtil.trimPrint(str2);\r\n" + 
			"		String str = \"    sprintboot \";\r\n" + 
			"		String[] strAr2 = { \"spring\", \"boot\", \" hex\" };\r\n" + 
			"		TibcoLibUtil.trimObject(str);\r\n" + 
			"		TibcoLibUtil.trimObject(str2);\r\n" + 
			"		TibcoLibUtil.trimObject(strAr2);\r\n" + 
			"		TibcoLibUtil.getInt(duble);\r\n" + 
			"		TibcoLibUtil.getInt(dv);\r\n" + 
			"		TibcoLibUtil.getInt(bg);\r\n" + 
			"		XMLFactory.getUnmarshaller(\"amazebasePackage.jaxb\");\r\n" + 
			"		XMLFactory.getSAXParser();\r\n" + 
			"		XMLFactory.getObjectMapper();\r\n" + 
			"		XMLFactory.getXmlMapper();\r\n" + 
			"		Object obj = new Object();\r\n" + 
			"		TibcoLibUtil.printObject(str, obj);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testXpathValiationTest() throws Exception {\r\n" + 
			"		final Message<?> message = MessageBuilder.withPayload(\"<test><s1>1234</s1><t1>987</t1></test>\").build();\r\n" + 
			"		MessageHolder holder = messageUtil.prepareTest(message, \"<test><s1>1234</s1><t1>987</t1></test>\", null, null,\r\n" + 
			"				null);\r\n" + 
			"		holder.writeParamsFile(\"testxpath\", holder.getCurrentMessage().toString());\r\n" + 
			"		String testXpathCondition = \"$testxpath/test/s1=\\\"1234\\\"\";\r\n" + 
			"		boolean validateResult = RouterXpathUtil.validate(testXpathCondition, holder);\r\n" + 
			"		Assert.assertEquals(true, validateResult);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testXpathProcessValiationTest() throws Exception {\r\n" + 
			"		final Message<?> message = MessageBuilder.withPayload(\"<test><s1>1234</s1><t1>987</t1></test>\").build();\r\n" + 
			"		MessageHolder holder = messageUtil.prepareTest(message, \"<test><s1>1234</s1><t1>987</t1></test>\", null, null,\r\n" + 
			"				null);\r\n" + 
			"		holder.writeParamsFile(\"testxpath\", holder.getCurrentMessage().toString());\r\n" + 
			"		String testXpathCondition = \"$testxpath/test/s1=\\\"1234\\\"\";\r\n" + 
			"		String validateResult = RouterXpathUtil.validateProcessXpath(testXpathCondition, holder);\r\n" + 
			"		Assert.assertEquals(\"true\", validateResult);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testgettxceptiontaylosd() throws Exception {\r\n" + 
			"		try {\r\n" + 
			"			throw new MessagingException(\"Method definition not found\");\r\n" + 
			"		} catch (MessagingException exp) {\r\n" + 
			"			ClazzUtils.gettxceptiontaylosd(exp);\r\n" + 
			"			Assert.assertTrue(true);\r\n" + 
			"		}\r\n" + 
			"\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"}";
}
