/*
 * Builds fixed Maven POM fragments for a Spring Boot project, either streaming them to a
 * BufferedWriter or appending them to a StringBuilder; the caller places each fragment inside the
 * POM it is assembling.
 */
package com.valtavel.amaze.engine.core.util.writer;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * POM Generation main Class
 *
 */
public class POMWriterJavaSevtn {

	/**
	 * This method to add the parent section of the pom to file
	 * @param reportGen
	 * @throws IOException
	 */
	public synchronized void generatePOMDep(BufferedWriter reportGen) throws IOException {
		// Writes the spring-boot-starter-parent block, indenting <parent> by one space and its
		// children by two, and ends with a blank line to separate it from the next section.
		reportGen.write(" <parent>");
		reportGen.newLine();
		reportGen.write("  <groupId>org.springframework.boot</groupId>");
		reportGen.newLine();
		reportGen.write("  <artifactId>spring-boot-starter-parent</artifactId>");
		reportGen.newLine();
		reportGen.write("  <version>3.2.2</version>");
		reportGen.newLine();
		reportGen.write(" </parent>");
		reportGen.newLine();
		reportGen.newLine();
	}

	/**
	 * This method to Generate Pom Details
	 * @param reportGen
	 */
	public void generateDepDetails(StringBuilder reportGen) {
		// Appends two dependency entries with no enclosing <dependencies> element, so the caller
		// must supply it; the jakarta.jms-api entry has no version, so Maven takes it from managed
		// dependencies such as the Spring Boot parent's.
		reportGen.append("  <dependency>");
		reportGen.append(System.lineSeparator());
		reportGen.append("   <groupId>jakarta.jms</groupId>");
		reportGen.append(System.lineSeparator());
		reportGen.append("   <artifactId>jakarta.jms-api</artifactId>");
		reportGen.append(System.lineSeparator());
		reportGen.append("   </dependency>");
		reportGen.append(System.lineSeparator());
		reportGen.append("  <dependency>");
		reportGen.append(System.lineSeparator());
		reportGen.append("   <groupId>io.springfox</groupId>");
		reportGen.append(System.lineSeparator());
		reportGen.append("   <artifactId>springfox-boot-starter</artifactId>");
		reportGen.append(System.lineSeparator());
		reportGen.append("   <version>3.0.0</version>");
		reportGen.append(System.lineSeparator());
		reportGen.append("  </dependency>");
		reportGen.append(System.lineSeparator());
	}

	/**
	 * This method to generate the parent section of the POM file
	 * @param reportGen
	 */
	public void generatePOMDep(StringBuilder reportGen) {
		// Builds the same parent block as the BufferedWriter overload, using System.lineSeparator
		// so the text gets the platform's line ending.
		reportGen.append(" <parent>");
		reportGen.append(System.lineSeparator());
		reportGen.append("  <groupId>org.springframework.boot</groupId>");
		reportGen.append(System.lineSeparator());
		reportGen.append("  <artifactId>spring-boot-starter-parent</artifactId>");
		reportGen.append(System.lineSeparator());
		reportGen.append("  <version>3.2.3</version>");
		reportGen.append(System.lineSeparator());
		reportGen.append(" </parent>");
		reportGen.append(System.lineSeparator());
		reportGen.append(System.lineSeparator());
	}
}
