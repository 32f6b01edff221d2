/*
 * Holds the data read for one transition or activity of a process definition: labels, target
 * channel names, activity types, bindings, config maps, group and condition data. Callers fill it
 * through setters, and the values stay as given, except that the setters for the two channels and
 * the activity name pass their input through updateSplChar first. Each new instance gets its own
 * random activityId. equals and hashCode compare that id together with the other data fields, so
 * two separately built instances differ unless their ids are made to match. The inner
 * RouterDetails class is a separate holder for a from/to channel pair and an XPath type and
 * condition.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Mutable, with no synchronization: any caller holding a reference can change any field, including
 * those used by equals and hashCode.
 */
public class TibcoTransition {
    private String tibcoFromLabel = "";
    private String tibcoToLabel = "";
    private String targetFromChannel = "";
    private String targetToChannel = "";
    private String targetFromActivityType = "";
    private String targetToActivityType = "";
    private String activityName = "";
    private String inputBindings = "";
    private String errorInputBindings = "";
    private String returnBindings = "";
    private String targetSubProcessPath = "";
    private String currentProcessFileName = "";
    /**
     * A fresh random UUID string per instance, so objects with otherwise identical data are
     * unequal and hash differently until setActivityId copies an id across.
     */
    private String activityId = UUID.randomUUID().toString();
    /**
     * Starts as an empty HashMap rather than null, so getConfigMap().put(...) works on a new
     * instance without a setter call first.
     */
    private Map<String, String> configMap = new HashMap<String, String>();
    /**
     * Also starts empty. Unlike configMap, it takes no part in equals, hashCode or toString, so
     * two instances that differ only here compare equal.
     */
    private Map<String, String> errorConfigMap = new HashMap<String, String>();

    public String getErrorActivity() {
        return errorActivity;
    }

    public void setErrorActivity(String errorActivity) {
        this.errorActivity = errorActivity;
    }

    public String getStarterActivity() {
        return starterActivity;
    }

