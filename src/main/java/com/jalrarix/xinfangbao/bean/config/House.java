/*
 * Groups one holder object per house-configuration category (price, rent price, room type,
 * fitment, district, feature lists and more) into a single object with a getter and setter for
 * each. It has no logic of its own. Every setter stores the reference it is given without copying
 * or checking it, and every getter returns that same reference, so a field stays null until its
 * setter runs. Most of the referenced types in this package share one shape: a tag name, a tag key
 * and a list of Tag_val entries. The accessors can be called in any order.
 */
package com.jalrarix.xinfangbao.bean.config;

/**
 * Each field is independent, so setting one never touches another. The class declares no
 * constructor, so the implicit no-argument one leaves every field null.
 */
public class House {
	private Price price;
	private Rentprice rentprice;
	private Infotype infotype;
	private Buildarea buildarea;
	private Roomtype roomtype;
	private Fitment fitment;
	private Parktype parktype;//车位
	private Housekind housekind;
	private Priceterm priceterm;
	private Pricetype pricetype;
	private Taxonlytype taxonlytype;
	private Mright mright;
	private Forward forward;//朝向
	private Priceunit priceunit;
	private Renttype renttype;
	private Payment payment;//付款方式
	private Extendtype extendtype;
	private LabelType labelType;//标签
	private RentlabelType  rentlabelType;//出租标签
    private Equipment_house equipment_house;
    private Equipment_sp equipment_sp;
    private District district;
    private Contract_type contract_type;
    private Zz_feature zz_feature;
    private Bs_feature bs_feature;
    private Xzl_feature xzl_feature;
    private Sp_feature sp_feature;
    private RentExtendtype rentextendtype;
    private Have_lift have_lift;
    /**
     * This field and office_building_2 both hold an Office_building, but they are separate
     * references with separate accessors. Assigning one leaves the other unchanged, and the same
     * instance may be set into both.
     */
    private Office_building office_building;
    private Office_building office_building_2;
    /**
     * 门面临街
     */
    private Frontage frontage;
    private Registered registered;
    private Division division;
    
    
    /**
     * Accessor names keep the field spelling after get or set, so bean introspection sees
     * properties such as division, office_building_2 and equipment_house. Renaming a method
     * changes the property name that any name-based binding depends on.
     */
    public Division getDivision() {
		return division;
	}
	public void setDivision(Division division) {
		this.division = division;
	}
	public Registered getRegistered() {
		return registered;
	}
	public void setRegistered(Registered registered) {
		this.registered = registered;
	}
	public Frontage getFrontage() {
		return frontage;
	}
	public void setFrontage(Frontage frontage) {
		this.frontage = frontage;
	}
	
	
	
