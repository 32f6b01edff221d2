/**
 * Sets the Spring beans namespace, qualified, as the default for this package's elements.
 */
@XmlSchema(namespace = "http://www.springframework.org/schema/beans", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valtavel.amaze.engine.core.util.springxmlconversion;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
