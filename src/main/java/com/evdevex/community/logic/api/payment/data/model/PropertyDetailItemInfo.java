/*
 * Holds seven monetary amounts for one property charge item as plain double fields, each with its
 * own getter and setter. Nothing is computed, summed or checked, so an unset amount reads as 0.0
 * and any value, including a negative one, is stored exactly as given.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

public class PropertyDetailItemInfo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable across builds, but renaming a field or changing
	 * its type still breaks reading older streams.
	 */
	private static final long serialVersionUID = 6972307254846706925L;

	private double costAmount;
	private double garbageFees;

	private double managementCost;

	private double ontologyGold;

	private double payAmount;
	private double pollutantCharge;
	private double saleAmount;

	public double getCostAmount() {
		return costAmount;
	}

	public double getGarbageFees() {
		return garbageFees;
	}

	public double getManagementCost() {
		return managementCost;
	}

	public double getOntologyGold() {
		return ontologyGold;
	}

	public double getPayAmount() {
		return payAmount;
	}

	public double getPollutantCharge() {
		return pollutantCharge;
	}

	public double getSaleAmount() {
		return saleAmount;
	}

	public void setCostAmount(double costAmount) {
		this.costAmount = costAmount;
	}

	public void setGarbageFees(double garbageFees) {
		this.garbageFees = garbageFees;
	}

	public void setManagementCost(double managementCost) {
		this.managementCost = managementCost;
	}

	public void setOntologyGold(double ontologyGold) {
		this.ontologyGold = ontologyGold;
	}

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	public void setPollutantCharge(double pollutantCharge) {
		this.pollutantCharge = pollutantCharge;
	}

	public void setSaleAmount(double saleAmount) {
		this.saleAmount = saleAmount;
	}

	@Override
	public String toString() {

		// The fields are printed in a different order from their declaration, so log lines follow
		// this order: cost, pay, sale, garbage, ontology, pollutant, then management.
		StringBuffer sb = new StringBuffer()
				.append("PropertyDetailItemInfo [")
				.append("costAmount = " + costAmount)
				.append(",payAmount = " + payAmount)
				.append(",saleAmount = " + saleAmount)
				.append(",garbageFees = " + garbageFees)
				.append(",ontologyGold = " + ontologyGold)
				.append(",pollutantCharge = " + pollutantCharge)
				.append(",managementCost = " + managementCost).append("]");

		// super.toString() is the Object form, the class name plus '@' and a hex hash code, so the
		// result reads like PropertyDetailItemInfo@<hash>PropertyDetailItemInfo [costAmount =
		// 0.0,...].
		return super.toString() + sb.toString();
	}

}
