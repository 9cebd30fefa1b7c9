/*
 * Plain data holder with no table or column tags that does not implement Serializable. Its field
 * and accessor names mostly use underscores (bill_code with getBill_code), alongside a few
 * camelCase ones. It carries a bill's sender, receiver, destination, piece count, payment type,
 * weight, volume, sub-bill and scan date as text, plus two Double amounts, a dispatch mode, a
 * pickup employee and a POST_FLAG int. Unlike RePrintEntity, most of its defaults are null.
 */
package com.bralaren.suteng.entity;

public class Record2Entity {

    private int id;
    private String bill_code;
    private String customer_name;
    private String send_man;
    private String send_phone;
    private String send_man_address;
    private String destination;
    private String accept_man;
    private String accept_man_address;
    private String piece_number;
    private String payment_type;
    /**
     * fee_weight and volume start as the text "0", so parsing a new instance yields zero, whereas
     * piece_number and the other strings start null.
     */
    private String fee_weight = "0";
    private String volume = "0";
    private String r_billcode;
    private String billcode_sub;
    /**
     * Held as text, not a Date, so no format is enforced here.
     */
    private String scan_date;
    /**
     * Defaults to 0 and is an int, like the same-named field of RePrintEntity, so values copy
     * between the two without conversion.
     */
    private int POST_FLAG = 0;

    /**
     * Both amounts are boxed and start null, so unboxing either one before its setter has run
     * throws NullPointerException.
     */
    private Double topayment;
    private Double goodsPayment;
    private String dispatchMode;

    public Double getTopayment() {
        return topayment;
    }

    public void setTopayment(Double topayment) {
        this.topayment = topayment;
    }

    public String getTakePieceEmployee() {
        return takePieceEmployee;
    }

    public void setTakePieceEmployee(String takePieceEmployee) {
        this.takePieceEmployee = takePieceEmployee;
    }

    /**
     * Declared between methods, it is still an ordinary instance field initialised to null like
     * the rest.
     */
    private String takePieceEmployee;//揽件员

    public String getDispatchMode() {
        return dispatchMode;
    }

    public void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public Double getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(Double goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public String getAccept_phone() {
        return accept_phone;
    }

    public void setAccept_phone(String accept_phone) {
        this.accept_phone = accept_phone;
    }

    /**
     * Like takePieceEmployee, it is declared among the methods, with its getter and setter just
     * above it, and it defaults to null.
     */
    private String accept_phone;

    public int getPOST_FLAG() {
        return POST_FLAG;
    }

    public void setPOST_FLAG(int POST_FLAG) {
        this.POST_FLAG = POST_FLAG;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessors keep each field's underscore spelling, so bean introspection sees properties
     * such as bill_code rather than billCode.
     */
    public String getBill_code() {
        return bill_code;
    }

    public void setBill_code(String bill_code) {
        this.bill_code = bill_code;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getSend_man() {
        return send_man;
    }

    public void setSend_man(String send_man) {
        this.send_man = send_man;
    }

    public String getSend_phone() {
        return send_phone;
    }

    public void setSend_phone(String send_phone) {
        this.send_phone = send_phone;
    }

    public String getSend_man_address() {
        return send_man_address;
    }

    public void setSend_man_address(String send_man_address) {
        this.send_man_address = send_man_address;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getAccept_man() {
        return accept_man;
    }

    public void setAccept_man(String accept_man) {
        this.accept_man = accept_man;
    }

    public String getAccept_man_address() {
        return accept_man_address;
    }

    public void setAccept_man_address(String accept_man_address) {
        this.accept_man_address = accept_man_address;
    }

    public String getPiece_number() {
        return piece_number;
    }

    public void setPiece_number(String piece_number) {
        this.piece_number = piece_number;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getFee_weight() {
        return fee_weight;
    }

    public void setFee_weight(String fee_weight) {
        this.fee_weight = fee_weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getR_billcode() {
        return r_billcode;
    }

    public void setR_billcode(String r_billcode) {
        this.r_billcode = r_billcode;
    }

    public String getBillcode_sub() {
        return billcode_sub;
    }

    public void setBillcode_sub(String billcode_sub) {
        this.billcode_sub = billcode_sub;
    }

    public String getScan_date() {
        return scan_date;
    }

    public void setScan_date(String scan_date) {
        this.scan_date = scan_date;
    }
}
