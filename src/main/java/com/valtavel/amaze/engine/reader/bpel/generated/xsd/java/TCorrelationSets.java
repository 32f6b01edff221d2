package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tCorrelationSets complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCorrelationSets", propOrder = { "correlationSet" })
public class TCorrelationSets extends TExtensibleElements {

	// Marked required, but nothing here rejects a document without any correlationSet elements.
	// The list is simply empty then.
	@XmlElement(required = true)
	protected List<TCorrelationSet> correlationSet;

	/**
	 * Gets the value of the correlationSet property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the correlationSet property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCorrelationSet().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TCorrelationSet }
	 * 
	 * 
	 */
	public List<TCorrelationSet> getCorrelationSet() {
		// Lazily created, so this never returns null. The returned list is the live field, not a
		// copy.
		if (correlationSet == null) {
			correlationSet = new ArrayList<TCorrelationSet>();
		}
		return this.correlationSet;
	}

}