	/**
	 * Returns the second Office_building holder itself, not a copy, so changes made through the
	 * returned object are visible through this House.
	 */
	public Office_building getOffice_building_2() {
		return office_building_2;
	}
	public void setOffice_building_2(Office_building office_building_2) {
		this.office_building_2 = office_building_2;
	}
	public Office_building getOffice_building() {
		return office_building;
	}
	public void setOffice_building(Office_building office_building) {
		this.office_building = office_building;
	}
	public Have_lift getHave_lift() {
		return have_lift;
	}
	public void setHave_lift(Have_lift have_lift) {
		this.have_lift = have_lift;
	}
	/**
	 * The field is spelled rentextendtype while its type is RentExtendtype. The accessor pair
	 * follows the field spelling, so the bean property is named rentextendtype.
	 */
	public RentExtendtype getRentextendtype() {
		return rentextendtype;
	}
	public void setRentextendtype(RentExtendtype rentextendtype) {
		this.rentextendtype = rentextendtype;
	}
	public Sp_feature getSp_feature() {
		return sp_feature;
	}
	public void setSp_feature(Sp_feature sp_feature) {
		this.sp_feature = sp_feature;
	}
	public Xzl_feature getXzl_feature() {
		return xzl_feature;
	}
	public void setXzl_feature(Xzl_feature xzl_feature) {
		this.xzl_feature = xzl_feature;
	}
	public Bs_feature getBs_feature() {
		return bs_feature;
	}
	public void setBs_feature(Bs_feature bs_feature) {
		this.bs_feature = bs_feature;
	}
	public Zz_feature getZz_feature() {
		return zz_feature;
	}
	public void setZz_feature(Zz_feature zz_feature) {
		this.zz_feature = zz_feature;
	}
	public Contract_type getContract_type() {
		return contract_type;
	}
	public void setContract_type(Contract_type contract_type) {
		this.contract_type = contract_type;
	}
	public District getDistrict() {
		return district;
	}
	public void setDistrict(District district) {
		this.district = district;
	}
	public Equipment_sp getEquipment_sp() {
		return equipment_sp;
	}
	public void setEquipment_sp(Equipment_sp equipment_sp) {
		this.equipment_sp = equipment_sp;
	}
	public Equipment_house getEquipment_house() {
		return equipment_house;
	}
	public void setEquipment_house(Equipment_house equipment_house) {
		this.equipment_house = equipment_house;
	}
	/**
	 * This pair yields the property rentlabelType, which is separate from labelType below. Both
	 * hold tag groups of the same shape, but as two different types.
	 */
	public RentlabelType getRentlabelType() {
		return rentlabelType;
	}
	public void setRentlabelType(RentlabelType rentlabelType) {
		this.rentlabelType = rentlabelType;
	}
	public LabelType getLabelType() {
		return labelType;
	}
	public void setLabelType(LabelType labelType) {
		this.labelType = labelType;
	}
	public Extendtype getExtendtype() {
		return extendtype;
	}
	public void setExtendtype(Extendtype extendtype) {
		this.extendtype = extendtype;
	}
	public Payment getPayment() {
		return payment;
	}
	public void setPayment(Payment payment) {
		this.payment = payment;
	}
	public Renttype getRenttype() {
		return renttype;
	}
	public void setRenttype(Renttype renttype) {
		this.renttype = renttype;
	}
	public Priceunit getPriceunit() {
		return priceunit;
	}
	public void setPriceunit(Priceunit priceunit) {
		this.priceunit = priceunit;
	}
	public Forward getForward() {
		return forward;
	}
	public void setForward(Forward forward) {
		this.forward = forward;
	}
	public Mright getMright() {
		return mright;
	}
	public void setMright(Mright mright) {
		this.mright = mright;
	}
	public Taxonlytype getTaxonlytype() {
		return taxonlytype;
	}
	public void setTaxonlytype(Taxonlytype taxonlytype) {
		this.taxonlytype = taxonlytype;
	}
	public Pricetype getPricetype() {
		return pricetype;
	}
	public void setPricetype(Pricetype pricetype) {
		this.pricetype = pricetype;
	}
	public Priceterm getPriceterm() {
		return priceterm;
	}
	public void setPriceterm(Priceterm priceterm) {
		this.priceterm = priceterm;
	}
	public Housekind getHousekind() {
		return housekind;
	}
	public void setHousekind(Housekind housekind) {
		this.housekind = housekind;
	}
	public Parktype getParktype() {
		return parktype;
	}
	public void setParktype(Parktype parktype) {
		this.parktype = parktype;
	}
	public Fitment getFitment() {
		return fitment;
	}
	public void setFitment(Fitment fitment) {
		this.fitment = fitment;
	}
	public Roomtype getRoomtype() {
		return roomtype;
	}
	public void setRoomtype(Roomtype roomtype) {
		this.roomtype = roomtype;
	}
	public Buildarea getBuildarea() {
		return buildarea;
	}
	public void setBuildarea(Buildarea buildarea) {
		this.buildarea = buildarea;
	}
	public Infotype getInfotype() {
		return infotype;
	}
	public void setInfotype(Infotype infotype) {
		this.infotype = infotype;
	}
	public Rentprice getRentprice() {
		return rentprice;
	}
	public void setRentprice(Rentprice rentprice) {
		this.rentprice = rentprice;
	}
	/**
	 * Price and Rentprice are separate types with identical members, so a value cannot be moved
	 * between these two fields without copying its tag name, key and list.
	 */
	public Price getPrice() {
		return price;
	}
	/**
	 * Accepts null, which clears the price holder, because nothing here rejects it.
	 */
	public void setPrice(Price price) {
		this.price = price;
	}
}