    public void setStarterActivity(String starterActivity) {
        this.starterActivity = starterActivity;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * These fields and namespaceURL are declared below the methods that use them and default to
     * null, unlike the string fields above, which default to "". Callers reading them should
     * expect null when nothing was set.
     */
    private String groupName;
    private String starterActivity;
    private String errorActivity;
    private String parentGroupName;
    private String configInfo;
    private String xsdData;
    /**
     * The only fields in this block that default to "" instead of null.
     */
    private String tibcoConditionType = "";
    private String tibcoConditionTypeXpath = "";
    private String namespaceURL;


    /**
     * Returns the stored map itself, so changes made by the caller show up in this object.
     */
    public Map<String, String> getErrorConfigMap() {
        return errorConfigMap;
    }

    /**
     * Keeps the given reference, which may be null. Later edits to the caller's map change this
     * object too.
     */
    public void setErrorConfigMap(Map<String, String> errorConfigMap) {
        this.errorConfigMap = errorConfigMap;
    }


    public String getParentGroupName() {
        return parentGroupName;
    }

    public void setParentGroupName(String parentGroupName) {
        this.parentGroupName = parentGroupName;
    }

    public String getTibcoConditionType() {
        return tibcoConditionType;
    }

    public void setTibcoConditionType(String tibcoConditionType) {
        this.tibcoConditionType = tibcoConditionType;
    }

    public String getXsdData() {
        return xsdData;
    }

    public void setXsdData(String xsdData) {
        this.xsdData = xsdData;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * Returns the live map, not a copy. Adding entries changes this object's hashCode, so do not
     * change it while the object sits in a HashSet or is a HashMap key.
     */
    public Map<String, String> getConfigMap() {
        return configMap;
    }

    /**
     * Stores the reference as given, and null is accepted. equals and hashCode handle a null map,
     * but getConfigMap().put would then throw.
     */
    public void setConfigMap(Map<String, String> configMap) {
        this.configMap = configMap;
    }

    public String getInputBindings() {
        return inputBindings;
    }

    public void setInputBindings(String inputBindings) {
        this.inputBindings = inputBindings;
    }

    public String getReturnBindings() {
        return returnBindings;
    }

    public void setReturnBindings(String returnBindings) {
        this.returnBindings = returnBindings;
    }


    public String getTibcoFromLabel() {
        return tibcoFromLabel;
    }

    public void setTibcoFromLabel(String tibcoFromLabel) {
        this.tibcoFromLabel = tibcoFromLabel;
    }

    public String getTibcoToLabel() {
        return tibcoToLabel;
    }

    public void setTibcoToLabel(String tibcoToLabel) {
        this.tibcoToLabel = tibcoToLabel;
    }

    public String getTargetFromChannel() {
        return targetFromChannel;
    }

    /**
     * The name is normalized before storing. For example, "Order In-Queue" is stored as
     * "Order_In_Queue". A null argument throws NullPointerException inside updateSplChar, while
     * most other setters accept null.
     */
    public void setTargetFromChannel(String targetFromChannel) {
        this.targetFromChannel = updateSplChar(targetFromChannel);
    }

    public String getTargetToChannel() {
        return targetToChannel;
    }

    /**
     * Same normalization and null behaviour as setTargetFromChannel.
     */
    public void setTargetToChannel(String targetToChannel) {
        this.targetToChannel = updateSplChar(targetToChannel);
    }

    public String getTargetFromActivityType() {
        return targetFromActivityType;
    }

    public void setTargetFromActivityType(String targetFromActivityType) {
        this.targetFromActivityType = targetFromActivityType;
    }

    public String getTargetToActivityType() {
        return targetToActivityType;
    }

    public void setTargetToActivityType(String targetToActivityType) {
        this.targetToActivityType = targetToActivityType;
    }

    public String getTargetSubProcessPath() {
        return targetSubProcessPath;
    }

    public void setTargetSubProcessPath(String targetSubProcessPath) {
        this.targetSubProcessPath = targetSubProcessPath;
    }

    public String getCurrentProcessFileName() {
        return currentProcessFileName;
    }

    public void setCurrentProcessFileName(String currentProcessFileName) {
        this.currentProcessFileName = currentProcessFileName;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * Replaces the random id set at construction. This is how two instances are made equal,
     * because equals compares activityId first.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }


    public String getActivityName() {
        return activityName;
    }

    /**
     * Normalized through updateSplChar like the channel names, so the stored name can differ from
     * the label it came from. A null argument throws.
     */
    public void setActivityName(String activityName) {
        this.activityName = TibcoTransition.updateSplChar(activityName);
    }


    public String getTibcoConditionTypeXpath() {
        return tibcoConditionTypeXpath;
    }

    public void setTibcoConditionTypeXpath(String tibcoConditionTypeXpath) {
        this.tibcoConditionTypeXpath = tibcoConditionTypeXpath;
    }

    /**
     * Applies four String.replaceAll passes in order: spaces to "_", hyphens to "_", "&" to "And",
     * and apostrophes removed. Each pattern is a single character with no regex meaning here.
     * Example: "Get Order-Item & Co's" becomes "Get_Order_Item_&_Co's", then
     * "Get_Order_Item_And_Co's", then "Get_Order_Item_And_Cos". Other characters such as dots or
     * slashes pass through unchanged. Calling it with null throws NullPointerException.
     */
    public static String updateSplChar(String str) {

        return str.replaceAll(" ", "_").replaceAll("-", "_").replaceAll("&", "And").replaceAll("'","");
    }

    public String getNamespaceURL() {
        return namespaceURL;
    }

    public void setNamespaceURL(String namespaceURL) {
        this.namespaceURL = namespaceURL;
    }

    public String getErrorInputBindings() {
        return errorInputBindings;
    }

    public void setErrorInputBindings(String errorInputBindings) {
        this.errorInputBindings = errorInputBindings;
    }

    /**
     * Lists every field except errorConfigMap. configMap is printed through HashMap.toString, so
     * entry order is not fixed.
     */
    @Override
	public String toString() {
		return "TibcoTransition [tibcoFromLabel=" + tibcoFromLabel
				+ ", tibcoToLabel=" + tibcoToLabel + ", targetFromChannel="
				+ targetFromChannel + ", targetToChannel=" + targetToChannel
				+ ", targetFromActivityType=" + targetFromActivityType
				+ ", targetToActivityType=" + targetToActivityType
				+ ", activityName=" + activityName + ", inputBindings="
				+ inputBindings + ", errorInputBindings="
				+ errorInputBindings + ", returnBindings=" + returnBindings
				+ ", targetSubProcessPath=" + targetSubProcessPath
				+ ", currentProcessFileName=" + currentProcessFileName
				+ ", activityId=" + activityId + ", configMap=" + configMap
				+ ", configInfo=" + configInfo + ", xsdData=" + xsdData
				+ ", tibcoConditionType=" + tibcoConditionType
				+ ", tibcoConditionTypeXpath=" + tibcoConditionTypeXpath
				+ ", namespaceURL=" + namespaceURL + ", groupName=" + groupName
				+ ", starterActivity=" + starterActivity + ", errorActivity="
				+ errorActivity + ", parentGroupName=" + parentGroupName + "]";
	}

	/**
	 * Uses the same fields as equals, so equal objects always give equal hashes. Null fields add
	 * 0.
	 */
	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 and adds one field's hash, with int
		// overflow wrapping. For two fields with hashes 5 and 7: (31*1+5)=36, then 31*36+7=1123.
		final int prime = 31;
		int result = 1;
		// Because activityId is a random UUID by default, two fresh instances almost always hash
		// differently even when every other field matches.
		result = prime * result + ((activityId == null) ? 0 : activityId.hashCode());
		result = prime * result + ((activityName == null) ? 0 : activityName.hashCode());
		result = prime * result + ((configInfo == null) ? 0 : configInfo.hashCode());
		result = prime * result + ((configMap == null) ? 0 : configMap.hashCode());
		result = prime * result + ((currentProcessFileName == null) ? 0 : currentProcessFileName.hashCode());
		result = prime * result + ((errorActivity == null) ? 0 : errorActivity.hashCode());
		result = prime * result + ((errorInputBindings == null) ? 0 : errorInputBindings.hashCode());
		result = prime * result + ((groupName == null) ? 0 : groupName.hashCode());
		result = prime * result + ((inputBindings == null) ? 0 : inputBindings.hashCode());
		result = prime * result + ((namespaceURL == null) ? 0 : namespaceURL.hashCode());
		result = prime * result + ((parentGroupName == null) ? 0 : parentGroupName.hashCode());
		result = prime * result + ((returnBindings == null) ? 0 : returnBindings.hashCode());
		result = prime * result + ((starterActivity == null) ? 0 : starterActivity.hashCode());
		result = prime * result + ((targetFromActivityType == null) ? 0 : targetFromActivityType.hashCode());
		result = prime * result + ((targetFromChannel == null) ? 0 : targetFromChannel.hashCode());
		result = prime * result + ((targetSubProcessPath == null) ? 0 : targetSubProcessPath.hashCode());
		result = prime * result + ((targetToActivityType == null) ? 0 : targetToActivityType.hashCode());
		result = prime * result + ((targetToChannel == null) ? 0 : targetToChannel.hashCode());
		result = prime * result + ((tibcoConditionType == null) ? 0 : tibcoConditionType.hashCode());
		result = prime * result + ((tibcoConditionTypeXpath == null) ? 0 : tibcoConditionTypeXpath.hashCode());
		result = prime * result + ((tibcoFromLabel == null) ? 0 : tibcoFromLabel.hashCode());
		result = prime * result + ((tibcoToLabel == null) ? 0 : tibcoToLabel.hashCode());
		result = prime * result + ((xsdData == null) ? 0 : xsdData.hashCode());
		return result;
	}

	/**
	 * Compares the same fields as hashCode, one at a time, and returns false at the first
	 * difference. Null equals only null for each field.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass is never equal to a
		// plain TibcoTransition, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		TibcoTransition other = (TibcoTransition) obj;
		// The id is checked first. With default random ids, this check alone settles most
		// comparisons between separately built instances.
		if (activityId == null) {
			if (other.activityId != null)
				return false;
		} else if (!activityId.equals(other.activityId))
			return false;
		if (activityName == null) {
			if (other.activityName != null)
				return false;
		} else if (!activityName.equals(other.activityName))
			return false;
		if (configInfo == null) {
			if (other.configInfo != null)
				return false;
		} else if (!configInfo.equals(other.configInfo))
			return false;
		// Map equality compares entries, not insertion order or map type, so two maps with the
		// same key/value pairs match.
		if (configMap == null) {
			if (other.configMap != null)
				return false;
		} else if (!configMap.equals(other.configMap))
			return false;
		if (currentProcessFileName == null) {
			if (other.currentProcessFileName != null)
				return false;
		} else if (!currentProcessFileName.equals(other.currentProcessFileName))
			return false;
		if (errorActivity == null) {
			if (other.errorActivity != null)
				return false;
		} else if (!errorActivity.equals(other.errorActivity))
			return false;
		if (errorInputBindings == null) {
			if (other.errorInputBindings != null)
				return false;
		} else if (!errorInputBindings.equals(other.errorInputBindings))
			return false;
		if (groupName == null) {
			if (other.groupName != null)
				return false;
		} else if (!groupName.equals(other.groupName))
			return false;
		if (inputBindings == null) {
			if (other.inputBindings != null)
				return false;
		} else if (!inputBindings.equals(other.inputBindings))
			return false;
		if (namespaceURL == null) {
			if (other.namespaceURL != null)
				return false;
		} else if (!namespaceURL.equals(other.namespaceURL))
			return false;
		if (parentGroupName == null) {
			if (other.parentGroupName != null)
				return false;
		} else if (!parentGroupName.equals(other.parentGroupName))
			return false;
		if (returnBindings == null) {
			if (other.returnBindings != null)
				return false;
		} else if (!returnBindings.equals(other.returnBindings))
			return false;
		if (starterActivity == null) {
			if (other.starterActivity != null)
				return false;
		} else if (!starterActivity.equals(other.starterActivity))
			return false;
		if (targetFromActivityType == null) {
			if (other.targetFromActivityType != null)
				return false;
		} else if (!targetFromActivityType.equals(other.targetFromActivityType))
			return false;
		if (targetFromChannel == null) {
			if (other.targetFromChannel != null)
				return false;
		} else if (!targetFromChannel.equals(other.targetFromChannel))
			return false;
		if (targetSubProcessPath == null) {
			if (other.targetSubProcessPath != null)
				return false;
		} else if (!targetSubProcessPath.equals(other.targetSubProcessPath))
			return false;
		if (targetToActivityType == null) {
			if (other.targetToActivityType != null)
				return false;
		} else if (!targetToActivityType.equals(other.targetToActivityType))
			return false;
		if (targetToChannel == null) {
			if (other.targetToChannel != null)
				return false;
		} else if (!targetToChannel.equals(other.targetToChannel))
			return false;
		if (tibcoConditionType == null) {
			if (other.tibcoConditionType != null)
				return false;
		} else if (!tibcoConditionType.equals(other.tibcoConditionType))
			return false;
		if (tibcoConditionTypeXpath == null) {
			if (other.tibcoConditionTypeXpath != null)
				return false;
		} else if (!tibcoConditionTypeXpath.equals(other.tibcoConditionTypeXpath))
			return false;
		if (tibcoFromLabel == null) {
			if (other.tibcoFromLabel != null)
				return false;
		} else if (!tibcoFromLabel.equals(other.tibcoFromLabel))
			return false;
		if (tibcoToLabel == null) {
			if (other.tibcoToLabel != null)
				return false;
		} else if (!tibcoToLabel.equals(other.tibcoToLabel))
			return false;
		if (xsdData == null) {
			if (other.xsdData != null)
				return false;
		} else if (!xsdData.equals(other.xsdData))
			return false;
		// Reached only when every compared field matched. errorConfigMap is never consulted.
		return true;
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing instance, as in transition.new
	 * RouterDetails(). None of its shown methods read the outer object's fields.
	 */
	public class RouterDetails {
	    /**
	     * Package-private and defaulting to null, so code in this package can read and write these
	     * fields directly without the accessors.
	     */
	    String fromChannel;
	    String toChannel;
	    /**
	     * Holds plain strings with no validation. Unlike the outer class's channel setters,
	     * setFromChannel and setToChannel do not normalize through updateSplChar.
	     */
	    String xpathType;
	    String xpathCondition;

	    public String getFromChannel() {
	        return fromChannel;
	    }

	    public void setFromChannel(String fromChannel) {
	        this.fromChannel = fromChannel;
	    }

	    public String getToChannel() {
	        return toChannel;
	    }

	    public void setToChannel(String toChannel) {
	        this.toChannel = toChannel;
	    }

	    public String getXpathType() {
	        return xpathType;
	    }

	    public void setXpathType(String xpathType) {
	        this.xpathType = xpathType;
	    }

	    public String getXpathCondition() {
	        return xpathCondition;
	    }

	    public void setXpathCondition(String xpathCondition) {
	        this.xpathCondition = xpathCondition;
	    }
	}
}
