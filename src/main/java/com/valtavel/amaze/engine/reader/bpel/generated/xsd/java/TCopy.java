
package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for tCopy complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="tCopy"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExtensibleElements"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}from"/&gt;
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}to"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="keepSrcElementName" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tBoolean" default="no" /&gt;
 *       &lt;attribute name="ignoreMissingFromData" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tBoolean" default="no" /&gt;
 *       &lt;attribute name="ignoreUninitializedFromVariable" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tBoolean" default="no" /&gt;
 *       &lt;attribute name="insertMissingToData" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tBoolean" default="no" /&gt;
 *       &lt;anyAttribute processContents='lax' namespace='##other'/&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCopy", propOrder = {
    "from",
    "to"
})
public class TCopy
    extends TExtensibleElements
{

    @XmlElement(required = true)
    protected TFrom from;
    @XmlElement(required = true)
    protected TTo to;
    @XmlAttribute(name = "keepSrcElementName")
    protected TBoolean keepSrcElementName;
    @XmlAttribute(name = "ignoreMissingFromData")
    protected TBoolean ignoreMissingFromData;
    @XmlAttribute(name = "ignoreUninitializedFromVariable")
    protected TBoolean ignoreUninitializedFromVariable;
    @XmlAttribute(name = "insertMissingToData")
    protected TBoolean insertMissingToData;

    /**
     * Gets the value of the from property.
     * 
     * @return
     *     possible object is
     *     {@link TFrom }
     *     
     */
    public TFrom getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     * 
     * @param value
     *     allowed object is
     *     {@link TFrom }
     *     
     */
    public void setFrom(TFrom value) {
        this.from = value;
    }

    /**
     * Gets the value of the to property.
     * 
     * @return
     *     possible object is
     *     {@link TTo }
     *     
     */
    public TTo getTo() {
        return to;
    }

    /**
     * Sets the value of the to property.
     * 
     * @param value
     *     allowed object is
     *     {@link TTo }
     *     
     */
    public void setTo(TTo value) {
        this.to = value;
    }

    /**
     * Gets the value of the keepSrcElementName property.
     * 
     * @return
     *     possible object is
     *     {@link TBoolean }
     *     
     */
    public TBoolean getKeepSrcElementName() {
        if (keepSrcElementName == null) {
            return TBoolean.NO;
        } else {
            return keepSrcElementName;
        }
    }

    /**
     * Sets the value of the keepSrcElementName property.
     * 
     * @param value
     *     allowed object is
     *     {@link TBoolean }
     *     
     */
    public void setKeepSrcElementName(TBoolean value) {
        this.keepSrcElementName = value;
    }

    /**
     * Gets the value of the ignoreMissingFromData property.
     * 
     * @return
     *     possible object is
     *     {@link TBoolean }
     *     
     */
    public TBoolean getIgnoreMissingFromData() {
        if (ignoreMissingFromData == null) {
            return TBoolean.NO;
        } else {
            return ignoreMissingFromData;
        }
    }

    /**
     * Sets the value of the ignoreMissingFromData property.
     * 
     * @param value
     *     allowed object is
     *     {@link TBoolean }
     *     
     */
    public void setIgnoreMissingFromData(TBoolean value) {
        this.ignoreMissingFromData = value;
    }

    /**
     * Gets the value of the ignoreUninitializedFromVariable property.
     * 
     * @return
     *     possible object is
     *     {@link TBoolean }
     *     
     */
    public TBoolean getIgnoreUninitializedFromVariable() {
        if (ignoreUninitializedFromVariable == null) {
            return TBoolean.NO;
        } else {
            return ignoreUninitializedFromVariable;
        }
    }

    /**
     * Sets the value of the ignoreUninitializedFromVariable property.
     * 
     * @param value
     *     allowed object is
     *     {@link TBoolean }
     *     
     */
    public void setIgnoreUninitializedFromVariable(TBoolean value) {
        this.ignoreUninitializedFromVariable = value;
    }

    /**
     * Gets the value of the insertMissingToData property.
     * 
     * @return
     *     possible object is
     *     {@link TBoolean }
     *     
     */
    public TBoolean getInsertMissingToData() {
        if (insertMissingToData == null) {
            return TBoolean.NO;
        } else {
            return insertMissingToData;
        }
    }

    /**
     * Sets the value of the insertMissingToData property.
     * 
     * @param value
     *     allowed object is
     *     {@link TBoolean }
     *     
     */
    public void setInsertMissingToData(TBoolean value) {
        this.insertMissingToData = value;
    }

}
