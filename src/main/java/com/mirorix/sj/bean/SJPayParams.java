/*
 * Plain mutable holder for one payment request: the game fills it through setters and passes it
 * on, and each getter returns whatever was last set, with null strings and a zero price until
 * then. No field is checked or required here.
 */
package com.mirorix.sj.bean;

/**
 * One payment a game asks for; price is in the smallest currency unit.
 */
public class SJPayParams {
	/**
	 * This is an int, so amounts top out at Integer.MAX_VALUE units, and the setter stores zero or
	 * negative values unchanged. The tests order 600 units.
	 */
	private int price;
	private String orderID;
	private String productName;
	private String productDesc;
	private String currencyType;
	/**
	 * This is text here, while SJUserExtraData keeps serverID as an int.
	 */
	private String serverId;

	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
	public String getOrderID() { return orderID; }
	public void setOrderID(String orderID) { this.orderID = orderID; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getProductDesc() { return productDesc; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public String getCurrencyType() { return currencyType; }
	public void setCurrencyType(String currencyType) { this.currencyType = currencyType; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
}
