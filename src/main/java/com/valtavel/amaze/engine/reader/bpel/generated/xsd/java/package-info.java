/**
 * Puts every JAXB class in this package in the executable WS-BPEL 2.0 process namespace, with
 * qualified elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://docs.oasis-open.org/wsbpel/2.0/process/executable", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;
