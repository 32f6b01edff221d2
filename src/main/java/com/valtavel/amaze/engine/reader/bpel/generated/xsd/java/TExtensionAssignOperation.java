package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tExtensionAssignOperation complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExtensionAssignOperation")
public class TExtensionAssignOperation extends TExtensibleElements {

}
