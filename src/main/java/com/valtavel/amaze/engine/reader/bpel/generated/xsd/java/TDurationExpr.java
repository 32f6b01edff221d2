package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tDuration-expr complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDuration-expr")
public class TDurationExpr extends TExpression {

}
