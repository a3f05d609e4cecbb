/*
 * Mutable bean of thirteen string fields describing an operator: a code, name, category and area,
 * a zone, region and country, an address and city, email and phone, a reference and a note. Each
 * field has a plain setter and getter with no validation, trimming or copying, so whatever is
 * stored, including null or an empty string, is returned unchanged. No field is initialised, so
 * each reads as null until its setter is called.
 */
package calravo.manifiesto.entrada;

public class OperatorRecord {
	
	private String code;
	private String name;
	private String category;
	private String area;
	private String zone;
	private String region;
	private String country;
	private String address;
	private String city;
	private String email;
	private String phone;
	private String reference;
	private String note;
	
	public void setCode(String code)
	{
		this.code = code;
	}	
	
	public String getCode()
	{
		return this.code;
	}

	public void setName(String name)
	{
		this.name = name;
	}	
	
	public String getName()
	{
		return this.name;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}	
	
	public String getCategory()
	{
		return this.category;
	}

	public void setArea(String area)
	{
		this.area = area;
	}	
	
	public String getArea()
	{
		return this.area;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

}
