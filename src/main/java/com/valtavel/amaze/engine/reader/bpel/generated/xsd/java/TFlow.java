
package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for tFlow complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="tFlow"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tActivity"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}links" minOccurs="0"/&gt;
 *         &lt;group ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}activity" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;anyAttribute processContents='lax' namespace='##other'/&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tFlow", propOrder = {
    "links",
    "activity"
})
public class TFlow
    extends TActivity
{

    protected TLinks links;
    /**
     * All standard WS-BPEL 2.0 activities in alphabetical order. Basic activities
     *                 and structured activities.
     *                 Addtional constraints:
     *                 - rethrow activity can be used ONLY within a fault handler
     *                   (i.e. "catch" and "catchAll" element)
     *                 - compensate or compensateScope activity can be used ONLY
     *                   within a fault handler, a compensation handler or a termination handler
     * 
     */
    @XmlElements({
        @XmlElement(name = "assign", type = TAssign.class),
        @XmlElement(name = "compensate", type = TCompensate.class),
        @XmlElement(name = "compensateScope", type = TCompensateScope.class),
        @XmlElement(name = "empty", type = TEmpty.class),
        @XmlElement(name = "exit", type = TExit.class),
        @XmlElement(name = "extensionActivity", type = TExtensionActivity.class),
        @XmlElement(name = "flow", type = TFlow.class),
        @XmlElement(name = "forEach", type = TForEach.class),
        @XmlElement(name = "if", type = TIf.class),
        @XmlElement(name = "invoke", type = TInvoke.class),
        @XmlElement(name = "pick", type = TPick.class),
        @XmlElement(name = "receive", type = TReceive.class),
        @XmlElement(name = "repeatUntil", type = TRepeatUntil.class),
        @XmlElement(name = "reply", type = TReply.class),
        @XmlElement(name = "rethrow", type = TRethrow.class),
        @XmlElement(name = "scope", type = TScope.class),
        @XmlElement(name = "sequence", type = TSequence.class),
        @XmlElement(name = "throw", type = TThrow.class),
        @XmlElement(name = "validate", type = TValidate.class),
        @XmlElement(name = "wait", type = TWait.class),
        @XmlElement(name = "while", type = TWhile.class)
    })
    protected List<Object> activity;

    /**
     * Gets the value of the links property.
     * 
     * @return
     *     possible object is
     *     {@link TLinks }
     *     
     */
    public TLinks getLinks() {
        return links;
    }

    /**
     * Sets the value of the links property.
     * 
     * @param value
     *     allowed object is
     *     {@link TLinks }
     *     
     */
    public void setLinks(TLinks value) {
        this.links = value;
    }

    /**
     * All standard WS-BPEL 2.0 activities in alphabetical order. Basic activities
     *                 and structured activities.
     *                 Addtional constraints:
     *                 - rethrow activity can be used ONLY within a fault handler
     *                   (i.e. "catch" and "catchAll" element)
     *                 - compensate or compensateScope activity can be used ONLY
     *                   within a fault handler, a compensation handler or a termination handler
     * 
     * Gets the value of the activity property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the activity property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     * getActivity().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TAssign }
     * {@link TCompensate }
     * {@link TCompensateScope }
     * {@link TEmpty }
     * {@link TExit }
     * {@link TExtensionActivity }
     * {@link TFlow }
     * {@link TForEach }
     * {@link TIf }
     * {@link TInvoke }
     * {@link TPick }
     * {@link TReceive }
     * {@link TRepeatUntil }
     * {@link TReply }
     * {@link TRethrow }
     * {@link TScope }
     * {@link TSequence }
     * {@link TThrow }
     * {@link TValidate }
     * {@link TWait }
     * {@link TWhile }
     * </p>
     * 
     * 
     * @return
     *     The value of the activity property.
     */
    public List<Object> getActivity() {
        if (activity == null) {
            activity = new ArrayList<Object>();
        }
        return this.activity;
    }

}
