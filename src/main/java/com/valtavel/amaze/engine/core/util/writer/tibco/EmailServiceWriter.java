/*
 * Generates the Java source for an email-receiving service class and writes it to disk.
 * writeEmailServiceContent derives the class name, creates a "service" folder under the given
 * location, and writes, in this order, the package line, imports, a logger field, two receive
 * overloads and a phrase-matching helper. Each of these parts comes from a private method that
 * returns fixed text. Only the package and class name vary. Write failures are logged, not thrown.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EmailServiceWriter {
	/**
	 * Used here only to log write failures from writeEmailServiceContent.
	 */
	private static Logger logger = LogManager.getLogger(EmailServiceWriter.class);
	
	/**
	 * location is reassigned twice: first to the service folder, which is created before writing,
	 * then to the full file path. For example, location "out" and serviceName "Order" give the
	 * class "OrderEmailService", before updateSplChar, and the file
	 * out/service/OrderEmailService.java.
	 */
	public void writeEmailServiceContent(String location,String packageName,String serviceName,String inputMessage,String outboundContent){
		String className = serviceName.concat("EmailService");
		// The adjusted name is used for both the file name and the declared class and logger, so
		// all three stay consistent.
		className = TibcoTransition.updateSplChar(className);
		location = location + File.separator+"service";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator+className+".java";
		// Try-with-resources closes the writer even if a write throws. On an IOException the error
		// is logged and the method returns normally, so the caller gets no failure signal.
		try (BufferedWriter bw =  new ProgramWriter().genTemp(location)){			
			bw.write("package "+packageName+".service;\n\n");
			bw.write(generateImports()+"\n\n");
			bw.write("public class "+className+" {\n\n");
			// Passes the final class name, so the generated logger is keyed to the generated class
			// itself.
			bw.write(generateClassLevelDeclaration(className)+"\n\n");
			bw.write(generateReceiveForMime()+"\n\n");
			bw.write(generateReceiveMessage()+"\n\n");
			bw.write(generateReadMailBodyAndSubject()+"\n\n");
			bw.newLine();
			bw.newLine();
			bw.newLine();
			bw.newLine();
			bw.write("}");
			
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	/**
	 * The imported lines end in CRLF, while the caller's separators are plain "\n", so the output
	 * file mixes both line endings.
	 */
	private String generateImports() {
		return 
		"import java.util.ArrayList;\r\n" + 
		"import java.util.List;\r\n" + 
		"import java.util.regex.Matcher;\r\n" + 
		"import java.util.regex.Pattern;\r\n" + 
		"\r\n" + 
		"import javax.mail.MessagingException;\r\n" + 
		"import javax.mail.Multipart;\r\n" + 
		"import javax.mail.internet.MimeMessage;\r\n" + 
		"\r\n";
	}
	/**
	 * The parameter receives the class name. The generated field uses slf4j, while this generator
	 * itself logs through log4j.
	 */
	private String generateClassLevelDeclaration(String serviceName) {
		return 
		"	private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("+serviceName+".class);\r\n";
	}
	
	

	/**
	 * The generated method reads the sender, subject and content. String content goes straight to
	 * readMailBodyAndSubject. For Multipart content, each part whose content is a String is
	 * appended followed by a newline, and the joined text is passed on. Non-string parts are
	 * skipped, and content of any other type triggers no call.
	 */
	private String generateReceiveForMime() {
		return 
		"	public void receive(MimeMessage mimeMessage) {\r\n" + 
		"		if (logger.isInfoEnabled()) {\r\n" + 
		"			logger.info(EmailReceiverService.class + \"Starting with receive(MimeMessage mimeMessage)\");\r\n" + 
		"		}\r\n" + 
		"		try {\r\n" + 
		"			String getFrom = javax.mail.internet.InternetAddress.toString(mimeMessage.getFrom());\r\n" + 
		"			String subject = mimeMessage.getSubject();\r\n" + 
		"			Object content = mimeMessage.getContent();\r\n" + 
		"			if (content instanceof java.lang.String) {\r\n" + 
		"				String contentStr = content.toString();\r\n" + 
		"				readMailBodyAndSubject(contentStr, subject, getFrom);\r\n" + 
		"			} else if (content instanceof Multipart) {\r\n" + 
		"				Multipart multipart = (Multipart) content;\r\n" + 
		"				StringBuilder bodyText = new StringBuilder();\r\n" + 
		"				for (int i = 0; i < multipart.getCount(); i++) {\r\n" + 
		"					Object partContent = multipart.getBodyPart(i).getContent();\r\n" + 
		"					if (partContent instanceof java.lang.String) {\r\n" + 
		"						bodyText.append(partContent).append(\"\\n\");\r\n" + 
		"					}\r\n" + 
		"				}\r\n" + 
		"				readMailBodyAndSubject(bodyText.toString(), subject, getFrom);\r\n" + 
		"			}\r\n" + 
		"		} catch (MessagingException mx) {\r\n" + 
		"			logger.error(\"Messaging Exception: \" + mx.getMessage());\r\n" + 
		"		} catch (Exception e) {\r\n" + 
		"			logger.error(\"Messaging Error: \" + e.getMessage());\r\n" + 
		"		}\r\n" + 
		"	}";
	}

	/**
	 * This overload takes javax.mail.Message. Because MimeMessage is a subtype, Java binds a
	 * MimeMessage argument to the more specific overload at compile time.
	 */
	private String generateReceiveMessage() {
		return 
		"	public void receive(javax.mail.Message message) {\r\n" + 
		"		if (logger.isInfoEnabled()) {\r\n" + 
		"			logger.info(EmailReceiverService.class + \"Starting with receive(MimeMessage mimeMessage)\");\r\n" + 
		"		}\r\n" + 
		"		try {\r\n" + 
		"			String getFrom = javax.mail.internet.InternetAddress.toString(message.getFrom());\r\n" + 
		"			String subject = message.getSubject();\r\n" + 
		"			Object content = message.getContent();\r\n" + 
		"			if (content instanceof java.lang.String) {\r\n" + 
		"				String contentStr = content.toString();\r\n" + 
		"				readMailBodyAndSubject(contentStr, subject, getFrom);\r\n" + 
		"			} else if (content instanceof Multipart) {\r\n" + 
		"				Multipart multipart = (Multipart) content;\r\n" + 
		"				StringBuilder bodyText = new StringBuilder();\r\n" + 
		"				for (int i = 0; i < multipart.getCount(); i++) {\r\n" + 
		"					Object partContent = multipart.getBodyPart(i).getContent();\r\n" + 
		"					if (partContent instanceof java.lang.String) {\r\n" + 
		"						bodyText.append(partContent).append(\"\\n\");\r\n" + 
		"					}\r\n" + 
		"				}\r\n" + 
		"				readMailBodyAndSubject(bodyText.toString(), subject, getFrom);\r\n" + 
		"			}\r\n" + 
		"		} catch (MessagingException mx) {\r\n" + 
		"			logger.error(\"Messaging Exception: \" + mx.getMessage());\r\n" + 
		"		} catch (Exception e) {\r\n" + 
		"			logger.error(\"Messaging Error: \" + e.getMessage());\r\n" + 
		"		}\r\n" + 
		"	}";
	}

	/**
	 * The generated helper builds the regex \b(Start the Process|Execute the process|Start the
	 * job|Execute the job)\b, which is case-sensitive. It searches the body first. If there is a
	 * match, reset rewinds the matcher so the loop logs once per body match. Only a body without
	 * any match lets the subject be scanned. The returned value stays 0.
	 */
	private String generateReadMailBodyAndSubject() {
		return 
		"	private long readMailBodyAndSubject(String contentStr, String subject, String getFrom) {\r\n" + 
		"		List<String> tokens = new ArrayList<String>();\r\n" + 
		"		long processInstId = 0;\r\n" + 
		"		tokens.add(\"Start the Process\");\r\n" + 
		"		tokens.add(\"Execute the process\");\r\n" + 
		"		tokens.add(\"Start the job\");\r\n" + 
		"		tokens.add(\"Execute the job\");\r\n" + 
		"		String patternString = \"\\\\b(\" + org.apache.commons.lang3.StringUtils.join(tokens, \"|\") + \")\\\\b\";\r\n" + 
		"		Pattern pattern = Pattern.compile(patternString);\r\n" + 
		"		Matcher matcherBody = pattern.matcher(contentStr);\r\n" + 
		"		Matcher matcherSub = pattern.matcher(subject);\r\n" + 
		"		if ((matcherBody.find())) {\r\n" + 
		"			matcherBody.reset();\r\n" + 
		"			while (matcherBody.find()) {\r\n" + 
		"				if (logger.isInfoEnabled()) {\r\n" + 
		"					logger.info(\"launching process from mail body.......\");\r\n" + 
		"				}\r\n" + 
		"			}\r\n" + 
		"		} else {\r\n" + 
		"			while (matcherSub.find()) {\r\n" + 
		"				if (logger.isInfoEnabled()) {\r\n" + 
		"					logger.info(\"launching process from mail subject.......\");\r\n" + 
		"				}\r\n" + 
		"			}\r\n" + 
		"		}\r\n" + 
		"		return processInstId;\r\n" + 
		"	}";
	}
}
