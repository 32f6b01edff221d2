package com.valtavel.amaze.engine.core.util;

public class InputCompleteness {
	/**
	 * Package-private doubles that default to 0.0, so an unset value reads as 0 rather than
	 * missing. Setters enforce no range.
	 */
	double smeInputCmpltness,ipmInputCmpltness,cmdbCmpltness;

	/**
	 * @return the smeInputCmpltness
	 */
	public double getSmeInputCmpltness() {
		return smeInputCmpltness;
	}

	/**
	 * @param smeInputCmpltness the smeInputCmpltness to set
	 */
	public void setSmeInputCmpltness(double smeInputCmpltness) {
		this.smeInputCmpltness = smeInputCmpltness;
	}

	/**
	 * @return the ipmInputCmpltness
	 */
	public double getIpmInputCmpltness() {
		return ipmInputCmpltness;
	}

	/**
	 * @param ipmInputCmpltness the ipmInputCmpltness to set
	 */
	public void setIpmInputCmpltness(double ipmInputCmpltness) {
		this.ipmInputCmpltness = ipmInputCmpltness;
	}

	/**
	 * @return the cmdbCmpltness
	 */
	public double getCmdbCmpltness() {
		return cmdbCmpltness;
	}

	/**
	 * @param cmdbCmpltness the cmdbCmpltness to set
	 */
	public void setCmdbCmpltness(double cmdbCmpltness) {
		this.cmdbCmpltness = cmdbCmpltness;
	}




}
